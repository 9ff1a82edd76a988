/*
 * Audio helpers for the native media layer. They request and abandon voice-communication audio
 * focus, read the device output sample rate and compute minimum 16-bit PCM buffer sizes. Focus
 * changes reach native code through AudioFocusListner.onAudioFocusChange. On API 26 and later,
 * requestAudioFocus stores the built request on the listener, so abandonAudioFocus must receive
 * that same listener instance to release focus.
 */
package com.dortatra.wcl.sdk.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.ReportManagerAPI;

import unnamed.AudioFocusCompat;

/*************/
/* COMLib SDK
/*************/
public class AudioManagerAPI
{
    /**
     * Log tag passed to ReportManagerAPI.debug.
     */
    static final String TAG = "AudioManagerAPI";

    /**
     * @hide
     */
    public AudioManagerAPI() {}

    // Focus listener whose focus changes are handled natively
    public static class AudioFocusListner implements AudioManager.OnAudioFocusChangeListener
    {
        // Only used on 26+
        AudioFocusRequest request;

        /**
         * Private, so only AudioManagerAPI or native code through JNI can create a listener.
         */
        private AudioFocusListner() {}

        @Override
        public native void onAudioFocusChange(int focusChange);
    }

    /**
     * Returns a subscription handle that is later passed to unsubscribe.
     */
    public static native EventSubscription subscribeAudioFocusChangeEvent(AudioManager.OnAudioFocusChangeListener listener);

    public static native void unsubscribe(EventSubscription subscription);

    /**
     * @hide
     */
    private static int requestAudioFocus(AudioFocusListner focusListener) {
        // The audio service is looked up from the application context on each call.
        AudioManager audioManager = (AudioManager)COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before API 26, focus is requested permanently on the voice-call stream with the
            // listener itself. The AudioManager result constant is returned unchanged.
            return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
        }

        // API 26 (O) deprecated the previous requestAudioFocus.
        focusListener.request =
            AudioFocusCompat.toPlatform(
                AudioFocusCompat.withoutDelayedFocus(
                    AudioFocusCompat.create()
                        .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                        )
                )
            )
            .setOnAudioFocusChangeListener(focusListener)
            .build();

        // The request stays on the listener because abandoning focus on API 26 and later needs the
        // same object.
        return audioManager.requestAudioFocus(focusListener.request);
    }

    private static void abandonAudioFocus(AudioFocusListner focusListener) {
        AudioManager audioManager = (AudioManager)COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        // This takes the same API-level branch as requestAudioFocus. On 26 and later it abandons
        // the stored request, then clears it so the listener can request again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocus(focusListener);
        } else {
            AudioFocusCompat.abandon(audioManager, focusListener.request);
            focusListener.request = null;
        }
    }

    private static int getSampleRate() {
        AudioManager am = (AudioManager)COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The property is null on devices that do not report it, and then the method returns 0.
        String strSampleRate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (strSampleRate != null) {
            // Only logged, to know what the device supports.
            PackageManager hwmgr = COMLibApp.getContext().getPackageManager();
            ReportManagerAPI.debug(TAG, "getSampleRate: sample-rate=" + strSampleRate
                    + " has-low-latency=" + hwmgr.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY));
            // A reported "48000" returns 48000.
            return Integer.parseInt(strSampleRate);
        }

        return 0;
    }

    private static int getMinInputBufferSize(int sampleRate, int nbChannels) {
        int channelNbs = 0;
        // Only 1 or 2 channels are supported, and any other count returns 0 without a query.
        // AudioRecord may also return a negative error code, which differs from this 0.
        if (nbChannels == 1)
            channelNbs = AudioFormat.CHANNEL_IN_MONO;
        else if (nbChannels == 2)
            channelNbs = AudioFormat.CHANNEL_IN_STEREO;
        else
            return 0;

        return AudioRecord.getMinBufferSize(sampleRate, channelNbs, AudioFormat.ENCODING_PCM_16BIT);
    }

    private static int getMinOutputBufferSize(int sampleRate, int nbChannels) {
        int channelNbs = 0;
        // Both cases pass an output channel mask to the output query.
        if (nbChannels == 1)
            channelNbs = AudioFormat.CHANNEL_OUT_MONO;
        else if (nbChannels == 2)
            channelNbs = AudioFormat.CHANNEL_OUT_STEREO;
        else
            return 0;

        // As with input, any channel count other than 1 or 2 returns 0. AudioTrack may return a
        // negative error code for unsupported parameters.
        return AudioTrack.getMinBufferSize(sampleRate, channelNbs, AudioFormat.ENCODING_PCM_16BIT);
    }

    public static native void setPreferredInputDevice(AudioDeviceInfo deviceInfo);
}
