/*
 * Watches wired headset state and media buttons and fans both out to registered listeners. State
 * lives in static fields: a list of weak listener references and the last known connection flag,
 * which the plug and becoming-noisy receivers update before notifying everyone. Each construction
 * registers a fresh pair of those receivers with the application context.
 * HeadsetMediaButtonReceiver is a separate static receiver that turns a released hook or
 * play-pause key into onMediaButtonPressed calls.
 */
package com.lanretix.android.cmail.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;
import com.dortatra.wcl.COMLibApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.FragmentUtils;
import androidx.annotation.Keep;
import unnamed.UiLog;

@Keep
public class HeadsetWiredController
{
    /**
     * Weak references let listeners be collected without unregistering; cleared entries are
     * skipped but stay in the list. Adding or removing during a notification loop would break the
     * for-each iteration.
     */
    public static final ArrayList<WeakReference<HeadsetWiredListener>> listeners = new ArrayList<>();

    /**
     * Starts false and is changed only by the two connection receivers below.
     */
    public static boolean headsetConnected;

    public ComponentName mediaButtonComponent;

    public interface HeadsetWiredListener
    {
        void onHeadsetStateChanged();

        void onMediaButtonPressed();
    }

    public static class HeadsetMediaButtonReceiver extends SafeBroadcastReceiver
    {
        @Override
        public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent)
        {
            UiLog.debug("CallsMediaButtonIntentReceiver", "onValidIntentReceived", "HeadsetMediaButtonReceiver");

            final String action = intent.getAction();
            if (Intent.ACTION_MEDIA_BUTTON.equals(action))
            {
                // Media button intents without a key event are dropped.
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null)
                {
                    return;
                }

                int keycode = event.getKeyCode();
                int action2 = event.getAction();
                long eventtime = event.getEventTime();

                // Only the key release acts, so one press, which sends down then up, notifies
                // once; down events are ignored silently while other released keys are logged.
                if (action2 == KeyEvent.ACTION_UP)
                {
                    switch (keycode)
                    {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            for (WeakReference<HeadsetWiredListener> listenerRef : listeners)
                            {
                                HeadsetWiredListener listener = listenerRef.get();
                                if (listener != null)
                                {
                                    listener.onMediaButtonPressed();
                                }
                            }
                            break;
                        default:
                            UiLog.warn("CallsMediaButtonIntentReceiver", "onValidIntentReceived",
                                    "unhandeling media button with code: " + keycode + " action: " + action2 + " eventtime: " + eventtime);
                            break;
                    }
                }
            }
        }
    }

    public static void notifyHeadsetStateChanged()
    {
        for (WeakReference<HeadsetWiredListener> weakListener : listeners)
        {
            // A listener that has been garbage-collected returns null and is skipped.
            HeadsetWiredListener iterator = weakListener.get();
            if (iterator != null)
            {
                iterator.onHeadsetStateChanged();
            }
        }
    }

    public HeadsetWiredController()
    {
        // Both receivers are new objects each time, so two controllers would register them twice
        // and notify twice per broadcast.
        IntentFilter filter =
                new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.setPriority(Integer.MAX_VALUE);

        FragmentUtils.registerReceiverCompat(
                COMLibApp.getContext(),
                new HeadsetConnectionReceiver(),
                filter,
                true);

        filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.setPriority(Integer.MAX_VALUE);

        FragmentUtils.registerReceiverCompat(
                COMLibApp.getContext(),
                new AudioBecomingNoisyReceiver(),
                filter,
                true);
    }

    public static class HeadsetConnectionReceiver extends SafeBroadcastReceiver
    {
        @Override
        public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent)
        {
            // The plug broadcast reports 1 for plugged; a missing extra reads as 0 and counts as
            // unplugged.
            headsetConnected = (intent.getIntExtra("state", 0) == 1);
            UiLog.debug("HeadsetConnectionReceiver", "onValidIntentReceived", "Headset Connection State changed: " + headsetConnected);
            notifyHeadsetStateChanged();
        }
    }

    public static class AudioBecomingNoisyReceiver extends SafeBroadcastReceiver
    {
        @Override
        public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent)
        {
            final String action = intent.getAction();
            // Audio becoming noisy, as when a headset is unplugged, forces the flag false even
            // without a plug broadcast.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action))
            {
                headsetConnected = false;
                UiLog.debug("AudioBecomingNoisyReceiver", "onValidIntentReceived", "Headset Connection State changed: " + headsetConnected);
                notifyHeadsetStateChanged();
            }
        }
    }
}
