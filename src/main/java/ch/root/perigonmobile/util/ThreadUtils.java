package ch.root.perigonmobile.util;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    /**
     * Sleeps the current thread; an interrupt ends the sleep early and stays set on the thread.
     */
    public static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
