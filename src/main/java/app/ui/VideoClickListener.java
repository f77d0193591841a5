/*
 * Handles a click on a video row by opening that row's stored video path in a viewer.
 */
package app.ui;

import android.view.View;

/** Opens a video row's clip in a viewer. */
public final class VideoClickListener implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final int position;

    public VideoClickListener(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up at click time, using the position captured when the listener was
        // built.
        ApiConfig.openViewer(adapter.context, adapter.chatItems.get(position).videoPath, "video/*");
    }
}
