/*
 * Turns a tap on a market row into the games screen for that market, passing its name, its flags
 * and the two result halves as intent extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.evveza.androidmatkaa.games;

/**
 * Play control of an open or running market row: opens the game menu for that market. The result
 * "123-45-678" is split into the open half "123-4" and the close half "5-678".
 */
public final class OpenClickListener implements View.OnClickListener {
    public final ResultAdapter adapter;
    public final int position;

    public OpenClickListener(ResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Needs three dash-separated parts with a middle part of at least two characters:
        // "123-45-678" splits into ["123","45","678"]. Any other shape throws before anything
        // opens.
        String[] result = adapter.results.get(position).split("-");
        // The flags are passed on as the adapter's strings, and games reads them back under
        // "is_running" and "open_av".
        adapter.context.startActivity(new Intent(adapter.context, games.class)
                .putExtra("market", adapter.gameNames.get(position))
                .putExtra("open_av", adapter.openFlags.get(position))
                .putExtra("is_running", adapter.runningFlags.get(position))
                .putExtra("open_result", result[0] + "-" + result[1].charAt(0))
                .putExtra("close_result", result[1].charAt(1) + "-" + result[2]));
    }
}
