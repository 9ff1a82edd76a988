/*
 * Binds a file-transfer history entry into a vCard-style balloon. It first applies the shared
 * decorations: padding, mask, file name, size and preview, the vCard load, the timestamp, the SIM,
 * status and megaphone icons, state text, gestures and the group mask. It then decides which of
 * the progress wheel and the open, optional and download buttons are visible. That decision checks
 * the timeout state first, then a failure code from StatusCodes, and only then the transfer state.
 * Progress subscription starts in the idle, pre-processing, transferring and connecting states and
 * is dropped on timeout and on failure. showTransferStatus is the shared failure layout, and the
 * getters read the binding field set in bindViewHolder.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import unnamed.BaseChatFragment;
import unnamed.VcardChatbotMessageBinding;
import unnamed.FileTransferMessageItem;
import unnamed.ItemViewType;
import unnamed.StatusCodes;
import unnamed.UriChecks;

public final class FileTransferItem extends FileTransferMessageItem
{
    public FileTransferItem ( Context context , BaseChatFragment fragment , HistoryEntry entry )
    {
        super( context , fragment , entry );
    }

    @ItemViewType
    @Override
    public final int getLayoutResId ( )
    {
        return 45;
    }

    @Override
    public final void bindViewHolder ( @NonNull ViewDataBinding dataBinding , int position )
    {
        // The generic binding is cast to the concrete layout type; a binding of any other type
        // throws ClassCastException.
        VcardChatbotMessageBinding binding = ( VcardChatbotMessageBinding ) dataBinding;

        this.binding = binding;
        this.position = position;

        final FileTransferInfo fileTransferInfo = ( FileTransferInfo ) ( ( HistoryEntryData ) historyEntry ).getData();
        // Computed once and reused for both the failure check and the status icon, so the two
        // cannot disagree within one bind.
        final int status = StatusCodes.fileTransferCode( fileTransferInfo );

        BaseChatMessage.resetViewEffects( binding.rootLayout );
        applyTopPadding( binding.rootLayout );

        ChatMessageBalloonView balloonView = binding.balloonView;

        // The base class method is only reachable through the base type from here
        ( ( BaseChatMessage ) this ).applyMaskIdAlt( balloonView );
        applySelectedMaskColor( balloonView , position );

        LinearLayout vcardContainer = binding.vcardContainer;
        FontTextView fileNameText = binding.fileNameText;
        ImageView previewImage = binding.previewImage;
        FontTextView fileSizeText = binding.fileSizeText;

        bindFileTransferState( vcardContainer , fileNameText , previewImage , fileSizeText , fileTransferInfo );

        // The file path is put on the name view's tag before loadVCardAndBind runs, so that call
        // already sees this entry's path on the view.
        fileNameText.setTag( fileTransferInfo.getFilePath() );

        super.loadVCardAndBind( vcardContainer , fileNameText , fileSizeText , previewImage , binding.vcardContact ,
                                fileTransferInfo );

        hideStatusIcon( binding.statusText );
        bindTextAndStatus( binding.timestampText , formatFileTimestamp( fileTransferInfo ) );

        // Unlike chat messages, the state reason here goes through StatusCodes.mapLegacyCode
        // before the resend check; the resulting flag drives both the SIM and status icons.
        boolean isAllowed =
                BaseChatMessage.isResendAllowed( fileTransferInfo.getPeer() ,
                                                 StatusCodes.mapLegacyCode( fileTransferInfo.getStateReason() ) );

        bindSimIcon( binding.simIcon , fileTransferInfo.getPeer() , isAllowed );
        bindStatusIcon( binding.statusIcon , status , fileTransferInfo.getPeer() , isAllowed );
        bindMegaphoneIcon( binding.megaphoneIcon );
        bindFileStateText( binding.incomingStatusText , fileTransferInfo );
        bindGestureDetector( balloonView );

        applyGroupMask( balloonView );

        ImageView openButton = binding.openButton;
        ImageView optionalButton = binding.optionalButton;
        ImageView downloadButton = binding.downloadButton;
        ProgressWheel progressWheel = binding.progressWheel;

        // Timeout takes priority over both the failure code and the transfer state, so a timed-out
        // entry never reaches the switch below.
        if ( fileTransferInfo.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT )
        {
            // Progress updates are dropped first so that a late update cannot redraw the wheel
            // that the branches below hide or reset.
            unsubscribeProgress();

            // A recoverable timeout hides both the wheel and the download button. Otherwise an
            // indeterminate wheel is shown next to a bound download button. Both cases hide the
            // open and optional buttons.
            if ( UriChecks.isTimeoutRecoverable( fileTransferInfo ) )
            {
                hideViewAndResetPadding( progressWheel );
                BaseChatMessage.hideNullableView( downloadButton );
            }
            else
            {
                BaseChatMessage.showIndeterminateProgress( progressWheel );
                bindDownloadButton( downloadButton , progressWheel , fileTransferInfo );
            }

            BaseChatMessage.hideView( openButton );
            BaseChatMessage.hideViewAndClearListener( optionalButton );
        }
        else if ( StatusCodes.isFailureCode( status ) )
        {
            // A failure code wins over getState. For example, an entry still reported as
            // FT_STATE_TRANSFERRING but carrying a failure status gets the failure layout, not the
            // progress layout.
            showTransferStatus( binding , fileTransferInfo , position );
        }
        else
        {
            switch ( fileTransferInfo.getState() )
            {
                // In idle, pre-processing and transferring, progress is subscribed and the wheel
                // shows the determinate value from getFileTransferState; the open and optional
                // buttons are hidden.
                case FT_STATE_IDLE:
                case FT_STATE_PRE_PROCESSING:
                    subscribeProgress( fileTransferInfo );
                    showTransferProgress( progressWheel , getFileTransferState( fileTransferInfo ) );
                    BaseChatMessage.hideViewAndClearListener( optionalButton );
                    BaseChatMessage.hideView( openButton );
                    bindDownloadButton( downloadButton , progressWheel , fileTransferInfo );
                    break;

                case FT_STATE_TRANSFERRING:
                    subscribeProgress( fileTransferInfo );
                    showTransferProgress( progressWheel , getFileTransferState( fileTransferInfo ) );
                    BaseChatMessage.hideViewAndClearListener( optionalButton );
                    BaseChatMessage.hideView( openButton );
                    bindDownloadButton( downloadButton , progressWheel , fileTransferInfo );
                    break;

                // Connecting differs only in taking its wheel value from
                // UriChecks.getConnectingProgress.
                case FT_STATE_CONNECTING:
                    subscribeProgress( fileTransferInfo );
                    showTransferProgress( progressWheel , UriChecks.getConnectingProgress( fileTransferInfo ) );
                    BaseChatMessage.hideViewAndClearListener( optionalButton );
                    BaseChatMessage.hideView( openButton );
                    bindDownloadButton( downloadButton , progressWheel , fileTransferInfo );
                    break;

                // A queued transfer shows an indeterminate wheel and, unlike the in-progress
                // states, does not subscribe to progress.
                case FT_STATE_TRANSFER_QUEUE:
                    BaseChatMessage.showIndeterminateProgress( progressWheel );
                    BaseChatMessage.hideViewAndClearListener( optionalButton );
                    BaseChatMessage.hideView( openButton );
                    bindDownloadButton( downloadButton , progressWheel , fileTransferInfo );
                    break;

                // While waiting for acceptance, the open and download buttons are wired together
                // by bindFileActionClick instead of being hidden.
                case FT_STATE_PENDING_ACCEPT:
                    hideViewAndResetPadding( progressWheel );
                    BaseChatMessage.hideViewAndClearListener( optionalButton );
                    BaseChatMessage.hideNullableView( downloadButton );
                    bindFileActionClick( position , binding.openButton , binding.downloadButton , fileTransferInfo ,
                                         binding.progressWheel );
                    break;

                case FT_STATE_PENDING_RESUME:
                    hideViewAndResetPadding( progressWheel );
                    BaseChatMessage.hideNullableView( downloadButton );
                    BaseChatMessage.hideView( openButton );
                    // The boolean result of bindOptionalAction is not checked here, so the
                    // optional button is left as that call sets it.
                    bindOptionalAction( optionalButton , fileTransferInfo , position );
                    break;

                case FT_STATE_SENDING:
                case FT_STATE_TRANSFERRED:
                case FT_STATE_POST_PROCESSING:
                    hideViewAndResetPadding( progressWheel );

                    // bindOptionalAction reports whether an action was bound. If none was,
                    // progress is dropped and the button hidden. If one was, the preview becomes
                    // INVISIBLE, which keeps its layout space, unlike GONE.
                    if ( !bindOptionalAction( optionalButton , fileTransferInfo , position ) )
                    {
                        unsubscribeProgress();
                        BaseChatMessage.hideViewAndClearListener( optionalButton );
                    }
                    else
                    {
                        previewImage.setVisibility( View.INVISIBLE );
                    }

                    BaseChatMessage.hideView( openButton );
                    BaseChatMessage.hideNullableView( downloadButton );
                    break;

                // These terminal states share showTransferStatus with the failure-code branch
                // above.
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_EXPIRED:
                case FT_STATE_FAILED:
                    showTransferStatus( binding , fileTransferInfo , position );
                    break;
            }
        }
    }

    /**
     * The three getters below return null until bindViewHolder has run, because the binding is only set
     * there.
     */
    @Override
    @Nullable
    @ItemViewType
    public final ImageView getAvatarView ( )
    {
        // The shared binding field is declared with a broader type and is cast back to this
        // layout's binding.
        VcardChatbotMessageBinding binding = ( VcardChatbotMessageBinding ) this.binding;

        if ( binding == null )
            return null;

        return binding.statusIcon;
    }

    @Nullable
    @Override
    public final View getBalloonView ( @NonNull MotionEvent event )
    {
        VcardChatbotMessageBinding binding = ( VcardChatbotMessageBinding ) this.binding;

        if ( binding == null )
            return null;

        return binding.balloonView;
    }

    @Override
    @Nullable
    public final ProgressWheel getProgressWheel ( )
    {
        VcardChatbotMessageBinding binding = ( VcardChatbotMessageBinding ) this.binding;

        if ( binding == null )
            return null;

        return binding.progressWheel;
    }

    /**
     * Shared failure layout. It stops progress, hides the wheel, download and open buttons, and
     * shows the optional button only when bindOptionalAction binds an action. In that case the
     * preview is hidden but keeps its space.
     */
    public final void showTransferStatus ( VcardChatbotMessageBinding binding ,
                                           FileTransferInfo info , int position )
    {
        unsubscribeProgress();

        hideViewAndResetPadding( binding.progressWheel );
        BaseChatMessage.hideNullableView( binding.downloadButton );
        BaseChatMessage.hideView( binding.openButton );

        ImageView optionalButton = binding.optionalButton;

        if ( !bindOptionalAction( optionalButton , info , position ) )
        {
            BaseChatMessage.hideViewAndClearListener( optionalButton );
        }
        else
        {
            binding.previewImage.setVisibility( View.INVISIBLE );
        }
    }
}
