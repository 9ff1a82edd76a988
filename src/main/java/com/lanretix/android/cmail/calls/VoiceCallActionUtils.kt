/*
 * Builds the call-type choices offered for a URI and shows them as options in a WMCDialog.
 * showVoiceCallSelector gathers candidate VoiceCallActionOption values through the get*CallActions
 * helpers, each gated by isVoiceCallActionAvailable. It marks the one matching the choice stored
 * in VoiceCallActionManager.callActionsByUri, and buildDialogOption turns each into an
 * OverlaySheetBuilder carrying a radio icon, a label and an extras bundle. The icon, label and
 * color helpers resolve type 0 through getDefaultVoiceCallActionType, which reads remote config.
 * The policy lookups share CallsPolicyHelper.instance, which getCallsPolicy fills lazily, and the
 * line lookups share the MultiLineManager singleton.
 */
package com.lanretix.android.cmail.calls

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.telecom.TelecomManager
import android.text.TextUtils

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelperImplDisabled
import com.lanretix.android.cmail.multiline.MultiLineManager
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo

import java.util.UUID

import unnamed.AttributeManager
import unnamed.CallUtils
import unnamed.ContactUtils2
import unnamed.ListUtils2
import unnamed.RemoteConfig
import unnamed.ServiceFeatures
import unnamed.SimCardUtils
import unnamed.TypedBundle
import unnamed.UiLog
import unnamed.UriUtils
import unnamed.VoiceCallActionOption
import unnamed.WMCDialog
import unnamed.OverlaySheetBuilder

/**
 * Voice call action types used below:
 * 0 = unknown (use default), 1 = CS call, 2 = IP call, 3 = enriched CS call, 4 = enriched IP call.
 */
object VoiceCallActionUtils {

        /**
         * Builds the dialog option for the given voice call action, or null for an unsupported type.
         */
        fun buildDialogOption(
            context: Context,
            uri: URI,
            isHighlightEnabled: Boolean,
            voiceCallActionOption: VoiceCallActionOption,
            isSelected: Int,
            actionId: String = "",
            bundle: Bundle = Bundle()
        ): OverlaySheetBuilder? {
            // The option's type picks the builder. Only CS and IP builders read lineIdentity, and
            // only IP and enriched builders apply isEnabled to the option.
            val callType = voiceCallActionOption.voiceCallType
            val phoneAccountId = voiceCallActionOption.lineIdentity
            return when (callType) {
                // CS options carry a phone account id but are never disabled here.
                1 -> getCsCallVoiceActionDialogOption(
                    context, uri, callType, phoneAccountId, isSelected, actionId, bundle
                )
                2 -> getIpCallVoiceActionDialogOption(
                    context, uri, isHighlightEnabled, callType, phoneAccountId,
                    voiceCallActionOption.isEnabled, isSelected, actionId, bundle
                )
                // Both enriched types share one builder; the type itself reaches the label and the
                // VOICE_CALL extra.
                3, 4 -> getEnrichedCallActionDialogOption(
                    context, uri, isHighlightEnabled, callType,
                    voiceCallActionOption.isEnabled, isSelected, actionId, bundle
                )
                else -> null
            }
        }

        /**
         * Produces a CS option whose title names the SIM account when an account id is present,
         * and stores that id in the extras under the line identity key.
         */
        private fun getCsCallVoiceActionDialogOption(
            context: Context,
            uri: URI,
            callType: Int,
            phoneAccountId: String?,
            isSelected: Int,
            actionId: String,
            bundle: Bundle
        ): OverlaySheetBuilder {
            UiLog.debug("VoiceCallActionUtils", "getCsCallVoiceActionDialogOption", "Adding ip call option")
            val icon = getRadioButtonIcon(isSelected)
            val data = createActionData(callType, uri, bundle)
            val option = createDialogOption(actionId)
            // A null or empty id gives the plain CS label and no line identity extra. The
            // single-SIM path of getCSCallActions always produces this case.
            if (TextUtils.isEmpty(phoneAccountId)) {
                option.setTitle(getVoiceCallActionLabel(context, callType))
                option.iconResId = icon
                option.extras = data
            } else {
                data.putSerializable("com.lanretix.android.cmail.CALL_LINE_IDENTITY", phoneAccountId!!)
                // The type is passed as literal 1 so the SIM-specific CS string is chosen. If the
                // id matches no phone account, the plain CS label is used instead.
                option.setTitle(getVoiceCallActionLabelWithSim(context, 1, phoneAccountId))
                option.iconResId = icon
                option.extras = data
            }
            return option
        }

