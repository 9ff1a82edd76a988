/*
 * Binds a chat-message history entry into a balloon layout. The balloon shows the message text
 * after CountryFlagMapper substitution, plus the timestamp, SIM and status icons, incoming status,
 * avatar and name. bindViewHolder stores the binding and position first, so getAvatarView and
 * getBalloonView return null until it has run and afterwards return views from the latest bind.
 * The text view gets a click listener only when the substituted text contains an emoji. The bind
 * ends by asking the chat context's media state for extra media tied to the displayed content.
 */
package com.lanretix.android.cmail.chats.ui.messages;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;

import unnamed.BaseChatFragment;
import unnamed.DispatchClickListener;
import unnamed.CountryFlagMapper;
import unnamed.ItemViewType;
import unnamed.MessageBalloonItemBinding;
import unnamed.StatusCodes;

public class EmojiItem extends BaseChatMessage< MessageBalloonItemBinding >
{
    public EmojiItem ( Context context , BaseChatFragment fragment , HistoryEntry entry )
    {
        super( context , fragment , entry );
        logTag = "ChatMessageEmojisIncoming";
    }

    @ItemViewType
    @Override
    public int getLayoutResId ( )
    {
        return 33;
    }

    public ChatMessage getChatMessage ( )
    {
        // The entry is cast to HistoryEntryData and its data to ChatMessage, so an entry carrying
        // any other data type throws ClassCastException here.
        return ( ChatMessage ) ( ( HistoryEntryData ) historyEntry ).getData();
    }

    @Override
    public void bindViewHolder ( @NonNull MessageBalloonItemBinding binding , int position )
    {
        // Stored before anything else because the getters below and the base-class helpers read
        // these fields.
        this.binding = binding;
        this.position = position;

        ChatMessage message = getChatMessage();

        String content = CountryFlagMapper.replaceMappedChars( message.getContent() ).toString();

        binding.timeText.setText( content );
        // getDimension returns pixels, so the size is set in pixel units to match the dimen.
        binding.timeText.setTextSize( TypedValue.COMPLEX_UNIT_PX , binding.timeText.getContext().getResources()
                .getDimension( R.dimen.text_font_size_micro ) );

        BaseChatMessage.resetViewEffects( binding.secondContainer );

        ChatMessageBalloonView chatMessageBalloonView = binding.balloonView;

        // Calls the final override below, which runs the base behaviour and then turns mask
        // painting off for this item.
        applyMaskIdAlt( chatMessageBalloonView );
        applySelectedMaskColor( chatMessageBalloonView , position );
        applyMaskOverlay( chatMessageBalloonView , position );
        applyTopPadding( binding.firstContainer );

        bindTextAndStatus( binding.statusText , formatChatTimestamp( message ) );

        // The resend flag comes from the peer plus the state reason mapped by
        // StatusCodes.stateReasonCode; the same flag feeds both the SIM icon and the status icon,
        // so they always agree.
        boolean isAllowed =
                BaseChatMessage.isResendAllowed( message.getPeer() ,
                                                 StatusCodes.stateReasonCode( message.getStateReason() ) );

        bindSimIcon( binding.icon , message.getPeer() , isAllowed );

        int status = StatusCodes.chatMessageCode( message );
        URI peer = message.getPeer();

        bindStatusIcon( binding.lottieView , status , peer , isAllowed );
        bindGestureDetector( chatMessageBalloonView );
        setMessageIncomingStatus( message , binding.subtitleText );

        String clickContent = CountryFlagMapper.replaceMappedChars( message.getContent() ).toString();

        // A negative index means no emoji was found. The listener is cleared explicitly then,
        // because setOnClickListener replaces whatever a previous bind of this view installed.
        if ( CountryFlagMapper.emojiDetector.indexOfEmoji( clickContent ) < 0 )
        {
            binding.timeText.setOnClickListener( null );
        }
        else
        {
            // The listener receives this item, the substituted text and a zero argument.
            binding.timeText.setOnClickListener( new DispatchClickListener( this , clickContent , 0 ) );
        }

        bindAvatarAndName( binding.imageView , chatMessageBalloonView , binding.titleText );

        // The request uses the substituted text, the same string that was displayed, not the raw
        // message content.
        chatContext.mediaState.requestExtraMediaForContent( historyEntry , content );
    }

    @Override
    @UiThread
    public final void applyMaskIdAlt ( @NonNull ChatMessageBalloonView chatMessageBalloonView )
    {
        super.applyMaskIdAlt( chatMessageBalloonView );

        // Runs after super so the false value wins over anything the base method set.
        chatMessageBalloonView.setPaintMask( false );
    }

    @ItemViewType
    @Nullable
    @Override
    public final ImageView getAvatarView ( )
    {
        MessageBalloonItemBinding binding = this.binding;

        if ( binding == null )
            return null;

        return binding.lottieView;
    }

    @Nullable
    @Override
    public final View getBalloonView ( @NonNull MotionEvent event )
    {
        MessageBalloonItemBinding binding = this.binding;

        if ( binding == null )
            return null;

        return binding.balloonView;
    }
}
