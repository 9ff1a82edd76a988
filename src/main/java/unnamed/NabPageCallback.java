/*
 * Status listener that ignores the reported page and flag and, while the wizard page fragment is
 * still alive, posts DispatchRunnable23 with argument 8 to its UI thread.
 */
package unnamed;

import com.lanretix.android.cmail.wizards.welcomewizard.pages.WelcomeWizardNabPageFragment;

public final class NabPageCallback implements StatusListener {

    public final WelcomeWizardNabPageFragment fragment;

    public NabPageCallback(WelcomeWizardNabPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatusChanged(int pageIndex, boolean isFinalPage) {
        WelcomeWizardNabPageFragment fragment = this.fragment;
        fragment.getClass();
        if (FragmentUtils.isFragmentAlive(fragment)) {
            fragment.runOnUiThread(new DispatchRunnable23(fragment, 8));
        }
    }
}
