/*
 * Makes an image row's progress bar disappear whether Glide succeeds or fails, so it never keeps
 * spinning.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Hides an image row's progress bar once Glide has loaded the image or failed to. */
public final class ImageLoadingListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    public ImageLoadingListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on normally and put its error drawable, if one is set,
        // into the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded drawable into the target itself.
        return false;
    }
}
