/*
 * Drives the HalfSangamFamily board through Robolectric against the per-test server set up by
 * ServerTest. Each test opens the board from the games menu with 500 stored as the local balance,
 * types into its three inputs, clicks its buttons, and reads back its lists, labels, toasts and
 * dialogs. The local balance decides whether the confirm dialog opens, while the server's own
 * wallet decides whether a confirmed bid is accepted. refusedBetKeepsBids relies on the two
 * figures differing.
 */
package com.evveza.androidmatkaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActivityTracker;
import app.ui.ApiConfig;

import com.master18.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class HalfSangamFamilyTest extends ServerTest {
    ActivityController<HalfSangamFamily> controller;
    HalfSangamFamily board;

    /** Opens the board as the games screen's Half Sangam entry does, with 500 in the wallet. */
    @Before
    public void openBoard() {
        // Stored before the games menu is built, so the board reads 500 when it is created; the
        // server's wallet is separate and starts from its deposit.txt.
        ApiConfig.setBalance(RuntimeEnvironment.getApplication(), "500");
        games menu = Robolectric.buildActivity(games.class, new Intent().putExtra("market", "KALYAN")).setup().get();
        menu.findViewById(R.id.half_sangam).performClick();
        // Building the board from the intent that games actually started carries whatever extras
        // the menu passes, such as the KALYAN market that shows in the title.
        controller = Robolectric.buildActivity(HalfSangamFamily.class, shadowOf(menu).getNextStartedActivity()).setup();
        board = controller.get();
        // Runs work posted to the main looper during setup, so the views are settled before a test
        // reads them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills the inputs in the order a user would, since accepted entries move focus to the next
     * input, then clicks add.
     */
    void add(String first, String second, String amount) {
        board.firstInput.setText(first);
        board.secondInput.setText(second);
        board.amountInput.setText(amount);
        board.addButton.performClick();
    }

    @Test
    public void opensWithTitleBalanceAndSessions() {
        assertEquals("KALYAN - Sangam Board", board.titleView.getText().toString());
        assertEquals("500", board.balanceView.getText().toString());
        assertEquals("Open Panna", board.firstTitle.getText().toString());
        // Choosing the second session swaps the input titles: the first input then takes a Close
        // Panna and the second an Open Panna.
        board.typeSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("Close Panna", board.firstTitle.getText().toString());
        assertEquals("Open Panna", board.secondTitle.getText().toString());
    }

    @Test
    public void validEntryMovesFocusAndZeroAmountIsCleared() {
        board.firstInput.requestFocus();
        // 321 is not accepted, so focus stays on the first input; 128 is accepted and moves focus
        // to the second.
        board.firstInput.setText("321");
        assertTrue(board.firstInput.hasFocus());
        board.firstInput.setText("128");
        assertTrue(board.secondInput.hasFocus());
        board.secondInput.setText("550");
        assertTrue(board.amountInput.hasFocus());
        // A zero amount is wiped from the input rather than kept.
        board.amountInput.setText("0");
        assertEquals("", board.amountInput.getText().toString());
    }

    @Test
    public void addAppendsBidAndRefusesBadEntries() {
        // An empty amount is refused first, then 321 is refused as an Open Panna; neither refusal
        // adds a bid.
        add("128", "550", "");
        assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());
        add("321", "550", "10");
        assertEquals("Enter a valid Open Panna", ShadowToast.getTextOfLatestToast());
        assertTrue(board.numbers.isEmpty());

        // A valid bid updates the lists and the count and total labels, shows the bottom bar and
        // clears the first input; the idle lets the list lay out its new row before getChildAt(0).
        add("128", "550", "10");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("128-550"), board.numbers);
        assertEquals(List.of("OPEN"), board.types);
        assertEquals("1", board.bidNumberView.getText().toString());
        assertEquals("10", board.totalAmountView.getText().toString());
        assertEquals(View.VISIBLE, board.bottomBar.getVisibility());
        assertEquals("", board.firstInput.getText().toString());
        View row = board.recyclerView.getChildAt(0);
        assertEquals("128-550", text(row, R.id.number));
        assertEquals("10", text(row, R.id.amount));
    }

    @Test
    public void deleteRemovesItsRow() {
        add("128", "550", "10");
        add("100", "777", "25");
        ShadowLooper.idleMainLooper();
        // Deleting the first row removes 128-550 and takes its 10 off the 35 total, leaving 25.
        board.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        assertEquals(List.of("100-777"), board.numbers);
        assertEquals("25", board.totalAmountView.getText().toString());
        // Lets the list lay out again, so that getChildAt(0) is the remaining row.
        ShadowLooper.idleMainLooper();
        board.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        // With no bids left, the bottom bar is hidden and the total reads 0.
        assertEquals(View.GONE, board.bottomBar.getVisibility());
        assertEquals("0", board.totalAmountView.getText().toString());
    }

    @Test
    public void submitChecksBidsAndBalance() {
        // Submitting with no bids gives a toast and no dialog.
        board.submitButton.performClick();
        assertEquals("Please select A valid number", ShadowToast.getTextOfLatestToast());

        add("128", "550", "10");
        board.submitButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // The confirm dialog lists the one bid and shows the local balance before and after it:
        // 500 - 10 = 490.
        assertEquals(1, ((RecyclerView) confirm.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("500", text(confirm.getWindow().getDecorView(), R.id.before_deduction));
        assertEquals("490", text(confirm.getWindow().getDecorView(), R.id.after_deduction));
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());

        // The cancelled bid stays, so this adds a second one: 10 + 600 = 610 is over the 500
        // balance, and an error dialog with a message opens instead of the confirm dialog.
        add("137", "550", "600");
        board.submitButton.performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.findViewById(R.id.msg).isShown());
        error.findViewById(R.id.close).performClick();
        assertFalse(error.isShowing());
    }

    @Test
    public void confirmSendsBetsToServer() throws Exception {
        add("128", "550", "10");
        board.submitButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.submit).performClick();
        // The server answers on another thread, so the looper is run until the bid list has been
        // emptied.
        idleUntil(() -> board.numbers.isEmpty());
        // The balance now comes from the server's wallet, which MarketsTest shows as 1000, less
        // 10, and not from the local 500.
        assertEquals("990", board.balanceView.getText().toString());
        assertEquals(View.GONE, board.bottomBar.getVisibility());
        assertFalse(confirm.isShowing());
        assertEquals("Bid placed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedBetKeepsBids() throws Exception {
        // A local balance of 5000 lets the confirm dialog open for 2000, but the server's wallet
        // of 1000 refuses the bid.
        ApiConfig.setBalance(board, "5000");
        add("128", "550", "2000");
        board.submitButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit).performClick();
        idleUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("128-550"), board.numbers);
        // On refusal, both the bids and the confirm dialog stay.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void matchingNumbersAreTheWholeFamily() {
        String[] family = {"100", "150", "155", "556", "560", "600"};
        // 155 and 600 both give the same six numbers in the same order, while 12 gives an empty
        // array.
        assertArrayEquals(family, board.getMatchingNumbers("155"));
        assertArrayEquals(family, board.getMatchingNumbers("600"));
        assertEquals(0, board.getMatchingNumbers("12").length);
    }

    @Test
    public void trackerFollowsPauseAndResume() {
        // A static flag, so it reflects whichever activity was last resumed or paused.
        assertTrue(ActivityTracker.activityVisible);
        controller.pause();
        assertFalse(ActivityTracker.activityVisible);
        controller.resume();
        assertTrue(ActivityTracker.activityVisible);
    }
}
