/*
 * Tech-switch controller that refreshes when airplane mode, the mobile-data switch or the
 * telephony service state changes, in addition to whatever the group base controller watches.
 * register and unregister each call the base class first. They then subscribe or unsubscribe both
 * device events and set the phone-state listener's mask to service state or to none. One listener
 * object is created lazily and reused, so the instance silenced with LISTEN_NONE is the one that
 * was registered.
 */
package unnamed;

import android.os.Bundle;
import android.telephony.PhoneStateListener;

import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;

public final class BroadcastTechSwitchController
        extends GroupTechSwitchController
        implements DeviceUtils.AirplaneModeListener, DeviceUtils.MobileDataListener
{
    /**
     * Created on the first register or unregister and kept afterwards, so both mask changes go to
     * the same listener instance.
     */
    public TechSwitchPhoneStateListener telephonyListener;

    public BroadcastTechSwitchController( Bundle bundle, URI uri )
    {
        super( bundle, uri );
    }

    @Override
    public void onMobileDataSwitchChanged( boolean isMobileDataSwitchEnabled )
    {
        UiLog.debug( "BroadcastTechSwitchController", "onMobileDataSwitchChanged", "isMobileDataSwitchEnabled=" + isMobileDataSwitchEnabled );
        refresh();
    }

    @Override
    public void onAirplaneModeChanged( boolean isAirplaneModeOn )
    {
        UiLog.debug( "BroadcastTechSwitchController", "onAirplaneModeChanged", "isAirplaneModeOn=" + isAirplaneModeOn );
        refresh();
    }

    @Override
    public String getLogTag()
    {
        return "BroadcastTechSwitchController";
    }

    @Override
    public void unregister()
    {
        super.unregister();
        DeviceUtils.unsubscribeAirplaneModeEvents( this );
        DeviceUtils.unsubscribeMobileDataSwitchEvents( this );
        ITelephonyManager telephonyManager = PlatformService
                .getInstance()
                .deviceController()
                .getTelephonyManager();
        // Ensures listen below never receives a null listener, even when unregister runs before
        // any register.
        if( telephonyListener == null )
        {
            telephonyListener = new TechSwitchPhoneStateListener( this );
        }
        telephonyManager.listen( telephonyListener, PhoneStateListener.LISTEN_NONE );
    }

    @Override
    public void register()
    {
        super.register();
        DeviceUtils.subscribeAirplaneModeEvents( this );
        DeviceUtils.subscribeMobileDataSwitchEvents( this );
        ITelephonyManager telephonyManager = PlatformService
                .getInstance()
                .deviceController()
                .getTelephonyManager();
        if( telephonyListener == null )
        {
            telephonyListener = new TechSwitchPhoneStateListener( this );
        }
        // Asks the telephony manager to report service-state changes to the listener built with
        // this controller.
        telephonyManager.listen( telephonyListener, PhoneStateListener.LISTEN_SERVICE_STATE );
    }
}
