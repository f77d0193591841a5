/*
 * Dismisses the dialog it was built with, on any click.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes its dialog. The number only tells the call sites apart; every one of them closes.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    /**
     * id is never stored, so listeners built with different ids behave the same.
     */
    public DialogCloseListener(AlertDialog dialog, int id) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
