/*
 * Silences the ringtone of the current call when the volume changes or the screen turns off. Both
 * actions take the same path: the stream volume extra, when present, is only logged. Then the
 * current call is fetched, and muteRingtone is called on CallsManager when that call's status is
 * 1.
 */
package com.lanretix.android.cmail.calls.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.SafeBroadcastReceiver;
import com.lanretix.android.cmail.calls.CallsManager;

import unnamed.Call2;
import unnamed.CallActionHelper;
import unnamed.CallsController;
import unnamed.UiLog;

public class VolumeKeysReceiver extends SafeBroadcastReceiver {

   @Override
   public final void onValidIntentReceived(@Nullable Context context, @NonNull Intent intent) {
      if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())
            || "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
         if (intent.hasExtra("android.media.EXTRA_VOLUME_STREAM_VALUE")) {
            int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0);
            UiLog.debug("VolumeKeysReceiver", "onValidIntentReceived", "Action : " + intent.getAction() + " / volume : " + volume);
         }

         Call2 call = CallActionHelper.getCurrentCall();
         // Passes only when a call exists and its status equals 1; a null call or any other status
         // leaves the ringtone as it is.
         if (!(call == null || call.getStatus() != 1)) {
            UiLog.debug("VolumeKeysReceiver", "onValidIntentReceived", "Silencing incoming call");
            CallsController callsController = CallsManager.getInstance();
            call.getPeer();
            callsController.muteRingtone(call);
         }
      }

   }
}
