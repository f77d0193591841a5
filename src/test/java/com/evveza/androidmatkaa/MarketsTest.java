/*
 * Checks the launcher's market list and the games menu against the server set up by ServerTest.
 * MainActivity fetches the markets and the wallet, and each row's status, result and buttons
 * follow the flags the server works out from the clock. The games menu either starts a game screen
 * with the intent extras it builds or shows a results dialog. rows() must be called inside a test,
 * so that the activity is built against that test's server.
 */
package com.evveza.androidmatkaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.ui.ApiConfig;

import cn.iwgang.countdownview.CountdownView;

import com.master18.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every market row is laid out. */
@Config(qualifiers = "h1200dp")
public class MarketsTest extends ServerTest {
    /**
     * Set by rows(), so tests read the launcher through it only after calling rows().
     */
    MainActivity main;

    /** The launcher's rows once the stand-in server's markets have come, in the order of its markets.txt. */
    View[] rows() throws Exception {
        // Built on every call, so each test gets a fresh activity and a fresh request to the
        // server.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for exactly four rows; the tall-screen qualifier keeps all four attached as
        // children.
        return rows(main.recyclerView, 4);
    }

    @Test
    public void launcherShowsEachMarketWithItsStatus() throws Exception {
        View[] rows = rows();
        // The wallet from the server's answer, its deposit.txt value, is stored as the app's
        // balance.
        assertEquals("1000", ApiConfig.getBalance(main));
        assertEquals("MILAN DAY", text(rows[0], R.id.name));
        // These statuses depend on the times in markets.txt compared with the current clock, since
        // the server works out is_open and is_running from LocalTime.now().
        assertEquals("Market is open", text(rows[0], R.id.status));
        assertEquals("Running for close", text(rows[1], R.id.status));
        assertEquals("128-16-***", text(rows[1], R.id.result));
        assertTrue(((CountdownView) rows[1].findViewById(R.id.timer)).getRemainTime() > 0);
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.play_game).getVisibility());
        assertEquals("Market close for today", text(rows[2], R.id.status));
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.close_game).getVisibility());
        assertEquals("Closed due Holiday", text(rows[3], R.id.status));
        assertEquals(View.GONE, rows[3].findViewById(R.id.play_game).getVisibility());
    }

    @Test
    public void rowControlsOpenGamesToastOrChart() throws Exception {
        View[] rows = rows();
        // Row 1 is running, so its play button starts games with the market's flags. Its result
        // 128-16-*** arrives cut after the fifth character, as 128-1 and 6-***.
        rows[1].findViewById(R.id.play_game).performClick();
        Intent games = shadowOf(main).getNextStartedActivity();
        assertEquals(games.class.getName(), games.getComponent().getClassName());
        assertEquals("KALYAN", games.getStringExtra("market"));
        assertEquals("0", games.getStringExtra("open_av"));
        assertEquals("1", games.getStringExtra("is_running"));
        assertEquals("128-1", games.getStringExtra("open_result"));
        assertEquals("6-***", games.getStringExtra("close_result"));

        // Row 2's close button only shows a toast with the market's name.
        rows[2].findViewById(R.id.close_game).performClick();
        assertEquals("SRIDEVI is closed for today", ShadowToast.getTextOfLatestToast());

        rows[0].findViewById(R.id.chart).performClick();
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chart.getAction());
        // The chart link is the server's chart path with the market name encoded, the space
        // becoming %20.
        assertEquals(ApiConfig.baseUrl + "chart?market=MILAN%20DAY", chart.getDataString());
    }

    /** Close times are written with English AM/PM, whatever the device's language. */
    @Test
    @Config(qualifiers = "+zh-rCN")
    public void countdownRunsInAnotherLanguage() throws Exception {
        // Row 1 is the running market, so a positive remaining time shows that its close time was
        // parsed under the Chinese locale.
        assertTrue(((CountdownView) rows()[1].findViewById(R.id.timer)).getRemainTime() > 0);
    }

    /**
     * Builds the games menu directly, with the market flags and results given as extras, without
     * going through the launcher.
     */
    games menu(String running, String openAvailable) {
        return Robolectric.buildActivity(games.class, new Intent().putExtra("market", "SRIDEVI")
                .putExtra("is_running", running).putExtra("open_av", openAvailable)
                .putExtra("open_result", "123-4").putExtra("close_result", "5-678")).setup().get();
    }

    @Test
    public void eachGameEntryOpensItsScreen() {
        games menu = menu("1", "1");
        // games.MENU[i] holds the entry ids, paired by index with the expected screen, game name,
        // list size and one list member.
        Class<?>[] screens = {group_jodi.class, SpMotor.class, single_bet.class, AllinOne.class, CrossingJodi.class};
        String[] names = {"Panel Group", "doublepatti", "triplepatti", "single", "jodi"};
        int[] sizes = {220, 90, 10, 330, 100};
        String[] members = {"290", "550", "000", "5", "07"};
        for (int i = 0; i < 5; i++) {
            menu.findViewById(games.MENU[i]).performClick();
            Intent screen = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            assertEquals(names[i], screen.getStringExtra("game"));
            ArrayList<String> list = screen.getStringArrayListExtra("list");
            assertEquals(sizes[i], list.size());
            assertTrue(list.contains(members[i]));
        }
        assertFalse(menu.numberList.contains("029"));
    }

    @Test
    public void closedMarketShowsItsResults() {
        games menu = menu("1", "0");
        // With open_av 0, a running market's crossing jodi entry shows the results dialog instead
        // of starting a screen.
        menu.findViewById(R.id.crossing_jodi).performClick();
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SRIDEVI", text(dialog.getWindow().getDecorView(), R.id.market_name));
        assertEquals("123-4", text(dialog.getWindow().getDecorView(), R.id.open_result));
        assertEquals("5-678", text(dialog.getWindow().getDecorView(), R.id.close_bid));
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());

        // With is_running 0, even the panel group entry is blocked and a dialog is shown.
        menu = menu("0", "0");
        menu.findViewById(R.id.panel_group).performClick();
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowLooper.idleMainLooper();
    }
}
