package unnamed;

import com.lanretix.android.cmail.peers.PeerSettingsManager;

/**
 * Runnable that clears the chatbot share-location setting when location sharing is off
 */
public final class ShareLocationRunnable implements Runnable
{
    // Flag to know whether this command may continue to share location or not
    public final boolean mShareLocation;

    /**
     * Constructor
     * 
     * @param shareLocation Whether location sharing stays enabled
     */
    public ShareLocationRunnable( boolean shareLocation )
    {
        // Read only by run(); a true value makes run() do nothing.
        mShareLocation = shareLocation;
    }

    @Override
    public final void run()
    {
        // Location sharing is off, so the stored share-location setting is removed
        if ( !mShareLocation )
        {
            ( (PeerSettingsManagerImpl) PeerSettingsManager.getInstance() ).removePeerSettingsByKey( "chatbot_share_my_location" );
        }
    }
}
