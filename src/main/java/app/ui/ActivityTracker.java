/*
 * Keeps one static flag that the resume and pause callbacks set and clear, for any code to read.
 */
package app.ui;

/** Records whether one of the app's screens is in front. */
public final class ActivityTracker {
    public static boolean activityVisible;

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
