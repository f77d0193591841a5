/*
 * Runs the chat and transactions screens against the server at ApiConfig.baseUrl. Each chat row
 * must show exactly one section and sit on the side set by its sender and the stored is_admin
 * flag. The audio row must play, seek and pause, the image and video rows must open their files,
 * and a placed bet must head the transaction list.
 */
package com.evveza.androidmatkaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.ui.ApiConfig;
import app.ui.ChatAdapter;

import com.master18.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A tall screen, so that every chat row is laid out. */
@Config(qualifiers = "h2000dp")
public class ChatAndTransactionsTest extends ServerTest {
    ChatActivity chat;

    /** The chat screen's rows once the stand-in server's messages have come, in the order of its chat.txt. */
    View[] rows() throws Exception {
        // Builds a new activity on each call, so the second call in the first test fetches again
        // and reads the changed preference.
        chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        return rows(chat.recyclerView, 5);
    }

    static int side(View row) {
        // The mask drops the vertical bits, so only left or right is compared.
        return ((LinearLayout) row.findViewById(R.id.parentView)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void eachMessageShowsInItsSectionAndSide() throws Exception {
        View[] rows = rows();
        assertEquals("How do I add points?", text(rows[0], R.id.messageTextView));
        assertEquals(Gravity.LEFT, side(rows[0]));
        assertEquals(Gravity.RIGHT, side(rows[1]));
        // The section expected to show in each row: two text messages, then an image, an audio and
        // a video.
        int[] sections = {R.id.msgView, R.id.msgView, R.id.imgView, R.id.audioView, R.id.videoView};
        for (int i = 0; i < 5; i++) {
            for (int section : new int[] {R.id.msgView, R.id.imgView, R.id.audioView, R.id.videoView}) {
                // Checks every section in every row, so exactly one is visible each time.
                assertEquals(section == sections[i], rows[i].findViewById(section).getVisibility() == View.VISIBLE);
            }
        }
        assertEquals("0:02", text(rows[3], R.id.running_time));

        // commit writes synchronously, so the flag is stored before the rows are rebuilt; the two
        // sides are then expected to swap.
        RuntimeEnvironment.getApplication().getSharedPreferences("cuevasoft", Context.MODE_PRIVATE).edit().putInt("is_admin", 1).commit();
        rows = rows();
        assertEquals(Gravity.RIGHT, side(rows[0]));
        assertEquals(Gravity.LEFT, side(rows[1]));
    }

    @Test
    public void audioPlaysPausesAndSeeks() throws Exception {
        // Registers a 2000 ms duration with no preparation delay for the voice file's address, so
        // Robolectric's media player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiConfig.baseUrl + "uploads/voice.wav"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ImageView play = rows()[3].findViewById(R.id.ivPlayPause);
        ChatAdapter adapter = (ChatAdapter) chat.recyclerView.getAdapter();
        play.performClick();
        // Runs the work the click posted before its state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(adapter.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pauseico, shadowOf(play.getDrawable()).getCreatedFromResId());
        SeekBar seekBar = adapter.playingHolder.seekBar;
        // The seek bar's maximum is expected to equal the 2000 ms duration.
        assertEquals(2000, seekBar.getMax());

        // Calls the holder's listener directly with fromUser true, as a drag would.
        adapter.playingHolder.onProgressChanged(seekBar, 1500, true);
        ShadowLooper.idleMainLooper();
        assertEquals(1500, adapter.mediaPlayer.getCurrentPosition());

        // A second tap on the same control pauses playback and brings back the play icon.
        play.performClick();
        assertFalse(adapter.mediaPlayer.isPlaying());
        assertEquals(R.drawable.playico, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void imageAndVideoOpenTheirAddresses() throws Exception {
        View[] rows = rows();
        rows[2].findViewById(R.id.imgView).performClick();
        // Started intents come out in the order they were started, so the next call gets the video
        // one.
        Intent image = shadowOf(chat).getNextStartedActivity();
        assertEquals(ApiConfig.baseUrl + "uploads/photo.png", image.getDataString());
        assertEquals("image/*", image.getType());
        rows[4].findViewById(R.id.videoView).performClick();
        Intent video = shadowOf(chat).getNextStartedActivity();
        assertEquals(ApiConfig.baseUrl + "uploads/clip.mp4", video.getDataString());
        assertEquals("video/*", video.getType());
    }

    @Test
    public void transactionsListTheBetFirst() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda set the flag.
        boolean[] placed = {false};
        // Places the bet straight through request, with no board, so the transaction exists before
        // the screen loads.
        ApiConfig.request(app, "bet", "market=KALYAN&game=halfsangam&numbers=128-550&amounts=10&types=OPEN", answer -> placed[0] = true);
        idleUntil(() -> placed[0]);
        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        // Expects two rows: the new bet above the earlier deposit. The remark joins market, game,
        // numbers and type, and the amount of 10 shows as "-10".
        View[] rows = rows(transactions.recyclerView, 2);
        assertEquals("KALYAN halfsangam 128-550 OPEN", text(rows[0], R.id.remark));
        assertEquals("-10", text(rows[0], R.id.amount));
        assertEquals("Opening deposit", text(rows[1], R.id.remark));
    }
}
