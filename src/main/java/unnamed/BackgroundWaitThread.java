/*
 * Lowers its own priority to 19 and then waits on its own monitor forever; only an interrupt ends
 * run, and with it the thread.
 */
package unnamed;

public final class BackgroundWaitThread extends Thread {
    public BackgroundWaitThread(final ThreadGroup group, final String name) {
        super(group, name);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(19);
        synchronized (this) {
            try {
                while (true) {
                    this.wait();
                }
            }
            catch (InterruptedException ex) {}
        }
    }
}
