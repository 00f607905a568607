/*
 * Runs a wrapped task once and then drops it; run never reads delayMillis.
 */
package app.ui.scroll;

/**
 * <p> 延迟执行 </p>
 */
public class DelayedRunnable implements Runnable {
    public long delayMillis;
    private Runnable task;

    public DelayedRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Runnable task = this.task;
            if (task != null) {
                task.run();
                // The task is cleared only after it succeeds, so if it throws it stays set and a
                // later run tries it again.
                this.task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
