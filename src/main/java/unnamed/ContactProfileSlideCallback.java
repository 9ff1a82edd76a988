/*
 * Reacts to the profile app bar's scroll progress by updating the fragment's toolbar. It stores
 * the offset and passes setElevation whether the app bar's top has moved above zero. It also
 * animates the toolbar whenever progress crosses 0.78.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment;

public final class ContactProfileSlideCallback extends AppBarOffsetListener {
  public final ContactProfileFragment fragment;

  public ContactProfileSlideCallback(ContactProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override // unnamed.AppBarOffsetListener
  public final void onOffsetProgress(float offset) {
    ContactProfileFragment fragment = this.fragment;
    fragment.getClass();
    if (!FragmentUtils.isFragmentAlive(fragment)) {
      return;
    }
    fragment.toolbarOffset = offset;
    CustomToolbar customToolbar = fragment.toolbar;
    View view = fragment.appBarLayout;
    customToolbar.setElevation(view != null && view.getTop() < 0);
    // The animation runs only when this state flips. For example, a move from 0.7 to 0.8 animates
    // once, while a move from 0.8 to 0.9 does nothing.
    boolean z = offset >= 0.78f;
    if (fragment.actionPending == z) {
      return;
    }
    fragment.actionPending = z;
    fragment.toolbar.animateToolbar(z);
  }
}
