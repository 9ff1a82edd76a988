package com.lanretix.android.cmail.upgradesystem

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import com.dortatra.wcl.COMLibApp
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.NotificationChannelUtils
import com.lanretix.android.cmail.notifications.AppNotificationManager
import unnamed.AppUpgradeCheckTask
import unnamed.AppUpgradeNewVersionResponse
import unnamed.AppUpgradeTask
import unnamed.AppUpgradeValidator
import unnamed.AppUtils
import unnamed.AppUpgradeListener
import unnamed.BaseNotification
import unnamed.ConfigUtils
import unnamed.ErrorCodes
import unnamed.OkHttpClientBuilderFactory
import unnamed.PinningOptions
import unnamed.PreferencesManager
import unnamed.RemoteConfig
import unnamed.NewVersionCheckListener
import unnamed.TaskRunner
import unnamed.AttributeManager
import unnamed.UiLog
import unnamed.UpgradeApi
import unnamed.VersionInfo
import java.util.Timer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-app upgrade: checks the upgrade server for a newer version of this client at most once per
 * check interval, tells its listeners when a check ends, and opens the upgrade page.
 */
class AppUpgradeManager private constructor() {

    private var timer: Timer? = null

    init {
        // The timer fires at once and re-arms itself for what is left of the interval since the
        // last check; a check is made only when one is due.
        scheduleCheckForUpdateTimer(0L)
    }

    fun setIsCheckingForUpdate(checking: Boolean) {
        isCheckingForUpdate = checking
    }

