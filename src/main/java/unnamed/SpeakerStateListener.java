/*
 * Callback told whether the speaker is now on or off.
 */
package unnamed;

public interface SpeakerStateListener {
  void onSpeakerStateChanged(boolean on);
}
