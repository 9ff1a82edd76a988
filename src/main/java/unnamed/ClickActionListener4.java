/*
 * One click listener that serves five fragments and picks its behaviour from actionType. The
 * target is cast to the fragment type that matches the action, so a target and action type that
 * don't match fail with ClassCastException on click. Actions 1 and 2 finish the host activity, 3
 * opens the VoWifi settings, 0 toggles audio playback and any other value pages a WhatsNewFragment
 * forward.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.settings.ui.SettingsListActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.vowifi.ui.VoWifiListSettingsActivity;

public final class ClickActionListener4 implements View.OnClickListener
{
    public final int actionType;
    public final ResultForwardingFragment target;

    public ClickActionListener4(ResultForwardingFragment fragment, int actionType)
    {this.actionType = actionType;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.actionType)
        {
            case 2:
            {
                SettingsLicensesFragment legalNoticeFragment;

                ((SettingsLicensesFragment)(legalNoticeFragment = (SettingsLicensesFragment)this.target)).getActivity().finish();
                break;
            }

            case 1:
            {
                SettingsAboutFragment settingsAboutFragment;

                ((SettingsAboutFragment)(settingsAboutFragment = (SettingsAboutFragment)this.target)).getActivity().finish();
                break;
            }

            // On tablets the settings screen is shown as a fragment inside SettingsListActivity;
            // on other devices a separate VoWifiListSettingsActivity is started.
            case 3:
            {
                Fragment historyFragment = (HistoryFragment)this.target;

                // Null check on the fragment before it is used.
                historyFragment.getClass();

                if (DeviceUtils.isTablet())
                {
                    Class clazz = VoWifiListSettingsFragment.class;

                    SettingsListActivity.showSettingFragment(historyFragment, clazz.getName(), new ErrorLogger());
                    break;
                }

                IntentCreator intentCreator = TypingNotificationHelper.getSharedInstance();

                FragmentActivity activity = historyFragment.getActivity();
                // Null check only; the Intent is then built directly instead of through the
                // IntentCreator.
                intentCreator.getClass();

                Intent intent = new Intent(activity, VoWifiListSettingsActivity.class);

                historyFragment.startActivity(intent);
                break;
            }

            case 0:
            {
                MediaExchangeAudioPreviewFragment mediaExchangeAudioPreviewFragment;

                // Acts as a play/pause toggle: if the previewed item is not the one playing it is
                // played from its file path, otherwise the current playback is paused.
                if (!(mediaExchangeAudioPreviewFragment = (MediaExchangeAudioPreviewFragment)this.target).isPlayingCurrent())
                {
                    AudioController audioController = ServiceLocator4.get();

                    String filePath = mediaExchangeAudioPreviewFragment.getFilePath();

                    int itemId = mediaExchangeAudioPreviewFragment.currentItemId;
                    ((MediaManagerImpl)audioController).playAudio(itemId, filePath);
                    break;
                }

                AudioController audioController = ServiceLocator4.get();
                ((MediaManagerImpl)audioController).pauseAudio();
                break;
            }
            // Every value other than 0 through 3 lands here, so the target must then be a
            // WhatsNewFragment.
            default:
            {
                ((WhatsNewFragment)this.target).goToNextVisiblePage();
                break;
            }
        }
    }
}
