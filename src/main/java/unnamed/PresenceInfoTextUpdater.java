/*
 * Runnable that joins a presence prefix and suffix with PresenceUtils.joinNonEmpty and shows the
 * result in a TextView. It hides the view when the joined text is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanretix.android.cmail.chats.ui.chatdetails.settings.PresenceInfoSettingProvider;

public final class PresenceInfoTextUpdater implements Runnable {

    private final TextView textView;
    private final String presencePrefix;
    private final String presenceSuffix;
    private final PresenceInfoSettingProvider provider;

    public PresenceInfoTextUpdater(PresenceInfoSettingProvider provider, TextView textView, String presencePrefix, String presenceSuffix) {
        super();
        this.provider = provider;
        this.textView = textView;
        this.presencePrefix = presencePrefix;
        this.presenceSuffix = presenceSuffix;
    }

    @Override
    public final void run() {
        String presenceInfo = PresenceUtils.joinNonEmpty(presencePrefix, presenceSuffix);

        // When the text is empty, the view is hidden and its previous text is left in place; for
        // example, an empty prefix and suffix hide the view.
        if (TextUtils.isEmpty(presenceInfo)) {
            textView.setVisibility(View.GONE);
            return;
        } else {
            // The view is made visible again, because an earlier run may have hidden it.
            textView.setVisibility(View.VISIBLE);
        }

        textView.setText(presenceInfo);
    }
}
