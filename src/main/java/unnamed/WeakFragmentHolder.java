/*
 * Reports whether a weakly held fragment is still usable. A ResultForwardingFragment is checked
 * with FragmentUtils.isFragmentAlive. Any other fragment must have a view, be added, not be
 * detached and have a live activity. A reference that has been cleared gives false.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class WeakFragmentHolder extends ChatbotInfoProvider {
   public final WeakReference<? extends Fragment> fragmentRef;

   public WeakFragmentHolder(WeakReference<? extends Fragment> fragmentRef) {
      this.fragmentRef = fragmentRef;
   }

   @Override
   public boolean isEnabled() {
      boolean enabled = false;
      Fragment fragment = this.fragmentRef.get();
      if (fragment instanceof ResultForwardingFragment) {
         ResultForwardingFragment resultFragment = (ResultForwardingFragment)fragment;
         enabled = FragmentUtils.isFragmentAlive(resultFragment);
      } else if (fragment != null && fragment.getView() != null) {
         enabled = fragment.isAdded() && !fragment.isDetached() && FragmentUtils.isActivityAlive(fragment.getActivity());
      }

      return enabled;
   }
}
