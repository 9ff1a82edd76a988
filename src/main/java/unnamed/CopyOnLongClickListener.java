package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;

public final class CopyOnLongClickListener implements View.OnLongClickListener {
    public final String text;

    public CopyOnLongClickListener(String str) {
        this.text = str;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // "Contact point value" is the clipboard label, not the text the user copies.
        AppUtils.copyToClipboard(view.getContext(), "Contact point value", this.text);
        // On SDK 32 and earlier the toast is shown here; later SDKs confirm the copy themselves.
        if (!FragmentUtils.isAtLeastSdk(33)) {
            ContactUtils.showToast(R.string.copied_to_clipboard);
        }
        // Returning true consumes the long click, so no other long-click handling runs.
        return true;
    }
}
