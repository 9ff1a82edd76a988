/*
 * Wraps a catalog setting entry (type, ids, resource names, checked and enabled flags) with UI
 * data: resource ids, override strings, visibility, lock and expand state, listeners and a
 * SettingCallbacks object. Title, description and icons resolve in order: an int resource id, then
 * a resource looked up by the catalog name through AppUtils, then an empty string or 0.
 * SettingCallbacks supplies per-setting hooks, and its text getters let override strings win over
 * the resolved values. mergeFrom refreshes catalog fields from another item but keeps values
 * already set here. saveSetting hands a setting's network id to the app settings manager for sync.
 */
package unnamed

import com.lanretix.android.cmail.R
import android.text.TextUtils
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import java.util.HashSet
import java.util.Objects

/**
 * Cloneable is met through copyItem, so each subclass decides what a clone contains.
 */
abstract class BaseSetting : SettingItem, Cloneable {

    /**
     * A HashSet, so an equal listener added twice is kept once; copies made by the copy
     * constructor, and mergeFrom when this set is empty, share this set by reference.
     */
    @JvmField var listeners: MutableSet<SettingListener> = HashSet()

    /**
     * When nonzero, title resolves this string and ignores the resTitle name.
     */
    @StringRes
    @JvmField var titleRes: Int = 0
    /**
     * When nonzero, description resolves this string instead of looking up the resSubTitle name.
     */
    @StringRes
    var descriptionRes: Int = 0

    /**
     * A theme attribute, not a drawable; iconDrawable turns it into a drawable id through
     * AttributeManager, and 0 means fall back to the resIcon name.
     */
    @AttrRes
    var iconRes: Int = 0
    @AttrRes
    var iconSelectedRes: Int = 0
    /**
     * Used only by getSubtitleText, and only when subtitleOverride is empty.
     */
    var subtitleRes: Int = 0

    /**
     * Returned by customTitle; getTitleText shows it instead of title when it is non-empty.
     */
    var titleOverride: String? = null
    var descriptionOverride: String? = null
    var subtitleOverride: String? = null
    /**
     * Must be true together with isChecked for isVisible to report true.
     */
    @JvmField var active: Boolean = false
    @JvmField var callbacks: SettingCallbacks = DefaultSettingCallbacks()
    var featureToggle: FeatureToggle? = null
    var enabledCondition: ChatbotSettingsListener? = null
    var expanded: Boolean = false
    @JvmField var locked: Boolean = false

    /**
     * Copies only the catalog fields; UI fields keep their defaults and the listener set starts
     * empty.
     */
    constructor(setting: SettingItem) : super(
        setting.type,
        setting.settingId,
        setting.networkId,
        setting.resTitle,
        setting.resSubTitle,
        setting.resIcon,
        setting.resRightIcon,
        setting.defaultOption,
        setting.isChecked,
        setting.isEnabled
    )

    /**
     * All network ids and resource names are empty, isChecked is true and isEnabled false, so
     * bindRequested and isSyncable both start false.
     */
    constructor(type: SettingType, settingId: String) : super(
        type,
        settingId,
        "",
        "",
        "",
        "",
        "",
        "",
        true,
        false
    )

    /**
     * Copy constructor; listeners, callbacks, enabledCondition and featureToggle are shared by
     * reference with the source, not duplicated.
     */
    constructor(other: BaseSetting) : super(
        other.type,
        other.settingId,
        other.networkId,
        other.resTitle,
        other.resSubTitle,
        other.resIcon,
        other.resRightIcon,
        other.defaultOption,
        other.isChecked,
        other.isEnabled
    ) {
        listeners = other.listeners
        locked = other.locked
        titleRes = other.titleRes
        descriptionRes = other.descriptionRes
        iconRes = other.iconRes
        iconSelectedRes = other.iconSelectedRes
        titleOverride = other.titleOverride
        descriptionOverride = other.descriptionOverride
        subtitleRes = other.subtitleRes
        subtitleOverride = other.subtitleOverride
        active = other.active
        callbacks = other.callbacks
        featureToggle = other.featureToggle
        enabledCondition = other.enabledCondition
        expanded = other.expanded
    }

    /**
     * clone returns whatever this gives.
     */
    abstract fun copyItem(): BaseSetting
    open fun createCallbacks(): SettingCallbacks {
        return DefaultSettingCallbacks()
    }

    /**
     * Groups hold other settings and are never bound themselves; every other setting can be.
     */
    val isBindable: Boolean
        get() = !type.isGroup

    /**
     * The setting takes part in the centralized settings sync: it has a network id (saveSetting
     * syncs nothing without one) and its callbacks give a value to send (a null sync value is
     * never sent nor overwritten from the server).
     */
    val isSyncable: Boolean
        get() = !TextUtils.isEmpty(networkId) && callbacks.getSyncValue() != null

    /**
     * The catalog entry's enabled flag asks for the setting to be bound when the tree is loaded.
     */
    val bindRequested: Boolean
        get() = isEnabled

