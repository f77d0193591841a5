/*
 * Builds the url-encoded bet form from the board's market, its game extra and its bid lists, and
 * posts it to "bet"; the server's answer decides whether the board is reset.
 */
package app.ui;

import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evveza.androidmatkaa.HalfSangamFamily;

/**
 * The confirm dialog's actions on the board; action 3 sends the bets to the server.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final HalfSangamFamily board;
    public final int action;
    public final AlertDialog dialog;

    public DialogActionListener(HalfSangamFamily board, int action, AlertDialog dialog) {
        this.board = board;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only action 3 is handled; any other number does nothing.
        switch (action) {
            case 3:
                // Uri.encode escapes "&" and "=" among other characters, so a value cannot split
                // the form. Amounts are joined here with commas, so ["10","20"] gives "10,20",
                // while numbers and types arrive already joined from the board.
                String form = "market=" + Uri.encode(board.marketName)
                        + "&game=" + Uri.encode(board.getIntent().getStringExtra("game"))
                        + "&numbers=" + Uri.encode(board.joinedNumbers)
                        + "&amounts=" + Uri.encode(TextUtils.join(",", board.amounts))
                        + "&types=" + Uri.encode(board.joinedTypes);
                // On success the wallet and the emptied bid list are shown; on a refusal the bids
                // stay, so they can be changed and sent again.
                ApiConfig.request(board, "bet", form, answer -> {
                    if (answer.getString("status").equals("success")) {
                        // apply updates the in-memory preferences at once, so the next line
                        // already reads the new wallet.
                        ApiConfig.setBalance(board, answer.getString("wallet"));
                        board.balanceView.setText(ApiConfig.getBalance(board));
                        board.numbers.clear();
                        board.amounts.clear();
                        board.types.clear();
                        // The lists are cleared before showBids, so the redrawn bid list is empty.
                        board.showBids();
                        dialog.dismiss();
                    }
                    // The server's message is shown after both outcomes; a missing "msg" or
                    // "status" throws JSONException, which request shows as a Toast.
                    Toast.makeText(board, answer.getString("msg"), Toast.LENGTH_SHORT).show();
                });
                break;
        }
    }
}
