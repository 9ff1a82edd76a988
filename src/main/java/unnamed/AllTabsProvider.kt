/*
 * Builds the complete list of module descriptors, one ModuleInfo per named module, in a fixed
 * order. Each entry gets a name, three booleans passed straight to the constructor, up to three
 * Class references (entryClass, baseClass, targetClass) and a newly generated view id. The object
 * is itself a zero-argument function, which lets TabRegistry hand it to lazy so the list is built
 * once and then shared. Its first five entries and ContentPromotion take the same arguments and
 * classes as ReducedTabsProvider's six entries; only the generated ids differ.
 */
package unnamed

import android.view.View

import com.lanretix.android.cmail.analytics.AnalyticsManager
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.backup.BackupManager
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.calls.CallsManager
import com.lanretix.android.cmail.calls.VoiceCallActionManager
import com.lanretix.android.cmail.calls.sharedsketchandmap.SharedSketchAndMapManager
import com.lanretix.android.cmail.calls.ui.CallsItem
import com.lanretix.android.cmail.calls.ui.CallsLogFragment
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.chatbots.ChatbotItem
import com.lanretix.android.cmail.chatbots.ChatbotsManager
import com.lanretix.android.cmail.chats.ChatManager
import com.lanretix.android.cmail.chats.counters.UnreadCounterManager
import com.lanretix.android.cmail.chats.links.LinksManager
import com.lanretix.android.cmail.chats.revoke.RevokeManager
import com.lanretix.android.cmail.chats.revoke.latching.LatchingController
import com.lanretix.android.cmail.chats.schedulemessages.ScheduleMessagesManager
import com.lanretix.android.cmail.chats.ui.ChatListItem
import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.contacts.list.ui.ContactsItem
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.lanretix.android.cmail.contentpromotion.ui.ContentPromotionItem
import com.lanretix.android.cmail.contentpromotion.ui.ContentPromotionTabNavFragment
import com.lanretix.android.cmail.contentshare.ContentShareManager
import com.lanretix.android.cmail.debugtools.DebugToolsManager
import com.lanretix.android.cmail.devicemanagement.DeviceManagement
import com.lanretix.android.cmail.filetransfer.FileTransferManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.location.LocationManager
import com.lanretix.android.cmail.multiline.MultiLineManager
import com.lanretix.android.cmail.peers.PeerSettingsManager
import com.lanretix.android.cmail.premiumservices.PremiumServicesManager
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.privacy.AppPrivacyManager
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import com.lanretix.android.cmail.push.PushNotificationsManager
import com.lanretix.android.cmail.shortcuts.ShortcutsManager
import com.lanretix.android.cmail.stickers.StickerManager
import com.lanretix.android.cmail.storage.StorageManager
import com.lanretix.android.cmail.store.StoreItem
import com.lanretix.android.cmail.store.dependencies.StoreConfiguration
import com.lanretix.android.cmail.store.ui.chatbots.ChatbotsStoreTabNavFragment
import com.lanretix.android.cmail.store.ui.stickersstore.StoreTabNavFragment
import com.lanretix.android.cmail.themes.ThemesManager
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager
import com.lanretix.android.cmail.vowifi.VoWifiManager
import com.lanretix.android.cmail.wificonnectivity.WifiConnectivityManager

/**
 * Declared as an object implementing () -> ArrayList<ModuleInfo> so it can be passed straight to
 * lazy; it keeps no state between calls.
 */
