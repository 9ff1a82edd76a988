package unnamed;

/**
 * Resets a playback row: the bar goes back to 0 and the time text shows the given value.
 */
public final class ProgressRunnable2 implements Runnable {
    public final AudioPlayerControlsFragment holder;
    public final int value;

    public ProgressRunnable2(AudioPlayerControlsFragment holder, int value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        holder.seekBar.setProgress(0);
        holder.timerText.setText(AudioFocusHelper.formatTime(value, false));
    }
}
