package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.web.ui.WebAccessActivity;

/**
 * Opens the web access screen from the settings entry "webaccess".
 */
public final class WebAccessHandler extends CustomRequest.MenuAction {
    @Override
    public void handle(ResultForwardingFragment parentFragment) {
        parentFragment.startActivity(new Intent(parentFragment.requireContext(), WebAccessActivity.class));
    }
}
