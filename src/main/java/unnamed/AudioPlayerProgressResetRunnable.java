/*
 * Runs as a task that resets the holder's seek bar to zero and shows value in its timer text,
 * formatted by AudioFocusHelper.formatTime with false.
 */
package unnamed;

public final class AudioPlayerProgressResetRunnable implements Runnable {
    public final AudioPlayerControlsFragment holder;
    public final int value;

    public AudioPlayerProgressResetRunnable(AudioPlayerControlsFragment holder, int value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        holder.seekBar.setProgress(0);
        holder.timerText.setText(AudioFocusHelper.formatTime(value, false));
    }
}
