/*
 * Waits for the markets answer, reads the name, result, status and both times from every laid-out
 * row, and draws the whole window into a bitmap saved as a PNG.
 */
package com.evveza.androidmatkaa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.master18.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine, not part of the test suite: Robolectric is the host. It starts
 * the stand-in server, launches MainActivity against it, prints the market rows the screen shows
 * and writes target/main-screen.png. Run: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {
    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request runs on another thread, so the rows are absent right after setup.
        idleUntil(() -> main.recyclerView.getChildCount() > 0);
        // Counts only the rows laid out on screen, so markets beyond the visible height are not
        // printed.
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            View row = main.recyclerView.getChildAt(i);
            List<CharSequence> line = new ArrayList<>();
            for (int id : new int[] {R.id.name, R.id.result, R.id.status, R.id.open_time, R.id.close_time}) {
                line.add(((TextView) row.findViewById(id)).getText());
            }
            System.out.println(String.join(" | ", line));
        }
        // NATIVE graphics mode makes Canvas drawing produce real pixels, so the saved image is not
        // blank.
        View screen = main.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
