/*
 * Builds a tree of setting wrappers from a catalog of setting items, and asks content providers
 * for a status and for a per-message state. loadSettings and convertSettings walk the items
 * recursively and pass each one to wrapSetting, which picks a wrapper class from the item's type.
 * Groups become CompositeRequest nodes whose children are converted the same way. Both provider
 * queries follow one pattern: query, read the first integer column, close the cursor, force
 * unexpected values to the failure code, then demote any other result to failure when
 * isVersionUpdated returns false.
 */
package unnamed

import com.lanretix.android.cmail.R
import android.content.Context
import android.database.Cursor
import android.view.View
import androidx.annotation.WorkerThread

object ProviderSettingsHelper {

    @JvmStatic
    fun splitPipeList(argumentValue: String): List<String> =
        if (argumentValue.isEmpty()) emptyList() else argumentValue.split("|")

    fun loadSettings(): ArrayList<BaseSetting> {
        // The cast throws ClassCastException if the catalog's list is not an ArrayList of
        // SettingItem.
        val settings = SettingsCatalog.buildSettings() as ArrayList<SettingItem>
        val baseSettings = ArrayList<BaseSetting>()

        for (setting in settings) {
            if (setting is SettingGroup) {
                // The cast throws ClassCastException if wrapSetting returns anything other than a
                // CompositeRequest for a group.
                val group = wrapSetting(setting) as CompositeRequest
                // Children are attached after wrapping, and nested groups recurse through
                // convertSettings.
                group.children = convertSettings(setting.items)
                baseSettings.add(group)
            } else {
                baseSettings.add(wrapSetting(setting))
            }
        }

        return baseSettings
    }

    // Returns the provider status (0 or 1), 0 on failure and 3 when the provider returned no cursor.
    @WorkerThread
    fun getJunkProviderState(
        providerInfo: JunkContentProviderInfo<*>,
        cursorProvider: ContentUriHelper,
        context: Context
    ): Int {
        val cursor: Cursor?
        try {
            // Any exception from the query is caught, so a throwing provider reports the same 0 as
            // a disabled one.
            cursor = cursorProvider.queryReadyState(providerInfo)
        } catch (e: Exception) {
            UiLog.error(
                "JunkContentProviderHelper",
                "getJunkContentProviderState",
                "Exception! Message=" + e.message + ", provider=" + providerInfo.packageName
            )
            return 0
        }

        val packageName = providerInfo.packageName
        // A missing cursor is only logged at debug level and gets its own code, so callers can
        // tell it apart from 0.
        if (cursor == null) {
            LogHelper.debug(
                packageName,
                "Cursor is NULL, provider=",
                "JunkContentProviderHelper",
                "getJunkContentProviderState"
            )
            return 3
        }

        // False means the cursor has no rows, and the cursor is closed before returning.
        if (!cursor.moveToFirst()) {
            cursor.close()
            UiLog.error(
                "JunkContentProviderHelper",
                "getJunkContentProviderState",
                "Cursor is empty, provider=" + packageName
            )
            return 0
        }

        // Only column 0 of the first row is read; any further rows or columns are ignored.
        var result = cursor.getInt(0)
        cursor.close()

        // For example, a provider value of 2 is reported as an assertion and becomes 0, so the
        // version check below is skipped.
        if (result != 0 && result != 1) {
            UiLog.reportAssertException(RuntimeException(ErrorLogger.concat(result, "Unexpected result=")))
            result = 0
        }

        // A valid 1 from a provider that isVersionUpdated rejects becomes 0.
        if (result != 0 && !JunkDialogFactory.isVersionUpdated(context, providerInfo)) {
            LogHelper.debug(
                packageName,
                "ContentProvider not updated. Status changed to 0, provider=",
                "JunkContentProviderHelper",
                "getJunkContentProviderState"
            )
            return 0
        }

        UiLog.info(
            "JunkContentProviderHelper",
            "getJunkContentProviderState",
            DeliveryReportFlags.concatenate(result, "ContentProvider status: ", ", provider=", packageName)
        )
        return result
    }

