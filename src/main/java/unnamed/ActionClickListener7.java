/*
 * Routes a click to one of five behaviours chosen by the action code given at construction, with
 * target and payload cast to whatever that code expects: 0 starts an action-button item, 1 cancels
 * a file transfer, 2 requests permissions, 3 runs a settings row's menu action, and any other code
 * reports the clicked holder's position to a selectable adapter. The same class serves all of
 * these, so the three fields alone carry the state, and each branch reads them once at click time.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.chats.ui.chatdetails.settings.ActionButtonsSettingProvider;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import java.util.List;

public final class ActionClickListener7 implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Shortcut for action 0 that stores the provider as target and the clicked action item as
     * payload.
     */
    public ActionClickListener7(ActionButtonsSettingProvider actionItem, ActionItem sender, URI message) {
        this.action = 0;
        target = actionItem;
        payload = sender;
    }

    @Override
    public final void onClick(View view) {
        final Object payload = this.payload;
        final Object target = this.target;
        // The action code fixes the runtime types of target and payload, so a mismatched pair
        // fails with ClassCastException at the cast in its branch.
        switch (this.action) {
            case 0:
                final ActionButtonsSettingProvider provider = (ActionButtonsSettingProvider) target;
                final ActionType[] types = ActionButtonsSettingProvider.ACTION_TYPES;
                provider.getClass();
                final ActionItem action = (ActionItem) payload;
                UiLog.debug("ActionButtonsSettingProvider", "getActionsOnItemClickListener",
                        "Action pressed: " + action);
                final ActionType type = action.type;
                final ActionType joynOffline = ActionType.JOYN_OFFLINE;
                // The action starts only when its mode is enabled and it has at least one contact
                // point, and only the first point is used: a list [a, b] starts the action with a.
                if (ConditionalServiceCheck.isEnabledForMode(action.mode)) {
                    List<ContactPoint> list = action.contactPoints;
                    if (list != null && !list.isEmpty()) {
                        final ContactPoint contactPoint = list.get(0);
                        provider.startAction(action.type, contactPoint);
                    }
                }
                break;
            case 1:
                final FileTransferItem item = (FileTransferItem) target;
                View cancelButton;
                if ((cancelButton = item.holder.cancelTransfer) != null) {
                    // Visibility 8 is View.GONE, so the cancel button disappears before the
                    // transfer is rejected.
                    cancelButton.setVisibility(8);
                }
                UiLog.debug(item.entryName, "cancelClickListener",
                        "terminate ft id=" + ((FileTransferInfo) payload).getId());
                // The transfer is rejected by its id through the shared library instance.
                COMLibApp.comLibInstance().apis().genericFileTransfer().reject(((FileTransferInfo) payload).getId());
                break;
            case 2:
                // The permission request reuses the request code last stored in PermissionUtils
                // rather than a fresh one.
                final int n = PermissionUtils.lastRequestCode;
                PermissionUtils.requestPermissionsFromList((Activity) target, (String[]) payload, n);
                break;
            case 3:
                final SettingsListAdapter settingsAdapter = (SettingsListAdapter) target;
                final BaseSetting.SettingCallbacks panelCallbacks = ((BaseSetting) payload).callbacks;
                // A custom-layout row (ActionPanel) acts through its MenuAction callbacks, as the
                // add-participants rows do; rows with other callbacks act in their own views.
                if (panelCallbacks instanceof CustomRequest.MenuAction) {
                    ((CustomRequest.MenuAction) panelCallbacks).handle(settingsAdapter.getFragment());
                }
                break;
            default:
                final BaseSelectableAdapter adapter = (BaseSelectableAdapter) target;
                // -1 is RecyclerView.NO_POSITION, reported while the holder has no adapter
                // position; such clicks, and clicks with no listener set, are ignored.
                if (adapter.listener != null && ((RecyclerView.ViewHolder) payload).getAdapterPosition() != -1) {
                    adapter.listener.onIndexSelected(((RecyclerView.ViewHolder) payload).getAdapterPosition());
                    break;
                }
                break;
        }
    }

    /**
     * General constructor; action selects the branch in onClick and must agree with the types of
     * target and payload.
     */
    public ActionClickListener7(int action, Object target, Object payload) {
       this.action = action;
       this.target = target;
       this.payload = payload;
    }
}