    /**
     * Replaces any pending check with one that runs after [delayMillis].
     */
    @Synchronized
    fun scheduleCheckForUpdateTimer(delayMillis: Long) {
        timer?.cancel()
        timer = Timer("AppUpgradeManager", true).also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    AppUpgradeTask(UPDATE_CHECK_INTERVAL_MILLIS).invoke()
                }
            }, Math.max(0L, delayMillis))
        }
    }

    /**
     * Asks the server for the latest version of this client; the callback gets the start, then the
     * response body or a cancel when no body came back.
     */
    fun checkNewVersionAPI(api: UpgradeApi, callback: NewVersionCheckListener) {
        callback.onStart()
        api.getVersionInfo(ConfigUtils.getClientVendorForModule()!!, AppUtils.getCurrentVersionName())
            .enqueue(object : Callback<AppUpgradeNewVersionResponse> {
                override fun onResponse(call: Call<AppUpgradeNewVersionResponse>,
                                        response: Response<AppUpgradeNewVersionResponse>) {
                    val body = response.body()
                    if (body == null) {
                        UiLog.warn(TAG, "checkNewVersionAPI", "No version info in the response")
                        callback.onCancel()
                    } else {
                        callback.onResult(body)
                    }
                }

                override fun onFailure(call: Call<AppUpgradeNewVersionResponse>, t: Throwable) {
                    UiLog.warn(TAG, "checkNewVersionAPI", "Version check failed: " + t.message)
                    callback.onCancel()
                }
            })
    }

    companion object {
        private const val TAG = "AppUpgradeManager"

        /**
         * A new version is looked for at most once a day.
         */
        const val UPDATE_CHECK_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L

        private const val NOTIFICATION_ID = -861673302

        /**
         * Told through startWork whenever an update check ends.
         */
        @JvmField
        val listeners = CopyOnWriteArrayList<AppUpgradeListener>()

        @JvmField
        @Volatile
        var isCheckingForUpdate = false

        @JvmField
        val INSTANCE = AppUpgradeManager()

        @JvmField
        val instance = INSTANCE

        @JvmStatic
        fun getInstance(): AppUpgradeManager = INSTANCE

        private var api: UpgradeApi? = null
        private var apiUrl: String? = null

        /**
         * The version check API of the configured check URL, or null when none is configured.
         */
        @JvmStatic
        val checkApi: UpgradeApi?
            @Synchronized get() {
                val url = RemoteConfig.instance.getString("/application/serviceproviderext/appupgrade/newversioncheckurl", "")
                if (TextUtils.isEmpty(url)) {
                    return null
                }
                if (api == null || url != apiUrl) {
                    api = Retrofit.Builder().also {
                        it.callFactory(
                            OkHttpClientBuilderFactory.buildClientBuilder(PinningOptions(true, true, "AppUpgrade", "")).build())
                        it.baseUrl(url)
                        it.addConverterFactory(GsonConverterFactory.create())
                    }.build().create<UpgradeApi>()
                    apiUrl = url
                }
                return api
            }

        /**
         * The version that the service requires, or null when no upgrade is mandatory.
         */
        @JvmStatic
        val latestVersionInfo: VersionInfo?
            get() = ErrorCodes.getMandatoryUpgrade()

        @JvmStatic
        fun setIsCheckingForUpdate(manager: AppUpgradeManager, checking: Boolean) {
            manager.setIsCheckingForUpdate(checking)
        }

        @JvmStatic
        fun scheduleCheckForUpdateTimer(manager: AppUpgradeManager, delayMillis: Long) {
            manager.scheduleCheckForUpdateTimer(delayMillis)
        }

        /**
         * Time left until the next check is due; the whole interval when the check is due now (it
         * is made or skipped at once) or the last check time lies in the future.
         */
        @JvmStatic
        fun getNextUpdateCheckRemainingTimeMillis(manager: AppUpgradeManager, intervalMillis: Long): Long {
            val lastCheckMillis = PreferencesManager.getInstance(true).getLong("last_upgrade_check_timestamp_millis", 0L)
            val elapsed = System.currentTimeMillis() - lastCheckMillis
            return if (elapsed < 0 || elapsed >= intervalMillis) intervalMillis else intervalMillis - elapsed
        }

        /**
         * Runs the check in the background; it only asks the server once the interval has passed.
         */
        @JvmStatic
        fun checkForNewUpdateIfRequired(manager: AppUpgradeManager, intervalMillis: Long) {
            TaskRunner.execute("AppUpgradeManager.checkForNewUpdateIfRequired", AppUpgradeCheckTask(intervalMillis))
        }

        @JvmStatic
        fun notifyUpdateCheckListeners() {
            for (listener in listeners) {
                listener.startWork()
            }
        }

        @JvmStatic
        fun getString(@StringRes resId: Int): String = COMLibApp.getContext().getString(resId)

        /**
         * Opens the upgrade page of the required version, or else the configured upgrade page.
         */
        @JvmStatic
        fun doUpgradeApp(activity: Activity) {
            val url = latestVersionInfo?.upgradeUrl
            openUpgradeUrl(activity, if (TextUtils.isEmpty(url))
                RemoteConfig.instance.getString("/application/serviceproviderext/appupgrade/upgradeurl", "") else url)
        }

        @JvmStatic
        fun openUpgradeUrl(activity: Activity, url: String?) {
            if (TextUtils.isEmpty(url)) {
                UiLog.warn(TAG, "openUpgradeUrl", "No upgrade url")
                return
            }
            if (!AppUtils.safeStartActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))) {
                Toast.makeText(activity, R.string.action_cant_be_started, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Notifies the user of a new version; tapping the notification opens the upgrade page.
         */
        @JvmStatic
        fun showOptionalNotification(url: String?, mandatory: Boolean) {
            val context = COMLibApp.getContext()
            val notification = BaseNotification(0, NOTIFICATION_ID,
                NotificationChannelUtils.getChannelIdForType(context, "GENERAL_NOTIFICATION_CHANNEL")).apply {
                setTitle(context.getString(R.string.app_upgrade_title))
                setText(context.getString(if (mandatory) R.string.rollout_mandatory_update else R.string.app_upgrade_optional_message))
                setSmallIconID(AttributeManager.INSTANCE.getResourceId(R.attr.applicationNotificationIcon))
                if (!TextUtils.isEmpty(url)) {
                    contentIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                }
                setAutoCancel(true)
            }
            AppNotificationManager.getController().createNotification(notification, AppUpgradeValidator())
        }
    }
}
