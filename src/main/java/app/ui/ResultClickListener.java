/*
 * Opens "chart?market=" plus the encoded market name on the server, so a space becomes %20. The
 * null type lets the address alone decide which app opens it.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

/** Chart control of a market row: opens the market's chart page in a viewer. */
public final class ResultClickListener implements View.OnClickListener {
    public final ResultAdapter adapter;
    public final int position;

    public ResultClickListener(ResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ApiConfig.openViewer(adapter.context, "chart?market=" + Uri.encode(adapter.gameNames.get(position)), null);
    }
}
