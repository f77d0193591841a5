/*
 * A tap shows a short Toast naming the market, such as "KALYAN is closed for today", and opens
 * nothing.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

/** Play control of a closed market row. */
public final class ClosedClickListener implements View.OnClickListener {
    public final ResultAdapter adapter;
    /**
     * Fixed when the listener is made, so it names whichever market was at that index then.
     */
    public final int position;

    public ClosedClickListener(ResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(adapter.context, adapter.gameNames.get(position) + " is closed for today", Toast.LENGTH_SHORT).show();
    }
}