        /**
         * Produces an IP option. A multi-line label, colors and the line identity extra are added
         * only when the identity resolves to a known line.
         */
        private fun getIpCallVoiceActionDialogOption(
            context: Context,
            uri: URI,
            isHighlightEnabled: Boolean,
            callType: Int,
            lineIdentity: String?,
            isEnabled: Boolean,
            isSelected: Int,
            actionId: String,
            bundle: Bundle
        ): OverlaySheetBuilder {
            UiLog.debug("VoiceCallActionUtils", "getIpCallVoiceActionDialogOption", "Adding ip call option")
            val icon = getRadioButtonIcon(isSelected)
            val data = createActionData(callType, uri, bundle)
            val option = createDialogOption(actionId)
            option.setTitle(getVoiceCallActionLabel(context, callType))
            option.iconResId = icon
            option.extras = data
            option.enabled = isEnabled
            // Options from the single-line path of getIPCallActions have a null identity and stop
            // here with the plain IP title.
            if (!TextUtils.isEmpty(lineIdentity)) {
                val lineUri = UriUtils.createLineIdentityUri(lineIdentity)
                if (lineUri != null) {
                    val lineInfo = MultiLineManager.getInstance().getLine(lineUri)
                    // A missing line or a line in state 8 leaves the option without label, colors
                    // or line identity extra.
                    if (lineInfo != null && lineInfo.state != 8) {
                        // Show the line label with the multi-line colors
                        option.setLabel(lineInfo.multiLineLabel)
                        option.labelTextColor = ContextCompat.getColor(
                            context,
                            AttributeManager.INSTANCE.getResourceId(R.attr.textViewLabelMultiLineColor)
                        )
                        option.labelBackground =
                            AttributeManager.INSTANCE.getResourceId(R.attr.textViewLabelMultiLineBackground)
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so lineInfo.color must be a valid color string whenever this
                        // branch runs.
                        option.lineColor = Color.parseColor(lineInfo.color)
                        data.putSerializable("com.lanretix.android.cmail.CALL_LINE_IDENTITY", lineIdentity!!)
                    }
                }
            }
            return option
        }

        /**
         * Enriched options get only title, radio icon, extras and the enabled flag; they carry no
         * account or line identity.
         */
        private fun getEnrichedCallActionDialogOption(
            context: Context,
            uri: URI,
            isHighlightEnabled: Boolean,
            callType: Int,
            isEnabled: Boolean,
            isSelected: Int,
            actionId: String,
            bundle: Bundle
        ): OverlaySheetBuilder {
            UiLog.debug("VoiceCallActionUtils", "getEnrichedCallActionDialogOption", "Adding ip enriched option")
            val icon = getRadioButtonIcon(isSelected)
            val data = createActionData(callType, uri, bundle)
            val option = createDialogOption(actionId)
            option.setTitle(getVoiceCallActionLabel(context, callType))
            option.iconResId = icon
            option.extras = data
            option.enabled = isEnabled
            return option
        }

        /**
         * Copies the caller's bundle so that every option gets its own extras and the caller's
         * bundle is not changed. Bundle's copy constructor is shallow, so nested objects stay
         * shared. The type and URI are then written over any same-named keys. For example, a
         * bundle holding one key X yields extras with X, VOICE_CALL and URI.
         */
        private fun createActionData(callType: Int, uri: URI, bundle: Bundle): TypedBundle {
            val data = TypedBundle(Bundle(bundle))
            data.putSerializable("com.lanretix.android.cmail.VOICE_CALL", callType)
            data.putSerializable("com.lanretix.android.cmail.URI", uri)
            return data
        }

        // Falls back to a random id when no action id is given
        private fun createDialogOption(actionId: String): OverlaySheetBuilder =
            OverlaySheetBuilder(if (TextUtils.isEmpty(actionId)) UUID.randomUUID().toString() else actionId)

        /**
         * Double-checked locking on the helper class makes concurrent first callers install at
         * most one CallsPolicyHelperImplDisabled. An instance already set elsewhere is never
         * replaced.
         */
        private fun getCallsPolicy() = run {
            if (CallsPolicyHelper.instance == null) {
                synchronized(CallsPolicyHelper::class.java) {
                    if (CallsPolicyHelper.instance == null) {
                        CallsPolicyHelper.instance = CallsPolicyHelperImplDisabled()
                    }
                }
            }
            CallsPolicyHelper.instance!!
        }

