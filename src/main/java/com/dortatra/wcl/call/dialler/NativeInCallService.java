/*
 * Android Telecom in-call service that receives call events and hands each one to a
 * NativeCallModule created in the constructor. Every lifecycle override calls the superclass first
 * and then forwards the same arguments to the module. Binding registers this service with the
 * module and unbinding clears it, so the module holds a service reference only between onBind and
 * onUnbind.
 */
package com.dortatra.wcl.call.dialler;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.URI;

@RequiresApi(api = Build.VERSION_CODES.M)
public class NativeInCallService extends InCallService {

    private static final String TAG = "COMLib.CallController.Native.InCallService";

    private NativeCallModule mNativeCallModule;

    /**
     * <ul>
     * <li>mNativeCallModule is not null</li>
     * </ul>
     */
    public NativeInCallService() {
        ReportManagerAPI.info("COMLib.CallController.Native.InCallService", "NativeInCallService start");
        // Created at construction, so the module is non-null in every callback below, including
        // onBind.
        this.mNativeCallModule = new NativeCallModule();
    }

    @Nullable
    public URI getURIForCall(@NonNull final Call call) {
        // Delegates the lookup to the module; the result may be null when the module has no URI
        // for the call.
        return mNativeCallModule.getURIForCall(call);
    }

    @Nullable
    public Boolean isCallIncoming(@NonNull final Call call) {
        return null;
    }

    public void onNewURIForCall(@NonNull final URI uri, @NonNull final Call call) {
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        // Registers this service with the module before the binder is returned to the system.
        mNativeCallModule.setInCallService(this);
        return super.onBind(intent);
    }

    @Override
    public void onCallAdded(final Call call) {
        super.onCallAdded(call);
        mNativeCallModule.onCallAdded(call);
    }

    @Override
    public void onCallAudioStateChanged(final CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        mNativeCallModule.onCallAudioStateChanged(audioState);
    }

    @Override
    public void onCallRemoved(final Call call) {
        super.onCallRemoved(call);
        mNativeCallModule.onCallRemoved(call);
    }

    @Override
    public void onCanAddCallChanged(final boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
        mNativeCallModule.onCanAddCallChanged(canAddCall);
    }

    @Override
    public void onConnectionEvent(final Call call, final String event, final Bundle extras) {
        super.onConnectionEvent(call, event, extras);
        mNativeCallModule.onConnectionEvent(call, event, extras);
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        // Clears the module's reference on unbind, so the module does not keep using a service the
        // system has released.
        mNativeCallModule.setInCallService(null);
        return super.onUnbind(intent);
    }

    public boolean wasConferenceCallHangupLocally(@NonNull final Call call) {
        return false;
    }

}
