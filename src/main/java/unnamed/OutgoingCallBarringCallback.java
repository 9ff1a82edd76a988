/*
 * Serves two unrelated callback roles through the same two fields, whose runtime types depend on
 * the role. As a Firebase component factory, it builds a library version component. As a settings
 * callback, it records an outgoing call barring value on a presenter. Construct it with the
 * argument types that its role casts to, or those casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.dortatra.wcl.api.SettingsAPI;
import com.dortatra.wcl.api.settings.AsyncSettingActionResponse;
import com.dortatra.wcl.api.settings.Settings;

public final class OutgoingCallBarringCallback implements ComponentFactory<Object>, SettingsAPI.GetAsyncSettingCallback {

    public final Object owner;
    public final Object action;

    public OutgoingCallBarringCallback(Object owner, Object action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public Object create(ComponentContainer d) {
        // In this role action must be a VersionExtractor and owner a String; the served factory
        // reads the version from the container's context.
        return LibraryVersionComponent.fromContext((String) owner, (LibraryVersionComponent.VersionExtractor<Context>) action).getFactory().create(d);
    }

    /**
     * Logs the fetched value, stores it as the presenter's enabled flag, and then passes the
     * result code to the presenter. The fragment is told that its state changed only when
     * handleResult returns false.
     */
    @Override
    public void onAsyncSettingGet(Settings.SettingId id, AsyncSettingActionResponse response, Object value) {
        Boolean enabled = (Boolean) value;
        CallBarringPresenter presenter = (CallBarringPresenter) owner;
        UiLog.debug(presenter.logSource.tag,
                "setCallBarringOutgoingInternationalExHC.onShow.getValue",
                "onShow. AsyncToggleSettingAction | " + presenter.action + " | result : "
                        + response.getResult() + " | enabled: " + enabled);
        presenter.enabled = enabled;
        if (!presenter.handleResult(response.getResult(), (ResultForwardingFragment) action)) {
            BaseSetting.SettingCallbacks.notifyStateChanged((ResultForwardingFragment) action);
        }
    }
}