        /**
         * @param callType VoiceCallActionType
         *
         * @return icon attribute of the call action type; unknown falls back to the default type.
         */
        @AttrRes
        fun getVoiceCallActionIcon(callType: Int): Int {
            return when (callType) {
                // getDefaultVoiceCallActionType returns only 1 to 4, so this recursion ends after
                // one step.
                0 -> getVoiceCallActionIcon(
                    getDefaultVoiceCallActionType()
                )
                2 -> R.attr.voiceCallIpIcon
                3 -> R.attr.voiceCallEnrichedCsIcon
                4 -> R.attr.voiceCallEnrichedIpIcon
                else -> R.attr.voiceCallCsIcon
            }
        }

        /**
         * @return icon attribute of the call action type, with the SIM slot icon for CS calls
         * when several SIMs are ready.
         */
        @AttrRes
        fun getSimVoiceCallIcon(
            context: Context,
            callType: Int,
            phoneAccountId: String?
        ): Int {
            // Each early exit falls back to the plain type icon: policy unsupported, fewer than
            // two ready SIMs, or no account id.
            if (!getCallsPolicy().isSupported(context) ||
                !SimCardUtils.hasMultipleReadySims() ||
                TextUtils.isEmpty(phoneAccountId)) {
                return getVoiceCallActionIcon(callType)
            }

            // The account data is a list of triples whose first element is the account id. An id
            // that matches none falls back to the plain icon.
            val phoneAccountInfo = CallUtils.getPhoneAccountsData(context, false)
                .find { triple -> triple.first == phoneAccountId }
                ?: return getVoiceCallActionIcon(callType)

            // The slot stays 0 only if a handle exists but the second multi-SIM check fails. The
            // value -1 marks any failed lookup.
            var simSlotId = 0
            val phoneAccountHandle = CallUtils.getPhoneAccountHandle(context, phoneAccountInfo.first)
            if (phoneAccountHandle == null) {
                simSlotId = -1
            } else if (SimCardUtils.hasMultipleReadySims()) {
                val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
                if (telecomManager == null) {
                    simSlotId = -1
                } else {
                    // The slot is looked up by the handle id first. TelecomManager's PhoneAccount
                    // is consulted only when that finds nothing, and a missing account is logged
                    // and leaves the slot unknown.
                    var simSlotInfo: SIMSlotInfo? = SimCardUtils.getSimSlotInfoById(phoneAccountHandle.id)
                    if (simSlotInfo == null) {
                        val phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle)
                        if (phoneAccount == null) {
                            UiLog.error("SimCardUtils", "getSimSlotInfoFromPhoneAccountHandle",
                                "No valid phone account was found")
                        } else {
                            simSlotInfo = SimCardUtils.getSimSlotInfoFromPhoneAccount(phoneAccount)
                        }
                    }
                    simSlotId = simSlotInfo?.slotId ?: -1
                }
            }

            // SIM-specific icons apply only to CS calls with a known slot. Every other type ends
            // with its plain icon even after the lookup above.
            if (callType != 1 || simSlotId == -1) {
                return getVoiceCallActionIcon(callType)
            }

