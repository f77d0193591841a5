/*
 * Runs when a screen started by the board returns. For action 8 it reads the stored wallet again,
 * so a balance changed elsewhere shows up. The result itself is ignored, and other action numbers
 * do nothing.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.ApiConfig;

import com.evveza.androidmatkaa.HalfSangamFamily;

/**
 * What the board does when a screen it started returns; action 8 shows the current balance.
 */
public final class ActionRunnable implements ActivityResultCallback<ActivityResult> {
    public final int action;
    public final HalfSangamFamily board;

    public ActionRunnable(int action, HalfSangamFamily board) {
        this.action = action;
        this.board = board;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (action) {
            case 8:
                board.balanceView.setText(ApiConfig.getBalance(board));
                break;
        }
    }
}
