/*
 * Binds an incoming vCard file transfer into a balloon. It first shows a default contact name,
 * then, for vCard files, either binds parsed contacts from VCardManager's cache or starts an
 * asynchronous load with a VCardLoadListener. showVCardContacts checks the file path stored on the
 * contact-name view's tag, so a result whose entry no longer matches that tag is dropped. After
 * the shared decorations, the transfer state picks the button and progress layout: a timeout
 * returns early with only an optional action, and pending or in-progress states hide the contacts
 * layout. Progress events are posted to the UI thread through ChatBubbleRunnable.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.FileTransferDefinitions;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.vcard.VCard;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.List;

import unnamed.BaseChatFragment;
import unnamed.ChatBubbleRunnable;
import unnamed.ChatMessageVcardBaseBinding;
import unnamed.NavigationUtils;
import unnamed.ImageLoaderProvider;
import unnamed.ItemLayoutBinding;
import unnamed.ItemViewType;
import unnamed.StatusCodes;
import unnamed.UriChecks;
import unnamed.VCardBaseItem;
import unnamed.VCardLoadListener;
import unnamed.VCardManager;

public class VCardItem extends VCardBaseItem< ChatMessageVcardBaseBinding >
{
    public VCardItem ( Context context , BaseChatFragment fragment , HistoryEntry entry )
    {
        super( context , fragment , entry );
        logTag = "ChatMessageVCardIncoming";
    }

    @ItemViewType
    @Override
    public int getLayoutResId ( )
    {
        return 14;
    }

    @Override
    public void bindViewHolder ( @NonNull ChatMessageVcardBaseBinding binding , int position )
    {
        this.binding = binding;
        this.position = position;

        // getFileTransferInfo comes from the base class; everything below reads this single
        // snapshot of the transfer.
        FileTransferInfo info = getFileTransferInfo();

        BaseChatMessage.resetViewEffects( binding.vcardMessageLayout );
        applyTopPadding( binding.vcardMessageLayout );

        ChatMessageBalloonView balloonView = binding.balloonView;

        // The base class method is only reachable through the base type from here
        ( ( BaseChatMessage ) this ).applyMaskIdAlt( balloonView );
        applySelectedMaskColor( balloonView , position );

        // Size text visibility depends on hasAvailableActions; see setFileSizeText below.
        setFileSizeText( binding.fileSizeText , info );

        // Resets to the default contact and hides the vCard list before any parsed data is known.
        // For a non-vCard file, or while a load is pending, this is what stays on screen.
        showDefaultContact( binding , info );

        FileStorePath path = info.getFilePath();

        // Set before the cache lookup or load starts, because showVCardContacts compares the
        // entry's path with this tag and drops the result on a mismatch.
        binding.contactNameText.setTag( path );

        if ( UriChecks.isVCard( info ) )
        {
            VCardManager manager = ImageLoaderProvider.get();
            String fullPath = FileStore.fullpath( info.getFilePath() );
            // A non-null cache result is bound synchronously. An empty cached list still counts as
            // a hit and ends in the default contact via showVCardContacts.
            List< VCard > cachedVCards = manager.getVCardsFromCache( fullPath );

            if ( cachedVCards != null )
            {
                showVCardContacts( binding , info , cachedVCards );
            }
            else
            {
                manager = ImageLoaderProvider.get();

                fullPath = FileStore.fullpath( info.getFilePath() );

                // On a cache miss the load is asynchronous; the listener is created with this
                // item, the binding and the transfer info of this bind.
                VCardLoadListener listener = new VCardLoadListener( this , binding , info );

                manager.loadVCards( fullPath , listener );
            }
        }

        setFileIncomingStatus( binding.incomingStatusText , info );
        bindTextAndStatus( binding.timestampText , formatFileTimestamp( info ) );

        boolean isAllowed =
                BaseChatMessage.isResendAllowed( info.getPeer() , StatusCodes.mapLegacyCode( info.getStateReason() ) );

        bindSimIcon( binding.simIcon , info.getPeer() , isAllowed );

        int status = StatusCodes.fileTransferCode( info );
        URI peer = info.getPeer();

        bindStatusIcon( binding.statusIcon , status , peer , isAllowed );
        bindFileSizeText( binding.fileSizeLabel , info );
        bindFileStateText( binding.stateText , info );
        bindGestureDetector( balloonView );
        bindAvatarAndName( binding.avatarView , balloonView , binding.avatarNameText );

        FileTransferInfo.TimeoutState timeoutState = info.getTimeoutState();

        ImageView downloadButton = binding.downloadButton;
        ImageView openButton = binding.openButton;
        ImageView optionalButton = binding.optionalButton;
        ProgressWheel progressWheel = binding.progressWheel;

        // Timeout returns before the state switch whatever getState reports. The result of
        // bindOptionalAction is not checked, so the optional button stays as that call leaves it.
        if ( timeoutState == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT )
        {
            unsubscribeProgress();

            hideViewAndResetPadding( progressWheel );
            BaseChatMessage.hideView( openButton );
            BaseChatMessage.hideNullableView( downloadButton );

            // Timed out, show optional action
            bindOptionalAction( optionalButton , info , position );

            return;
        }

        switch ( info.getState() )
        {
            // Finished states stop progress and hide all action controls. vcardsLayout is left as
            // set above, so contacts that were loaded stay visible.
            case FT_STATE_SENDING:
            case FT_STATE_TRANSFERRED:
            case FT_STATE_POST_PROCESSING:
                unsubscribeProgress();

                hideViewAndResetPadding( progressWheel );
                BaseChatMessage.hideViewAndClearListener( optionalButton );
                BaseChatMessage.hideView( openButton );
                BaseChatMessage.hideNullableView( downloadButton );
                break;

            // Unlike the other in-progress states, a queued transfer subscribes to progress but
            // shows an indeterminate wheel. Like them, it hides the contact list even if cached
            // contacts were just bound above.
            case FT_STATE_TRANSFER_QUEUE:
                subscribeProgress( info );

                BaseChatMessage.showIndeterminateProgress( progressWheel );

                BaseChatMessage.hideViewAndClearListener( optionalButton );
                bindDownloadButton( downloadButton , progressWheel , info );
                BaseChatMessage.hideView( openButton );
                binding.vcardsLayout.setVisibility( View.GONE );

                break;

            // Idle, pre-processing and transferring show the determinate value from
            // getFileTransferState; connecting below takes its value from
            // UriChecks.getConnectingProgress instead.
            case FT_STATE_IDLE:
            case FT_STATE_PRE_PROCESSING:
                subscribeProgress( info );

                showTransferProgress( progressWheel , getFileTransferState( info ) );

                BaseChatMessage.hideViewAndClearListener( optionalButton );
                bindDownloadButton( downloadButton , progressWheel , info );
                BaseChatMessage.hideView( openButton );
                binding.vcardsLayout.setVisibility( View.GONE );
                break;

            case FT_STATE_TRANSFERRING:
                subscribeProgress( info );
                showTransferProgress( progressWheel , getFileTransferState( info ) );

                BaseChatMessage.hideViewAndClearListener( optionalButton );
                BaseChatMessage.hideView( openButton );
                bindDownloadButton( downloadButton , progressWheel , info );
                binding.vcardsLayout.setVisibility( View.GONE );
                break;

            case FT_STATE_CONNECTING:
                subscribeProgress( info );
                showTransferProgress( progressWheel , UriChecks.getConnectingProgress( info ) );

                BaseChatMessage.hideViewAndClearListener( optionalButton );
                BaseChatMessage.hideView( openButton );
                bindDownloadButton( downloadButton , progressWheel , info );
                binding.vcardsLayout.setVisibility( View.GONE );
                break;

            // Terminal failure states drop progress and offer only the optional action; the
            // contact list visibility is left unchanged.
            case FT_STATE_CANCELLED_LOCALLY:
            case FT_STATE_CANCELLED_REMOTELY:
            case FT_STATE_FAILED:
            case FT_STATE_EXPIRED:
                unsubscribeProgress();

                hideViewAndResetPadding( progressWheel );
                BaseChatMessage.hideView( openButton );
                BaseChatMessage.hideNullableView( downloadButton );
                bindOptionalAction( optionalButton , info , position );
                break;

            // Awaiting acceptance, the open and download buttons are wired by bindFileActionClick
            // and the contact list is hidden.
            case FT_STATE_PENDING_ACCEPT:
                hideViewAndResetPadding( progressWheel );
                BaseChatMessage.hideViewAndClearListener( optionalButton );
                BaseChatMessage.hideNullableView( downloadButton );
                bindFileActionClick(
                        position ,
                        binding.openButton ,
                        binding.downloadButton ,
                        info ,
                        binding.progressWheel );
                binding.vcardsLayout.setVisibility( View.GONE );
                break;

            case FT_STATE_PENDING_RESUME:
                hideViewAndResetPadding( progressWheel );
                bindOptionalAction( optionalButton , info , position );
                BaseChatMessage.hideView( openButton );
                BaseChatMessage.hideNullableView( downloadButton );
                binding.vcardsLayout.setVisibility( View.GONE );
                break;
        }
    }

    /**
     * Hides the size only for a vCard with no available actions. For example, a vCard whose
     * actions are available, or any non-vCard file, shows the formatted size and is made VISIBLE
     * again if a prior call hid it.
     */
    public final void setFileSizeText ( @NonNull TextView fileSizeText , @NonNull FileTransferInfo info )
    {
        if ( UriChecks.isVCard( info ) && !hasAvailableActions() )
        {
            fileSizeText.setVisibility( View.GONE );
        }
        else
        {
            fileSizeText.setText( NavigationUtils.formatFileSize( fileSizeText.getContext() , info.getFileSize() ) );
            fileSizeText.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Shows the default contact name and the transfer-state icon on the preview, and hides the
     * vCard list; showVCardContacts falls back to it when no contacts were read.
     */
    @UiThread
    public final void showDefaultContact ( @NonNull ChatMessageVcardBaseBinding binding ,
                                           @NonNull FileTransferInfo info )
    {
        binding.vcardsLayout.setVisibility( View.GONE );

        FontTextView contactNameText = binding.contactNameText;

        contactNameText.setVisibility( View.VISIBLE );
        contactNameText.setText( chatContext.getString( R.string.vcard_default_contact_name ) );

        ImageView previewImage = binding.previewImage;
        boolean available = hasAvailableActions();

        VCardBaseItem.setTransferStateIcon( previewImage , info , available );
    }

    public final void showVCardContacts ( @NonNull ChatMessageVcardBaseBinding binding ,
                                          @NonNull FileTransferInfo info , @NonNull List< VCard > vCards )
    {
        // The view may have been rebound to another entry since the load began. Comparing this
        // entry's path with the tag set in bindViewHolder keeps a stale result off the current
        // item.
        if ( !info.getFilePath().equals( binding.contactNameText.getTag() ) )
        {
            // Discard result
            return;
        }

        if ( vCards.isEmpty() )
        {
            // No valid vCards were read
            showDefaultContact( binding , info );
            return;
        }

        // Re-run because this can be reached from an asynchronous load after bindViewHolder has
        // returned.
        setFileSizeText( binding.fileSizeText , info );

        binding.contactNameText.setVisibility( View.GONE );
        // INVISIBLE keeps the preview's space in the layout while the contact list replaces the
        // name text.
        binding.previewImage.setVisibility( View.INVISIBLE );
        binding.vcardsLayout.setVisibility( View.VISIBLE );

        ItemLayoutBinding vcardLayoutBinding = binding.firstVcardBinding;
        FontTextView vcardTitle = binding.vcardsMoreText;

        // The three row bindings and the extra-title text view are passed together with the full
        // contact list.
        bindVCardList( vcardLayoutBinding , binding.secondVcardBinding , binding.thirdVcardBinding , vcardTitle , vCards , info );
    }

    @ItemViewType
    @Nullable
    @Override
    public final ImageView getAvatarView ( )
    {
        ChatMessageVcardBaseBinding binding = this.binding;

        if ( binding == null )
            return null;

        return binding.statusIcon;
    }

    @Nullable
    @Override
    public final View getBalloonView ( @NonNull MotionEvent event )
    {
        ChatMessageVcardBaseBinding binding = this.binding;

        if ( binding == null )
            return null;

        return binding.balloonView;
    }

    @Override
    public final void onEventFileTransferProgress ( int sessionId , long transferred , long totalBytes ,
                                                    FileTransferDefinitions.FileTransferProgressStep step ,
                                                    Pair< Long , Long > progress )
    {
        // View updates must run on the UI thread, so the transferred count, total and progress
        // pair are captured in a ChatBubbleRunnable and posted there.
        chatContext.runOnUiThread( new ChatBubbleRunnable( this , transferred , totalBytes , progress ) );
    }
}
