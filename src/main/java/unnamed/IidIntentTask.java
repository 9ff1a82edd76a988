/*
 * Calls zzd on the service with the intent, then the static zzb.zza with the service and the
 * broadcast intent. The calls run in that order on whatever thread executes the task.
 */
package unnamed;

import android.content.Intent;

import com.google.firebase.iid.zzb;

public final class IidIntentTask implements Runnable {

    public final zzb service;
    public final Intent intent;
    public final Intent broadcastIntent;

    public IidIntentTask(zzb service, Intent intent, Intent broadcastIntent) {
        this.service = service;
        this.intent = intent;
        this.broadcastIntent = broadcastIntent;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        zzb service = this.service;
        service.zzd(intent);
        zzb.zza(service, broadcastIntent);
    }
}
