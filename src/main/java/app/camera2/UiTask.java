package app.camera2;

/**
 * Posted to the UI thread by app.camera.TaskRunnable action 3 after HomeFragment's push database
 * was reached; it carries no state and changes nothing on screen.
 */
public final class UiTask implements Runnable {
    @Override
    public final void run() {
    }
}
