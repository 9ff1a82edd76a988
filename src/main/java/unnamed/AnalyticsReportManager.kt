/*
 * Builds analytics reports about the address book and passes them on for submission: contact and
 * favourite counts, known and unknown blocked peers, and how many contact numbers are RCS-capable.
 * Each status report is compared with the last payload saved in preferences as JSON, and is only
 * submitted when the counts changed. Either way, its flag is then set so this instance does not
 * build it again. The constructor registers with RemoteConfig, the contacts URI cache,
 * CapabilitiesManager and the report API. releaseListenersIfDone drops those registrations once
 * the matching reports are done. Work is handed to tasks on named strands rather than run inline.
 */
package unnamed

import androidx.annotation.WorkerThread
import androidx.collection.LruCache
import androidx.core.util.Pair
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.lanretix.android.cmail.blacklist.BlackListManager
import com.lanretix.android.cmail.capabilities.CapabilitiesManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.Configuration
import com.dortatra.wcl.URI
import com.dortatra.wcl.api.ReportAPI
import com.dortatra.wcl.api.report.ReportGenericData
import com.dortatra.wcl.api.report.ReportingHttpEndpointConfig
import com.dortatra.wcl.api.settings.Settings
import java.io.IOException
import java.io.StringReader
import unnamed.UiLog.debug
import unnamed.UiLog.error
import unnamed.UxReportFactory.makeUxReport

/**
 * Report manager.
 */
