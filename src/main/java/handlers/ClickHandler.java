/*
 * For action 7 it reads the two panna inputs and the amount and checks them in order. Once all
 * checks pass, it appends one bid to the board's three lists, redraws them and clears the inputs.
 */
package handlers;

import android.view.View;
import android.widget.Toast;

import com.evveza.androidmatkaa.HalfSangamFamily;

/**
 * Click actions of the board; action 7 adds the entered bid.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final HalfSangamFamily board;

    public ClickHandler(int action, HalfSangamFamily board) {
        this.action = action;
        this.board = board;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 7:
                String first = board.firstInput.getText().toString();
                String second = board.secondInput.getText().toString();
                String amount = board.amountInput.getText().toString();
                // contains is an exact string match, so " 128" or "1280" fails. Only the first
                // failing check is reported, named by the current title.
                if (!board.validNumbers.contains(first)) {
                    Toast.makeText(board, "Enter a valid " + board.firstTitle.getText(), Toast.LENGTH_SHORT).show();
                } else if (!board.validNumbers.contains(second)) {
                    Toast.makeText(board, "Enter a valid " + board.secondTitle.getText(), Toast.LENGTH_SHORT).show();
                } else if (amount.isEmpty()) {
                    Toast.makeText(board, "Enter an amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Stored as "first-second", so "128" and "550" give "128-550"; the three adds
                    // keep the lists in step.
                    board.numbers.add(first + "-" + second);
                    board.amounts.add(amount);
                    board.types.add(board.typeSpinner.getSelectedItem().toString());
                    board.showBids();
                    // The inputs are cleared only after a bid is added, so a rejected entry stays
                    // for editing.
                    board.firstInput.setText("");
                    board.secondInput.setText("");
                    board.amountInput.setText("");
                }
                break;
        }
    }
}