            // Slot 1 maps to the second-SIM icon, and any other known slot maps to the first-SIM
            // icon. For example, slotId 0 gives voiceCallCsSim1Icon and slotId 1 gives
            // voiceCallCsSim2Icon.
            return when(simSlotId) {
                1 -> R.attr.voiceCallCsSim2Icon
                else -> R.attr.voiceCallCsSim1Icon
            }
        }

        /**
         * Returns the line's color for IP options with a line identity. Every failure path returns
         * Color.TRANSPARENT, so callers get a usable color int without a null check.
         */
        @ColorInt
        fun getMultiLineColor(
            callType: Int,
            lineIdentity: String?
        ): Int {
            if (callType != 2 || TextUtils.isEmpty(lineIdentity)) {
                return Color.TRANSPARENT
            }

            val lineUri = UriUtils.createLineIdentityUri(lineIdentity) ?: return Color.TRANSPARENT
            val lineInfo = MultiLineManager.getInstance().getLine(lineUri)
                    ?: return Color.TRANSPARENT

            // A null or empty color string yields transparent rather than reaching parseColor. For
            // example, "#FF0000" parses to 0xFFFF0000.
            return lineInfo.color
                .takeUnless { colorString -> colorString.isNullOrEmpty() }
                ?.let { colorString -> Color.parseColor(colorString) }
                ?: Color.TRANSPARENT
        }

        /**
         * @param callType VoiceCallActionType
         *
         * @return label of voice call type based on the call action type.
         */
        fun getVoiceCallActionLabel(
            context: Context,
            callType: Int
        ): String {
            // Type 0 resolves through the configured default. Unlisted values get the generic call
            // label instead of an error.
            return when (callType) {
                0 ->
                    getVoiceCallActionLabel(context, getDefaultVoiceCallActionType())
                1 ->
                    context.getString(R.string.voice_call_cs_call)
                2 ->
                    context.getString(R.string.voice_call_ip_call)
                3 ->
                    context.getString(R.string.voice_call_enriched_cs_call)
                4 ->
                    context.getString(R.string.voice_call_enriched_ip_call)
                else ->
                    context.getString(R.string.call_call)
            }
        }

        /**
         * @param callType VoiceCallActionType
         *
         * @return label of voice call type based on the call action type.
         */
        fun getVoiceCallActionLabelWithSim(
            context: Context,
            callType: Int,
            phoneAccountId: String?
        ): String {
            // Only a CS type with an account id that matches a phone account gets the SIM-specific
            // string, formatted with the triple's second element. Every other case returns the
            // plain label for the type.
            if (TextUtils.isEmpty(phoneAccountId)) {
                return getVoiceCallActionLabel(context, callType)
            }

            val phoneAccountsInfo = CallUtils.getPhoneAccountsData(context, false)

            return phoneAccountsInfo.find { triple -> triple.first == phoneAccountId }
                    ?.let { phoneAccountInfo ->
                        if (callType == 1) {
                            context.getString(R.string.voice_call_cs_call_with_sim, phoneAccountInfo.second)
                        } else {
                            getVoiceCallActionLabel(context, callType)
                        }
                    } ?: getVoiceCallActionLabel(context, callType)
        }

        /**
         * @param isSelected 1 when selected, 0 when not.
         *
         * @return resolved radio button drawable, or 0 for any other value.
         */
        @DrawableRes
        fun getRadioButtonIcon(isSelected: Int): Int {
            // Icons are resolved from the current theme's attributes through AttributeManager.
            return when (isSelected) {
                0 ->
                    AttributeManager.INSTANCE.getResourceId(R.attr.radioButtonOff)
                1 ->
                    AttributeManager.INSTANCE.getResourceId(R.attr.radioButtonOn)
                else -> 0
            }
        }

        /**
         * @return VoiceCallActionType.
         * default voice call from configuration; otherwise IP call if available, else CS call.
         */
        fun getDefaultVoiceCallActionType(): Int {
            // Matching is exact and case-sensitive. The empty default, or any other text, falls
            // through to the local rule.
            val defaultConfig = RemoteConfig.instance.getString("/application/serviceproviderext/defaultvoicecall", "")
            return when (defaultConfig) {
                "CSCALL" ->
                    1
                "IPCALL" ->
                    2
                "ENCSCALL" ->
                    3
                "ENIPCALL" ->
                    4
                else -> {
                    UiLog.debug("VoiceCallActionUtils", "getVoiceCallActionDefaultConfigInternal", "Loading default call action from local")
                    // With isVoiceCallActionAvailable as written, type 2 reports false, so this
                    // fallback yields 1.
                    if (isVoiceCallActionAvailable(2)) {
                        2
                    } else {
                        1
                    }
                }
            }
        }

        /**
         * @return Boolean
         * check whether the input #callType it-self is available.
         */
        fun isVoiceCallActionAvailable(callType: Int): Boolean {
            // In the shown branches, only type 1 can return true, and only when the app flag is
            // on. Types 0, 2, 3 and 4 always return false, so in showVoiceCallSelector only CS
            // options pass this gate.
            return when (callType) {
                0 -> false
                1 ->
                    ServiceFeatures.isAppFlagEnabled()
                2 -> false
                3 -> {
                    // Asking about type 3 calls disableComposerAuth before returning false, so
                    // this check has a side effect.
                    ServiceFeatures.disableComposerAuth()
                    false
                }
                4 -> false
                else -> {
                    // Values outside 0 to 4 are reported as assertion exceptions rather than
                    // thrown, and the caller still gets false.
                    UiLog.reportAssertException(IllegalArgumentException("isVoiceCallAvailable. Invalid VoiceCallActionType=[$callType]"))
                    false
                }
            }
        }

        /**
         * @param uri
         * @param callType VoiceCallActionType.
         *
         * @return Boolean
         * true for a CS call when the uri is a valid, non-anonymous phone number.
         */
        fun isVoiceCallActionRestricted(uri: URI, callType: Int): Boolean {
            // The result is used by the IP and enriched builders as the option's enabled flag.
            // Type 1 returns true only when the flag is on and the URI is a valid, non-anonymous
            // number; every other type returns false.
            when (callType) {
                0 ->
                    return false
                // The filter returns null when the feature is off, so isNullOrEmpty treats
                // "feature off" and "no valid number" alike.
                1 ->
                    return !ListUtils2.isNullOrEmpty(filterValidPhoneNumberUris(listOf(uri)))
                3 -> {
                    val callsPolicy = getCallsPolicy()
                    // With several ready SIMs and no account for the active slot, this returns
                    // before the composer check below runs.
                    if (callsPolicy.isSupported(COMLibApp.getContext())
                        && SimCardUtils.hasMultipleReadySims()
                        && CallUtils.findAccountIdForSlot(COMLibApp.getContext(),
                            SimCardUtils.getActiveSimSlotInfo()) == null) {
                        return false
                    }
                    // A valid number here triggers disableComposerAuth, but type 3 still returns
                    // false either way.
                    if (!ListUtils2.isNullOrEmpty(filterValidPhoneNumberUris(listOf(uri)))) {
                        ServiceFeatures.disableComposerAuth()
                    }
                    return false
                }
                2, 4 ->
                    return false
                else -> {
                    UiLog.reportAssertException(IllegalArgumentException("Invalid VoiceCallActionType=[$callType]"))
                    return false
                }
            }
        }

        // Keeps the non-anonymous uris with valid phone numbers; null when the feature is off
        private fun filterValidPhoneNumberUris(uriList: List<URI>): List<URI>? {
            // Null, not an empty list, signals that the feature is off. An empty list means no URI
            // qualified.
            if (!ServiceFeatures.isAppFlagEnabled()) {
                return null
            }
            val validUriList = ArrayList<URI>()
            for (uri in uriList) {
                // A URI must be both non-anonymous and have a username that ContactUtils2 accepts
                // as a number.
                if (!UriUtils.isAnonymousUri(uri) && ContactUtils2.isValidNumber(uri.username)) {
                    validUriList.add(uri)
                }
            }
            return validUriList
        }

        /**
         * @param context
         * @param wmcDialog
         * @param uri
         * @param bundle
         *
         * show the AlertDialog for select call action.
         */
        @JvmOverloads
        fun showVoiceCallSelector(
            context: Context,
            wmcDialog: WMCDialog,
            uri: URI,
            isHighlightEnabled: Boolean,
            bundle: Bundle = Bundle()
        ) {
            // Adds options to the given dialog in this order: CS, IP, enriched CS, enriched IP. It
            // neither creates nor shows the dialog.
            UiLog.debug("VoiceCallActionUtils", "showStartVoiceCallSelectorDialog", "uri=$uri")

            val voiceCallActionList = ArrayList <VoiceCallActionOption>().apply {
                addAll(getCSCallActions(context))
                addAll(getIPCallActions(uri))
                addAll(getEnrichedCSCallActions(uri))
                addAll(getEnrichedIPCallActions(uri))
            }
            // When no type is available, the dialog is left unchanged.
            if (voiceCallActionList.isEmpty()) {
                return
            }

            val userVoiceCallAction = VoiceCallActionManager.callActionsByUri[uri]
            // The stored choice is rebuilt as an enabled option so that it can equal a listed
            // option. For example, a stored CS choice with account A becomes (A, 1, true) and
            // selects the CS option for A. Without a stored choice, the placeholder has type 0,
            // which no listed option has.
            val userVoiceCallOption = if (userVoiceCallAction != null) {
                VoiceCallActionOption(userVoiceCallAction.phoneAccountId, userVoiceCallAction.voiceCall, true)
            } else {
                VoiceCallActionOption(null, 0, false)
            }

            voiceCallActionList.forEach {
                // Matching uses VoiceCallActionOption's equals, so account id, type and enabled
                // flag all take part in whatever that equals compares.
                val isSelected = if (it == userVoiceCallOption) 1 else 0
                val wmcAlertDialogOption
                        = buildDialogOption(context, uri, isHighlightEnabled, it, isSelected, bundle = bundle)
                // A null result means the type has no builder, and that option is skipped.
                if (wmcAlertDialogOption != null) {
                    wmcDialog.addOption(wmcAlertDialogOption)
                }
            }
        }

        private fun getEnrichedIPCallActions(
            uri: URI
        ): ArrayList<VoiceCallActionOption>{
            val voiceCallActionList = ArrayList <VoiceCallActionOption>()
            // The restriction result becomes the option's enabled flag; for type 4 it is always
            // false.
            if (isVoiceCallActionAvailable(4)) {
                val isForceEnrichedIPCall = isVoiceCallActionRestricted(uri, 4)
                UiLog.debug("VoiceCallActionUtils", "getEnrichIPCallActions",
                    "Adding ip enriched option")
                voiceCallActionList.add(VoiceCallActionOption(null,
                    4, isForceEnrichedIPCall))
            }
            return voiceCallActionList
        }

        private fun getEnrichedCSCallActions(
            uri: URI
        ): ArrayList<VoiceCallActionOption>{
            val voiceCallActionList = ArrayList <VoiceCallActionOption>()
            if (isVoiceCallActionAvailable(3)) {
                UiLog.debug("VoiceCallActionUtils", "getEnrichCSCallActions",
                    "Adding cs enriched option")
                // Checking type 3 here can call disableComposerAuth twice: once in the
                // availability check and once in the restriction check.
                val isForceEnrichedCSCall = isVoiceCallActionRestricted(uri, 3)
                voiceCallActionList.add(VoiceCallActionOption(null,
                    3, isForceEnrichedCSCall))
            }
            return voiceCallActionList
        }

        private fun getCSCallActions(
            context: Context
        ): ArrayList<VoiceCallActionOption>{
            val voiceCallActionList = ArrayList <VoiceCallActionOption>()
            if (isVoiceCallActionAvailable(1)) {
                // The policy is checked against the application context, while the account data
                // uses the caller's context. An unsupported policy behaves like having no
                // accounts.
                val phoneAccountsInfo
                        = if (getCallsPolicy().isSupported(COMLibApp.getContext())) {
                    CallUtils.getPhoneAccountsData(context, false)
                } else {
                    emptyList()
                }
                // Zero or one account yields one option with no account id. For example, two
                // accounts yield two options, each tied to its account id.
                if (phoneAccountsInfo.size < 2) {
                    UiLog.debug("VoiceCallActionUtils", "getCSCallActions",
                        "Adding single sim cs call options")
                    voiceCallActionList.add(VoiceCallActionOption(null, 1, true))
                } else {
                    UiLog.debug("VoiceCallActionUtils", "getCSCallActions",
                        "Adding multi phone accounts cs call options")
                    phoneAccountsInfo.forEach { pair ->
                        voiceCallActionList.add(VoiceCallActionOption(pair.first, 1, true))
                    }
                }
            }
            return voiceCallActionList
        }

        private fun getIPCallActions(
            uri: URI
        ): ArrayList<VoiceCallActionOption>{
            val voiceCallActionList = ArrayList <VoiceCallActionOption>()
            if (isVoiceCallActionAvailable(2)) {
                val isForceIPCall = isVoiceCallActionRestricted(uri, 2)
                val ipCallAccounts = MultiLineManager.getInstance()
                    .getLinesList(9)

                // No line or a single line gives one IP option without an identity. Two or more
                // lines give one option per line, keyed by the line URI's original string, which
                // the IP builder later resolves back to a line.
                if (ListUtils2.isNullOrEmpty(ipCallAccounts) || ipCallAccounts.size == 1) {
                    // 1. Will not add account identity to IP call option
                    // 2. List will have max 1 element: IP call option
                    UiLog.debug("VoiceCallActionUtils", "getIPCallActions",
                        "Adding ip call option")
                    voiceCallActionList.add(VoiceCallActionOption(null, 2, isForceIPCall))
                } else {
                    // Add option for each line
                    UiLog.debug("VoiceCallActionUtils", "getIPCallActions",
                        "Adding ip multiple lines")
                    ipCallAccounts.forEach {
                        voiceCallActionList.add(VoiceCallActionOption(it.uri.originalString,
                            2, isForceIPCall))
                    }
                }
            }
            return voiceCallActionList
        }

    }
