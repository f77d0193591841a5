/*
 * Layout inflation calls this two-argument constructor; bold is set after super, so it replaces
 * any typeface the layout attributes gave.
 */
package com.evveza.androidmatkaa;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The bold text of the board's buttons. */
public class latobold extends AppCompatTextView {
    public latobold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
