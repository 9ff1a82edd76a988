package com.dortatra.wcl.call.dialler;

/**
 * Callback which indicating if the speaker is currently enabled.
 */
public interface SpeakerStateChangedCallback {

    /**
     * Callback when speaker state changed;
     * 
     * @param isSpeakerOn <code>true</code> if speaker is enabled.
     */
    public void onSpeakerStateChanged(final boolean isSpeakerOn);
}
