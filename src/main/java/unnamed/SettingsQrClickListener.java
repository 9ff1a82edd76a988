/*
 * Menu action for the My QR code setting. Without a fragment it logs a warning under the host's
 * tag; otherwise it starts the QR code screen from that fragment's context.
 */
package unnamed;

import android.content.Context;

public final class SettingsQrClickListener extends CustomRequest.MenuAction
{

    public final SettingsInitializer host;

    public SettingsQrClickListener(SettingsInitializer host) {
        this.host = host;
    }

    @Override
    public final void handle(ResultForwardingFragment fragment)
    {
        if (fragment == null) {
            UiLog.warn(host.tag, "setSettingMyQRCode.onPress",
                "getSetting. setSettingMyQRCode: Invalid fragment!");
        } else {
            TypingNotificationHelper.getSharedInstance();
            Context context = fragment.getContext();
            fragment.startActivity(IntentCreator.createMyQrCodeIntent(context, 1, false));
        }
    }
}
