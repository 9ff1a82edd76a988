/*
 * Writes a Glide ByteBuffer to a file, and in its companion manages the induce-app dialog. The
 * companion decides whether the dialog may be shown, picks a URL for it from the active SIM's mcc
 * and mnc, and records the user's answer. induceAppUrl passes the answer saved by
 * setInduceAppReplaceDialogResult through canShowInduceAppDialog, so once a blocking answer is
 * stored, later reads yield an empty URL. The encoder shares no state with the companion.
 */
package unnamed

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.util.ByteBufferUtil
import android.util.Log
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.provisioning.ProvisioningManager
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class InduceAppReplaceUtils : Encoder<ByteBuffer> {

    companion object {
        // Analytics parameter names and their short forms, matched by index
        val PARAM_NAMES = arrayOf("firebase_conversion", "ga_conversion", "engagement_time_msec", "exposure_time", "ad_event_id", "ad_unit_id", "firebase_error", "ga_error", "firebase_error_value", "ga_error_value", "firebase_error_length", "ga_error_length", "firebase_event_origin", "ga_event_origin", "firebase_screen", "ga_screen", "firebase_screen_class", "ga_screen_class", "firebase_screen_id", "ga_screen_id", "firebase_previous_screen", "ga_previous_screen", "firebase_previous_class", "ga_previous_class", "firebase_previous_id", "ga_previous_id", "message_device_time", "message_id", "message_name", "message_time", "previous_app_version", "previous_os_version", "topic", "update_with_analytics", "previous_first_open_count", "system_app", "system_app_update", "previous_install_count", "ga_event_id", "ga_extra_params_ct", "ga_group_name", "ga_list_length", "ga_index", "ga_event_name", "campaign_info_source", "deferred_analytics_collection", "session_number", "session_id")
        val PARAM_ABBREVIATIONS = arrayOf("_c", "_c", "_et", "_xt", "_aeid", "_ai", "_err", "_err", "_ev", "_ev", "_el", "_el", "_o", "_o", "_sn", "_sn", "_sc", "_sc", "_si", "_si", "_pn", "_pn", "_pc","_pc", "_pi","_pi", "_ndt", "_nmid", "_nmn", "_nmt", "_pv", "_po", "_nt", "_uwa","_pfo", "_sys", "_sysu", "_pin", "_eid", "_epc", "_gn", "_ll", "_i","_en", "_cis", "_dac", "_sno", "_sid")

        /**
         * Maps a stored dialog result to whether the dialog may be shown: REPLACE, NONE and
         * ERROR_URL allow it, while SMS_MODE and ERROR_INTENT block it. Any other value is
         * reported as an assertion failure and treated as blocking.
         */
        fun canShowInduceAppDialog(result: String): Boolean {
            return when (result) {
                "REPLACE", "NONE", "ERROR_URL" -> true
                "SMS_MODE", "ERROR_INTENT" -> false
                else -> {
                    UiLog.reportAssertException(RuntimeException("Invalid result=$result"))
                    false
                }
            }
        }

        /**
         * Every rejection path returns an empty string rather than null, so callers must treat ""
         * as meaning no URL. The checks run in order: stored result, isComLibInitialized, an
         * active SIM slot, then non-empty mcc and mnc.
         */
        val induceAppUrl: String
            get() {
                val result = InduceAppReplaceDialogPrefs.induceAppReplaceDialogResult
                val res = canShowInduceAppDialog(result)
                if (!res) {
                    UiLog.debug("InduceAppReplaceUtils", "getInduceAppUrl", "Cannot show dialog again! result=$result")
                    return ""
                }
                if (!(ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
                    UiLog.warn("InduceAppReplaceUtils", "getInduceAppUrl", "COMLib not initialized!")
                    return ""
                }
                val simSlotInfo = SimCardUtils.getActiveSimSlotInfo()
                if (simSlotInfo == null) {
                    UiLog.warn(
                        "InduceAppReplaceUtils",
                        "getInduceAppUrl",
                        "Invalid SIM slot"
                    )
                    return ""
                }
                val mcc = simSlotInfo.mcc
                if (mcc == null || mcc.isEmpty()) {
                    UiLog.warn(
                        "InduceAppReplaceUtils",
                        "getInduceAppUrl",
                        "Invalid mcc! {${
                            DebugStrings.simSlotInfoToString(simSlotInfo)
                        }}"
                    )
                    return ""
                }
                val mnc = simSlotInfo.mnc
                if (mnc == null || mnc.isEmpty()) {
                    UiLog.warn(
                        "InduceAppReplaceUtils",
                        "getInduceAppUrl",
                        "Invalid mnc! {${
                            DebugStrings.simSlotInfoToString(simSlotInfo)
                        }}"
                    )
                    return ""
                }
                // urlMap keys are five-digit strings, so a client is resolved only when mccMnc
                // matches one of them exactly.
                val mccMnc = NameBuilder.concat(mcc, mnc)
                // The map is rebuilt on every read, and several keys map to the same client name.
                val urlMap = HashMap<String, String>()
                urlMap["44010"] = "docomo"
                urlMap["44020"] = "softbank"
                urlMap["44050"] = "kddi"
                urlMap["44051"] = "kddi"
                urlMap["44053"] = "kddi"
                urlMap["44054"] = "kddi"
                urlMap["44070"] = "kddi"
                urlMap["44071"] = "kddi"
                urlMap["44072"] = "kddi"
                urlMap["44073"] = "kddi"
                urlMap["44074"] = "kddi"
                urlMap["44075"] = "kddi"
                urlMap["44076"] = "kddi"

                // There are three outcomes. An unknown key logs a message and leaves appUrl empty.
                // The client tested in the else-if is only logged, so it also yields an empty URL.
                // Any other client takes its URL from clientUrlMap, or keeps an empty URL with a
                // warning if no entry is listed.
                val clientName = urlMap[mccMnc]
                var appUrl = ""
                if (clientName == null || clientName.isEmpty()) {
                    DebugLogger.logMessage("Client name not Found! mccMnc=", mccMnc, "InduceAppReplaceUtils", "getAppUrl")
                } else if ("kddi" == clientName) {
                    UiLog.debug("InduceAppReplaceUtils", "getAppUrl", MessageFormatter2.concat("Same clientName=", clientName, ", mccMnc=", mccMnc))
                } else {
                    val clientUrlMap = HashMap<String, String>()
                    clientUrlMap["docomo"] = "https://service.smt.docomo.ne.jp/msg/rd/rd0035.html"
                    clientUrlMap["softbank"] = "https://play.google.com/store/apps/details?id=jp.softbank.mb.plusmessage"
                    clientUrlMap["kddi"] = "https://messaging.example/redirect/download/"
                    val url = clientUrlMap[clientName]
                    if (url != null && url.isNotEmpty()) {
                        appUrl = url
                    } else {
                        UiLog.warn("InduceAppReplaceUtils", "getAppUrl", FileTransferEventHandler.joinStrings("Invalid url! url=", url, ", clientName=", clientName, ", mccMn=").append(mccMnc).toString())
                    }
                }
                UiLog.debug(
                    "InduceAppReplaceUtils",
                    "getInduceAppUrl",
                    ChatUtils2.joinThree(
                        FileTransferEventHandler.joinStrings(
                            "mnc=",
                            mnc,
                            ", mcc=",
                            mcc,
                            ", mccMnc="
                        ), mccMnc, ", appUrl=", appUrl
                    )
                )
                return appUrl
            }

    /**
     * The result is saved first, so the next induceAppUrl read honours it even when this method
     * returns early for REPLACE.
     */
    fun setInduceAppReplaceDialogResult(activity: BaseActivity, result: String) {
        UiLog.debug(
            "InduceAppReplaceUtils",
            "setInduceAppReplaceDialogResult",
            "result=$result, activity=$activity"
        )
        InduceAppReplaceDialogPrefs.induceAppReplaceDialogResult = result
        if (result == "REPLACE") {
            return
        }
        // SMS_MODE also marks the promotion as rejected and turns the master switch off, then
        // falls through to the provisioning step like NONE and the error results.
        if (result == "SMS_MODE") {
            RcsPromotionManager.instance.onRcsPromotionRejected(true)
            (ControlManager.getInstance() as ControlManagerImpl).setMasterSwitch(false)
        }
        val instance = ProvisioningManager.getInstance() as ProvisioningManagerImpl
        // The state is recomputed and applied only while the current provisioning state still
        // requires it. Setting the current activity and redirecting happen in every non-REPLACE
        // case.
        if (PhoneNumberMatcher.isProvisioningRequired(instance.state)) {
            instance.processNewState(instance.calculateState(), false)
        }
        instance.currentActivity = activity
        instance.redirectActivity(activity)
    }

    }

    /**
     * Returns true once ByteBufferUtil.toFile completes. An IOException is caught and reported as
     * false, so the caller sees a failed write instead of an exception.
     */
    override fun encode(data: ByteBuffer, file: File, options: Options): Boolean {
        return try {
            ByteBufferUtil.toFile(data, file)
            true
        } catch (e: IOException) {
            // 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for the
            // ByteBufferEncoder tag.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }
}
