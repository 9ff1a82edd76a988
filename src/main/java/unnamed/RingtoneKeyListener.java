package unnamed;

/**
 * Told when the ringtone stored under a preference key has been changed.
 */
public interface RingtoneKeyListener {
    void onRingtoneKeyChanged(String key);
}
