/*
 * Holds one row of the call log list. `update` or `updateFromGroup` fills the shown fields from
 * history entries: peer URI, timestamp, description, call icon and enriched-calling modules.
 * `bind` then pushes them onto a `CallLogItemBinding`, and subclasses supply the layout, avatar,
 * name, number and identity binding. The hash of `historyIds` serves as the selection key,
 * compared with the fragment's `pendingScrollPosition`. Each method that grows or refills that
 * list rewrites the key when this row held it, so the selection follows the row. `equals` and
 * `hashCode` compare the shown content, so rows with the same content match.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.ui.CallsLogFragment;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryCallGroup;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.EnrichedCallingModuleData;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.EnrichedCallingSharedMap;
import com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedsketch.EnrichedCallingSharedSketch;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public abstract class CallLogEntry
{
    @Retention( RetentionPolicy.SOURCE )
    public @interface TextStyleAttr
    {
    }


    /**
     * Tag passed to `UiLog` when `applyTextStyle` fails to resolve a style.
     */
    public String logTag = "CallEntryBase";

    public boolean selected;
    public HistoryID      historyId;
    public String         historyPosition;
    public URI            uri;
    public Date           timestamp;
    public String         title;
    public Call           call;
    /**
     * Drawable resource for the call type icon, set by `update` or `updateFromGroup` and shown by
     * `bind`.
     */
    public int iconRes;
    /**
     * Copied from `call.getDisplayed()`; for a missed call, false selects the highlight styles in
     * `bind`.
     */
    public boolean displayed;
    /**
     * Number of entries in the group; only `updateFromGroup` sets it.
     */
    public int             groupSize;
    /**
     * Modules are applied in list order by `bind`, so a later module's text on the number line
     * replaces an earlier one's.
     */
    public final ArrayList<EnrichedCallingModuleData> enrichedData;
    /**
     * Its `hashCode` is the selection key, so any change to its contents changes the key.
     */
    public final ArrayList                            historyIds;
    /**
     * `bind` checks this for null before use, but `update` and `updateFromGroup` read its
     * `pendingScrollPosition` directly, so they need it set.
     */
    public final CallsLogFragment                     fragment;

    /**
     * Only the two lists and the fragment are set here; the other fields keep their defaults until
     * `update` or `updateFromGroup` runs.
     */
    public CallLogEntry( final CallsLogFragment callsLogFragment )
    {
        this.fragment = callsLogFragment;
        enrichedData = new ArrayList<>();
        historyIds = new ArrayList<>();
    }

    /**
     * Layout resource for this row, chosen by the subclass.
     */
    public abstract int getLayoutResId();

    /**
     * Shows the given post-call data for this call; a post-call module kept from before is
     * replaced, so the row never shows two.
     */
    public final void setPostCall( @NonNull final EnrichedCallingPostCall postCall )
    {
        // Removing through the iterator lets items be dropped during the walk; every earlier
        // post-call item goes, not only the first.
        for ( final Iterator<EnrichedCallingModuleData> iterator = enrichedData.iterator(); iterator.hasNext(); )
        {
            if ( iterator.next() instanceof EnrichedCallingPostCall )
            {
                iterator.remove();
            }
        }
        // Appended last, so `bind` applies it after a call composer and a non-empty reason
        // replaces the composer subject.
        enrichedData.add( postCall );
    }

    public abstract void setAvatar( @NonNull final WMCLottieImageView avatar );

    public abstract void bindUserIdentity(@Nullable URI uri, @NonNull TextView textView );

    public abstract void bindName( final Contact contact, final FontTextView nameTextView );

    public abstract void bindContactNumber( final Contact contact, final FontTextView numberTextView );

    /**
     * The binding is cast to `CallLogItemBinding`, so only that type may be passed. `call` is read
     * throughout, so `update` or `updateFromGroup` must have set it first.
     */
    public void bind(@NonNull final ViewDataBinding viewDataBinding )
    {
        CallLogItemBinding binding = (CallLogItemBinding) viewDataBinding;

        // Example: a missed call with `displayed` false gets highlight styles on all four texts;
        // the same call with `displayed` true gets list styles, except the description keeps a
        // missed-call style.
        if ( call != null && call.getMissed() && !displayed )
        {
            applyTextStyle( binding.nameText, R.attr.textViewCallNameHighlight );
            applyTextStyle( binding.numberText, R.attr.textViewCallContactNumberHighlight );
            applyTextStyle( binding.descriptionText, R.attr.textViewCallLastMessageHighlight );
            applyTextStyle( binding.timestampText, R.attr.textViewCallLastMessageTimestampHighlight );
        }
        else
        {
            applyTextStyle( binding.nameText, R.attr.textViewChatListName );
            applyTextStyle( binding.numberText, R.attr.textViewChatListContactNumber );
            applyTextStyle( binding.timestampText, R.attr.textViewChatListLastMessageTimestamp );

            if ( call.getMissed() )
            {
                applyTextStyle( binding.descriptionText, R.attr.textViewMissedCallLastMessageHighlight );
            }
            else
            {
                applyTextStyle( binding.descriptionText, R.attr.textViewChatListLastMessage );
            }
        }

        // display the entry timestamp
        binding.timestampText.setText( TextUtils.concat( DateFormatter.formatTimestamp( binding.timestampText.getContext(), timestamp ), " " ) );

        // One lookup serves both `bindName` and `bindContactNumber`.
        final Contact contact = ContactUtils2.findContactByUri( uri );

        bindName( contact, binding.nameText );

        // The identity comes from the call itself, not from the row's `uri`.
        bindUserIdentity( call.getUserIdentity(), binding.userIdentityText );

        // Bound before the enriched loop, so a subject, reason or voice note can overwrite this
        // text.
        bindContactNumber( contact, binding.numberText );


        setAvatar( binding.avatar );

        binding.descriptionText.setText( title );

        // Display sim slot icon
        final int icon = HistoryEntryUtils.getCallSimSlotIcon( call );
        // `-1` marks a call with no SIM slot icon, so the view is hidden rather than left with an
        // old image.
        if ( icon == -1 )
        {
            binding.simSlotIcon.setVisibility( View.GONE );
        }
        else
        {
            binding.simSlotIcon.setVisibility( View.VISIBLE );
            binding.simSlotIcon.setImageResource( icon );
        }

        binding.callTypeIcon.setImageResource( iconRes );

        // Reset drawables before setting and displaying them
        binding.importantIcon.setVisibility( View.GONE );
        binding.locationIcon.setVisibility( View.GONE );
        binding.fileIcon.setVisibility( View.GONE );
        binding.sharedContentIcon.setVisibility( View.GONE );

        // Each module sets its own indicator; only the number line can be written by more than one
        // module, and the last writer wins.
        for ( final EnrichedCallingModuleData data : enrichedData )
        {
            // Each icon is set both ways, so with several composers the last one decides.
            if ( data instanceof EnrichedCallingCallComposer )
            {
                final EnrichedCallingCallComposer callComposer = (EnrichedCallingCallComposer) data;

                // If message is important display icon
                binding.importantIcon.setVisibility( callComposer.isImportant() ? View.VISIBLE : View.GONE );

                // If message has location display icon
                binding.locationIcon.setVisibility( callComposer.getLocation() != null && callComposer.getLocation().isValid() ? View.VISIBLE : View.GONE );

                // If message has file send display icon
                binding.fileIcon.setVisibility( callComposer.getPreCallFileId() != 0 ? View.VISIBLE : View.GONE );

                final String subject = callComposer.getSubject();
                // An empty subject leaves the contact number in place.
                if ( !TextUtils.isEmpty( subject ) )
                {
                    binding.numberText.setVisibility( View.VISIBLE );
                    binding.numberText.setText( subject );

                    // Clears any start drawable, such as the audio icon the voice-note branch
                    // sets.
                    binding.numberText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
                }
            }
            else if ( data instanceof EnrichedCallingPostCall )
            {
                final EnrichedCallingPostCall postCall = (EnrichedCallingPostCall) data;
                // A reason wins over a voice note; with neither, the number line is left as it
                // was.
                if ( !TextUtils.isEmpty( postCall.getReason() ) )
                {
                    binding.numberText.setVisibility( View.VISIBLE );
                    binding.numberText.setText( postCall.getReason() );
                    binding.numberText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
                }
                else if ( postCall.getVoiceNoteFileId() != 0 )
                {
                    @StringRes final int stringRes = R.string.voice_message_description;
                    // The audio icon is resolved from the current theme attribute.
                    @DrawableRes final int drawableRes = AttributeManager.INSTANCE.getResourceId( R.attr.iconAudio );

                    binding.numberText.setVisibility( View.VISIBLE );
                    binding.numberText.setText( stringRes );
                    binding.numberText.setCompoundDrawablesWithIntrinsicBounds( drawableRes, 0, 0, 0 );
                }
            }
            else if ( data instanceof EnrichedCallingSharedMap || data instanceof EnrichedCallingSharedSketch )
            {
                // Map and sketch share one icon, hidden only by the reset above.
                binding.sharedContentIcon.setVisibility( View.VISIBLE );
            }
        }

        // On tablets only, the row is activated when its key matches `pendingScrollPosition` and
        // action mode is off.
        if ( fragment != null && DeviceUtils.isTablet() )
        {
            binding.rootLayout.setActivated( fragment.pendingScrollPosition == historyIds.hashCode() && !fragment.isActionModeActive() );
        }
    }

    /**
     * Fills the row from a call group, mostly from its last entry. The timestamp and `displayed`
     * are read from the existing `call`, which this method does not change, so `call` must already
     * be set.
     */
    public void updateFromGroup( final HistoryEntryCallGroup group )
    {
        historyId = group.getLastEntry().getHistoryId();
        historyPosition = group.getLastEntry().getHistoryPosition();
        uri = group.getUri();
        timestamp = call.getHistoryTimestamp();
        groupSize = group.getGroupEntries().size();

        // Enriched data is rebuilt wholesale from the last entry's enriched entries; entries that
        // `extractModuleData` does not recognise give null and are skipped.
        final List<HistoryEntry> list = group.getLastEntry().getEnrichedEntries();
        enrichedData.clear();

        for ( HistoryEntry entry : list )
        {
            final EnrichedCallingModuleData moduleData = extractModuleData( entry );
            if ( moduleData == null )
                continue;

            enrichedData.add( moduleData );
        }

        // Checked before the clear below; afterwards the old key can no longer be computed.
        final boolean wasSelected = fragment.pendingScrollPosition == historyIds.hashCode();
        historyIds.clear();
        historyIds.addAll( group.getGroupEntries() );

        // The hash changes when historyIds is refilled, so a selected row carries the new hash.
        if ( wasSelected )
            fragment.pendingScrollPosition = historyIds.hashCode();

        // Title and icon come from the group's last entry, using the chat-list variants of the
        // helpers.
        title = HistoryEntryUtils.getChatListEntryDescription( group.getLastEntry() );
        displayed = call.getDisplayed();


        iconRes = HistoryEntryUtils.getChatListEntryIcon( group.getLastEntry() );
    }

    /**
     * Merges one history entry into the row. `historyIds` grows by one on every call, even for a
     * message already added, and the key changes with it. Example: the list holds `a` and the row
     * is selected; after adding `b` the list is `[a, b]`, and `pendingScrollPosition` is set to
     * that new hash.
     */
    public final void update( @NonNull final HistoryEntry message,  final boolean replaceEnrichedData )
    {
        historyId = message.getHistoryId();
        historyPosition = message.getHistoryPosition();
        uri = message.getURI();
        timestamp = message.getHistoryTimestamp();
        final boolean wasSelected = fragment.pendingScrollPosition == historyIds.hashCode();

        historyIds.add( message.getHistoryId() );
        if ( wasSelected )
            fragment.pendingScrollPosition = historyIds.hashCode();

        final int entryType = message.getHistoryId().getEntryType();
        // Only these three entry types carry Call data. For any other type `call` keeps its
        // earlier value, and the `displayed` line below still reads it.
        if ( entryType == 8 || entryType == 16
                || entryType == 32 )
            call = ( (HistoryEntryData<Call>) message ).getData();

        // When false, new modules merge with existing ones by id instead of replacing the list.
        if ( replaceEnrichedData )
            enrichedData.clear();

        // The message itself may be a module entry; the null returned for other types is ignored
        // by `addEnrichedData`.
        addEnrichedData( extractModuleData( message ) );
        for ( HistoryEntry enriched : message.getEnrichedEntries() )
        {
            addEnrichedData( extractModuleData( enriched ) );
        }

        title = HistoryEntryUtils.getEntryPreview( message );
        displayed = call.getDisplayed();
        
        // Group-chat entries get the group icon, others the single-entry icon.
        iconRes = message.isGC() ? HistoryEntryUtils.getGroupEntryIcon(message) : HistoryEntryUtils.getEntryIcon(message);
    }

    /**
     * Null is ignored. The first item with the same id is removed and the new one appended, so an
     * updated module moves to the end. Example: `[A(id 1), B(id 2)]` plus `B'(id 2)` gives `[A,
     * B']`.
     */
    public final void addEnrichedData( final EnrichedCallingModuleData data )
    {
        if ( data == null )
            return;

        final Iterator<EnrichedCallingModuleData> iterator = enrichedData.iterator();
        while ( iterator.hasNext() )
        {
            final long id = iterator.next().getId();
            if ( id == data.getId() )
            {
                iterator.remove();
                break;
            }
        }

        enrichedData.add( data );
    }

    /**
     * Four entry type codes are accepted; for each, the entry is cast to `HistoryEntryData` and
     * its payload returned unchecked. Any other type gives null.
     */
    public static  EnrichedCallingModuleData extractModuleData( final HistoryEntry historyEntry )
    {

        final int entryType = historyEntry.getHistoryId().getEntryType();
        switch ( entryType )
        {
            case 65536:
                final HistoryEntryData<EnrichedCallingModuleData> mapData = (HistoryEntryData<EnrichedCallingModuleData>) historyEntry;
                return mapData.getData();

            case 131072:
                final HistoryEntryData<EnrichedCallingModuleData> callComposerData = (HistoryEntryData<EnrichedCallingModuleData>) historyEntry;
                return callComposerData.getData();

            case 262144:
                final HistoryEntryData<EnrichedCallingModuleData> postCallData = (HistoryEntryData<EnrichedCallingModuleData>) historyEntry;
                return postCallData.getData();

            case 524288:
                final HistoryEntryData<EnrichedCallingModuleData> sketchData = (HistoryEntryData<EnrichedCallingModuleData>) historyEntry;
                return sketchData.getData();

            default:
                break;
        }
        return null;
    }

    /**
     * Compares class, `uri`, `timestamp`, `title`, `displayed` and `enrichedData`. Durations are
     * compared only when both calls are non-null, and `CallActionHelper.isSameCall` decides last.
     * `selected`, `historyIds`, `iconRes` and `groupSize` play no part.
     */
    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
            return true;

        if ( o == null || getClass() != o.getClass() )
            return false;

        final CallLogEntry that = (CallLogEntry) o;

        if ( uri != null ? !uri.equals( that.uri ) : that.uri != null )
            return false;

        if ( timestamp != null ? !timestamp.equals( that.timestamp ) : that.timestamp != null )
            return false;

        if ( title != null ? !title.equals( that.title ) : that.title != null )
            return false;

        if ( displayed != that.displayed )
            return false;

        if ( enrichedData != null ? !enrichedData.equals( that.enrichedData ) : that.enrichedData != null )
            return false;

        //noinspection SimplifiableIfStatement
        if ( call != null && that.call != null && call.getDuration() != that.call.getDuration() )
            return false;

        return CallActionHelper.isSameCall( that.uri, uri, that.timestamp, timestamp );
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier chain; each null field counts as 0.
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + ( timestamp != null ? timestamp.hashCode() : 0 );
        result = 31 * result + ( title != null ? title.hashCode() : 0 );
        // Uses only fields that equals always compares, so equal entries hash alike.
        result = 31 * result + ( displayed ? 1 : 0 );
        result = 31 * result + ( enrichedData != null ? enrichedData.hashCode() : 0 );
        return result;
    }

    /**
     * Resolves the theme attribute to a style and applies it. An `IndexOutOfBoundsException` from
     * the lookup is logged, and the view keeps its previous appearance.
     */
    public final void applyTextStyle( @NonNull final TextView view, @AttrRes final int attr )
    {
        try
        {
            @StyleRes final int style = AttributeManager.INSTANCE.getResourceId( attr );
            TextViewCompat.setTextAppearance( view, style );
        }
        catch ( final IndexOutOfBoundsException e )
        {
            UiLog.error( logTag, "setStyle", "error updating entry style: " + e.getMessage() );
        }
    }
}
