/*
 * Handles taps on the game menu: the index fixed at construction picks a game type, and a tap
 * either opens that game's screen or shows a market-closed dialog. On the open path the activity's
 * shared numberList is cleared, refilled by the activity's add...Numbers methods and sent as the
 * "list" extra with market, a game label and openAvailable. On the closed path the market_close
 * layout is filled with the activity's market name and results and shown in a dialog whose submit
 * button gets a DialogCloseListener. Indexes 0 to 3 check marketOpen, while every other index
 * falls to the jodi case, which checks openAvailable.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.master18.R;
import com.evveza.androidmatkaa.AllinOne;
import com.evveza.androidmatkaa.CrossingJodi;
import com.evveza.androidmatkaa.SpMotor;
import com.evveza.androidmatkaa.games;
import com.evveza.androidmatkaa.group_jodi;
import com.evveza.androidmatkaa.single_bet;

public final class GameMenuClickListener implements View.OnClickListener {
    /**
     * Host activity; its marketOpen, openAvailable, market, results and numberList fields are read
     * at tap time, so each tap reflects the activity's state at that moment.
     */
    public final games activity;
    /**
     * Menu slot for this listener; 0 to 3 select a specific game and any other value, negatives
     * included, selects the default jodi case.
     */
    public final int index;

    public GameMenuClickListener(games activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mapping: 0 opens group_jodi as "Panel Group" with single, double and triple patti
        // numbers; 1 opens SpMotor with double patti; 2 opens single_bet with triple patti; 3
        // opens AllinOne labelled "single" with all five number sets; default opens CrossingJodi
        // with jodi numbers.
        switch (index) {
            case 0:
                // Only the exact string "1" counts as open; any other value shows the closed
                // dialog instead.
                if (activity.marketOpen.equals("1")) {
                    // Cleared first because numberList is shared by every menu slot, so numbers
                    // from an earlier tap would otherwise stay in this game's list; the add calls
                    // then fill it with single, then double, then triple patti entries.
                    activity.numberList.clear();
                    activity.addSinglePattiNumbers();
                    activity.addDoublePattiNumbers();
                    activity.addTriplePattiNumbers();
                    // FLAG_ACTIVITY_NEW_TASK is set on every launch in this switch; only the
                    // target class, the game label and the number sets differ between cases.
                    activity.startActivity(new Intent(activity, group_jodi.class).putExtra("market", activity.market).putExtra("game", "Panel Group").putExtra("list", activity.numberList).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("open_av", activity.openAvailable));
                } else {
                    // The dialog uses activity.context, and the layout is inflated with no parent
                    // because setView attaches it to the dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
                    View view1 = LayoutInflater.from(activity.context).inflate(R.layout.market_close, null);
                    TextView open_result = view1.findViewById(R.id.open_result);
                    TextView open_bid = view1.findViewById(R.id.open_bid);
                    TextView close_result = view1.findViewById(R.id.close_result);
                    TextView close_bid = view1.findViewById(R.id.close_bid);
                    TextView market_name = view1.findViewById(R.id.market_name);
                    TextView submit = view1.findViewById(R.id.submit);

                    market_name.setText(activity.market);
                    // open_result and open_bid both show openResult, and close_result and
                    // close_bid both show closeResult.
                    open_result.setText(activity.openResult);
                    open_bid.setText(activity.openResult);
                    close_result.setText(activity.closeResult);
                    close_bid.setText(activity.closeResult);

                    alertDialog.setView(view1);
                    // Cancelable, so back or an outside tap dismisses the dialog without going
                    // through the submit listener.
                    alertDialog.setCancelable(true);
                    AlertDialog alert = alertDialog.create();
                    // The transparent window background lets the market_close layout draw its own
                    // backdrop; getWindow is called after create, once the dialog exists.
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // The submit listener is attached after show; a click can only be handled once
                    // this method has returned on the UI thread, so none is missed.
                    alert.show();
                    // Each case passes its own number (11, 8, 6, 7, 10) with the dialog.
                    submit.setOnClickListener(new DialogCloseListener(alert, 11));
                }
                break;
            case 1:
                // Same open check as slot 0, but only double patti numbers are loaded before
                // SpMotor opens.
                if (activity.marketOpen.equals("1")) {
                    activity.numberList.clear();
                    activity.addDoublePattiNumbers();
                    activity.startActivity(new Intent(activity, SpMotor.class).putExtra("market", activity.market).putExtra("game", "doublepatti").putExtra("list", activity.numberList).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("open_av", activity.openAvailable));
                } else {
                    // Same closed-market dialog as slot 0; only the number passed to
                    // DialogCloseListener differs.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
                    View view1 = LayoutInflater.from(activity.context).inflate(R.layout.market_close, null);
                    TextView open_result = view1.findViewById(R.id.open_result);
                    TextView open_bid = view1.findViewById(R.id.open_bid);
                    TextView close_result = view1.findViewById(R.id.close_result);
                    TextView close_bid = view1.findViewById(R.id.close_bid);
                    TextView market_name = view1.findViewById(R.id.market_name);
                    TextView submit = view1.findViewById(R.id.submit);

                    market_name.setText(activity.market);
                    open_result.setText(activity.openResult);
                    open_bid.setText(activity.openResult);
                    close_result.setText(activity.closeResult);
                    close_bid.setText(activity.closeResult);

                    alertDialog.setView(view1);
                    alertDialog.setCancelable(true);
                    AlertDialog alert = alertDialog.create();
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alert.show();
                    submit.setOnClickListener(new DialogCloseListener(alert, 8));
                }
                break;
            case 2:
                // Triple patti numbers only, opened in single_bet under the label "triplepatti".
                if (activity.marketOpen.equals("1")) {
                    activity.numberList.clear();
                    activity.addTriplePattiNumbers();
                    activity.startActivity(new Intent(activity, single_bet.class).putExtra("market", activity.market).putExtra("game", "triplepatti").putExtra("list", activity.numberList).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("open_av", activity.openAvailable));
                } else {
                    // Same closed-market dialog as slot 0, with its own DialogCloseListener
                    // number.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
                    View view1 = LayoutInflater.from(activity.context).inflate(R.layout.market_close, null);
                    TextView open_result = view1.findViewById(R.id.open_result);
                    TextView open_bid = view1.findViewById(R.id.open_bid);
                    TextView close_result = view1.findViewById(R.id.close_result);
                    TextView close_bid = view1.findViewById(R.id.close_bid);
                    TextView market_name = view1.findViewById(R.id.market_name);
                    TextView submit = view1.findViewById(R.id.submit);

                    market_name.setText(activity.market);
                    open_result.setText(activity.openResult);
                    open_bid.setText(activity.openResult);
                    close_result.setText(activity.closeResult);
                    close_bid.setText(activity.closeResult);

                    alertDialog.setView(view1);
                    alertDialog.setCancelable(true);
                    AlertDialog alert = alertDialog.create();
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alert.show();
                    submit.setOnClickListener(new DialogCloseListener(alert, 6));
                }
                break;
            case 3:
                // All five number sets go into one list in this order: single digits, jodi, single
                // patti, double patti, triple patti.
                if (activity.marketOpen.equals("1")) {
                    activity.numberList.clear();
                    activity.addSingleDigitNumbers();
                    activity.addJodiNumbers();
                    activity.addSinglePattiNumbers();
                    activity.addDoublePattiNumbers();
                    activity.addTriplePattiNumbers();
                    activity.startActivity(new Intent(activity, AllinOne.class).putExtra("market", activity.market).putExtra("game", "single").putExtra("list", activity.numberList).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("open_av", activity.openAvailable));
                } else {
                    // Same closed-market dialog as slot 0, with its own DialogCloseListener
                    // number.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
                    View view1 = LayoutInflater.from(activity.context).inflate(R.layout.market_close, null);
                    TextView open_result = view1.findViewById(R.id.open_result);
                    TextView open_bid = view1.findViewById(R.id.open_bid);
                    TextView close_result = view1.findViewById(R.id.close_result);
                    TextView close_bid = view1.findViewById(R.id.close_bid);
                    TextView market_name = view1.findViewById(R.id.market_name);
                    TextView submit = view1.findViewById(R.id.submit);

                    market_name.setText(activity.market);
                    open_result.setText(activity.openResult);
                    open_bid.setText(activity.openResult);
                    close_result.setText(activity.closeResult);
                    close_bid.setText(activity.closeResult);

                    alertDialog.setView(view1);
                    alertDialog.setCancelable(true);
                    AlertDialog alert = alertDialog.create();
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alert.show();
                    submit.setOnClickListener(new DialogCloseListener(alert, 7));
                }
                break;
            default:
                // Unlike slots 0 to 3, the jodi slot is gated on openAvailable rather than
                // marketOpen, so it can be closed while the others are open, or the reverse.
                if (activity.openAvailable.equals("1")) {
                    // Same clear-then-fill step as the other slots, here with jodi numbers only.
                    activity.numberList.clear();
                    activity.addJodiNumbers();
                    activity.startActivity(new Intent(activity, CrossingJodi.class).putExtra("market", activity.market).putExtra("game", "jodi").putExtra("list", activity.numberList).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("open_av", activity.openAvailable));
                } else {
                    // Same closed-market dialog as the other slots, with its own
                    // DialogCloseListener number.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity.context);
                    View view1 = LayoutInflater.from(activity.context).inflate(R.layout.market_close, null);
                    TextView open_result = view1.findViewById(R.id.open_result);
                    TextView open_bid = view1.findViewById(R.id.open_bid);
                    TextView close_result = view1.findViewById(R.id.close_result);
                    TextView close_bid = view1.findViewById(R.id.close_bid);
                    TextView market_name = view1.findViewById(R.id.market_name);
                    TextView submit = view1.findViewById(R.id.submit);

                    market_name.setText(activity.market);
                    open_result.setText(activity.openResult);
                    open_bid.setText(activity.openResult);
                    close_result.setText(activity.closeResult);
                    close_bid.setText(activity.closeResult);

                    alertDialog.setView(view1);
                    alertDialog.setCancelable(true);
                    AlertDialog alert = alertDialog.create();
                    alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    alert.show();
                    submit.setOnClickListener(new DialogCloseListener(alert, 10));
                }
                break;
        }
    }
}
