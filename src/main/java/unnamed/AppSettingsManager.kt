/*
 * Holds the app's settings tree, indexes every node by id, and merges coded declarations into the
 * nodes that the tree declares. A declaration carries a feature toggle, callbacks and an enabled
 * condition. initializeSettings has to run first. It registers this object for locale,
 * remote-config, control-state, SIM-slot and preference events, then stores, cleans and indexes
 * the tree, binds the requested leaves and applies every declaration. Configuration, onComplete,
 * SIM-slot and preference events call rebuildAppSettings, which does nothing until a configuration
 * has arrived. After that it refreshes active flags, creates the sync controller once and notifies
 * change listeners. Readers are given pruned copies from copySettingsTree, so unbound, hidden or
 * non-editable entries drop out of what they see while the stored tree keeps them.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavType
import androidx.navigation.fragment.FragmentNavigator
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.locale.LocaleManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.api.settings.AppSettingsDefinitions
import com.dortatra.wcl.api.settings.Settings
import com.dortatra.wcl.api.settings.SuppServicesSettingsDefinitions
import com.dortatra.wcl.sdk.platform.PlatformService
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList

/**
 * Implements each listener interface itself, so the same instance is the object registered with
 * the locale manager, remote config, control manager, preferences and telephony manager. It is
 * also the storage handed to the CentralizedSettingsManager it creates. Every callback arriving
 * through these interfaces ends up either rebuilding this object's state or submitting a task that
 * receives this object.
 */
