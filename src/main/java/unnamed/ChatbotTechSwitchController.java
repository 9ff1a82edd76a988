/*
 * Refreshes the send-tech state of one chatbot URI whenever something that affects it changes. The
 * sources are remote configuration, session registration state, capability updates for that URI,
 * and transfer errors for the same bot. register subscribes to each source and takes a snapshot of
 * the current session state; unregister removes the listeners again. getTechList and getTechState
 * delegate to TechUtils with the stored URI. The file saved, deleted, error and transfer-status
 * callbacks do nothing here.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.SessionAPI;

import java.util.List;

public final class ChatbotTechSwitchController
        extends BaseFragment
        implements RemoteConfig.AvailabilityListener, SessionAPI.EventRegistrationCallback, ExtendedCallback,
        TransferListener, VCardActionCallback
{

    public final URI uri;
    /**
     * The last session state seen. It is used to ignore registration events that repeat it, and is
     * null until register runs.
     */
    public Session.SessionState sessionState;

    public ChatbotTechSwitchController( Bundle intent, @NonNull URI param )
    {
        super( intent );
        uri = param;
    }

    @Override
    public void onConfigurationUpdated( @NonNull Configuration si, boolean isExpiredPersonal )
    {
        UiLog.debug( "ChatbotTechSwitchController", "onConfigurationUpdated", "" );
        refresh();
    }

    @Override
    public void onTransferError( @NonNull Chatbot chatbot )
    {
        // The bot's service id is turned back into a URI; events for other bots, or ids that do
        // not convert (null), cause no refresh.
        URI botUri = ChatbotUriConverter.INSTANCE.serviceIdToUri( chatbot.getServiceId() );
        if( botUri != null && botUri.equals( uri ) )
        {
            UiLog.debug( "ChatbotTechSwitchController", "onChatbotChanged", "botBrand=" + chatbot );
            refresh();
        }
    }

    @Override
    public void onCapabilitiesUpdate( @NonNull URI recipient, boolean enabled )
    {
        UiLog.debug( "ChatbotTechSwitchController", "onCapabilitiesUpdate", "" );
        refresh();
    }

    @Override
    public void onFileSaved( @NonNull String contactUri, boolean messagesCountChanged )
    {

    }

    @Override
    public void onFileDeleted( @NonNull String contactUri, boolean messagesCountChanged )
    {

    }

    /**
     * Not needed by this controller either: a failed vCard file operation changes no send tech.
     */
    @Override
    public void onError( int errorCode, @NonNull String filePath )
    {

    }

    @Override
    public void onTransferStatusChanged( @NonNull String contactUri, int count, boolean messagesCountChanged )
    {

    }

    @Override
    @NonNull
    public List<TechInfo> getTechList()
    {
        return TechUtils.getTechsForSend( uri, true );
    }

    @Override
    public String getLogTag()
    {
        return "ChatbotTechSwitchController";
    }

    @Override
    @NonNull
    public OverlayCallbacks getTechState( @NonNull TechInfo info )
    {
        // The passed info is ignored, so every tech gets the same fallback state for this URI.
        return TechUtils.getTechForFallback( uri );
    }

    @Override
    public void unregister()
    {
        // The chatbot listener is removed by object alone, although register added it under a
        // service id.
        RemoteConfig.instance.removeListener( this );
        COMLibApp.comLibInstance().apis().session().unsubscribeRegistrationEvent( this );
        CapabilitiesManager.getInstance().removeObserverAndSubscribers( this );
        ChatbotsManager.getInstance().mChatbotApi.removeTransferListener( this );
        ChatbotsManager.getInstance().removeChatbotListener( this );
    }

    @Override
    public void register()
    {
        RemoteConfig.instance.addListener( this );
        COMLibApp.comLibInstance().apis().session().subscribeRegistrationEvent( this );
        CapabilitiesManager.getInstance().subscribeUriUpdates( uri, this );
        ChatbotsManager.getInstance().mChatbotApi.addTransferListener( this );
        // The chatbot listener is keyed by the service id derived from this URI.
        String serviceId = ChatbotUriConverter.INSTANCE.uriToServiceId( uri );
        ChatbotsManager.getInstance().addChatbotListenerServiceId( serviceId, this );
        // Taken after the subscriptions, so a later event that reports this same state causes no
        // refresh.
        sessionState = COMLibApp.comLibInstance().apis().session().getSessionState();
    }

    @Override
    public void onEventRegistration( Session.SessionState sessionState, Session.SessionRegistrationError sessionRegistrationError, int i, int i1 )
    {
        // A repeated state causes no refresh. Before register the stored state is null, so the
        // first event with a non-null state refreshes.
        if( this.sessionState == sessionState )
        {
            return;
        }
        UiLog.debug( "ChatbotTechSwitchController", "onEventRegistration", "sessionState=" + sessionState );
        this.sessionState = sessionState;
        refresh();
    }
}
