/*
 * Checks every interval tick and, at or below zero, stops the view and sets every field to zero so
 * no negative time shows.
 */
package app.ui;

import cn.iwgang.countdownview.CountdownView;

/** Stops a market row's countdown at zero once its close time is reached. */
public final class CountdownFinishListener implements CountdownView.OnCountdownIntervalListener {
    @Override
    public void onInterval(CountdownView view, long remainTime) {
        if (remainTime <= 0) {
            view.stop();
            view.allShowZero();
        }
    }
}
