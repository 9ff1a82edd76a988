/*
 * Quick Settings tile that toggles muting of group chats. The tile state mirrors the mute manager:
 * active when muted, inactive otherwise. While the tile is listening, the service registers for
 * locale changes so that the label is re-read in the new language. A tap either turns muting off
 * or applies the first mute mode of type "indefinitely", then redraws the tile.
 */
package com.lanretix.android.cmail.chats.tile;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.mute.objects.MuteValue;
import com.lanretix.android.cmail.locale.LocaleManager;

import java.util.Iterator;

import unnamed.LocaleChangeCallback;
import unnamed.ChatMuteManager;
import unnamed.ConversationRegistry;
import unnamed.LocaleManagerImpl;
import unnamed.LogHelper;
import unnamed.UiLog;

public class GroupChatService extends TileService implements LocaleChangeCallback
{
    private static final String THIS_FILE = "GroupChatService";

    /**
     * Called when the tile becomes visible and starts listening for updates
     */
    @Override
    public final void onStartListening()
    {
        super.onStartListening();

        ((LocaleManagerImpl) LocaleManager.getInstance()).addListener(this);

        // refreshTile returns false when the system has no tile to give yet, and that result is
        // only logged.
        final boolean updateTileSuccess = refreshTile();

        LogHelper.debug( updateTileSuccess, "updateTileSuccess=", THIS_FILE, "onStartListening" );
    }

    /**
     * Called when the tile stops listening for updates
     */
    @Override
    public final void onStopListening()
    {
        super.onStopListening();

        ((LocaleManagerImpl) LocaleManager.getInstance()).listeners.remove(this);

        UiLog.debug( THIS_FILE, "onStopListening", "" );
    }

    /**
     * Called when the user taps your Tile in an active or inactive state
     */
    @Override
    public final void onClick() {
        super.onClick();
        final ChatMuteManager chatMuteManager = ConversationRegistry.getInstance();

        // The toggle follows the mute manager's current state, not the tile's displayed state.
        if ( chatMuteManager.isGroupChatMuted() ) {
            UiLog.debug(THIS_FILE, "onClick", "Group chats are muted. New action=unmute" );
            chatMuteManager.setGroupChatMuteMode(MuteValue.createOff());
        }
        else {
            boolean muteTypeFound = false;
            // Scans the mute modes in order and applies the first whose type is "indefinitely". If
            // no mode matches, group chats stay unmuted and only a warning is logged.
            Iterator iterator = chatMuteManager.getMuteModes().iterator();

            while( iterator.hasNext() ) {
                MuteValue muteValue = (MuteValue) iterator.next();
                if ( "indefinitely".equals(muteValue.getType()) ) {
                    muteTypeFound = true;
                    chatMuteManager.setGroupChatMuteMode(muteValue);
                    UiLog.debug( THIS_FILE, "onClick", "Group chats are unmuted. New action=mute" );
                    break;
                }
            }

            if ( !muteTypeFound ) {
                UiLog.warn( THIS_FILE, "onClick", "Failed to mute Group chats: indefinitely muteType not defined on JSON mute config" );
            }
        }

        // Redrawn after either branch so the tile reflects the new mute state.
        if ( !refreshTile()) {
            UiLog.warn( THIS_FILE, "onClick", "Unable to update tile!" );
        }
    }

    /**
     * System locale has been changed. Application should reload all string resources.
     */
    @Override
    public final void onComplete()
    {
        // Called on a locale change; refreshing re-reads the label string in the new locale.
        final boolean updateTileSuccess = refreshTile();

        LogHelper.debug( updateTileSuccess, "updateTileSuccess=", THIS_FILE, "onLocaleUpdated" );
    }

    /**
     * Update Tile representation
     *
     * @return whether update was successful
     */
    public final boolean refreshTile()
    {
        final Tile tile = getQsTile();
        // With no tile from the system there is nothing to draw, and false reports this to the
        // caller.
        if ( tile == null ) {
            return false;
        }

        final ChatMuteManager chatMuteManager = ConversationRegistry.getInstance();
        if ( chatMuteManager.isGroupChatMuted() ) {
            tile.setState(Tile.STATE_ACTIVE);
        }
        else {
            tile.setState(Tile.STATE_INACTIVE);
        }

        // The label is set on every refresh, so a locale change picks up the translated string.
        tile.setLabel(getString(R.string.setting_mute_group_chats_notifications_title));
        // updateTile pushes the new state and label to the system UI; the setters alone are not
        // shown.
        tile.updateTile();

        return true;
    }
}
