/*
 * Handles a click on an image row by opening that row's stored file path in a viewer.
 */
package app.ui;

import android.view.View;

/** Opens an image row's picture in a viewer. */
public final class ImageClickListener implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final int position;

    public ImageClickListener(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up at click time, using the position captured when the listener was
        // built.
        ApiConfig.openViewer(adapter.context, adapter.chatItems.get(position).filePath, "image/*");
    }
}