class AppSettingsManager
  : SettingsProvider,
    LocaleChangeCallback,
    RemoteConfig.AvailabilityListener,
    PreferencesManager.PreferenceChangeListener,
    ITelephonyManager.SIMSlotChangedListener,
    ChatbotsLoadListener,
    CentralizedSettingsManager.SettingsStorage {
    
    // Set to true just before the SIM-slot listener is added and never cleared in this class. A
    // second pass through initializeSettings therefore does not register the same listener twice.
    @JvmField var simSlotListening = false
    
    // Stays null until the first rebuildAppSettings that runs after a configuration has arrived.
    // It is created there with a double-checked null test under lock. syncSettings silently drops
    // requests while the field is still null, and the field is never set back to null in this
    // class.
    @Volatile @JvmField var syncController: CentralizedSettingsManager? = null
    // Can be created in two places. initializeSettings creates it when the control manager already
    // reports the library initialized; otherwise rebuildAppSettings creates it just before the
    // controller. Both places only assign it when it is null, so one PeerSettingsHandler is shared
    // with the PeerSettingResolver.
    @Volatile @JvmField var stateHolder: PeerSettingsHandler? = null
    
    // False until onConfigurationUpdated runs. While it is false, rebuildAppSettings returns at
    // once, so SIM-slot, preference and onComplete events that arrive earlier are dropped rather
    // than queued. The first configuration then performs the rebuild those events asked for.
    @JvmField var configReady = false
    
    // Ids of the leaf settings that have been bound. isSettingActive treats a non-group setting as
    // active only when its id is in this list. bindSetting checks contains before adding, so each
    // id appears at most once, and lookups are linear scans.
    @JvmField val boundSettingIds = ArrayList<String>()
    
    // The live root list, which is the same list object passed to initializeSettings.
    // applySettingDeclaration swaps merged nodes into it in place through replaceInTree, and
    // refreshVisibility updates active flags on it directly. Callers outside this class are given
    // copies instead.
    @JvmField var settingsTree: MutableList<BaseSetting> = ArrayList()
    // Maps each settingId to every node in the tree carrying that id, in depth-first pre-order.
    // Several nodes may share an id, which is why the values are lists. Lookups that need a single
    // node take element 0, and applySettingDeclaration updates every element.
    @JvmField val settingsById = HashMap<String, MutableList<BaseSetting>>()
    // Filled only by applySettingDeclaration, and only for merged settings that are bindable and
    // have a non-empty networkId. A later setting with the same networkId overwrites the earlier
    // entry.
    @JvmField val settingsByKey = HashMap<String, BaseSetting>()
    
    // Every listener here gets onConfirmed at the end of each rebuildAppSettings call that gets
    // past the configuration check. Listeners are not called when the rebuild is skipped.
    @JvmField val changeListeners: MutableSet<SettingsChangedCallback> = ListUtils2.newConcurrentSet()
    @JvmField val stateListeners: Set<SettingsStateListener> = ListUtils2.newSet()

    /**
     * Screens showing a conversation's settings (chat details): told through refreshData each time
     * the peer settings were synced, so they read their values again.
     */
    @JvmField val peerSettingsListeners: MutableSet<SettingsListener> = ListUtils2.newSet()

    // The backing collection is a Set, so subscribing the same listener twice keeps a single
    // entry, and one unsubscribe call removes it.
    fun subscribePeerSettingsUpdated(listener: SettingsListener) {
        peerSettingsListeners.add(listener)
    }

    // Removing a listener that was never subscribed leaves the set unchanged.
    fun unsubscribePeerSettingsUpdated(listener: SettingsListener) {
        peerSettingsListeners.remove(listener)
    }
    
    // Incremented once per rebuild that passes the configuration check, after the controller
    // exists and before the change listeners are called.
    @JvmField var rebuildCount = 0
    
    // Guards only the lazy creation of stateHolder and syncController inside rebuildAppSettings.
    // No other state in this class is read or written under this monitor.
    @JvmField val lock = Any()
    
    // Marks a leaf setting as bound so that isSettingActive can report it active. It returns this
    // on every path, so calls chain even when binding fails. An empty id goes to CrashReporter. An
    // unknown id or a group id goes to UiLog as an assert exception and does not throw. For
    // example, bindSetting("a") called twice leaves a single "a" in boundSettingIds.
    fun bindSetting(settingId: String): AppSettingsManager {
        UiLog.debug("SettingsManager", "bindSetting", "Binding setting: $settingId")
        
        if (TextUtils.isEmpty(settingId)) {
            CrashReporter.report("Setting ID must not be empty")
            return this
        }
        
        val settings = settingsById[settingId]
        // Only the first node indexed under the id is checked. If another node with the same id
        // has a different type, it is not examined here.
        val setting = if (settings != null && settings.isNotEmpty()) settings[0] else null
        
        if (setting == null) {
            UiLog.reportAssertException(SettingNotFoundException(TextHelper.concat("Setting not found: ", settingId)))
            return this
        }
        
        if (setting.type.isGroup) {
            UiLog.reportAssertException(InvalidSettingException("Invalid setting: Group settings should not be bound"))
            return this
        }
        
        // The contains check keeps ids unique. Binding again, whether from addToBindable during
        // initialization or from outside callers, therefore has no further effect.
        if (!boundSettingIds.contains(settingId)) {
            boundSettingIds.add(settingId)
        }
        return this
    }
    
    // Asks the sync controller to synchronize the given network settings
    fun syncSettings(vararg networkIds: NetworkSettingId) {
        // Arrays.toString prints each network id, so the log shows exactly which ids were
        // requested, including an empty array.
        UiLog.debug("SettingsManager", "syncSettings", "settingsNetworkIds= " + Arrays.toString(networkIds))
        
        // Before the first successful rebuild there is no controller yet. The request is then
        // discarded without retry, so callers that need the sync must call again after the
        // configuration has arrived.
        if (syncController != null) {
            val controller = syncController!!
            // arrayOf with the spread operator copies the vararg into a fresh array, so the task
            // does not share the caller's array. The same controller is both the one the task is
            // posted to and the one the task is given.
            controller.postTask(null, null, NetworkSettingsSyncTask(arrayOf(*networkIds), controller))
        }
    }
    
    // Returns the static default from getDefaultValue without checking whether the setting is
    // bound, visible or editable. An unknown key throws SettingNotFoundException. The unchecked
    // cast relies on the key's type parameter matching the value kind: Boolean for toggles, the
    // item type for lists. A mismatch surfaces as a ClassCastException at the caller.
    @Suppress("UNCHECKED_CAST")
    @Throws(SettingNotFoundException::class)
    override fun <T> getSettingValue(settingKey: AppSettingKey<T>): T {
        val setting = getFirstSetting(settingKey.key)
            ?: throw SettingNotFoundException("Setting not found: $settingKey")
        return getDefaultValue(settingKey, setting) as T
    }
    
    // These helpers only walk the lists they are given and never touch instance fields. The same
    // code therefore serves both the live tree and the pruned copies.
    companion object {
        
        @JvmStatic
        fun getDefaultValue(settingKey: AppSettingKey<*>, setting: BaseSetting): Any {
            val type = setting.type
            
            // Matching on ordinals ties this code to the declaration order of SettingType.
            // Inserting or reordering constants changes which branch each type takes, here and in
            // getSettingValueOrDefault.
            return when (type.ordinal) {
                0, 1, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                    throw InvalidSettingException("Setting does not have default value: $settingKey")
                }
                
                2 -> {
                    val value = (setting as ToggleSetting).value
                    value ?: false
                }
                
                3 -> {
                    val listProperty = setting as ListProperty<*>
                    // An index outside the items list, or an empty items list even with a null
                    // index, throws IndexOutOfBoundsException from the lookup below.
                    val index = listProperty.iconRes2
                    val safeIndex = index ?: 0
                    listProperty.items[safeIndex]
                }
                
                else -> throw UnsupportedOperationException("Unsupported setting type=$type")
            }
        }
        
        @JvmStatic
        fun collectBindableSettings(output: ArrayList<BaseSetting>, children: List<BaseSetting>) {
            for (setting in children) {
                if (setting.type.isGroup) {
                    val groupSetting = setting as CompositeRequest
                    collectBindableSettings(output, groupSetting.children)
                } else if (setting.isBindable) {
                    output.add(setting)
                }
            }
        }
        
        @JvmStatic
        fun refreshVisibility(settings: List<BaseSetting>) {
            for (setting in settings) {
                // Every setting updates its flag (groups have no feature toggle, so they become
                // active), and groups are walked so that children deep in the tree are refreshed.
                val wasActive = setting.active
                val toggle = setting.featureToggle
                val isActive = toggle == null || toggle.isFeatureEnabled
                setting.active = isActive
                
                // Callbacks hear only about real changes in the active flag, and are told the
                // resulting visibility, not the flag itself.
                // The field is read, not getCallbacks(): a catalog entry with no declaration
                // (setting_upgrade_full_user) keeps the default callbacks, which a typed getter
                // would fail to cast.
                if (wasActive != isActive && setting.callbacks != null) {
                    setting.callbacks.onCheckedChanged(setting.isVisible())
                }
                
                // The group's own callback runs before its children are refreshed. A parent
                // callback therefore still sees its children's old active flags.
                if (setting.type.isGroup) {
                    val groupSetting = setting as CompositeRequest
                    refreshVisibility(groupSetting.children)
                }
            }
        }
        
        @JvmStatic
        fun removeEmptyGroups(settings: MutableList<BaseSetting>) {
            val iterator = settings.iterator()
            
            while (iterator.hasNext()) {
                val setting = iterator.next()
                
                if (setting.type.isGroup) {
                    val groupSetting = setting as CompositeRequest
                    
                    if (groupSetting.children.isEmpty()) {
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        // It requires the list, and every group's children list, to be mutable.
                        iterator.remove()
                        continue
                    }
                    
                    removeEmptyGroups(groupSetting.children)
                }
            }
        }
        
        @JvmStatic
        fun findSettingInTree(settingId: String, tree: List<BaseSetting>): BaseSetting? {
            for (setting in tree) {
                if (setting.settingId == settingId) {
                    return setting
                }
                
                if (setting.type.isGroup) {
                    val found = findSettingInTree(settingId, (setting as CompositeRequest).children)
                    if (found != null) return found
                }
            }
            
            return null
        }
        
        @JvmStatic
        fun findParentGroup(tree: List<BaseSetting>, targetId: String, currentGroup: CompositeRequest?): CompositeRequest? {
            for (setting in tree) {
                if (setting.settingId == targetId) {
                    return currentGroup
                }
                
                if (setting.type.isGroup) {
                    val group = setting as CompositeRequest
                    val found = findParentGroup(group.children, targetId, group)
                    if (found != null) return found
                }
            }
            
            return null
        }
        
        @JvmStatic
        fun buildNavDestinations(navController: NavController, parent: CompositeRequest): ArrayList<NavDestination> {
            val destinations = ArrayList<NavDestination>()
            val currentDestination: FragmentNavigator.Destination?
            
            // Create a destination for this group if it's a collection
            if (parent.type == SettingType.COLLECTION) {
                currentDestination = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
                // The cast assumes every COLLECTION-typed group is a NavigableCollectionSetting.
                // Its id, such as the one quick_share_settings gets from View.generateViewId,
                // becomes the destination id.
                currentDestination.setId((parent as NavigableCollectionSetting).id)
                currentDestination.setClassName(SettingsListFragment::class.java.name)
                // The settingId serves as both the label and the default of the first argument, so
                // navigating by destination id alone already supplies the group id to
                // SettingsListFragment.
                currentDestination.setLabel(parent.settingId)
                
                currentDestination.addArgument(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_SETTINGS_PARENT_ID",
                    NavArgument.Builder()
                        .setType(NavType.StringType)
                        .setDefaultValue(parent.settingId)
                        .build()
                )
                // Its default of true is attached to every generated destination, so a destination
                // reached through this graph carries the flag without the navigating code setting
                // it.
                currentDestination.addArgument(
                    "com.lanretix.android.cmailintent.extra.FROM_NAV_CONTROLLER",
                    NavArgument.Builder()
                        .setType(NavType.BoolType)
                        .setDefaultValue(true)
                        .build()
                )
            } else {
                currentDestination = null
            }
            
            for (child in parent.children) {
                // Only CompositeRequest children are descended into. Leaf settings never produce
                // destinations or actions.
                if (child is CompositeRequest) {
                    val childDestinations = buildNavDestinations(navController, child)
                    destinations.addAll(childDestinations)
                    
                    // If parent is a collection, add an action to navigate to this child
                    if (currentDestination != null && childDestinations.isNotEmpty()) {
                        // The child's first destination is the nearest collection beneath it,
                        // which can be a grandchild reached through non-collection groups. Using
                        // that id as both the action id and the target lets navigate(id) from this
                        // destination reach it.
                        val id = childDestinations[0].id
                        currentDestination.putAction(id, id)
                    }
                }
            }
            
            if (currentDestination != null) {
                // The child destinations were gathered before this insertion, so placing the
                // parent at index 0 keeps pre-order. Callers can treat element 0 as the entry for
                // this subtree.
                destinations.add(0, currentDestination)
            }
            
            return destinations
        }
        
        @JvmStatic
        fun replaceInTree(tree: MutableList<BaseSetting>, oldSetting: BaseSetting, newSetting: BaseSetting): Boolean {
            for (i in tree.indices) {
                val setting = tree[i]
                
                if (setting === oldSetting) {
                    // A replacement inside a group writes to that group's children list, so those
                    // lists must support set.
                    tree[i] = newSetting
                    return true
                }
                
                if (setting.type.isGroup) {
                    val group = setting as CompositeRequest
                    if (replaceInTree(group.children, oldSetting, newSetting)) {
                        return true
                    }
                }
            }
            
            return false
        }
    }
    
    // Copies the settings tree and drops inactive settings
    fun copySettingsTree(): LinkedList<BaseSetting> {
        val result = LinkedList<BaseSetting>()
        
        for (setting in settingsTree) {
            result.add(setting.copyItem())
        }
        
        pruneInactiveSettings(result)
        return result
    }
    
    // Initializes and configures settings
    fun initializeSettings(settings: ArrayList<BaseSetting>) {
        (LocaleManager.getInstance() as LocaleManagerImpl).addListener(this)
        // Registers this object with RemoteConfig, which then delivers its availability callbacks
        // to this instance.
        RemoteConfig.instance.addListener(this)
        (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
        
        // The SIM-slot listener and the early stateHolder are set up only when the library is
        // already initialized at this point. Otherwise stateHolder is created later by
        // rebuildAppSettings, and no SIM-slot listener is added on this path.
        if ((ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            (ControlManager.getInstance() as ControlManagerImpl).addStateListener(this)
            
            if (!simSlotListening) {
                simSlotListening = true
                PlatformService.getInstance().deviceController().telephonyManager.addSIMSlotChangedListener(this)
            }
            
            if (stateHolder == null) {
                stateHolder = PeerSettingsHandler(this)
            }
        }
        
        // Changes to the "sims_msisdns" preference reach onPreferenceChanged, which triggers a
        // full rebuild.
        PreferencesManager.getDefault().subscribePreferenceChanges("sims_msisdns", this)
        
        settingsTree = settings
        // Empty groups are dropped before indexing, so they never appear in settingsById and
        // cannot be found by id later.
        removeEmptyGroups(settings)
        indexSettings(settingsTree)
        // Runs after indexSettings because bindSetting reports an error for any id that is not yet
        // in settingsById.
        addToBindable(settingsTree)
        
        // The start time covers only the declaration phase below. It is logged as the elapsed
        // milliseconds once every declaration has been applied.
        val startTime = System.currentTimeMillis()
        // Double-checked creation of the shared SettingsInitializer under its class lock. After
        // this block the instance is non-null, and it is passed to the listeners and callbacks
        // that need it.
        if (Singletons.settingsInitializer == null) {
            synchronized(SettingsInitializer::class.java) {
                if (Singletons.settingsInitializer == null) {
                    Singletons.settingsInitializer = SettingsInitializer()
                }
            }
        }
        val settingsInitializer = Singletons.settingsInitializer
        // A flat list of coded declarations, each matched to tree nodes by settingId in the loop
        // at the end. Nesting comes only from the tree. A declaration whose id the tree lacks is
        // reported and skipped.
        val declarations = ArrayList<BaseSetting>()
        
        // Setting: Messaging
        val notificationDisplayedChat = ToggleSetting("setting_notification_displayed_chat")
        // The featureToggle is what refreshVisibility evaluates to set the active flag. The
        // callbacks supply the value and editability that getSettingValueOrDefault and
        // isSettingActive read.
        notificationDisplayedChat.featureToggle = NotificationPolicy2(4)
        notificationDisplayedChat.callbacks = SendReadNotificationSetting()
        notificationDisplayedChat.enabledCondition = DisplayedChatEnabled()
        declarations.add(notificationDisplayedChat)
        
        // The items are the values the list setting can hold. getDefaultValue picks one of them by
        // the iconRes2 index, or the first when that index is null.
        val convertOptions = ArrayList<Int>()
        convertOptions.add(0)
        convertOptions.add(1)
        convertOptions.add(2)
        val convertSmsToMms = ListProperty<Int>("setting_convert_sms_to_mms")
        convertSmsToMms.featureToggle = MessagingFeatureChecks(2)
        convertSmsToMms.items = convertOptions
        convertSmsToMms.callbacks = ConvertSmsToMmsOption()
        convertSmsToMms.enabledCondition = ConvertSmsEnabled(2)
        declarations.add(convertSmsToMms)
        
        val latchingOptions = ArrayList<Int>()
        latchingOptions.add(0)
        latchingOptions.add(1)
        latchingOptions.add(2)
        val smsLatchingMode = ListProperty<Int>("setting_sms_latching_mode")
        smsLatchingMode.featureToggle = SmsLatchingFeature()
        smsLatchingMode.items = latchingOptions
        smsLatchingMode.callbacks = LatchingModePreference()
        smsLatchingMode.enabledCondition = SmsLatchingEnabled()
        declarations.add(smsLatchingMode)
        
        val serviceLostOptions = ArrayList<Int>(3)
        serviceLostOptions.add(0)
        serviceLostOptions.add(1)
        serviceLostOptions.add(2)
        val smsServiceLost = ListProperty<Int>("setting_switch_sms_service_lost_option")
        smsServiceLost.featureToggle = ServiceLostFeature(1)
        smsServiceLost.items = serviceLostOptions
        smsServiceLost.descriptionRes = R.string.setting_switch_sms_service_lost_description
        smsServiceLost.callbacks = SmsServiceLostOptionSetting()
        smsServiceLost.enabledCondition = SettingEnabledChecks(2)
        declarations.add(smsServiceLost)
        
        val revokeTypeOptions = ArrayList<Int>()
        revokeTypeOptions.add(0)
        revokeTypeOptions.add(1)
        revokeTypeOptions.add(2)
        val revokeType = ListProperty<Int>("setting_revoke_type_option")
        revokeType.featureToggle = RevokeTypeFeature(3)
        revokeType.items = revokeTypeOptions
        revokeType.callbacks = RevokeTypeSettingOption()
        revokeType.enabledCondition = RevokeTypeEnabled(4)
        declarations.add(revokeType)
        
        // The listener is attached through the instance returned by SettingsManager.getInstance,
        // cast to AppSettingsManager, so a different implementation there fails the cast. It
        // reaches the nodes indexed at this moment. The loop at the end later replaces those nodes
        // with merged copies.
        val revokeTypeManager = SettingsManager.getInstance()
        val revokeTypeListener = RevokeTypeListener(settingsInitializer)
        (revokeTypeManager as AppSettingsManager).setListener("setting_revoke_type_option", revokeTypeListener)
        
        val revokeFileTypeOptions = ArrayList<Int>()
        revokeFileTypeOptions.add(0)
        revokeFileTypeOptions.add(1)
        revokeFileTypeOptions.add(2)
        val revokeFileType = ListProperty<Int>("setting_revoke_file_type_option")
        revokeFileType.featureToggle = RevokeFileFeature(2)
        revokeFileType.items = revokeFileTypeOptions
        revokeFileType.callbacks = RevokeFileTypeSettingOption()
        revokeFileType.enabledCondition = RevokeFileEnabled()
        declarations.add(revokeFileType)
        
        // Setting: Multimedia messaging
        val mmsAutoRetrieve = ToggleSetting("setting_mms_auto_retrieve")
        mmsAutoRetrieve.featureToggle = MessagingToggleFeatures(3)
        mmsAutoRetrieve.callbacks = MmsAutoRetrieveSetting()
        mmsAutoRetrieve.enabledCondition = MessagingToggleEnabled(2)
        // In each chain, only the last toggle is passed to an explicit declarations.add below. The
        // earlier toggles reach the list only through SettingListHelper.addAndCreateToggle.
        val roamingMmsAutoRetrieve = SettingListHelper.addAndCreateToggle(declarations, mmsAutoRetrieve, "setting_roaming_mms_auto_retrieve")
        roamingMmsAutoRetrieve.featureToggle = RoamingFeatureChecks()
        roamingMmsAutoRetrieve.callbacks = MmsRoamingSetting()
        roamingMmsAutoRetrieve.enabledCondition = MiscSettings()
        declarations.add(roamingMmsAutoRetrieve)
        
        // This listener is registered on the tree node "setting_notification_general", while the
        // matching declaration comes later from settingsInitializer.notificationGeneralSetting().
        val notificationGeneralManager = SettingsManager.getInstance()
        val notificationGeneralListener = NotificationGeneralListener(settingsInitializer)
        (notificationGeneralManager as AppSettingsManager).setListener("setting_notification_general", notificationGeneralListener)
        
        val displayPreview = ToggleSetting("setting_display_preview_in_notification")
        displayPreview.featureToggle = PreviewFeatureChecks(3)
        displayPreview.callbacks = DisplayPreviewCallbacks()
        displayPreview.enabledCondition = ReportFeatureChecks(2)
        val sendWithReturnKey = SettingListHelper.addAndCreateToggle(declarations, displayPreview, "setting_send_message_with_return_key")
        sendWithReturnKey.featureToggle = ReturnKeyFeature(2)
        sendWithReturnKey.callbacks = SendWithReturnKeySetting()
        sendWithReturnKey.enabledCondition = SettingListHelper(4)
        val alertOnMarkAsRead = SettingListHelper.addAndCreateToggle(declarations, sendWithReturnKey, "setting_alert_me_on_mark_as_read")
        alertOnMarkAsRead.callbacks = AlertOnMarkAsReadSetting()
        alertOnMarkAsRead.enabledCondition = SimpleEnabledChecks(0)
        val smsDeliveryReport = SettingListHelper.addAndCreateToggle(declarations, alertOnMarkAsRead, "setting_sms_delivery_report_req")
        smsDeliveryReport.featureToggle = SmsDeliveryReportFeature()
        smsDeliveryReport.callbacks = SmsDeliveryReportSetting()
        smsDeliveryReport.enabledCondition = SmsDeliveryReportEnabled()
        val mmsDeliveryReport = SettingListHelper.addAndCreateToggle(declarations, smsDeliveryReport, "setting_mms_delivery_report_req")
        mmsDeliveryReport.featureToggle = MmsDeliveryReportFeature(2)
        mmsDeliveryReport.callbacks = MmsDeliveryReportSetting()
        mmsDeliveryReport.enabledCondition = DeliveryReportFlags()
        val mmsReadReportRequest = SettingListHelper.addAndCreateToggle(declarations, mmsDeliveryReport, "setting_mms_read_report_req")
        mmsReadReportRequest.featureToggle = ReportFeatureChecks(0)
        mmsReadReportRequest.callbacks = MmsReadReportRequestCallbacks()
        mmsReadReportRequest.enabledCondition = KnownPeerCallback(1)
        val mmsReadReportResponse = SettingListHelper.addAndCreateToggle(declarations, mmsReadReportRequest, "setting_mms_read_report_res")
        mmsReadReportResponse.featureToggle = ReadResponseFeature(3)
        mmsReadReportResponse.callbacks = MmsReadReportSettingItem()
        mmsReadReportResponse.enabledCondition = ReadResponseEnabled()
        declarations.add(mmsReadReportResponse)
        
        // CustomRequest entries get a feature toggle and callbacks but no enabledCondition.
        // setListener also rejects any setting whose type is CUSTOM.
        val backupChats = CustomRequest("setting_backup_chats")
        backupChats.featureToggle = BackupFeatureChecks(0)
        backupChats.callbacks = BackupChatsCallbacks()
        declarations.add(backupChats)
        
        val scheduledMessages = CustomRequest("setting_scheduled_messages")
        scheduledMessages.featureToggle = CallFeatureGate(2)
        scheduledMessages.callbacks = ScheduledMessagesPreference()
        declarations.add(scheduledMessages)
        
        // With no featureToggle, refreshVisibility always marks this entry active. Whether it is
        // shown still depends on its visibility and callbacks.
        val hiddenChats = CustomRequest("setting_hidden_chats")
        hiddenChats.callbacks = HiddenConversationsMenuItem()
        declarations.add(hiddenChats)
        
        val inputModes = ArrayList<SmsInputMode>()
        inputModes.add(SmsInputMode.GSM)
        inputModes.add(SmsInputMode.AUTOMATIC)
        val smsInputMode = ListProperty<SmsInputMode>("setting_sms_inputmode")
        smsInputMode.featureToggle = HistoryFragmentHelper(1)
        smsInputMode.items = inputModes
        smsInputMode.callbacks = SmsInputModeOption()
        smsInputMode.enabledCondition = SettingAction(3)
        declarations.add(smsInputMode)
        
        val typingNotification = ToggleSetting("setting_send_typing_notification")
        typingNotification.featureToggle = MessagingToggleFeatures(4)
        typingNotification.callbacks = TypingNotificationSetting()
        typingNotification.enabledCondition = MessagingToggleEnabled(3)
        val smsConcatenation = SettingListHelper.addAndCreateToggle(declarations, typingNotification, "setting_allow_sms_concatenation")
        smsConcatenation.callbacks = SmsConcatenationPreference()
        smsConcatenation.enabledCondition = SmsConcatenationEnabled(2)
        val allowSendingMms = SettingListHelper.addAndCreateToggle(declarations, smsConcatenation, "setting_allow_sending_mms")
        allowSendingMms.featureToggle = VideoResizeSettings()
        allowSendingMms.callbacks = AllowMmsSettingItem()
        allowSendingMms.enabledCondition = AllowSendingMmsEnabled()
        declarations.add(allowSendingMms)
        
        val allowSendingMmsManager = SettingsManager.getInstance()
        val allowSendingMmsListener = AllowSendingMmsListener(settingsInitializer)
        (allowSendingMmsManager as AppSettingsManager).setListener("setting_allow_sending_mms", allowSendingMmsListener)
        
        val includeMmsSubject = ToggleSetting("setting_include_mms_subject")
        includeMmsSubject.featureToggle = BackupFeatureChecks(1)
        includeMmsSubject.callbacks = MmsSubjectSetting()
        includeMmsSubject.enabledCondition = SubjectEnabledChecks(3)
        val filterUnknownSender = SettingListHelper.addAndCreateToggle(declarations, includeMmsSubject, "setting_filter_unknown_sender")
        filterUnknownSender.callbacks = FilterUnknownSenderCallbacks()
        filterUnknownSender.enabledCondition = FilterSenderEnabled()
        val networkSmsFallback = SettingListHelper.addAndCreateToggle(declarations, filterUnknownSender, "setting_network_sms_fallback")
        networkSmsFallback.featureToggle = NetworkFallbackChecks()
        networkSmsFallback.callbacks = NetworkSmsFallbackCallbacks()
        networkSmsFallback.enabledCondition = RoamingFeatureChecks()
        declarations.add(networkSmsFallback)
        
        val resetMessagesKey = AppSettingKey.messagesSettings
        val resetMessages = CustomRequest("setting_reset_messages")
        // Each reset entry receives a collection title, a dialog title, a dialog message and the
        // AppSettingKey of the group it resets. The messages, media, calls and privacy entries all
        // share the same dialog strings.
        resetMessages.callbacks = ResetSettingsItem(R.string.setting_messages_collection_title, R.string.dialog_settings_reset_title,
            R.string.dialog_settings_reset_message, resetMessagesKey)
        declarations.add(resetMessages)
        
        // Setting: Multimedia
        val stickerLanguages = CustomRequest("setting_stickers_use_languages_on_search")
        stickerLanguages.featureToggle = StickerLanguagesFeature(3)
        stickerLanguages.callbacks = SearchLanguageSetting()
        stickerLanguages.enabledCondition = StickerLanguagesEnabled()
        declarations.add(stickerLanguages)
        
        val fullScreenStickers = ToggleSetting("setting_display_full_screen_stickers")
        fullScreenStickers.featureToggle = FullScreenStickersFeature()
        fullScreenStickers.callbacks = FullScreenStickersSetting()
        fullScreenStickers.enabledCondition = FullScreenStickersEnabled()
        val previewStickers = SettingListHelper.addAndCreateToggle(declarations, fullScreenStickers, "setting_preview_stickers_on_tap")
        previewStickers.featureToggle = FullScreenStickersFeature()
        previewStickers.callbacks = PreviewStickersCallbacks()
        previewStickers.enabledCondition = PreviewStickersEnabled()
        val ftAutoAcceptWifi = SettingListHelper.addAndCreateToggle(declarations, previewStickers, "setting_ft_auto_accept_wifi")
        ftAutoAcceptWifi.featureToggle = ConsoleLogger(3)
        ftAutoAcceptWifi.callbacks = FtAutoAcceptWifiCallbacks()
        ftAutoAcceptWifi.enabledCondition = FtWifiEnabled()
        val ftAutoAcceptNetwork = SettingListHelper.addAndCreateToggle(declarations, ftAutoAcceptWifi, "setting_ft_auto_accept_network")
        ftAutoAcceptNetwork.featureToggle = FtNetworkChecks()
        ftAutoAcceptNetwork.callbacks = MobileAutoDownloadSetting()
        ftAutoAcceptNetwork.enabledCondition = ChatListCallback2(3)
        declarations.add(ftAutoAcceptNetwork)
        
        val ftAutoAcceptNetworkManager = SettingsManager.getInstance()
        val ftAutoAcceptNetworkListener = FtAutoAcceptNetworkListener(settingsInitializer)
        (ftAutoAcceptNetworkManager as AppSettingsManager).setListener("setting_ft_auto_accept_network", ftAutoAcceptNetworkListener)
        
        val ftAutoAcceptRoaming = ToggleSetting("setting_ft_auto_accept_roaming")
        ftAutoAcceptRoaming.featureToggle = RoamingAutoAcceptPolicy()
        ftAutoAcceptRoaming.callbacks = RoamingAutoAcceptSetting()
        ftAutoAcceptRoaming.enabledCondition = NetworkFallbackChecks()
        declarations.add(ftAutoAcceptRoaming)
        
        val webPreviewsOptions = ArrayList<Int>()
        webPreviewsOptions.add(0)
        webPreviewsOptions.add(1)
        webPreviewsOptions.add(2)
        val showWebPreviews = ListProperty<Int>("setting_show_web_previews")
        showWebPreviews.featureToggle = WebPreviewsFeatureChecks(3)
        showWebPreviews.items = webPreviewsOptions
        showWebPreviews.descriptionRes = R.string.setting_show_web_previews_hint
        showWebPreviews.callbacks = WebPreviewsCallbacks()
        showWebPreviews.enabledCondition = WebPreviewsEnabled()
        declarations.add(showWebPreviews)
        
        val autoSaveMedia = ToggleSetting("setting_auto_save_media")
        autoSaveMedia.featureToggle = ReportFeatureChecks(1)
        autoSaveMedia.callbacks = AutoSaveMediaCallbacks()
        autoSaveMedia.enabledCondition = KnownPeerCallback(2)
        declarations.add(autoSaveMedia)
        
        // Every MediaSize constant in declaration order. The same list is passed to the callbacks,
        // so indices mean the same thing to the setting and to its binder.
        val resizeSizes = Arrays.asList(*MediaSize.values())
        val resizeSize = ListProperty<MediaSize>("setting_resize_size")
        resizeSize.featureToggle = PreviewFeatureChecks(1)
        resizeSize.items = resizeSizes
        resizeSize.callbacks = ResizeSizeCallbacks(resizeSizes)
        resizeSize.enabledCondition = SettingsChangeTask(1)
        declarations.add(resizeSize)
        
        val videoResizeSizes = Arrays.asList(*MediaSize.values())
        val videoResizeSize = ListProperty<MediaSize>("setting_video_resize_size")
        videoResizeSize.featureToggle = VideoResizeChecks()
        videoResizeSize.items = videoResizeSizes
        videoResizeSize.callbacks = VideoResizeOptionAdapter(videoResizeSizes)
        videoResizeSize.enabledCondition = VideoResizeSettings()
        declarations.add(videoResizeSize)
        
        val nonRcsOptions = ArrayList<Int>()
        nonRcsOptions.add(0)
        nonRcsOptions.add(1)
        val ftToNonRcsUsers = ListProperty<Int>("setting_ft_to_non_rcs_users")
        ftToNonRcsUsers.featureToggle = FtNonRcsChecks()
        ftToNonRcsUsers.items = nonRcsOptions
        ftToNonRcsUsers.callbacks = FtToNonRcsSetting()
        ftToNonRcsUsers.enabledCondition = ChatUtils2()
        declarations.add(ftToNonRcsUsers)
        
        // Multimedia - Quick share
        val quickShare = NavigableCollectionSetting(SettingType.COLLECTION, "quick_share_settings")
        // The id is generated at runtime rather than taken from resources. buildNavDestinations
        // uses it as the destination id for this collection.
        quickShare.id = View.generateViewId()
        quickShare.featureToggle = FeatureGate2(3)
        quickShare.callbacks = QuickShareSummaryProvider()
        declarations.add(quickShare)
        
        val quickShareAudio = ToggleSetting("setting_quick_share_audio")
        quickShareAudio.featureToggle = MessageFormatter2(2)
        quickShareAudio.callbacks = QuickShareAudioOption(settingsInitializer)
        quickShareAudio.enabledCondition = FtNonRcsChecks()
        val quickSharePhoto = SettingListHelper.addAndCreateToggle(declarations, quickShareAudio, "setting_quick_share_photo")
        quickSharePhoto.featureToggle = QuickSharePhotoFeature()
        quickSharePhoto.callbacks = QuickSharePhotoOption(settingsInitializer)
        quickSharePhoto.enabledCondition = QuickShareTrigger()
        declarations.add(quickSharePhoto)
        
        // Unlike the other lists, these items come from fixed integers rather than an enum, and
        // ListProperty's default lookup indexes into them.
        val cameraOptions = Arrays.asList(1, 2)
        val quickShareCamera = ListProperty<Int>("setting_select_quick_share_photo_camera")
        quickShareCamera.featureToggle = ContactLog(3)
        quickShareCamera.items = cameraOptions
        quickShareCamera.callbacks = CameraStateSettingItem()
        quickShareCamera.enabledCondition = SubjectEnabledChecks(2)
        declarations.add(quickShareCamera)
        
        val quickShareLocation = ToggleSetting("setting_quick_share_current_location")
        quickShareLocation.featureToggle = DeliveryReportFlags()
        quickShareLocation.callbacks = QuickShareLocationCallbacks(settingsInitializer)
        quickShareLocation.enabledCondition = ChatListCallback2(4)
        val quickShareStickers = SettingListHelper.addAndCreateToggle(declarations, quickShareLocation, "setting_quick_share_favourite_stickers")
        quickShareStickers.featureToggle = FeatureGate2(3)
        quickShareStickers.callbacks = QuickShareStickersCallbacks(settingsInitializer)
        quickShareStickers.enabledCondition = FileTransferEventListener()
        declarations.add(quickShareStickers)
        
        val selectFavouriteStickers = CustomRequest("setting_select_favourite_stickers")
        selectFavouriteStickers.featureToggle = MessagingFeatureChecks(3)
        selectFavouriteStickers.callbacks = FavouriteStickersCallbacks()
        selectFavouriteStickers.enabledCondition = SimpleEnabledChecks(1)
        declarations.add(selectFavouriteStickers)
        
        val resetMediaKey = AppSettingKey.mediaSettings
        val resetMedia = CustomRequest("setting_reset_media")
        resetMedia.callbacks = ResetSettingsItem(R.string.setting_media_collection_title, R.string.dialog_settings_reset_title,
            R.string.dialog_settings_reset_message, resetMediaKey)
        declarations.add(resetMedia)
        
        // Setting: Calls
        val callerIdOptions = Arrays.asList(*AppSettingsDefinitions.OIROverride.values())
        val callerIdRestriction = ListProperty<AppSettingsDefinitions.OIROverride>("setting_caller_id_restriction")
        callerIdRestriction.featureToggle = CallFeatureGate(2)
        callerIdRestriction.items = callerIdOptions
        callerIdRestriction.callbacks = CallerIdRestrictionCallbacks(callerIdOptions)
        callerIdRestriction.enabledCondition = SettingsChangeTask(3)
        declarations.add(callerIdRestriction)
        
        val terminatingOptions = Arrays.asList(*AppSettingsDefinitions.TIROverride.values())
        val terminatingRestriction = ListProperty<AppSettingsDefinitions.TIROverride>("setting_terminating_restriction_id")
        terminatingRestriction.featureToggle = CallFeatureGate(2)
        terminatingRestriction.items = terminatingOptions
        terminatingRestriction.callbacks = TirOverrideSettingItem(terminatingOptions)
        terminatingRestriction.enabledCondition = TerminatingRestrictionEnabled(5)
        declarations.add(terminatingRestriction)
        
        val callerIdTid = ToggleSetting("setting_caller_id_tid")
        callerIdTid.featureToggle = CallFeatureGate(2)
        callerIdTid.callbacks = CallerIdTidCallbacks()
        callerIdTid.enabledCondition = CallerIdTidEnabled(1)
        declarations.add(callerIdTid)
        
        val sharpenLevels = Arrays.asList(*ImageSharpenLevel.values())
        val imageSharpen = ListProperty<ImageSharpenLevel>("setting_image_sharpen")
        imageSharpen.featureToggle = CallFeatureGate(2)
        imageSharpen.items = sharpenLevels
        imageSharpen.callbacks = ImageSharpenSetting(sharpenLevels)
        imageSharpen.enabledCondition = PreferenceResetTask(1)
        declarations.add(imageSharpen)
        
        val cellularQualities = Arrays.asList(*AppSettingsDefinitions.VideoQuality.values())
        val videoQualityCellular = ListProperty<AppSettingsDefinitions.VideoQuality>("video_quality_cellular")
        videoQualityCellular.featureToggle = CallFeatureGate(2)
        videoQualityCellular.items = cellularQualities
        videoQualityCellular.callbacks = VideoQualityCellularCallbacks(cellularQualities)
        videoQualityCellular.enabledCondition = VideoQualityCellularEnabled()
        declarations.add(videoQualityCellular)
        
        val widebandQualities = Arrays.asList(*AppSettingsDefinitions.VideoQuality.values())
        val videoQualityWideband = ListProperty<AppSettingsDefinitions.VideoQuality>("video_quality_wideband")
        videoQualityWideband.featureToggle = CallFeatureGate(2)
        videoQualityWideband.items = widebandQualities
        videoQualityWideband.callbacks = VideoQualitySetting(widebandQualities)
        videoQualityWideband.enabledCondition = SettingAction(2)
        declarations.add(videoQualityWideband)
        
        val callWaiting = ToggleSetting("setting_call_waiting_enable")
        callWaiting.featureToggle = CallFeatureGate(2)
        callWaiting.callbacks = CallWaitingCallbacks()
        callWaiting.enabledCondition = VideoResizeChecks()
        val showCallerId = SettingListHelper.addAndCreateToggle(declarations, callWaiting, "setting_show_my_caller_id")
        showCallerId.featureToggle = CallFeatureGate(2)
        showCallerId.callbacks = CallerIdSettingItem()
        showCallerId.enabledCondition = SettingEnabledChecks(0)
        val callLogMessages = SettingListHelper.addAndCreateToggle(declarations, showCallerId, "setting_call_log_messages")
        callLogMessages.featureToggle = CallFeatureGate(2)
        callLogMessages.callbacks = CallLogMessagesSetting()
        callLogMessages.enabledCondition = SimpleEnabledChecks(2)
        val postCall = SettingListHelper.addAndCreateToggle(declarations, callLogMessages, "setting_cs_calls_post_call")
        postCall.featureToggle = PostCallFeature(3)
        postCall.callbacks = CsCallsPostCallSetting()
        postCall.enabledCondition = FtNetworkChecks()
        val callComposerVideoCalls = SettingListHelper.addAndCreateToggle(declarations, postCall, "setting_call_composer_video_calls")
        callComposerVideoCalls.featureToggle = ChatUtils2()
        callComposerVideoCalls.callbacks = CallComposerVideoSetting()
        callComposerVideoCalls.enabledCondition = CallComposerEnabled()
        val chooseCallType = SettingListHelper.addAndCreateToggle(declarations, callComposerVideoCalls, "setting_call_tap_choose_call_type")
        chooseCallType.featureToggle = CallFeatureGate(2)
        chooseCallType.callbacks = CallTapChooseCallTypeSetting()
        chooseCallType.enabledCondition = LocationListener()
        declarations.add(chooseCallType)
        
        val callSettings = CustomRequest("setting_call_settings")
        callSettings.featureToggle = CallFeatureGate(2)
        callSettings.callbacks = CallSettingsOption()
        declarations.add(callSettings)
        
        val resetCallsKey = AppSettingKey.callsSettings
        // Unlike the other reset entries, the calls reset is gated by a feature toggle, so it can
        // become inactive together with the other call settings.
        val resetCallsFeatureCheck = CallFeatureGate(2)
        val resetCalls = CustomRequest("setting_reset_calls")
        resetCalls.callbacks = ResetSettingsItem(R.string.setting_calls_collection_title, R.string.dialog_settings_reset_title,
            R.string.dialog_settings_reset_message, resetCallsKey)
        resetCalls.featureToggle = resetCallsFeatureCheck
        declarations.add(resetCalls)
        
        // Supplementary services - Call barring
        val barringIncoming = ToggleSetting("settings_call_barring_incoming_enabled")
        barringIncoming.featureToggle = CallFeatureGate(2)
        barringIncoming.callbacks = BarringIncomingCallbacks(settingsInitializer)
        val barringIncomingUnconditional = SettingListHelper.addAndCreateToggle(declarations, barringIncoming, "settings_call_barring_incoming_unconditional")
        barringIncomingUnconditional.featureToggle = CallFeatureGate(2)
        barringIncomingUnconditional.callbacks = CallBarringUnconditionalOption(settingsInitializer)
        val barringIncomingRoaming = SettingListHelper.addAndCreateToggle(declarations, barringIncomingUnconditional, "settings_call_barring_incoming_roaming")
        barringIncomingRoaming.featureToggle = CallFeatureGate(2)
        barringIncomingRoaming.callbacks = CallBarringRoamingSetting(settingsInitializer)
        val barringOutgoing = SettingListHelper.addAndCreateToggle(declarations, barringIncomingRoaming, "settings_call_barring_outgoing_enabled")
        barringOutgoing.featureToggle = CallFeatureGate(2)
        barringOutgoing.callbacks = BarringOutgoingCallbacks(settingsInitializer)
        val barringOutgoingUnconditional = SettingListHelper.addAndCreateToggle(declarations, barringOutgoing, "settings_call_barring_outgoing_unconditional")
        barringOutgoingUnconditional.featureToggle = CallFeatureGate(2)
        barringOutgoingUnconditional.callbacks = BarringOutgoingUnconditionalCallbacks(settingsInitializer)
        val barringOutgoingInternational = SettingListHelper.addAndCreateToggle(declarations, barringOutgoingUnconditional, "settings_call_barring_outgoing_international")
        barringOutgoingInternational.featureToggle = CallFeatureGate(2)
        barringOutgoingInternational.callbacks = BarringOutgoingInternationalCallbacks(settingsInitializer)
        val barringOutgoingInternationalExhc = SettingListHelper.addAndCreateToggle(declarations, barringOutgoingInternational, "settings_call_barring_outgoing_international_exhc")
        barringOutgoingInternationalExhc.featureToggle = CallFeatureGate(2)
        barringOutgoingInternationalExhc.callbacks = BarringOutgoingInternationalExhcCallbacks(settingsInitializer)
        
        // Supplementary services - Call forwarding
        val callForwarding = SettingListHelper.addAndCreateToggle(declarations, barringOutgoingInternationalExhc, "settings_call_forwarding_enabled")
        callForwarding.featureToggle = CallFeatureGate(2)
        callForwarding.callbacks = CallForwardingPreference(settingsInitializer)
        declarations.add(callForwarding)
        
        val noReplyTime = TextSettingAction("settings_call_forwarding_no_reply_time")
        // Each forwarding text entry sets secure and fills username from a formatted string
        // resource before its callbacks are attached.
        noReplyTime.secure = true
        noReplyTime.username = COMLibApp.getContext()
            .getString(R.string.calls_supp_services_no_reply_time_dialog_place_holder, 5, 180)
        noReplyTime.cursorStart = 3
        noReplyTime.featureToggle = CallFeatureGate(2)
        noReplyTime.callbacks = NoReplyTimeSetting(settingsInitializer)
        declarations.add(noReplyTime)
        
        val voiceUnconditional = ToggleSetting("settings_call_forwarding_voice_status_unconditional")
        voiceUnconditional.featureToggle = CallFeatureGate(2)
        val voiceUnconditionalStatus = AppSettingKey.callForwardingVoiceStatusUnconditional
        val voiceUnconditionalTarget = AppSettingKey.callForwardingVoiceTargetUnconditional
        // The unconditional forwarding type is reused for the video pair further down, and
        // audioMediaType is reused for every voice condition.
        val unconditionalType = Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_UNCONDITIONAL
        val audioMediaType = SuppServicesSettingsDefinitions.ForwardingMediaType.FW_MEDIA_TYPE_AUDIO
        // Each voice forwarding condition pairs a ToggleSetting that gets the status key, the
        // target key, the forwarding type and the media type with a TextSettingAction. That text
        // setting's AsyncTextSettingForwardAction receives the same two keys in the order target
        // then status, and this pattern repeats for every condition below.
        voiceUnconditional.callbacks = ToggleSetting.ForwardToggleAction(voiceUnconditionalStatus, voiceUnconditionalTarget,
            unconditionalType, audioMediaType)
        declarations.add(voiceUnconditional)
        
        val voiceUnconditionalTargetSetting = TextSettingAction("settings_call_forwarding_voice_target_unconditional")
        voiceUnconditionalTargetSetting.secure = true
        voiceUnconditionalTargetSetting.username = COMLibApp.getContext().getString(R.string.calls_supp_services_target_dialog_message)
        voiceUnconditionalTargetSetting.featureToggle = CallFeatureGate(2)
        voiceUnconditionalTargetSetting.callbacks = TextSettingAction.AsyncTextSettingForwardAction(voiceUnconditionalTarget, voiceUnconditionalStatus)
        declarations.add(voiceUnconditionalTargetSetting)
        
        val voiceNotReachable = ToggleSetting("settings_call_forwarding_voice_status_not_reachable")
        voiceNotReachable.featureToggle = CallFeatureGate(2)
        val voiceNotReachableStatus = AppSettingKey.callForwardingVoiceStatusNotReachable
        val voiceNotReachableTarget = AppSettingKey.callForwardingVoiceTargetNotReachable
        voiceNotReachable.callbacks = ToggleSetting.ForwardToggleAction(voiceNotReachableStatus, voiceNotReachableTarget,
            Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REACHABLE, audioMediaType)
        declarations.add(voiceNotReachable)
        
        val voiceNotReachableTargetSetting = TextSettingAction("settings_call_forwarding_voice_target_not_reachable")
        voiceNotReachableTargetSetting.secure = true
        voiceNotReachableTargetSetting.username = COMLibApp.getContext().getString(R.string.calls_supp_services_target_dialog_message)
        voiceNotReachableTargetSetting.featureToggle = CallFeatureGate(2)
        voiceNotReachableTargetSetting.callbacks = TextSettingAction.AsyncTextSettingForwardAction(voiceNotReachableTarget, voiceNotReachableStatus)
        declarations.add(voiceNotReachableTargetSetting)
        
        val voiceNotRegistered = ToggleSetting("settings_call_forwarding_voice_status_not_registered")
        voiceNotRegistered.featureToggle = CallFeatureGate(2)
        val voiceNotRegisteredStatus = AppSettingKey.callForwardingVoiceStatusNotRegistered
        val voiceNotRegisteredTarget = AppSettingKey.callForwardingVoiceTargetNotRegistered
        voiceNotRegistered.callbacks = ToggleSetting.ForwardToggleAction(voiceNotRegisteredStatus, voiceNotRegisteredTarget,
            Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NOT_REGISTERED, audioMediaType)
        declarations.add(voiceNotRegistered)
        
        val voiceNotRegisteredTargetSetting = TextSettingAction("settings_call_forwarding_voice_target_not_registered")
        voiceNotRegisteredTargetSetting.secure = true
        voiceNotRegisteredTargetSetting.username = COMLibApp.getContext().getString(R.string.calls_supp_services_target_dialog_message)
        voiceNotRegisteredTargetSetting.featureToggle = CallFeatureGate(2)
        voiceNotRegisteredTargetSetting.callbacks = TextSettingAction.AsyncTextSettingForwardAction(voiceNotRegisteredTarget, voiceNotRegisteredStatus)
        declarations.add(voiceNotRegisteredTargetSetting)
        
        val voiceBusy = ToggleSetting("settings_call_forwarding_voice_status_busy")
        voiceBusy.featureToggle = CallFeatureGate(2)
        val voiceBusyStatus = AppSettingKey.callForwardingVoiceStatusBusy
        val voiceBusyTarget = AppSettingKey.callForwardingVoiceTargetBusy
        voiceBusy.callbacks = ToggleSetting.ForwardToggleAction(voiceBusyStatus, voiceBusyTarget,
            Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_BUSY, audioMediaType)
        declarations.add(voiceBusy)
        
        val voiceBusyTargetSetting = TextSettingAction("settings_call_forwarding_voice_target_busy")
        voiceBusyTargetSetting.secure = true
        voiceBusyTargetSetting.username = COMLibApp.getContext().getString(R.string.calls_supp_services_target_dialog_message)
        voiceBusyTargetSetting.featureToggle = CallFeatureGate(2)
        voiceBusyTargetSetting.callbacks = TextSettingAction.AsyncTextSettingForwardAction(voiceBusyTarget, voiceBusyStatus)
        declarations.add(voiceBusyTargetSetting)
        
        val voiceNoAnswer = ToggleSetting("settings_call_forwarding_voice_status_no_answer")
        voiceNoAnswer.featureToggle = CallFeatureGate(2)
        val voiceNoAnswerStatus = AppSettingKey.callForwardingVoiceStatusNoAnswer
        val voiceNoAnswerTarget = AppSettingKey.callForwardingVoiceTargetNoAnswer
        voiceNoAnswer.callbacks = ToggleSetting.ForwardToggleAction(voiceNoAnswerStatus, voiceNoAnswerTarget,
            Settings.SUPPSERVICESSETTINGS_CALL_FORWARDING_TYPE_NO_ANSWER, audioMediaType)
        declarations.add(voiceNoAnswer)
        
        val voiceNoAnswerTargetSetting = TextSettingAction("settings_call_forwarding_voice_target_no_answer")
        voiceNoAnswerTargetSetting.secure = true
        voiceNoAnswerTargetSetting.username = COMLibApp.getContext().getString(R.string.calls_supp_services_target_dialog_message)
        voiceNoAnswerTargetSetting.featureToggle = CallFeatureGate(2)
        voiceNoAnswerTargetSetting.callbacks = TextSettingAction.AsyncTextSettingForwardAction(voiceNoAnswerTarget, voiceNoAnswerStatus)
        declarations.add(voiceNoAnswerTargetSetting)
        
        val videoUnconditional = ToggleSetting("settings_call_forwarding_video_status_unconditional")
        videoUnconditional.featureToggle = CallFeatureGate(2)
        val videoUnconditionalStatus = AppSettingKey.callForwardingVideoStatusUnconditional
        val videoUnconditionalTarget = AppSettingKey.callForwardingVideoTargetUnconditional
        videoUnconditional.callbacks = ToggleSetting.ForwardToggleAction(videoUnconditionalStatus, videoUnconditionalTarget, unconditionalType,
            SuppServicesSettingsDefinitions.ForwardingMediaType.FW_MEDIA_TYPE_VIDEO)
        declarations.add(videoUnconditional)
        
        val videoUnconditionalTargetSetting = TextSettingAction("settings_call_forwarding_video_target_unconditional")
        videoUnconditionalTargetSetting.secure = true
        videoUnconditionalTargetSetting.username = COMLibApp.getContext().getString(R.string.calls_supp_services_target_dialog_message)
        videoUnconditionalTargetSetting.featureToggle = CallFeatureGate(2)
        videoUnconditionalTargetSetting.callbacks = TextSettingAction.AsyncTextSettingForwardAction(videoUnconditionalTarget, videoUnconditionalStatus)
        declarations.add(videoUnconditionalTargetSetting)
        
        // These factories are static SettingsInitializer calls. Entries written with the lowercase
        // settingsInitializer further down are instance methods of the shared initializer created
        // above.
        declarations.add(SettingsInitializer.videoBusyForwardingSetting())
        declarations.add(SettingsInitializer.videoBusyForwardingTargetSetting())
        declarations.add(SettingsInitializer.videoNoAnswerForwardingSetting())
        declarations.add(SettingsInitializer.videoNoAnswerTargetSetting())
        declarations.add(SettingsInitializer.videoNotReachableForwardingSetting())
        declarations.add(SettingsInitializer.videoNotReachableTargetSetting())
        declarations.add(SettingsInitializer.videoNotRegisteredForwardingSetting())
        declarations.add(SettingsInitializer.videoNotRegisteredTargetSetting())
        declarations.add(SettingsInitializer.callForwardingUnconditionalRegisterSscode())
        declarations.add(SettingsInitializer.callForwardingUnconditionalDeregisterSscode())
        declarations.add(SettingsInitializer.callForwardingUnconditionalCheckStatusSscode())
        declarations.add(SettingsInitializer.callForwardingBusyRegisterSscode())
        declarations.add(SettingsInitializer.callForwardingBusyDeregisterSscode())
        declarations.add(SettingsInitializer.callForwardingBusyCheckStatusSscode())
        declarations.add(SettingsInitializer.callForwardingNoReplyRegisterSscode())
        declarations.add(SettingsInitializer.callForwardingNoReplyDeregisterSscode())
        declarations.add(SettingsInitializer.callForwardingNoReplyCheckStatusSscode())
        declarations.add(SettingsInitializer.callForwardingNotReachableRegisterSscode())
        declarations.add(SettingsInitializer.callForwardingNotReachableDeregisterSscode())
        declarations.add(SettingsInitializer.callForwardingNotReachableCheckStatusSscode())
        declarations.add(SettingsInitializer.callBarringOutgoingInternationalActivateSscode())
        declarations.add(SettingsInitializer.callBarringOutgoingInternationalDeactivateSscode())
        declarations.add(SettingsInitializer.callBarringOutgoingInternationalCheckStatusSscode())
        declarations.add(SettingsInitializer.callBarringOutgoingActivateSscode())
        declarations.add(SettingsInitializer.callBarringOutgoingDeactivateSscode())
        declarations.add(SettingsInitializer.callBarringOutgoingCheckStatusSscode())
        declarations.add(SettingsInitializer.callBarringIncomingActivateSscode())
        declarations.add(SettingsInitializer.callBarringIncomingDeactivateSscode())
        declarations.add(SettingsInitializer.callBarringIncomingCheckStatusSscode())
        declarations.add(SettingsInitializer.showCallerIdHideSscode())
        declarations.add(SettingsInitializer.showCallerIdShowNumberSscode())
        declarations.add(SettingsInitializer.showCallerIdNetworkDefaultSscode())
        declarations.add(SettingsInitializer.blockUnknownSenderSetting())
        declarations.add(SettingsInitializer.passcodeProtectionSetting())
        declarations.add(SettingsInitializer.changePasscodeSetting())
        declarations.add(SettingsInitializer.manageBlockedNumbersSetting())
        declarations.add(SettingsInitializer.spamFolderSetting())
        declarations.add(SettingsInitializer.autoDeleteBlockContactsSetting())
        declarations.add(SettingsInitializer.usageReportSetting())
        declarations.add(SettingsInitializer.reportIssueSetting())
        declarations.add(SettingsInitializer.sendReportSetting())
        declarations.add(SettingsInitializer.shareDisplayNameSetting())
        declarations.add(SettingsInitializer.shareProfileInformationSetting())
        declarations.add(SettingsInitializer.showLastActiveSetting())
        declarations.add(SettingsInitializer.deleteAccountSetting())
        
        val resetPrivacyKey = AppSettingKey.privacySettings
        val resetPrivacy = CustomRequest("setting_reset_privacy")
        resetPrivacy.callbacks = ResetSettingsItem(R.string.setting_header_privacy, R.string.dialog_settings_reset_title,
            R.string.dialog_settings_reset_message, resetPrivacyKey)
        declarations.add(resetPrivacy)
        
        declarations.add(SettingsInitializer.notificationDialtonesSetting())
        declarations.add(SettingsInitializer.premiumServicesSetting())
        declarations.add(settingsInitializer.muteGroupChatSetting())
        declarations.add(SettingsInitializer.scanAddressBookSetting())
        declarations.add(settingsInitializer.chatbotNotificationRingtoneSetting())
        declarations.add(settingsInitializer.notificationGeneralSetting())
        declarations.add(SettingsInitializer.syncContactsSetting())
        declarations.add(SettingsInitializer.sendFeedbackSetting())
        declarations.add(settingsInitializer.notificationPulseLightSetting())
        declarations.add(SettingsInitializer.aboutSetting())
        declarations.add(settingsInitializer.notificationVibrateSetting())
        declarations.add(settingsInitializer.notificationNotifyIfMentionedSetting())
        declarations.add(SettingsInitializer.inviteFriendsSetting())
        declarations.add(settingsInitializer.notificationRingtoneSetting())
        declarations.add(SettingsInitializer.appGuideSetting())
        declarations.add(SettingsInitializer.appUpdateSetting())
        declarations.add(settingsInitializer.notificationRingtoneCallsSetting())
        declarations.add(settingsInitializer.notificationPlaySoundSetting())
        declarations.add(settingsInitializer.notificationInChatPlaySoundSetting())
        declarations.add(settingsInitializer.dbImportSetting())
        declarations.add(settingsInitializer.manageSimCardsSetting())
        
        val resetNotificationsKey = AppSettingKey.notificationsSettings
        val resetNotifications = CustomRequest("setting_reset_notifications")
        // This is the only reset entry built with 0 as its first resource argument, and it uses
        // dialog strings of its own.
        resetNotifications.callbacks = ResetSettingsItem(0, R.string.setting_reset_notifications_dialog_title,
            R.string.setting_reset_notifications_dialog_message, resetNotificationsKey)
        declarations.add(resetNotifications)
        
        declarations.add(settingsInitializer.inappStoreSetting())
        declarations.add(settingsInitializer.aliasSetting())
        declarations.add(settingsInitializer.myQrCodeSetting())
        declarations.add(settingsInitializer.rcseServiceSetting())
        declarations.add(SettingsInitializer.viewContactsAsSetting())
        declarations.add(SettingsInitializer.myProfileSetting())
        declarations.add(SettingsInitializer.myNumberSetting())
        declarations.add(SettingsInitializer.contactsSourceSetting())
        declarations.add(settingsInitializer.activateRcseServiceSetting())
        declarations.add(SettingsInitializer.manageLinesSetting())
        declarations.add(SettingsInitializer.webAccessSetting())
        declarations.add(SettingsInitializer.rcseServiceRoamingSetting())
        declarations.add(SettingsInitializer.vowifiServiceSwitchSetting())
        declarations.add(SettingsInitializer.vowifiSetting())
        declarations.add(SettingsInitializer.connectedToVowifiSetting())
        declarations.add(SettingsInitializer.allowCsCallHeadSetting())
        declarations.add(SettingsInitializer.deviceManagementSetting())
        declarations.add(SettingsInitializer.faqsSetting())
        declarations.add(SettingsInitializer.outOfReachSetting())
        declarations.add(SettingsInitializer.loginSetting())
        declarations.add(SettingsInitializer.serviceStatusSetting())
        declarations.add(SettingsInitializer.knownNetworksVowifiSetting())
        declarations.add(SettingsInitializer.askEnableVowifiSetting())
        declarations.add(SettingsInitializer.vowifiHdCallsEvent())
        declarations.add(SettingsInitializer.vowifiHdCallsRoamingEvent())
        declarations.add(SettingsInitializer.defaultBackgroundSetting())
        declarations.add(SettingsInitializer.sortContactsSetting())
        declarations.add(SettingsInitializer.chatbotsSearchLanguagesSetting())
        // The same factory is called with 0 and with 1, giving two separate declarations whose ids
        // must both exist in the tree to be applied.
        declarations.add(SettingsInitializer.simCardSetting(0))
        declarations.add(SettingsInitializer.simCardSetting(1))
        declarations.add(settingsInitializer.openExternalAppSetting())
        declarations.add(SettingsInitializer.chatbotSendReadNotificationSetting())
        declarations.add(SettingsInitializer.chatbotShareIdentitySetting())
        declarations.add(SettingsInitializer.chatbotShareIdentityWhenSearchingSetting())
        declarations.add(settingsInitializer.themesSetting())
        declarations.add(SettingsInitializer.chatbotShareDeviceInfoSetting())
        declarations.add(settingsInitializer.chatbotsStoreSetting())
        declarations.add(SettingsInitializer.chatbotShareLocationSetting())
        declarations.add(SettingsInitializer.resetChatbotsSetting())
        declarations.add(SettingsInitializer.showWelcomeWizardSetting())
        
        for (declaration in declarations) {
            val toggle = declaration.featureToggle
            if (toggle == null) {
                declaration.active = toggle == null || toggle.isFeatureEnabled
            }
            
            // Applied in list order. Two declarations with the same id would each merge into the
            // node as it stands at that moment.
            applySettingDeclaration(declaration)
        }
        
        // Logs how long it took to build and apply the declarations, in milliseconds.
        UiLog.debug("SettingsManager", "setSettings",
            "rebuildAppSettings time=" + (System.currentTimeMillis() - startTime) + "ms")
    }
    
    // Depth-first. It descends into any CompositeRequest and binds leaves that both requested
    // binding and are bindable. It must run after indexSettings, because bindSetting reports ids
    // it cannot find in settingsById.
    fun addToBindable(children: List<BaseSetting>) {
        for (setting in children) {
            if (setting is CompositeRequest) {
                addToBindable(setting.children)
            } else if (setting.bindRequested && setting.isBindable) {
                bindSetting(setting.settingId)
            }
        }
    }
    
    // Pre-order indexing of groups and leaves alike. A node is appended to the list for its id, so
    // duplicates keep tree order and element 0 is the first one met. Each new list starts with
    // capacity 1.
    fun indexSettings(children: List<BaseSetting>) {
        for (setting in children) {
            val id = setting.settingId
            var list = settingsById[id]
            
            if (list == null) {
                list = ArrayList(1)
                settingsById[id] = list
            }
            
            list.add(setting)
            
            if (setting.type.isGroup) {
                indexSettings((setting as CompositeRequest).children)
            }
        }
    }
    
    // Uses the first node indexed under groupId and returns a new list of the live bindable leaves
    // beneath it. An unknown id, a non-group node or a group with no children gives an empty list.
    // Because it reads the stored tree, settings that are inactive right now are included.
    fun getBindableSettings(groupId: String): ArrayList<BaseSetting> {
        val result = ArrayList<BaseSetting>()
        val settings = settingsById[groupId]
        if (ListUtils2.isNullOrEmpty(settings)) {
            return result
        }
        
        val setting = settings!![0]
        if (setting is CompositeRequest) {
            val children = setting.children
            if (!ListUtils2.isNullOrEmpty(children)) {
                collectBindableSettings(result, children)
            }
        }
        return result
    }
    
    // Searches a pruned copy. A setting that is hidden, unbound or non-editable, or that sits
    // under a group pruned away, therefore yields null. A root-level setting yields null as well.
    fun getParentSettingId(settingId: String): String? {
        val parent = findParentGroup(copySettingsTree(), settingId, null)
        return parent?.settingId
    }
    
    // A null id is passed through to the HashMap lookup, which finds no entry and returns null. A
    // hit returns the live node, not a copy.
    fun getFirstSetting(settingId: String?): BaseSetting? {
        val settings = settingsById[settingId]
        return if (settings != null && !settings.isEmpty()) settings[0] else null
    }
    
    @Throws(SettingNotFoundException::class, InvalidSettingException::class)
    fun getChildSettings(parentId: String): List<BaseSetting> {
        if (TextUtils.isEmpty(parentId)) {
            return copySettingsTree()
        }
        
        if (!settingsById.containsKey(parentId)) {
            UiLog.reportAssertException(SettingNotFoundException(TextHelper.concat("Setting not found: ", parentId)))
            return ArrayList(0)
        }
        
        val setting = findSettingInTree(parentId, copySettingsTree()) ?: return ArrayList(0)
        
        val type = setting.type
        if (!type.isGroup) {
            UiLog.reportAssertException(InvalidSettingException("Invalid setting: Expected a group setting. SettingType found: $type"))
            return ArrayList(0)
        }
        
        return (setting as CompositeRequest).children
    }
    
    // For each tree node with the declaration's id and the same type, the declaration is copied
    // and the node merged into that copy. Every node therefore gets its own instance, and the
    // declaration object itself never enters the tree. For example, an id indexed twice produces
    // two separate merged copies. Nodes of another type are reported and left as they are.
    fun applySettingDeclaration(setting: BaseSetting) {
        val settingId = setting.settingId
        
        if (TextUtils.isEmpty(settingId)) {
            CrashReporter.report("Setting ID must not be empty")
            return
        }
        
        // The declaration is dropped when the tree has no node with this id, with the reason sent
        // to UiLog as an assert exception.
        if (!settingsById.containsKey(settingId)) {
            UiLog.reportAssertException(SettingNotFoundException(TextHelper.concat("A setting declaration is missing on app_settings: ", settingId)))
            return
        }
        
        val settingsList = settingsById[settingId]!!
        
        if (settingsList.isEmpty()) {
            UiLog.reportAssertException(SettingNotFoundException(TextHelper.concat("Setting not found: ", settingId)))
            return
        }
        
        for (i in settingsList.indices) {
            val declaredSetting = settingsList[i]
            
            if (declaredSetting.type != setting.type) {
                UiLog.reportAssertException(InvalidSettingException("Invalid setting: Different type of settings found ($declaredSetting versus $setting)"))
                continue
            }
            
            val newSetting = setting.copyItem()
            newSetting.mergeFrom(declaredSetting)
            
            // Only the merged setting is mapped by networkId. A declaration that is not bindable,
            // or that has an empty networkId, leaves settingsByKey unchanged.
            if (newSetting.isBindable && !TextUtils.isEmpty(newSetting.networkId)) {
                settingsByKey[newSetting.networkId] = newSetting
            }
            
            // The index and the tree must stay in step. replaceInTree finds declaredSetting by
            // identity, which works because indexSettings stored the same instances that the tree
            // holds.
            settingsList[i] = newSetting
            replaceInTree(settingsTree, declaredSetting, newSetting)
        }
    }
    
    @Throws(IllegalArgumentException::class, SettingNotFoundException::class, InvalidSettingException::class)
    fun setListener(settingId: String, listener: SettingListener) {
        UiLog.debug("SettingsManager", "setListener", "Adding a listener to setting: $settingId")
        
        if (TextUtils.isEmpty(settingId)) {
            CrashReporter.report("Setting ID must not be empty")
            return
        }
        
        val settings = settingsById[settingId]
        
        if (settings == null || settings.isEmpty()) {
            UiLog.reportAssertException(SettingNotFoundException("Setting not found: $settingId"))
            return
        }
        
        for (setting in settings) {
            val type = setting.type
            
            if (type.isGroup || type == SettingType.CUSTOM) {
                UiLog.reportAssertException(InvalidSettingException("Invalid setting: Group settings and CustomSetting have no listeners"))
            } else if (setting.isBindable) {
                setting.listeners.add(listener)
            }
        }
    }
    
    @Suppress("UNCHECKED_CAST")
    @Throws(SettingNotFoundException::class)
    override fun <T> getSettingValueOrDefault(settingKey: AppSettingKey<T>): T {
        val setting = getFirstSetting(settingKey.key)
            ?: throw SettingNotFoundException("Setting not found: $settingKey")
        
        if (!isSettingActive(setting, false)) {
            return getDefaultValue(settingKey, setting) as T
        }
        
        val type = setting.type
        
        val value: Any? = when (type.ordinal) {
            0, 1, 5, 6, 7, 8, 9, 10, 11 -> {
                throw InvalidSettingException("Setting does not have default value: $settingKey")
            }
            
            2 -> ((setting as ToggleSetting).callbacks as ToggleSetting.ToggleCallback).getValue()
            
            3 -> ((setting as ListProperty<*>).callbacks as ListProperty.ListItemBinder<*>).defaultItem()
            
            4 -> ((setting as TextSettingAction).callbacks as TextSettingAction.TextSettingBinder).getSettingValue()
            
            else -> throw UnsupportedOperationException("Unsupported setting type=$type")
        }
        // The result is cast without a check, so a key whose type parameter does not match the
        // callback's value fails at the caller.
        return value as T
    }
    
    // A null setting is never active. Groups skip the bound check, while leaves need their id in
    // boundSettingIds, and both must be visible. With checkCallbacks set, the callbacks must also
    // report editable. For example, a bound, visible leaf whose callbacks are not editable can
    // still be read, but is pruned from copies.
    fun isSettingActive(setting: BaseSetting?, checkCallbacks: Boolean): Boolean {
        return setting != null &&
                (setting.type.isGroup || boundSettingIds.contains(setting.settingId)) &&
                setting.isVisible() &&
                (!checkCallbacks || setting.getCallbacks().isEditable())
    }
    
    // Looks only at the top level of a pruned copy, so a root setting that is currently inactive
    // returns false. Each call builds a full copy of the tree.
    fun isRootSetting(settingId: String): Boolean {
        for (setting in copySettingsTree()) {
            if (setting.settingId == settingId) {
                return true
            }
        }
        return false
    }
    
    // Refreshes active flags on the live tree, creates the sync controller on the first run, bumps
    // rebuildCount and then notifies change listeners. Listeners therefore observe flags that are
    // already up to date. Nothing happens until configReady has been set.
    fun rebuildAppSettings() {
        if (!configReady) {
            UiLog.debug("SettingsManager", "rebuildAppSettings", "Ignoring update, we still don't have a comlib config")
            return
        }
        
        refreshVisibility(settingsTree)
        if (syncController == null) {
            synchronized(lock) {
                if (syncController == null) {
                    // Needed when initializeSettings ran before the library was initialized and so
                    // left stateHolder null. PeerSettingResolver requires a non-null handler.
                    if (stateHolder == null) {
                        stateHolder = PeerSettingsHandler(this)
                    }
                    val controller = CentralizedSettingsManager(PeerSettingResolver(this, stateHolder!!))
                    // storage is set inside the lock, before other threads can see the controller
                    // through the outer null check, because the volatile field is published last.
                    controller.settingsStorage = this
                    syncController = controller
                }
            }
        }
        
        // Counted only for rebuilds that pass the configuration check, since the early return
        // above skips this line.
        rebuildCount++
        for (listener in changeListeners) {
            listener.onConfirmed()
        }
    }
    
    // Removes nodes that fail isSettingActive with the editability check, descends into the groups
    // it keeps, then removes groups left empty at this level. Because the recursion finishes
    // before the removal, pruning cascades upward. For example, [G1[G2[a unbound]]] loses a, then
    // G2, then G1, leaving an empty list.
    fun pruneInactiveSettings(tree: MutableList<BaseSetting>) {
        val it = tree.iterator()
        
        while (it.hasNext()) {
            val setting = it.next()
            
            if (!isSettingActive(setting, true)) {
                it.remove()
                continue
            }
            
            if (setting.type.isGroup) {
                val groupSetting = setting as CompositeRequest
                pruneInactiveSettings(groupSetting.children)
            }
        }
        
        removeEmptyGroups(tree)
    }
    
    override fun onConfigurationUpdated(configuration: Configuration, isUpdate: Boolean) {
        // Set before the rebuild, so this first configuration unlocks every later rebuild. Neither
        // the configuration object nor isUpdate is inspected.
        configReady = true
        rebuildAppSettings()
    }
    
    override fun onComplete() {
        // Each of these callbacks performs a full rebuild and ignores its arguments, so any change
        // to a subscribed source refreshes every setting.
        rebuildAppSettings()
    }
    
    override fun onSIMSlotChanged(info: SIMSlotInfo?) {
        rebuildAppSettings()
    }
    
    override fun onPreferenceChanged(value: Any?, key: String) {
        // In this class the only key subscribed here is "sims_msisdns". The value and key
        // arguments are not used.
        rebuildAppSettings()
    }
    
    override fun onStateChanged(state: ControlManagerImpl.ControlState) {
        // Does nothing unless the library reports initialized. Otherwise it builds a WmcTask and
        // hands it to SettingAction.submitTask instead of rebuilding inline; the task runs
        // SettingsChangeRunnable, which receives this object.
        UiLog.debug("SettingsManager", "onStateChanged", "State=$state")
        
        if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            return
        }
        
        val builder = WmcTask.TaskBuilder("SettingsManager.onStateChanged")
        builder.duplicatedPolicy = 1
        builder.priority = 1
        builder.runnable = SettingsChangeRunnable(this, 5)
        
        SettingAction.submitTask(builder)
    }
}
