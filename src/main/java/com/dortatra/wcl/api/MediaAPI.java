/*
 * Wraps native audio recording, playback and format conversion, and tracks subscriptions to
 * recording and playing state events. prepareAudioPlaying takes the file, format and status
 * callback, while the start, pause, resume and stop calls take no file of their own. Recording
 * pairs startAudioRecording with stopAudioRecording. Event subscriptions are kept in two maps from
 * callback to native id, each locked on itself, so repeated subscribes are ignored and
 * unsubscribes pass the stored id to native code.
 */
package com.dortatra.wcl.api;

import com.dortatra.wcl.MediaDefinitions;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.HashMap;

public class MediaAPI {


    /**
     * Registered through subscribeEventAudioRecordingState, whereas AudioRecordingCallback is
     * handed to a single startAudioRecording call.
     */
    public interface EventAudioRecordingCallback {
        public void onEventAudioRecording(MediaDefinitions.RecordingStatus state);
    }

    public interface EventAudioPlayingCallback {
        public void onEventAudioPlaying(MediaDefinitions.PlayingStatus state);
    }

    public interface AudioRecordingCallback {
        public void onAudioRecordingCallback(MediaDefinitions.RecordingStatus status);
    }

    public interface AudioPlayingCallback {
        public void onAudioPlayingCallback(MediaDefinitions.PlayingStatus status);
    }

    /**
     * Receives both paths together with the success flag, which lets one callback instance tell
     * apart several convertAudioFile calls.
     */
    public interface AudioConvertCallback {
        public void onAudioConvertCallback(boolean success, FileStorePath sourcePath, FileStorePath targetPath);
    }

    private COMLib m_comlib;

    /**
     * Maps each callback to its native subscription id; a callback that appears as a key is
     * currently registered.
     */
    private HashMap<EventAudioRecordingCallback, Long> eventAudioRecordingStateSubscriptions = new HashMap<>();
    private HashMap<EventAudioPlayingCallback, Long> eventAudioPlayingStateSubscriptions = new HashMap<>();

    public MediaAPI(COMLib Lib) {
        m_comlib = Lib;
    }

    

    public native void startAudioRecording(AudioRecordingCallback callback, FileStorePath outputPath, MediaDefinitions.AudioFormat outputFormat,
                                           int sampleRate, int recordingChannels);
    public native void stopAudioRecording();

    public native void prepareAudioPlaying(AudioPlayingCallback callback, FileStorePath inputPath, MediaDefinitions.AudioFormat inputformat);
    /**
     * position is a double, the same type that getAudioLength and getAudioPlayingPos return and
     * setAudioPlayingPos takes.
     */
    public native void startAudioPlaying(double position);
    public native void pauseAudioPlaying();
    public native void resumeAudioPlaying();
    public native void stopAudioPlaying();


    public native void convertAudioFile(AudioConvertCallback callback, FileStorePath inputPath, FileStorePath outputPath, MediaDefinitions.AudioFormat outputFormat);




    public native double getAudioLength();

    public native double getAudioPlayingPos();

    public native void setAudioPlayingPos(double position);

    private native long jniSubscribeEventAudioPlayingState(EventAudioPlayingCallback callback);

    private native long jniSubscribeEventAudioRecordingState(EventAudioRecordingCallback callback);

    private native void jniUnsubscribeEventAudioPlayingState(long cbid);

    private native void jniUnsubscribeEventAudioRecordingState(long cbid);


    /**
     * Only a callback not yet in the map reaches native code. The lock spans the native call, so
     * concurrent subscribes of one callback register it only once.
     */
    public void subscribeEventAudioPlayingState(EventAudioPlayingCallback callback) {
        synchronized (eventAudioPlayingStateSubscriptions) {
            if (!eventAudioPlayingStateSubscriptions.containsKey(callback)) {
                long cbid = jniSubscribeEventAudioPlayingState(callback);
                eventAudioPlayingStateSubscriptions.put(callback, cbid);
            }
        }
    }

    public void subscribeEventAudioRecordingState(EventAudioRecordingCallback callback) {
        synchronized (eventAudioRecordingStateSubscriptions) {
            if (!eventAudioRecordingStateSubscriptions.containsKey(callback)) {
                long cbid = jniSubscribeEventAudioRecordingState(callback);
                eventAudioRecordingStateSubscriptions.put(callback, cbid);
            }
        }
    }

    /**
     * Does nothing for a callback that was never subscribed, because remove then returns null.
     */
    public void unsubscribeEventAudioPlayingState(EventAudioPlayingCallback callback) {
        synchronized (eventAudioPlayingStateSubscriptions) {
            Long cbid = eventAudioPlayingStateSubscriptions.remove(callback);
            if (cbid != null) {
                jniUnsubscribeEventAudioPlayingState(cbid);
            }
        }
    }

    /**
     * Mirrors the playing variant but works on the recording map and its native unsubscribe.
     */
    public void unsubscribeEventAudioRecordingState(EventAudioRecordingCallback callback) {
        synchronized (eventAudioRecordingStateSubscriptions) {
            Long cbid = eventAudioRecordingStateSubscriptions.remove(callback);
            if (cbid != null) {
                jniUnsubscribeEventAudioRecordingState(cbid);
            }
        }
    }

}
