/*
 * Stops audio playback on the MediaManagerImpl that ServiceLocator4 returns.
 */
package unnamed;

public final class EntryRefreshTask implements Runnable {
    @Override
    public final void run() {
        ((MediaManagerImpl) ServiceLocator4.get()).stopAudio();
    }
}
