/*
 * Keeps the audio recorder's timer display ticking through the fragment's handler. Nothing here
 * stops the loop, so it runs until the runnable is removed from that handler.
 */
package unnamed;

public final class PeriodicRefresher implements Runnable {
    public final AudioRecorderFragment owner;

    public PeriodicRefresher(AudioRecorderFragment audioRecorderFragment) {
        this.owner = audioRecorderFragment;
    }

    // Refreshes the timer text and reschedules itself every second
    @Override
    public final void run() {
        AudioRecorderFragment audioRecorderFragment = this.owner;
        audioRecorderFragment.updateTimerText();
        // The 1000 ms delay is counted from after the update, so the ticks drift by however long
        // each update takes.
        audioRecorderFragment.handler.postDelayed(this, 1000);
    }
}
