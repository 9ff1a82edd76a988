/*
 * List setting for the group chat mute mode, backed by ConversationRegistry. The choices in
 * members are rebuilt from the registry's mute modes, with an "off" value added while muted. The
 * mute end time for both the description and the sync value is the stored start time plus the
 * stored duration. For sync, getSyncValue exports a GlobalMute of type, forever flag and formatted
 * date, and setValueFromSync turns one back into a mode. onAttached subscribes a state listener
 * that onDetached later unsubscribes, and bindToFragment applies a user choice, reports it, then
 * rebuilds the choices.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.analytics.AnalyticsManager;
import com.lanretix.android.cmail.chats.mute.objects.MuteValue;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GroupChatMuteSetting extends ListProperty.ListItemBinder
{
    /**
     * In the shown code, host supplies only the log tag.
     */
    public final SettingsInitializer host;
    /**
     * The choice list is cleared and refilled in place, so anyone holding this same list sees the
     * update.
     */
    public final List<MuteValue> members;
    /**
     * Holds the listener created in onAttached, keyed by its listener class, until onDetached.
     */
    public final Map<Class<?>, Object> listeners;
    
    public GroupChatMuteSetting(final SettingsInitializer host, final ArrayList<MuteValue> arrayList, final HashMap<Class<?>, Object> listeners) {
        this.host = host;
        this.members = arrayList;
        this.listeners = listeners;
    }
    
    public final void refreshMembers() {
        this.members.clear();
        final ArrayList muteModes = new ArrayList<>(ConversationRegistry.getInstance().getMuteModes());
        // An "off" choice is appended only while group chats are muted.
        if (ConversationRegistry.getInstance().isGroupChatMuted()) {
            muteModes.add(MuteValue.createOff());
        }
        this.members.addAll(muteModes);
    }
    
    @Override
    public final CharSequence getDescriptionText(@NonNull final BaseSetting baseSetting) {
        final MuteValue muteValue = ConversationRegistry.getInstance().getGroupChatMuteValue();
        final boolean muted = ConversationRegistry.getInstance().isGroupChatMuted();
        long muteEndTime = -1L;
        if (muted) {
            // End time is start plus duration; for example, start 1000 and duration 600000 give
            // 601000. If either preference is missing, its -1 is added in, and when not muted the
            // end stays -1.
            final long startTime = PreferencesManager.getInstance(false).getLong("group_chat_mute_start_time", -1L);
            muteEndTime = PreferencesManager.getInstance(false).getLong("group_chat_mute_duration_time", -1L) + startTime;
        }
        return ChatUtils.getMuteStatusText(muteValue, muteEndTime);
    }
    
    @NonNull
    @Override
    public final Object defaultItem() {
        return ConversationRegistry.getInstance().getGroupChatMuteValue();
    }
    
    @NonNull
    @Override
    public final CharSequence formatLabel(@NonNull final Object o) {
        return ChatUtils.getMuteLabel((MuteValue)o);
    }
    
    @NonNull
    @Override
    public final Object getSyncValue() {
        final MuteValue muteValue = ConversationRegistry.getInstance().getGroupChatMuteValue();
        final String type = muteValue.getType();
        // "indefinitely" maps to MAX_DATE and "off" to MIN_DATE; any other type uses the computed
        // end time.
        final boolean equals = "indefinitely".equals(type);
        Date date;
        if (equals) {
            date = NetworkFormatUtils.MAX_DATE;
        }
        else if ("off".equals(type)) {
            date = NetworkFormatUtils.MIN_DATE;
        }
        else {
            final boolean muted = ConversationRegistry.getInstance().isGroupChatMuted();
            long muteEndTime = -1L;
            if (muted) {
                final long startTime = PreferencesManager.getInstance(false).getLong("group_chat_mute_start_time", -1L);
                muteEndTime = PreferencesManager.getInstance(false).getLong("group_chat_mute_duration_time", -1L) + startTime;
            }
            // When not muted, the end is -1, so the date is one millisecond before the epoch.
            date = new Date(muteEndTime);
        }
        final String configFilePath = MuteSettingsParser.configFilePath;
        final Locale locale = ((LocaleManagerImpl)LocaleManager.getInstance()).getLocale();
        // Formatted in the app's locale with the default time zone.
        final String dateTimeFormatted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(date);
        final String type2 = muteValue.getType();
        // The muted-forever argument is true only for "indefinitely".
        return new GlobalMute(type2, equals, dateTimeFormatted);
    }
    
    @Override
    public final boolean isAvailable() {
        // The setting is offered only when the notification feature is enabled.
        return NotificationUtils.isNotificationFeatureEnabled();
    }
    
    /**
     * Rebuilds the choices, then tells the fragment the setting's state changed.
     */
    public final void refresh(final ResultForwardingFragment linkListener) {
        this.refreshMembers();
        BaseSetting.SettingCallbacks.notifyStateChanged(linkListener);
    }
    
    @Override
    public final void onDetached(final ResultForwardingFragment resultForwardingFragment) {
        final Map<Class<?>, Object> listeners = this.listeners;
        // The listener was stored under ChatMuteStateListener.class by registerListeners.
        final ChatMuteStateListener muteListener = (ChatMuteStateListener)listeners.get(ChatMuteStateListener.class);
        ConversationRegistry.getInstance().unsubscribeChatMuteStateChanged(muteListener);
        // Emptied so the next attach starts with no stored listener.
        listeners.clear();
    }
    
    @Override
    public final void onAttached(final ResultForwardingFragment resultForwardingFragment) {
        // A new listener is made on each attach, bound to this binder and the attaching fragment.
        final ScreenFinishListener muteListener = new ScreenFinishListener(this, resultForwardingFragment);
        this.listeners.put(ChatMuteStateListener.class, muteListener);
        ConversationRegistry.getInstance().subscribeChatMuteStateChanged(muteListener);
    }
    
    @Override
    public final void setValueFromSync(@NonNull final Object o) {
        // Values of any other type are logged and ignored.
        if (!(o instanceof GlobalMute)) {
            UiLog.error(this.host.tag, "setSettingMuteGroupChatNotifications.setValueFromSync", "Unexpected Global mute map values");
            return;
        }
        final GlobalMute globalMute = (GlobalMute)o;
        if ("off".equals(globalMute.getType())) {
            ConversationRegistry.getInstance().setGroupChatMuteMode(MuteValue.createOff());
            return;
        }
        if ("indefinitely".equals(globalMute.getType())) {
            // The matching choice is found by type in members, so members must already hold the
            // registry's modes.
            final MuteValue findMuteValue = MuteSettingsParser.findMuteValue("indefinitely", (ArrayList)this.members);
            ConversationRegistry.getInstance().setGroupChatMuteMode(findMuteValue);
            return;
        }
        final Date parseExpirationDate = MuteSettingsParser.parseExpirationDate(globalMute.getExpirationDate());
        // A missing or unparseable date is reported as an assertion and the mute is turned off.
        if (parseExpirationDate == null) {
            UiLog.reportAssertException(new IllegalStateException("Expecting a expiration date for Mute with type = " + globalMute.getType()));
            ConversationRegistry.getInstance().setGroupChatMuteMode(MuteValue.createOff());
            return;
        }
        final Date time = Calendar.getInstance().getTime();
        // An expiration already in the past turns the mute off.
        if (time.after(parseExpirationDate)) {
            ConversationRegistry.getInstance().setGroupChatMuteMode(MuteValue.createOff());
            return;
        }
        if ("for".equals(globalMute.getType())) {
            final MuteValue findMuteValue2 = MuteSettingsParser.findMuteValue("for", (ArrayList)this.members);
            final long time2 = parseExpirationDate.getTime();
            // For "for", the duration comes from the choice and the start is end minus duration;
            // for example, end 10000000 and duration 3600000 give start 6400000.
            final long computeDuration = findMuteValue2.computeDuration(time2);
            ConversationRegistry.getInstance().setGroupChatMute(findMuteValue2, time2 - computeDuration, computeDuration);
            return;
        }
        if ("until".equals(globalMute.getType())) {
            final MuteValue findMuteValue3 = MuteSettingsParser.findMuteValue("until", (ArrayList)this.members);
            // For "until", the mute starts now and runs to the end; for example, now 1000 and end
            // 5000 give duration 4000. Any other type with a future date leaves the mode
            // unchanged.
            final long duration = parseExpirationDate.getTime() - time.getTime();
            ConversationRegistry.getInstance().setGroupChatMute(findMuteValue3, time.getTime(), duration);
        }
    }
    
    @Override
    public final void bindToFragment(final Fragment fragment, @NonNull final Object o) {
        final MuteValue muteValue = (MuteValue)o;
        ConversationRegistry.getInstance().setGroupChatMuteMode(muteValue);
        // Analytics are sent only for choices other than "off".
        if (!"off".equals(muteValue.getType())) {
            final ReportGenericData uxReport = UxReportFactory.makeUxReport("ux-setting-mute-group-chats");
            uxReport.addPayload("value", muteValue.getAnalyticsKey());
            AnalyticsManager.getInstance().onReportSubmitted(uxReport);
        }
        // Rebuilt because whether "off" is offered depends on the mute state just set.
        this.refreshMembers();
        BaseSetting.SettingCallbacks.notifyStateChanged(fragment);
    }
}