    open fun getCallbacks(): SettingCallbacks {
        return callbacks
    }

    /**
     * Example: isChecked true and active false gives false; both true gives true.
     */
    open fun isVisible(): Boolean {
        return isChecked && active
    }

    /**
     * getTitleText prefers this when non-empty, so overriding it changes the shown title.
     */
    open fun customTitle(): String? {
        return titleOverride
    }

    /**
     * Example: iconRes 0 and an empty resIcon gives 0; iconRes 0 and a non-empty resIcon gives the
     * drawable behind the R.attr field with that name.
     */
    @get:DrawableRes
    val iconDrawable: Int
        get() {
            return if (iconRes == 0) {
                if (TextUtils.isEmpty(resIcon)) {
                    0
                } else {
                    AttributeManager.INSTANCE.getResourceId(
                        AppUtils.getResourceIdByName(R.attr::class.java, resIcon)
                    )
                }
            } else {
                AttributeManager.INSTANCE.getResourceId(iconRes)
            }
        }

    /**
     * Same resolution as iconDrawable, but from iconSelectedRes and the resRightIcon name;
     * getIconRes returns this by default.
     */
    @get:DrawableRes
    val selectedIconDrawable: Int
        get() {
            return if (iconSelectedRes == 0) {
                if (TextUtils.isEmpty(resRightIcon)) {
                    0
                } else {
                    AttributeManager.INSTANCE.getResourceId(
                        AppUtils.getResourceIdByName(R.attr::class.java, resRightIcon)
                    )
                }
            } else {
                AttributeManager.INSTANCE.getResourceId(iconSelectedRes)
            }
        }

    /**
     * descriptionOverride plays no part here; getDescriptionText applies it on top of this value.
     */
    val description: String
        get() {
            return if (descriptionRes != 0) {
                COMLibApp.getContext().getString(descriptionRes)
            } else if (resSubTitle.isNotEmpty()) {
                val subtitle = resSubTitle
                COMLibApp.getContext().getString(
                    AppUtils.getResourceIdByName(R.string::class.java, subtitle)
                )
            } else {
                ""
            }
        }