class AnalyticsReportManager : ReportCallback, ContactsUriCacheReadyListener, PollingCallback,
    ReportAPI.EventAvailabilityChangedCallback, CapabilityObserver,
    RemoteConfig.AvailabilityListener {
    /**
     * Set by reportContactsCapabilities once the capability report has been handled.
     * releaseListenersIfDone then drops the capability observer and the polling callback.
     */
    var capabilitiesReported = false
    /**
     * Set by runOnWorker after the contacts block runs, whether or not a report was sent. Together
     * with blacklistReported it lets the contacts cache listener go.
     */
    var contactsReported = false
    var blacklistReported = false
    val reportCache = LruCache<String, ReportGenericData>(250)
    val pendingReports =
        LruCache<String, Pair<AnalyticsApiParams, ReportGenericData>>(250)
    /**
     * Cached result of isEnabled. onConfigurationUpdated refreshes it and signals the setting only
     * when the value flips.
     */
    var reportingEnabled: Boolean

    init {
        // be aware of configuration changes
        RemoteConfig.instance.addListener(this)
        reportingEnabled = isEnabled()
        val report = COMLibApp.comLibInstance().apis().report()
        try {
            // getAdvertisingIdInfo throws IllegalStateException when called on the main thread.
            // Any of the three caught failures leaves the common payload without an advertising-id
            // entry.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(COMLibApp.getContext())
            // A null info object is reported as an empty id rather than being skipped.
            val advertisingId = if (adInfo != null) adInfo.id else ""
            debug(
                "AnalyticsManagerImpl", "AnalyticsManagerImpl", "run | advertising id = $advertisingId"
            )
            report.addCommonPayload(
                "advertising-id",
                advertisingId
            )
        } catch (e: GooglePlayServicesNotAvailableException) {
            error(
                "AnalyticsManagerImpl", "AnalyticsManagerImpl", "initialize | Google Play is not installed on this device."
            )
        } catch (e: IOException) {
            error(
                "AnalyticsManagerImpl", "AnalyticsManagerImpl", "initialize | connection to Google Play Services failed."
            )
        } catch (e: IllegalStateException) {
            error(
                "AnalyticsManagerImpl",
                "AnalyticsManagerImpl",
                "initialize | method was called on the main thread."
            )
        }
        CapabilitiesManager.getInstance().addCapabilityObserver(this)
        // If the cache is not ready yet, this instance waits as a ContactsUriCache listener.
        // Otherwise a task running TaskRunnable30 is queued on the AnalyticsManagerImpl strand
        // right away.
        if (!ContactsUriCache.isReady) {
            ContactsUriCache.addListener(this)
        } else {
            CapabilitiesManager.getInstance().removePollingCallback(this)
            val task = WmcTask.TaskBuilder("AnalyticsManagerImpl.AnalyticsManagerImpl")
            task.runnable = TaskRunnable30(this, 0)
            task.strand = Strand.StrandFactory.getOrCreate("AnalyticsManagerImpl")
            SettingAction.submitTask(task)
        }
        // Added after the cache check, so the removal in the ready branch above does not leave the
        // callback unregistered.
        CapabilitiesManager.getInstance().addPollingCallback(this)
        // When the capability state is already 2, the observer added above is removed again, and
        // onPollingStateChanged() queues a refresh task.
        if (CapabilitiesManager.getInstance()
                .pollingState == 2
        ) {
            CapabilitiesManager.getInstance().removeCapabilityObserver(this)
            onPollingStateChanged()
        }
        // Runs DispatchRunnable9 at priority 1 through ExecutorProvider directly, while the other
        // tasks in this class go through SettingAction.submitTask.
        val task = WmcTask.TaskBuilder("AnalyticsManagerImpl")
        task.strand = Strand.StrandFactory.getOrCreate("AnalyticsManagerImpl")
        task.priority = 1
        task.runnable = DispatchRunnable9(this, 0)
        ExecutorProvider.execute(WmcTask(task))
        // From here on, onAvailabilityChanged receives the report API's enabled-state changes.
        report.subscribeAvailabilityChangedEvent(this)
    }

    override fun onConfigurationUpdated(settings: Configuration, applied: Boolean) {
        // Recomputes from the current feature config and settings. When the value flips, for
        // example from true to false after hasWaeConfig turns false, the app settings are told
        // that the reporting-enabled setting is stale.
        val newValue = isEnabled()
        if (newValue != reportingEnabled) {
            reportingEnabled = newValue
            COMLibApp.getAppSettings()
                .notifySettingInvalidated(Settings.APPSETTINGS_REPORTINGENABLED)
        }
    }

    /**
     * True only when hasWaeConfig holds and the usageReport setting value, or its default, is
     * true.
     */
    override fun isEnabled(): Boolean =
        ServiceFeatures.hasWaeConfig() && (SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(AppSettingKey.usageReport)

    override fun onReportSubmitted(report: ReportGenericData) {
        debug(
            "AnalyticsManagerImpl", "report", "description=" + report.description
                    + ", payloads=" + report.payloads
        )
        // Logging happens on the caller's thread, and the report itself goes to DispatchRunnable31
        // in a priority-1 task. runOnWorker and reportContactsCapabilities both submit their
        // reports through here.
        val task = WmcTask.TaskBuilder("AnalyticsManagerImpl")
        task.strand = Strand.StrandFactory.getOrCreate("")
        task.priority = 1
        task.runnable = DispatchRunnable31(0, this, report)
        SettingAction.submitTask(task)
    }

    override fun onPollingStateChanged() {
        val task = WmcTask.TaskBuilder("AnalyticsManagerImpl")
        task.strand = Strand.StrandFactory.getOrCreate("AnalyticsManagerImpl")
        task.priority = 1
        task.runnable = ActionRunnable9(this, 0)
        SettingAction.submitTask(task)
    }

    /**
     * Queued on reportStrand, the same strand that onAvailabilityChanged uses, with the failed
     * endpoint passed along to MultiTaskRunnable9.
     */
    override fun onReportFailed(report: ReportGenericData, endpointType: AnalyticsApiParams) {
        debug(
            "AnalyticsManagerImpl", "report", "description=" + report.description
                    + ", payloads=" + report.payloads
                    + ", url=" + endpointType.urlKey
        )
        val task = WmcTask.TaskBuilder("AnalyticsManagerImpl")
        task.setStrand(reportStrand)
        task.priority = 1
        task.runnable = MultiTaskRunnable9(this, endpointType, 0, report)
        SettingAction.submitTask(task)
    }

    /**
     * Report the current contacts and blocked peers state to the analytics.
     */
    @WorkerThread
    override fun runOnWorker() {
        // Runs at most once per instance and only when the cache is ready. If the cache is not
        // ready, the flag stays false so a later call tries again.
        if (!contactsReported && ContactsUriCache.isReady) {
            val contacts = ContactManager.getInstance().items
            val contactsCount = contacts.size
            var favouriteContacts = 0
            for (contact in contacts) {
                // Every item is cast to Contact, so any other type throws ClassCastException.
                if ((contact as Contact).starred) {
                    favouriteContacts++
                }
            }
            val payloads = toJsonPayload(
                Pair("contacts-count", contactsCount),
                Pair("favourite-contacts-count", favouriteContacts)
            )
            val lastEvent = loadLastEvent("analytics_last_event_ux-contacts-status")
            // The comparison is JSON equality of members. A stored
            // {"contacts-count":12,"favourite-contacts-count":3} against 12 and 3 now sends
            // nothing; a missing or different entry sends a report. The report payloads are
            // strings, while the stored copy keeps numbers.
            if (lastEvent == null || !lastEvent.equals(payloads)) {
                val report = makeUxReport("ux-contacts-status")
                report.addPayload("contacts-count", contactsCount.toString())
                report.addPayload(
                    "favourite-contacts-count",
                    favouriteContacts.toString()
                )
                onReportSubmitted(report)
                // Saved right after the report is queued, so the stored copy records what was last
                // submitted here, not what was delivered.
                PreferencesManager.getInstance(true).putString("analytics_last_event_ux-contacts-status", payloads.toString())
            }
            contactsReported = true
            releaseListenersIfDone()
        }
        if (!blacklistReported && ContactsUriCache.isReady) {
            // The first value counts blocked peers matched to a contact, the second those without
            // one.
            val blockedKnown = countBlockedPeers().first
            val blockedUnknown = countBlockedPeers().second
            val lastEvent = loadLastEvent("analytics_last_event_ux-blacklist-blocked-peers")
            val payloads = toJsonPayload(
                Pair("total-blocked-peers-known", blockedKnown),
                Pair("total-blocked-peers-unknown", blockedUnknown)
            )
            if (lastEvent == null || !lastEvent.equals(payloads)) {
                val report = makeUxReport("ux-blacklist-blocked-peers")
                report.addPayload("total-blocked-peers-known", blockedKnown.toString())
                report.addPayload(
                    "total-blocked-peers-unknown",
                    blockedUnknown.toString()
                )
                onReportSubmitted(report)
                PreferencesManager.getInstance(true).putString("analytics_last_event_ux-blacklist-blocked-peers", payloads.toString())
            }
            // Marked done even when the payload was unchanged and nothing was sent.
            blacklistReported = true
            releaseListenersIfDone()
        }
    }

    /**
     * Release listeners if everything is done.
     */
    fun releaseListenersIfDone() {
        // Called after every flag change, so each registration is dropped as soon as its reports
        // are finished. The contacts cache listener needs both the contacts and blacklist reports
        // done.
        if (capabilitiesReported) {
            CapabilitiesManager.getInstance().removeCapabilityObserver(this)
            CapabilitiesManager.getInstance().removePollingCallback(this)
        }
        if (contactsReported && blacklistReported) {
            ContactsUriCache.removeListener(this)
        }
    }

    /**
     * Count all and rcs-capable contact points and send report.
     */
    fun reportContactsCapabilities() {
        if (capabilitiesReported) {
            return
        }
        // Only runs once the polling state is 2 and the contacts cache is ready. Otherwise it
        // returns with capabilitiesReported still false, so a later call retries.
        if (CapabilitiesManager.getInstance().pollingState == 2 && ContactsUriCache.isReady) {
            val contactPoints =
                ContactUtils2.toWrappedContactPoints(
                    ContactManager.getInstance().contactPoints
                )
            val contactPointsCount = contactPoints.size
            var rcsCapablePoints = 0
            for (contactPoint in contactPoints) {
                // Example: 40 contact points with 15 passing isNumberCapable give numbers-count 40
                // and rcs-numbers-count 15.
                if (ContactUtils2.isNumberCapable(contactPoint)) {
                    rcsCapablePoints++
                }
            }
            val lastEvent = loadLastEvent("analytics_last_event_ux-contacts-capabilities-status")
            val payloads = toJsonPayload(
                Pair("numbers-count", contactPointsCount),
                Pair("rcs-numbers-count", rcsCapablePoints)
            )
            if (lastEvent == null || !lastEvent.equals(payloads)) {
                val report = makeUxReport("ux-contacts-capabilities-status")
                report.addPayload("numbers-count", contactPointsCount.toString())
                report.addPayload("rcs-numbers-count", rcsCapablePoints.toString())
                onReportSubmitted(report)
                PreferencesManager.getInstance(true).putString("analytics_last_event_ux-contacts-capabilities-status", payloads.toString())
            }
            capabilitiesReported = true
            releaseListenersIfDone()
        }
    }

    /**
     * Called when analytics API is ready to accept requests to generate reports.
     *
     * @param enabled True if the API can be used to submit reports, otherwise API is not enabled.
     */
    override fun onAvailabilityChanged(enabled: Boolean) {
        // A disabled API only logs; no task is queued and no registration is changed.
        if (!enabled) {
            debug("AnalyticsManagerImpl", "onAvailabilityChanged", "API is not enabled!")
            return
        }
        debug("AnalyticsManagerImpl", "onAvailabilityChanged", "Api enabled")
        val task = WmcTask.TaskBuilder("AnalyticsManagerImpl")
        task.setStrand(reportStrand)
        task.priority = 1
        task.runnable = IndexedRunnableOnEnqueue(this, 0)
        SettingAction.submitTask(task)
    }

    /**
     * The peers set is not read. Any update queues the same runnable as onPollingStateChanged, but
     * without a priority set.
     */
    override fun onCapabilitiesUpdated(peers: HashSet<URI>) {
        val task = WmcTask.TaskBuilder("AnalyticsManagerImpl.AnalyticsManagerImpl")
        task.runnable = ActionRunnable9(this, 0)
        task.strand = Strand.StrandFactory.getOrCreate("AnalyticsManagerImpl")
        SettingAction.submitTask(task)
    }

    override fun onCapabilitiesUpdate(uri: URI, isMySelf: Boolean) {
        // no-op
    }

    companion object {
        /**
         * One strand shared by all instances, used by the tasks queued in onReportFailed and
         * onAvailabilityChanged.
         */
        val reportStrand: Strand = Strand.StrandFactory.getOrCreate("AnalyticsManagerImpl.Report")
        /**
         * Peers with a contact found by URI count as known and the rest as unknown. For example, 5
         * blocked peers of which 2 resolve give (2, 3).
         */
        fun countBlockedPeers(): Pair<Int, Int> {
            var known = 0
            var unknown = 0
            val blockedPeers = (BlackListManager.getInstance() as BlackListChecker).getBlockedPeers()
            for (blockedPeer in blockedPeers) {
                val contact = ContactUtils2.findContactByUri(blockedPeer)
                if (contact == null) {
                    unknown++
                } else {
                    known++
                }
            }
            return Pair(known, unknown)
        }

        /**
         * Returns null when nothing is stored under the key. The stored text must be a single JSON
         * object: malformed text or trailing content throws JsonSyntaxException, and any non-object
         * value fails the final cast.
         */
        fun loadLastEvent(key: String): JsonObject? {
            val lastJsonEventAsStr = PreferencesManager.getInstance(true).getString(key, null)
                ?: return null
            val reader = StringReader(lastJsonEventAsStr)
            val value = try {
                val jsonReader = JsonReader(reader)
                val parsed = Streams.parse(jsonReader)
                // the stored string must hold exactly one JSON document
                if (parsed !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                parsed
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
            return value as JsonObject
        }

        /**
         * Report the guiven data to the given endpoint.
         */
        fun reportToEndpoint(
            api: ReportAPI,
            endpointType: AnalyticsApiParams,
            report: ReportGenericData
        ): Boolean {
            val availabilityNotifier: RemoteConfig =
                RemoteConfig.instance
            // Every check must pass before anything is sent. The availability value must be
            // exactly 1, and a missing key reads as 0. The URL, username and password must all be
            // non-empty. The first failed check returns false without calling the API.
            if (availabilityNotifier.getInt(endpointType.availabilityKey, 0) != 1) {
                return false
            }
            val url = availabilityNotifier.getString(endpointType.urlKey, "")
            if (url.isEmpty()) {
                return false
            }
            val username = availabilityNotifier.getString(endpointType.usernameKey, "")
            if (username.isEmpty()) {
                return false
            }
            val password = availabilityNotifier.getString(endpointType.passwordKey, "")
            if (password.isEmpty()) {
                return false
            }
            api.reportGeneric(
                report, ReportingHttpEndpointConfig(url, username, password)
            )
            // True means the report was handed to reportGeneric, not that delivery succeeded.
            return true
        }

        /**
         * Make JSON report payload from key-value parameters.
         */
        fun toJsonPayload(vararg pairs: Pair<String, Number?>): JsonObject {
            // Null values become JSON null, and a repeated key keeps the later value. For example,
            // (contacts-count, 12) and (favourite-contacts-count, 3) give
            // {"contacts-count":12,"favourite-contacts-count":3}, the same form that is saved and
            // later read back by loadLastEvent.
            val builder = JsonObject()
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                val element: JsonElement
                if (value == null) {
                    element = JsonNull.INSTANCE
                } else {
                    element = JsonPrimitive(value)
                }
                builder.add(key, element)
            }
            return builder
        }
    }
}
