/*
 * Relabels the two number inputs whenever the OPEN/CLOSE choice changes. The click handler names
 * these same titles in its error Toasts, so its messages follow the session that was picked.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evveza.androidmatkaa.HalfSangamFamily;

/**
 * The board's OPEN/CLOSE spinner: names the two inputs after the sessions they stand for.
 * Position 0 is OPEN, so the first input is the open panna; CLOSE swaps them.
 */
public final class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HalfSangamFamily board;

    public SpinnerListener(HalfSangamFamily board) {
        this.board = board;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        board.firstTitle.setText(position == 0 ? "Open Panna" : "Close Panna");
        board.secondTitle.setText(position == 0 ? "Close Panna" : "Open Panna");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
