/*
 * Menu action that opens SIM card management. It is enabled only with several ready SIMs whose
 * non-active lines all have capable URIs. onAttached creates a subscription holder and a SIM
 * config subscription and may rebuild the SIM URI list. onDetached unsubscribes the config
 * subscription and each listed URI, so attach must come before detach.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.sims.SettingManageSimCardsActivity;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;

public final class SimCardSettingPreference extends CustomRequest.MenuAction
{
    public SimSubscriptionHolder simSubscriptionHolder;

    /**
     * Starts empty, so a detach before any refresh unsubscribes nothing; refreshSimUris replaces
     * the list rather than appending to it.
     */
    public ArrayList simUris;

    public final SettingsInitializer owner;

    public EventSubscription simConfigSubscription;

    public SimCardSettingPreference(SettingsInitializer owner)
    {
        this.owner = owner;
        simUris = new ArrayList();
    }

    @Override
    public boolean isEnabled()
    {
        if (!SimCardUtils.hasMultipleReadySims())
        {
            return false;
        }

        final ArrayList readySimSlots = SimCardUtils.getReadySimSlots();

        final int activeSlotId = SimCardUtils.getActiveSlotId();

        // The active slot is skipped; every other ready slot needs a non-empty MSISDN and a
        // capable URI. Example: with slots 0 and 1, slot 0 active and slot 1 having an empty
        // MSISDN, the result is false.
        for (final SIMSlotInfo slot : (ArrayList<SIMSlotInfo>) readySimSlots)
        {
            if (slot.getSlotId() == activeSlotId)
            {
                continue;
            }

            final String msisdn = SimCardUtils.getMsisdn(slot);

            if (msisdn.isEmpty())
            {
                return false;
            }

            final URI uri = UriUtils.makeURI(msisdn, false, false);

            if (uri == null || !ContactUtils2.isUriCapable(uri))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDetached(ResultForwardingFragment fragment)
    {
        // Detaching drops the SIM configuration subscription and every capability subscription made
        // by refreshSimUris.
        RxUtils.unsubscribeSimManagerFallback(simConfigSubscription);

        for (URI simUri : (ArrayList<URI>) simUris)
        {
            CapabilitiesManager.getInstance().unsubscribeUri(simUri, simSubscriptionHolder);
        }
    }

    @Override
    public void onAttached(ResultForwardingFragment fragment)
    {
        // Created first because refreshSimUris passes this holder to each capability subscription.
        simSubscriptionHolder = new SimSubscriptionHolder(this, fragment);

        simConfigSubscription = COMLibApp.comLibInstance().apis().simManager()
                                         .subscribeUtilsConfigChangedEvent(new EventCallbackBridge(this));

        if (AppUtils.hasValidContext())
        {
            RxUtils.unsubscribeSimManagerFallback(simConfigSubscription);

            refreshSimUris();
        }
    }

    @Override
    public void handle(ResultForwardingFragment fragment)
    {
        UiLog.debug(owner.tag, "setSettingManageSimCards.onPress", "launch manage sim activity");

        TypingNotificationHelper.getSharedInstance();

        final FragmentActivity activity = fragment.getActivity();

        final Intent intent = new Intent(activity, SettingManageSimCardsActivity.class);

        // The activity is asked to show as a dialog on tablets only.
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());

        fragment.startActivity(intent);
    }

    public void refreshSimUris()
    {
        final ArrayList slots = SimCardUtils.getReadySimSlots();

        // Sorted with SimSlotComparator so the URI list follows that order.
        ListUtils2.sortList(slots, new SimSlotComparator());

        final ArrayList simUris = new ArrayList();

        for (final Object slot : slots)
        {
            final URI uri = UriUtils.makeURI(SimCardUtils.getMsisdn((SIMSlotInfo) slot), false, false);

            // Slots whose MSISDN yields no URI are left out and get no capability subscription.
            if (uri == null)
            {
                continue;
            }

            simUris.add(uri);
        }

        // The field is swapped in before subscribing, so onDetached later unsubscribes the listed
        // URIs with the same holder.
        this.simUris = simUris;

        for (final Object simUri : simUris)
        {
            CapabilitiesManager.getInstance().subscribeUriUpdates((URI) simUri, simSubscriptionHolder);
        }
    }
}
