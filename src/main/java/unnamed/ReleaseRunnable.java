/*
 * Runnable that calls release on the ReleaseController singleton.
 */
package unnamed;

public final class ReleaseRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ReleaseController.INSTANCE.release();
    }
}