    /**
     * titleOverride plays no part here; getTitleText applies it on top of this value.
     */
    val title: String
        get() {
            return if (titleRes != 0) {
                COMLibApp.getContext().getString(titleRes)
            } else if (resTitle.isNotEmpty()) {
                val resTitleValue = resTitle
                COMLibApp.getContext().getString(
                    AppUtils.getResourceIdByName(R.string::class.java, resTitleValue)
                )
            } else {
                ""
            }
        }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return copyItem()
    }

    /**
     * type, isEnabled, defaultOption, listeners, callbacks and enabledCondition are not compared,
     * so items that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BaseSetting) {
            return false
        }

        // featureToggle is compared by identity. Title and description are resolved strings, so two
        // items whose resources give the same text count as equal.
        return isChecked == other.isChecked &&
            active == other.active &&
            featureToggle === other.featureToggle &&
            title.contentEquals(other.title) &&
            description.contentEquals(other.description) &&
            subtitleRes == other.subtitleRes &&
            iconDrawable == other.iconDrawable &&
            selectedIconDrawable == other.selectedIconDrawable &&
            expanded == other.expanded &&
            locked == other.locked &&
            TextUtils.equals(settingId, other.settingId) &&
            TextUtils.equals(networkId, other.networkId) &&
            TextUtils.equals(titleOverride, other.titleOverride) &&
            TextUtils.equals(descriptionOverride, other.descriptionOverride) &&
            TextUtils.equals(subtitleOverride, other.subtitleOverride)
    }

    override fun hashCode(): Int {
        // The hash covers only fields that equals compares, so equal items hash alike.
        return Objects.hash(
            settingId,
            networkId,
            title,
            description,
            subtitleRes,
            iconDrawable,
            selectedIconDrawable,
            titleOverride,
            descriptionOverride,
            subtitleOverride,
            isChecked,
            active,
            featureToggle,
            expanded,
            locked
        )
    }

    /**
     * Only type and id are printed.
     */
    override fun toString(): String {
        return "Type=$type, ID=$settingId"
    }

    /**
     * Since copies share the listener set, listeners registered through any copy are called.
     */
    fun notifyListeners(fragment: Fragment) {
        for (listener in listeners) {
            listener.onSettingChanged(fragment)
        }
    }

    /**
     * The four catalog names and isChecked always come from other; every other merged field is
     * taken only where this item's value is 0 or empty. Example: titleRes 0 here and 7 in other
     * ends as 7, while titleRes 3 here stays 3. active, expanded, locked, callbacks, featureToggle
     * and enabledCondition are not touched.
     */
    open fun mergeFrom(other: BaseSetting) {
        resTitle = other.resTitle
        resSubTitle = other.resSubTitle
        resIcon = other.resIcon
        resRightIcon = other.resRightIcon
        isChecked = other.isChecked

        // Taken by reference, so both items share one set afterwards.
        if (listeners.isEmpty()) {
            listeners = other.listeners
        }
        if (settingId.isEmpty()) {
            settingId = other.settingId
        }
        if (networkId.isEmpty()) {
            networkId = other.networkId
        }
        if (titleRes == 0) {
            titleRes = other.titleRes
        }
        if (descriptionRes == 0) {
            descriptionRes = other.descriptionRes
        }
        if (iconRes == 0) {
            iconRes = other.iconRes
        }
        if (iconSelectedRes == 0) {
            iconSelectedRes = other.iconSelectedRes
        }
        if (subtitleRes == 0) {
            subtitleRes = other.subtitleRes
        }
        if (TextUtils.isEmpty(titleOverride)) {
            titleOverride = other.titleOverride
        }
        if (TextUtils.isEmpty(descriptionOverride)) {
            descriptionOverride = other.descriptionOverride
        }
        if (TextUtils.isEmpty(subtitleOverride)) {
            subtitleOverride = other.subtitleOverride
        }
    }

    /**
     * Per-setting behaviour hooks: by default a setting is showable, editable and available, has
     * priority -1, no sync value, and its lifecycle, change and reset hooks do nothing.
     */
    abstract class SettingCallbacks {

        open fun onAttached(fragment: ResultForwardingFragment) {
        }

        open fun onDetached(fragment: ResultForwardingFragment) {
        }

        open fun isShowable(): Boolean {
            return true
        }

        open fun isEditable(): Boolean {
            return true
        }

        open fun isAvailable(): Boolean {
            return true
        }

        /**
         * Whether the row is drawn enabled; a setting that can't be edited is shown disabled.
         */
        open fun isEnabled(): Boolean {
            return isEditable()
        }

        open fun onCheckedChanged(checked: Boolean) {
        }

        open fun getPriority(): Int {
            return -1
        }

        @DrawableRes
        open fun getIconRes(setting: BaseSetting): Int {
            return setting.selectedIconDrawable
        }

        /**
         * Null keeps isSyncable false for the setting.
         */
        open fun getSyncValue(): Any? {
            return null
        }

        open fun isCheckedByDefault(): Boolean {
            return false
        }

        /**
         * A non-empty customTitle wins; otherwise the resolved title is shown.
         */
        open fun getTitleText(fragment: Fragment, setting: BaseSetting): String {
            return if (TextUtils.isEmpty(setting.customTitle())) {
                setting.title
            } else {
                setting.customTitle()!!
            }
        }

        /**
         * A non-empty descriptionOverride wins; otherwise the resolved description, which may be
         * empty.
         */
        open fun getDescriptionText(setting: BaseSetting): CharSequence {
            return if (TextUtils.isEmpty(setting.descriptionOverride)) {
                setting.description
            } else {
                setting.descriptionOverride!!
            }
        }

        /**
         * The resSubTitle name is not used here; it feeds description. Order: non-empty override,
         * then subtitleRes, then an empty string.
         */
        open fun getSubtitleText(setting: BaseSetting): String {
            return if (TextUtils.isEmpty(setting.subtitleOverride)) {
                if (setting.subtitleRes != 0) {
                    COMLibApp.getContext().getString(setting.subtitleRes)
                } else {
                    ""
                }
            } else {
                setting.subtitleOverride!!
            }
        }

        open fun setValueFromSync(value: Any) {
        }

        open fun onReset() {
        }

        companion object {

            /**
             * Only a fragment that is both a ResultForwardingFragment and a
             * SettingsChangedCallback gets a ResizeRunnable posted to its UI thread; any other
             * fragment is only logged.
             */
            @JvmStatic
            fun notifyStateChanged(fragment: Fragment) {
                if (fragment is ResultForwardingFragment && fragment is SettingsChangedCallback) {
                    fragment.runOnUiThread(
                        ResizeRunnable(fragment, 1)
                    )
                } else {
                    UiLog.warn("BaseSetting", "notifyOnSettingStateChanged", "Invalid fragment!")
                }
            }

            /**
             * A setting without a network id is skipped; otherwise one NetworkSettingId carrying
             * the network id is passed to syncSettings.
             */
            @JvmStatic
            fun saveSetting(setting: BaseSetting) {
                if (TextUtils.isEmpty(setting.networkId)) {
                    return
                }

                // Throws ClassCastException if the settings manager is not an AppSettingsManager.
                val settingsManager = SettingsManager.getInstance() as AppSettingsManager
                val updates = arrayOfNulls<NetworkSettingId>(1)
                val networkId = setting.networkId
                updates[0] = NetworkSettingId(null, networkId)
                // requireNoNulls holds because the single slot was filled just above.
                settingsManager.syncSettings(*updates.requireNoNulls())
            }
        }
    }

    /**
     * Keeps every default hook unchanged.
     */
    class DefaultSettingCallbacks : SettingCallbacks()
}