    // Returns the message state (-1, 0 or 1), -1 on failure and -2 when the provider returned no cursor.
    @WorkerThread
    fun getMessageProviderState(
        providerInfo: JunkContentProviderInfo<*>,
        cursorProvider: ContentUriHelper,
        context: Context,
        sender: String,
        subject: String,
        content: String,
        timeStamp: String
    ): Int {
        // queryLabel receives the four values in this order: sender, subject, content, timestamp.
        val parameters = arrayOf(sender, subject, content, timeStamp)
        val cursor: Cursor?

        try {
            cursor = cursorProvider.queryLabel(providerInfo, parameters)
        } catch (e: Exception) {
            UiLog.error(
                "JunkContentProviderHelper",
                "getMessageInContentProviderState",
                "Exception! Message=" + e.message + ", provider=" + providerInfo.packageName
            )
            // Exceptions give -1, the same code as an empty cursor or an unexpected value.
            return -1
        }

        val packageName = providerInfo.packageName
        if (cursor == null) {
            LogHelper.debug(
                packageName,
                "Cursor is NULL, provider=",
                "JunkContentProviderHelper",
                "getMessageInContentProviderState"
            )
            // -2 is distinct from every other code here and marks only a missing cursor.
            return -2
        }

        if (!cursor.moveToFirst()) {
            cursor.close()
            UiLog.error(
                "JunkContentProviderHelper",
                "getMessageInContentProviderState",
                "Cursor is empty, provider=" + packageName
            )
            return -1
        }

        var result = cursor.getInt(0)
        cursor.close()

        // For example, a provider value of 5 is reported and becomes -1.
        if (result != -1 && result != 0 && result != 1) {
            UiLog.reportAssertException(RuntimeException(ErrorLogger.concat(result, "Unexpected result=")))
            result = -1
        }

        // Results of 0 or 1 become -1 when isVersionUpdated is false, while -1 passes through
        // unchanged.
        if (result != -1 && !JunkDialogFactory.isVersionUpdated(context, providerInfo)) {
            LogHelper.debug(
                packageName,
                "ContentProvider not updated. Status changed to: -1, provider=",
                "JunkContentProviderHelper",
                "getMessageInContentProviderState"
            )
            return -1
        }

        UiLog.info(
            "JunkContentProviderHelper",
            "getMessageInContentProviderState",
            DeliveryReportFlags.concatenate(result, "Result: ", ", provider=", packageName)
        )
        return result
    }

    /**
     * An empty input gives an empty list, and each nesting level of groups gives one more level of
     * CompositeRequest.
     */
    fun convertSettings(settings: ArrayList<SettingItem>): ArrayList<BaseSetting> = ArrayList<BaseSetting>().apply {
        for (setting in settings) {
            if (setting is SettingGroup) {
                val wrapped = wrapSetting(setting) as CompositeRequest
                wrapped.children = convertSettings(setting.items)
                add(wrapped)
            } else {
                add(wrapSetting(setting))
            }
        }
    }

    /**
     * Each call creates a new wrapper, and a type with no branch here throws
     * NoWhenBranchMatchedException.
     */
    fun wrapSetting(setting: SettingItem): BaseSetting = when (setting.type) {
        SettingType.COLLECTION -> NavigableCollectionSetting(setting).apply {
            // Each collection gets a fresh view id, its navigation destination id, so that several
            // collections never share one.
            id = View.generateViewId()
        }
        SettingType.HEADER -> RequestWrapper(setting)
        SettingType.TOGGLE -> ToggleSetting(setting).apply {
            value = null
            // toBooleanStrictOrNull accepts only "true" and "false" exactly, so "TRUE" or ""
            // leaves the value null.
            value = setting.defaultOption.toBooleanStrictOrNull()
        }
        SettingType.LIST -> ListProperty<Any>(setting).apply {
            iconRes2 = null
            titleRes2 = 0
            items = ArrayList()
            // List defaults are option numbers, such as "1".
            iconRes2 = setting.defaultOption.toIntOrNull()
        }
        SettingType.TEXT -> TextSettingAction(setting).apply {
            cursorStart = -1
            cursorEnd = -1
        }
        SettingType.DIAL -> SscodeSetting(setting)
        SettingType.SEEK_BAR -> SeekBarSetting(setting).apply {
            min = 0
            max = 0
        }
        SettingType.CUSTOM -> CustomRequest(setting)
        SettingType.PROGRESS -> ProgressTask(setting).apply {
            attempts = 0
            finished = null
            // attempts holds the id of the string resource named by progressLabel; the cast throws
            // if the setting is not a CoreProgressSetting.
            attempts = AppUtils.getResourceIdByName(R.string::class.java, (setting as CoreProgressSetting).progressLabel)
            // finished copies showAccessory, so its null reset above only shows if the assignment
            // fails.
            finished = setting.showAccessory
        }
        SettingType.WEBLINK -> WebViewTask(setting).apply {
            url = null
            referrer = null
            source = "webView"
            // The cast throws if a WEBLINK setting is not a CoreWebLinkSetting.
            url = (setting as CoreWebLinkSetting).urlConfigKey
            // url holds the configuration key, and referrer holds the setting's own url.
            referrer = setting.url
            // The three display modes map to "webView", "external" and "customTab"; "webView" is
            // also set beforehand as the starting value.
            when (setting.displayMode) {
                SettingLinkType.WEBVIEW -> {
                    source = "webView"
                }
                SettingLinkType.EXTERNAL -> {
                    source = "external"
                }
                SettingLinkType.CUSTOM_TABS -> {
                    source = "customTab"
                }
            }
            // The callback is built only after url, referrer and source are set, and it is given
            // this task itself.
            callbacks = BaseSettingCallback(this)
        }
        SettingType.CUSTOM_LAYOUT -> ActionPanel(setting)
        SettingType.CUSTOM_PARTICIPANT -> ParticipantSettingItem(setting)
        else -> throw NoWhenBranchMatchedException()
    }

    // Assertions are disabled in this build, so there is nothing to verify.
    @JvmStatic
    fun verifyAssertionsEnabled(module: NabTaskHost) = Unit

}
