/*
 * Handles one broadcast action, call_action_pip_audio_mic, which carries a Peer extra. It toggles
 * the device microphone mute only when the peer is present and CallActionHelper finds a call for
 * that peer. Any other action is logged as unsupported, and a missing peer or a peer without a
 * call is logged and ignored.
 */
package com.lanretix.android.cmail.calls.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;
import com.lanretix.android.cmail.calls.CallsManager;

import unnamed.CallActionHelper;
import unnamed.Peer;
import unnamed.UiLog;

/**
 * BroadcastReceiver for audio call control actions available in Call Picture-in-Picture mode.
 */
public class PIPActionsReceiver extends SafeBroadcastReceiver {
   @Override
   public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
      if (!"call_action_pip_audio_mic".equals(intent.getAction())) {
         UiLog.warn("PIPActionsReceiver", "onValidIntentReceived", "Unsupported action for PIP. Action " + intent.getAction());
      } else {
         Peer peer = (Peer)intent.getParcelableExtra("call_action_peer");
         if (peer == null) {
            UiLog.debug("PIPActionsReceiver", "onValidIntentReceived", "Peer was null. Ignoring...");
         } else if (CallActionHelper.findCallByAccount(peer) == null) {
            UiLog.debug("PIPActionsReceiver", "onValidIntentReceived", "No call active for existing peer. Ignoring...");
         } else {
            UiLog.debug("PIPActionsReceiver", "onValidIntentReceived", "Going to update mic state from PIP for uri " + peer);
            CallsManager.getInstance().getClass();
            // The PIP mic action toggles the microphone mute, as the call screen's mute button does.
            android.media.AudioManager audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Reads the current mute state and sets its inverse, so repeated taps alternate
            // between muted and unmuted.
            audioManager.setMicrophoneMute(!audioManager.isMicrophoneMute());
         }
      }
   }
}
