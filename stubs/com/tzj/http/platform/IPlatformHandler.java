// Stand-in for the outside base library com.tzj (IPlatformHandler), written from its callers in this project.
package com.tzj.http.platform;

/**
 * Where HTTP work runs: execute() runs a task in the background, post()/postDelayed() run it on the
 * main thread. Screens implement it; once closed (the screen is gone) nothing more runs.
 */
public interface IPlatformHandler {

    /**
     * Runs the task on a background thread after the delay (ms).
     *
     * @return false when the handler is closed and the task was not taken
     */
    boolean execute(Runnable runnable, long delay);

    /**
     * Runs the task on the main thread.
     */
    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delay);

    boolean isClsed();

    void close(boolean clear);

    /**
     * Runs the task on a background thread now.
     */
    default boolean execute(Runnable runnable) {
        return execute(runnable, 0);
    }
}