object AllTabsProvider : () -> ArrayList<ModuleInfo> {
    /**
     * Each call returns a new ArrayList of new ModuleInfo objects with new view ids, so two direct
     * calls give lists whose viewId values differ; reading TabRegistry.fullTabs.value instead
     * keeps a single built list.
     */
    override fun invoke(): ArrayList<ModuleInfo> {
        // This reads only the Lazy holder, not its value, so nothing is built here; reading
        // fullTabs.value inside this function would re-enter the same lazy initializer on the same
        // thread and recurse until the stack overflows.
        val fullTabs = TabRegistry.fullTabs
        // Entries are appended in the order below, and callers see exactly that order in the
        // returned list.
        val tabs = arrayListOf<ModuleInfo>()

        // Contacts is one of six entries that set entryClass; every other entry leaves it null.
        tabs.add(ModuleInfo("Contacts", true, false, false).apply {
            this.entryClass = ContactsListFragment::class.java
            this.baseClass = ContactManager::class.java
            this.targetClass = ContactsItem::class.java
            // View.generateViewId hands out a fresh id on every call, kept apart from build-time
            // R.id values, so no two entries in one list share a viewId.
            this.viewId = View.generateViewId()
        })

        // Chat is the only entry in this list whose fourth constructor argument is true.
        tabs.add(ModuleInfo("Chat", true, false, true).apply {
            this.entryClass = ChatListTabNavFragment::class.java
            this.baseClass = ChatManager::class.java
            this.targetClass = ChatListItem::class.java
            this.viewId = View.generateViewId()
        })

        // Calls sets all three classes yet passes false as its first argument, so the flags are
        // chosen independently of which classes are set.
        tabs.add(ModuleInfo("Calls", false, false, false).apply {
            this.entryClass = CallsLogFragment::class.java
            this.baseClass = CallsManager::class.java
            this.targetClass = CallsItem::class.java
            this.viewId = View.generateViewId()
        })

        // Store takes StoreConfiguration as its baseClass; with Chatbots below, its entry fragment
        // comes from the store UI package.
        tabs.add(ModuleInfo("Store", true, true, false).apply {
            this.entryClass = StoreTabNavFragment::class.java
            this.baseClass = StoreConfiguration::class.java
            this.targetClass = StoreItem::class.java
            this.viewId = View.generateViewId()
        })

        // Chatbots is the last of the five leading entries that set all three classes.
        tabs.add(ModuleInfo("Chatbots", true, false, false).apply {
            this.entryClass = ChatbotsStoreTabNavFragment::class.java
            this.baseClass = ChatbotsManager::class.java
            this.targetClass = ChatbotItem::class.java
            this.viewId = View.generateViewId()
        })

        // Settings sets none of the three classes, so the entry carries only its name, flags and
        // view id.
        tabs.add(ModuleInfo("Settings", false, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // From here to Storage, entries that have a class set only baseClass, leaving entryClass
        // and targetClass null.
        tabs.add(ModuleInfo("PushNotifications", true, true, false).apply {
            this.entryClass = null
            this.baseClass = PushNotificationsManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Configurations, like Settings, carries no class at all.
        tabs.add(ModuleInfo("Configurations", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // The second argument is true on some baseClass-only entries, such as PushNotifications,
        // VoiceCallAction and Capabilities. It is false on others, such as FileTransfer and
        // Location.
        tabs.add(ModuleInfo("FileTransfer", true, false, false).apply {
            this.entryClass = null
            this.baseClass = FileTransferManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Location's baseClass is the LocationManager imported from the app's location package,
        // not Android's android.location.LocationManager.
        tabs.add(ModuleInfo("Location", true, false, false).apply {
            this.entryClass = null
            this.baseClass = LocationManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Revoke and SmsLatching both take their baseClass from the chats revoke package.
        tabs.add(ModuleInfo("Revoke", true, false, false).apply {
            this.entryClass = null
            this.baseClass = RevokeManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // LatchingController sits in the revoke.latching subpackage beside RevokeManager.
        tabs.add(ModuleInfo("SmsLatching", true, false, false).apply {
            this.entryClass = null
            this.baseClass = LatchingController::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // VoiceCallActionManager is imported from the calls package, the same package as
        // CallsManager used by the Calls entry.
        tabs.add(ModuleInfo("VoiceCallAction", true, true, false).apply {
            this.entryClass = null
            this.baseClass = VoiceCallActionManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Capabilities passes true for both the first and second arguments.
        tabs.add(ModuleInfo("Capabilities", true, true, false).apply {
            this.entryClass = null
            this.baseClass = CapabilitiesManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Locale and DebugTools both pass true, false for the first two arguments.
        tabs.add(ModuleInfo("Locale", true, false, false).apply {
            this.entryClass = null
            this.baseClass = LocaleManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("DebugTools", true, false, false).apply {
            this.entryClass = null
            this.baseClass = DebugToolsManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Blacklist's baseClass is BlackListManager from the blacklist package.
        tabs.add(ModuleInfo("Blacklist", true, false, false).apply {
            this.entryClass = null
            this.baseClass = BlackListManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Stickers passes true, true for its first two arguments, the same pair as Store.
        tabs.add(ModuleInfo("Stickers", true, true, false).apply {
            this.entryClass = null
            this.baseClass = StickerManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // FAQ passes false for every boolean and sets no class.
        tabs.add(ModuleInfo("FAQ", false, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // About differs from FAQ only in its first argument, which is true.
        tabs.add(ModuleInfo("About", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Presence", true, false, false).apply {
            this.entryClass = null
            this.baseClass = PresenceManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // SharedSketchAndMap, VoWIFI and PremiumServices are three consecutive entries that set a
        // baseClass while passing false for every boolean.
        tabs.add(ModuleInfo("SharedSketchAndMap", false, false, false).apply {
            this.entryClass = null
            this.baseClass = SharedSketchAndMapManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("VoWIFI", false, false, false).apply {
            this.entryClass = null
            this.baseClass = VoWifiManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("PremiumServices", false, false, false).apply {
            this.entryClass = null
            this.baseClass = PremiumServicesManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Themes passes true, false for its first two arguments, the same pair as Locale.
        tabs.add(ModuleInfo("Themes", true, false, false).apply {
            this.entryClass = null
            this.baseClass = ThemesManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // AppUpgrade and Shortcuts both pass true, true for their first two arguments.
        tabs.add(ModuleInfo("AppUpgrade", true, true, false).apply {
            this.entryClass = null
            this.baseClass = AppUpgradeManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Shortcuts", true, true, false).apply {
            this.entryClass = null
            this.baseClass = ShortcutsManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // WifiConnectivity passes true, false for its first two arguments, like Location.
        tabs.add(ModuleInfo("WifiConnectivity", true, false, false).apply {
            this.entryClass = null
            this.baseClass = WifiConnectivityManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("ContentShare", true, true, false).apply {
            this.entryClass = null
            this.baseClass = ContentShareManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // DeviceManagement is the only entry with a false first argument and a true second
        // argument; its baseClass is the DeviceManagement class itself.
        tabs.add(ModuleInfo("DeviceManagement", false, true, false).apply {
            this.entryClass = null
            this.baseClass = DeviceManagement::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // MultiLine passes false for every boolean while still setting a baseClass.
        tabs.add(ModuleInfo("MultiLine", false, false, false).apply {
            this.entryClass = null
            this.baseClass = MultiLineManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // AppState, Privacy, Links and Backup form a run of four consecutive entries that all pass
        // true, true, false.
        tabs.add(ModuleInfo("AppState", true, true, false).apply {
            this.entryClass = null
            this.baseClass = AppStateManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Privacy", true, true, false).apply {
            this.entryClass = null
            this.baseClass = AppPrivacyManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Links", true, true, false).apply {
            this.entryClass = null
            this.baseClass = LinksManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Backup", true, true, false).apply {
            this.entryClass = null
            this.baseClass = BackupManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Provisioning passes true, false for its first two arguments, unlike the true, true run
        // just above it.
        tabs.add(ModuleInfo("Provisioning", true, false, false).apply {
            this.entryClass = null
            this.baseClass = ProvisioningManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // ScheduleMessages passes false for every boolean, as MultiLine does.
        tabs.add(ModuleInfo("ScheduleMessages", false, false, false).apply {
            this.entryClass = null
            this.baseClass = ScheduleMessagesManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // PeerSettings, Analytics and UnreadCounter each pass true, true, false with a baseClass
        // only.
        tabs.add(ModuleInfo("PeerSettings", true, true, false).apply {
            this.entryClass = null
            this.baseClass = PeerSettingsManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("Analytics", true, true, false).apply {
            this.entryClass = null
            this.baseClass = AnalyticsManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("UnreadCounter", true, true, false).apply {
            this.entryClass = null
            this.baseClass = UnreadCounterManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // JunkManager is referenced without an import, so it resolves from this package.
        tabs.add(ModuleInfo("JunkMessages", true, false, false).apply {
            this.entryClass = null
            this.baseClass = JunkManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Storage is the last entry in the list that sets a baseClass.
        tabs.add(ModuleInfo("Storage", true, true, false).apply {
            this.entryClass = null
            this.baseClass = StorageManager::class.java
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // From CentralizedSettings onward, every entry leaves baseClass null, and all of them
        // except ContentPromotion leave all three classes null.
        tabs.add(ModuleInfo("CentralizedSettings", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Gifs passes false for every boolean, like YouTube, GoogleImages and WebCompanion below.
        tabs.add(ModuleInfo("Gifs", false, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("QrCode", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Glide and QrCode both pass true, false, false and set no class.
        tabs.add(ModuleInfo("Glide", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("YouTube", false, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("GoogleImages", false, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // Composer and AppRating both pass true, false, false and set no class.
        tabs.add(ModuleInfo("Composer", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("AppRating", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        tabs.add(ModuleInfo("WebCompanion", false, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // ContentPromotion sets entryClass and targetClass but no baseClass, the only such entry;
        // it takes the same arguments as the last entry of ReducedTabsProvider.
        tabs.add(ModuleInfo("ContentPromotion", true, false, false).apply {
            this.entryClass = ContentPromotionTabNavFragment::class.java
            this.baseClass = null
            this.targetClass = ContentPromotionItem::class.java
            this.viewId = View.generateViewId()
        })

        // ExternalAppSettings is the final entry and sets no class.
        tabs.add(ModuleInfo("ExternalAppSettings", true, false, false).apply {
            this.entryClass = null
            this.baseClass = null
            this.targetClass = null
            this.viewId = View.generateViewId()
        })

        // The list is a mutable ArrayList. Once lazy caches it, every caller of
        // TabRegistry.fullTabs.value receives this same instance, so a change made by one caller
        // is seen by all the others.
        return tabs
    }
}
