/*
 * Reads fields out of parsed vCards (name parts, UID, email, phone, photo, type params, charset)
 * and builds vCards, photos and .vcf files, plus the vCard sheets and dialogs. Reading goes
 * through getPropertiesByName, which collects properties by exact name, and getPropertyValue with
 * getCharset, which decode a property's bytes in the charset given by its group-2 param or the
 * platform default. Type codes are translated both ways through phoneTypeMap and vcardTypeMap,
 * while the two-param combinations such as WORK plus FAX are handled separately in getVCardParams
 * and getNumberType. Loading from resources and exporting contacts are queued as priority-6
 * WmcTask builders instead of being run inline.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.storage.StorageManager
import com.dortatra.wcl.sdk.filestore.FileStorePath
import com.dortatra.wcl.vcard.VCard
import com.dortatra.wcl.vcard.VCardParam
import com.dortatra.wcl.vcard.VCardProperty
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import java.util.Objects

object VCardUtils {
    /**
     * Maps upper-case TEL type names to phone type codes. getPhoneTypeFromParams reads it name to
     * code, and getVCardParams reads it code to name. Codes 4, 5, 17 and 18 are absent because
     * they stand for two-param combinations built elsewhere.
     */
    @JvmField
    val phoneTypeMap = hashMapOf(
            "HOME" to 1, "CELL" to 2, "WORK" to 3,
            "PAGER" to 6, "VOICE" to 7, "CALLBACK" to 8,
            "CAR" to 9, "ISDN" to 11, "FAX" to 13
    )

    /**
     * Used for non-phone contact points and by getPhoneType. CELL is 4 here but 2 in phoneTypeMap,
     * so the same name gives a different code depending on which map is read.
     */
    @JvmField
    val vcardTypeMap = hashMapOf("HOME" to 1, "WORK" to 2, "X-OTHER" to 3, "CELL" to 4)

    /**
     * Returns right after queuing the work. Any result reaches the callback from the queued
     * TaskRunnable9, not from this call.
     */
    @JvmStatic
    fun loadVCardFromResource(resources: List<SimpleResourceObject>, callback: ContactSelectionCallback) {
        val builder = WmcTask.TaskBuilder("${"VCardUtils"}.getVCardFromResource")
        builder.setPriority(6)
        builder.setRunnable(TaskRunnable9(7, resources, callback))
        SettingAction.submitTask(builder)
    }

    @JvmStatic
    fun getNameParts(card: VCard?): ArrayList<String> {
        val nameProperties = getPropertiesByName(card, VCardProperty.VCARD_NAME)
        for (f in nameProperties) {
            f.name = CountryFlagMapper.replaceMappedChars(f.name).toString()
        }
        val property = if (!nameProperties.isEmpty()) nameProperties[0] else null
        val nameList = ArrayList<String>()
        if (property != null) {
            val charset = getCharset(property)
            for (decoded in property.valuesDecoded) {
                nameList.add(String(decoded, charset))
            }
        }
        return nameList
    }

    @JvmStatic
    fun getParamValues(typeParams: ArrayList<VCardParam>): ArrayList<String> {
        if (typeParams.isEmpty()) {
            return ArrayList(0)
        }
        val values = ArrayList<String>()
        for (t in typeParams) {
            values.add(Objects.toString(t.value, "").uppercase(Locale.ROOT))
        }
        return values
    }

    @JvmStatic
    fun getPropertiesByName(card: VCard?, name: String): ArrayList<VCardProperty> {
        val propertyList = ArrayList<VCardProperty>()
        if (card == null) {
            return propertyList
        }
        for (property in card.properties) {
            if (name == property.name) {
                propertyList.add(property)
            }
        }
        return propertyList
    }

    @JvmStatic
    fun getVCardParams(contactPoint: ContactPoint): ArrayList<VCardParam> {
        val type = contactPoint.type
        // Only a PhoneNumber with type 4, 5, 17 or 18 gets two params. Every other contact point
        // gets at most one param from a reverse map lookup.
        val phoneCond = contactPoint is PhoneNumber && (type == 4 || type == 5 || type == 17 || type == 18)
        return if (phoneCond) {
            val paramsList = ArrayList<VCardParam>(2)
            when (contactPoint.type) {
                5 -> {
                    paramsList.add(VCardParam("HOME", 0))
                    paramsList.add(VCardParam("FAX", 0))
                }

                4 -> {
                    paramsList.add(VCardParam("WORK", 0))
                    paramsList.add(VCardParam("FAX", 0))
                }

                17 -> {
                    paramsList.add(VCardParam("WORK", 0))
                    paramsList.add(VCardParam("CELL", 0))
                }

                18 -> {
                    paramsList.add(VCardParam("WORK", 0))
                    paramsList.add(VCardParam("PAGER", 0))
                }

                else -> UiLog.reportAssertException(IllegalArgumentException("getVCardMultiPropertiesParams: Invalid multi property type=" + contactPoint.type))
            }
            paramsList
        } else {
            val paramsList = ArrayList<VCardParam>(1)
            // This is a reverse lookup from code to name, and an unmapped code yields an empty
            // list. For example, a PhoneNumber of type 13 gives FAX, and a non-phone point of type
            // 4 gives CELL.
            val paramTypeName = ListUtils2.findKeyByValue(if (contactPoint is PhoneNumber) phoneTypeMap else vcardTypeMap, contactPoint.type, null) as String?
            if (paramTypeName != null) {
                paramsList.add(VCardParam(paramTypeName, 0))
            }
            paramsList
        }
    }

    @JvmStatic
    fun getUid(vCard: VCard): String? {
        val uidProperties = getPropertiesByName(vCard, "UID")
        val uid = getPropertyValue(if (!uidProperties.isEmpty()) uidProperties[0] else null)
        return if (uid.isNotEmpty()) uid else null
    }

    // Only params of group 0 or 3 describe the property type.
    @JvmStatic
    fun getTypeParams(property: VCardProperty): ArrayList<VCardParam> {
        val typeParams = ArrayList<VCardParam>()
        val params = property.params
        // Null or empty params give an empty list, so callers fall back to their default type.
        if (ListUtils2.isNullOrEmpty(params)) {
            return typeParams
        }
        for (p in params) {
            if (p.group == 0 || p.group == 3) {
                typeParams.add(p)
            }
        }
        return typeParams
    }

    @JvmStatic
    fun createVCardFile(vcard: VCard): String? {
        val outputFolder = (StorageManager.getInstance() as StoragePaths).getPurposePath(0, 2)
        var fileName = if (vcard.name == null) getFormattedName(vcard) else vcard.name
        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName.replace("[^A-Za-z0-9]".toRegex(), "")
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "vcard"
        }
        val outputFile = ExternalFileHelper.StorageFiles.uniqueFilePath(outputFolder, fileName, ".vcf")
        return saveVCardToFile(vcard, outputFile)
    }

    @JvmStatic
    fun saveVCardToFile(vcard: VCard, outputFile: String): String? {
        // An existing path is returned as is without writing, so an existing file is not
        // overwritten.
        if (TagLogger.fileExists(outputFile)) {
            return outputFile
        }
        val outputFolder = File(outputFile).parent
        // requireNonNull throws when the path has no parent folder.
        Objects.requireNonNull(outputFolder)
        createDirectoryIfMissing(outputFolder)
        // On a failed save the path is logged and null is returned, so callers must handle null.
        if (!vcard.saveToFile(outputFile, 30)) {
            LogHelper.error(outputFile, "Error saving vcard file to path: ", "VCardUtils", "saveVCardToFile")
            return null
        }
        return outputFile
    }

    @JvmStatic
    fun saveVCardsToFile(vcards: List<VCard>): String? {
        val outputFolder = (StorageManager.getInstance() as StoragePaths).getMiscPath()
        val outputFile = ExternalFileHelper.StorageFiles.uniqueFilePath(outputFolder, "vcard", ".vcf")
        // Every call writes to the base name "vcard" in the misc folder, made unique with a
        // timestamp.
        if (!VCard.saveToFile(vcards, outputFile, 30)) {
            LogHelper.error(outputFile, "Error saving vCards file to path: ", "VCardUtils", "saveVCardsToFile")
            return null
        }
        return outputFile
    }

    @JvmStatic
    fun getPropertyValue(property: VCardProperty?): String {
        return if (property == null) {
            ""
        } else {
            String(property.valueDecoded, getCharset(property))
        }
    }

    @JvmStatic
    fun getEmail(vCard: VCard): String? {
        val emailProperties = getPropertiesByName(vCard, VCardProperty.VCARD_EMAIL)
        val email = getPropertyValue(if (!emailProperties.isEmpty()) emailProperties[0] else null)
        return if (!TextUtils.isEmpty(email)) email else null
    }

    @JvmStatic
    fun getPhoneType(property: VCardProperty): Int {
        val typeParams = getTypeParams(property)
        if (typeParams.isEmpty()) {
            return 1
        }
        val paramValues = getParamValues(typeParams)
        if (paramValues.isEmpty()) {
            return 1
        }
        for (type in paramValues) {
            if (vcardTypeMap.containsKey(type)) {
                return vcardTypeMap[type]!!
            }
        }
        return 1
    }

    @JvmStatic
    fun getPhone(vCard: VCard): String? {
        val phoneProperties = getPropertiesByName(vCard, VCardProperty.VCARD_TELEPHONE)
        val phone = getPropertyValue(if (!phoneProperties.isEmpty()) phoneProperties[0] else null)
        return if (!TextUtils.isEmpty(phone)) phone else null
    }

    @JvmStatic
    fun getPhoneTypeFromParams(typeParams: ArrayList<String>): Int {
        for (type in typeParams) {
            if (phoneTypeMap.containsKey(type)) {
                return phoneTypeMap[type]!!
            }
        }
        return 1
    }

    @JvmStatic
    fun getNumberType(property: VCardProperty): Int {
        val typeParams = getTypeParams(property)
        if (typeParams.isEmpty()) {
            return 1
        }
        val paramValues = getParamValues(typeParams)
        if (paramValues.isEmpty()) {
            return 1
        }
        // Combined types (e.g. WORK + FAX) map to dedicated number types.
        if (paramValues.size > 1) {
            // WORK is tested first, and CELL before PAGER before FAX. So WORK plus CELL plus FAX
            // gives 17, and WORK with only unknown partners gives 3.
            return if (paramValues.contains("WORK")) {
                if (paramValues.contains("CELL")) {
                    17
                } else if (paramValues.contains("PAGER")) {
                    18
                } else if (paramValues.contains("FAX")) {
                    4
                } else {
                    UiLog.warn("VCardUtils", "getNumberMultiType", "Unknown multi type! Type=$paramValues")
                    3
                }
            } else if (paramValues.contains("HOME")) {
                if (paramValues.contains("FAX")) {
                    5
                } else {
                    UiLog.warn("VCardUtils", "getNumberMultiType", "Unknown multi type! Type=$paramValues")
                    1
                }
            } else {
                UiLog.warn("VCardUtils", "getNumberMultiType", "Unknown multi type! Type=$paramValues")
                getPhoneTypeFromParams(paramValues)
            }
        }
        return getPhoneTypeFromParams(paramValues)
    }

    @JvmStatic
    fun getPhotoData(index: Int, vcards: List<VCard>?): ByteArray? {
        if (!ListUtils2.isNullOrEmpty(vcards) && vcards != null) {
            try {
                val photoIndex = if (index in 0..<vcards.size) index else 0
                return getPhotoBytes(vcards[photoIndex])
            } catch (e: OutOfMemoryError) {
                UiLog.error("VCardUtils", "getPhotoData", "Image is too big.")
            }
        }
        return null
    }

    @JvmStatic
    fun getPhotoBytes(card: VCard?): ByteArray? {
        val photoProperties = getPropertiesByName(card, VCardProperty.VCARD_PHOTO)
        val property = if (!photoProperties.isEmpty()) photoProperties[0] else null
        val strValue = if (property == null) "" else String(property.value, getCharset(property))
        return if (TextUtils.isEmpty(strValue)) {
            null
        } else Base64.decode(strValue, Base64.DEFAULT)
    }

    @JvmStatic
    fun getVCardCacheKey(hashCode: Int): String {
        val firstRunTimestamp = PreferencesManager.getDefault().getLong("first_run_timestamp", -1L)
        return "vcard_" + hashCode + "_" + firstRunTimestamp
    }

    @JvmStatic
    fun getVCardFilePath(hashCode: Int, vcardStr: String): String {
        val cacheDir = (StorageManager.getInstance() as StoragePaths).getMiscCachePath()
        // The file name is vcardStr, then hashCode plus 95, then ".vcf". For example, "abc" with
        // hash 5 gives "abc100.vcf" inside the misc cache folder.
        val fileName = StringBuilderUtils.newBuilder(vcardStr).append(hashCode + 95).append(".vcf").toString()
        val file = File(cacheDir, fileName)
        return file.absolutePath
    }

    @JvmStatic
    fun getDisplayName(vCard: VCard): String {
        val formattedName = getFormattedName(vCard)
        if (!TextUtils.isEmpty(formattedName)) {
            return formattedName
        }
        val phoneNumber = getPhone(vCard)
        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber!!
        }
        val email = getEmail(vCard)
        if (!TextUtils.isEmpty(email)) {
            return email!!
        }
        return ""
    }

    @JvmStatic
    fun getFormattedName(vCard: VCard?): String {
        val formattedNameProperties = getPropertiesByName(vCard, VCardProperty.VCARD_FORMATTED_NAME)
        val formattedName = getPropertyValue(if (!formattedNameProperties.isEmpty()) formattedNameProperties[0] else null)
        if (!TextUtils.isEmpty(formattedName)) {
            return CountryFlagMapper.replaceMappedChars(formattedName).toString()
        }
        val nameParts = getNameParts(vCard)
        val nameBuilder = StringBuilder()
        if (nameParts.size > 3) {
            val prefix = nameParts[3]
            if (!TextUtils.isEmpty(prefix)) {
                nameBuilder.append(prefix).append(' ')
            }
        }
        if (nameParts.size > 1) {
            val firstName = nameParts[1]
            if (!TextUtils.isEmpty(firstName)) {
                nameBuilder.append(DisplayUtils.trimWhitespace(firstName)).append(' ')
            }
        }
        if (nameParts.size > 2) {
            val middleName = nameParts[2]
            if (!TextUtils.isEmpty(middleName)) {
                nameBuilder.append(DisplayUtils.trimWhitespace(middleName)).append(' ')
            }
        }
        if (nameParts.size > 0) {
            val lastName = nameParts[0]
            nameBuilder.append(lastName?.let { DisplayUtils.trimWhitespace(it) } ?: "")
        }
        if (nameParts.size > 4) {
            val suffix = nameParts[4]
            if (!TextUtils.isEmpty(suffix)) {
                // The comma is added only when something comes before the suffix, so parts that
                // hold only a suffix give "Jr" alone.
                if (DisplayUtils.trimWhitespace(nameBuilder.toString()).isNotEmpty()) {
                    nameBuilder.append(", ")
                }
                nameBuilder.append(suffix)
            }
        }
        return DisplayUtils.trimWhitespace(nameBuilder.toString())
    }


    @JvmStatic
    fun generateVCardFile(fragment: ResultForwardingFragment, callback: VCardCallback, contacts: ArrayList<Contact>) {
        if (ListUtils2.isNullOrEmpty(contacts)) {
            callback.onResult(null)
        } else {
            if (contacts.size > 10) {
                FileTransferHelper.showVCardLimitError(fragment)
                callback.onResult(null)
            } else {
                val r = WmcTask.TaskBuilder("VCardUtils" + ".getVCardFile")
                r.setPriority(6)
                r.setRunnable(VCardExportTask(fragment, callback, contacts))
                SettingAction.submitTask(r)
            }
        }
    }

    @JvmStatic
    fun isVCardHost(uri: Uri): Boolean {
        // Hosts come from manifest meta-data as a whitespace-separated list, and the URI host must
        // equal one of them exactly. Missing meta-data or an unlisted host returns false with a
        // warning.
        val vCardHosts = AppUtils.getMetaDataString("com.lanretix.android.cmail.VCARD_HOST")
        val hostList: List<String> = if (TextUtils.isEmpty(vCardHosts)) ArrayList<String>() else vCardHosts!!.split("\\s+".toRegex(), 0).dropLastWhile { it.isEmpty() }
        if (hostList.isEmpty()) {
            UiLog.warn("VCardUtils", "isVCardHost", "Empty Vcard host.")
            return false
        }
        if (!hostList.contains(uri.host)) {
            UiLog.warn("VCardUtils", "isVCardHost", "Invalid vcard host given. hostsUrl = " + hostList + " | uri = " + uri.host)
            return false
        }
        return true
    }

    @JvmStatic
    fun createVCardFromBundle(bundle: TypedBundle): String? {
        val contact = bundle.getParcelable<Contact>("com.lanretix.android.cmail.intent.extra.CONTACT")
        val bitmap: Bitmap? = if (bundle.containsKey("com.lanretix.android.cmail.intent.extra.EXTRA_BITMAP")) bundle.getParcelable<Bitmap>("com.lanretix.android.cmail.intent.extra.EXTRA_BITMAP") else null
        val vcard = VCardBuilder.createVCard(contact, null, null)
        attachPhoto(vcard, bitmap, Bitmap.CompressFormat.JPEG)
        return createVCardFile(vcard)
    }

    @JvmStatic
    fun attachPhoto(vcard: VCard, bitmap: Bitmap?, compressFormat: Bitmap.CompressFormat): VCard {
        if (bitmap == null) {
            return vcard
        } else {
            val baos = ByteArrayOutputStream()
            bitmap.compress(compressFormat, 70, baos)
            val photoBytes = baos.toByteArray()
            val photoString = Base64.encodeToString(photoBytes, Base64.NO_WRAP)
            val photoParams = ArrayList<VCardParam>()
            photoParams.add(VCardParam("BASE64", 1))
            var typeName = "JPG"
            when (compressFormat) {
                Bitmap.CompressFormat.JPEG -> {

                }

                Bitmap.CompressFormat.PNG -> {
                    typeName = "PNG"
                }

                else -> {
                    val message: String = "Unsupported compress type: $compressFormat"
                    UiLog.reportAssertException(IllegalStateException(message))
                }
            }
            photoParams.add(VCardParam(typeName, 0))
            val photoProperty: VCardProperty = VCardProperty(VCardProperty.VCARD_PHOTO, photoString.toByteArray(), photoParams)
            vcard.addProperty(photoProperty)
            return vcard
        }
    }

    // The charset is taken from the first param of group 2.
    @JvmStatic
    fun getCharset(property: VCardProperty): Charset {
        var charsetName: String? = null
        if (!property.params.isEmpty()) {
            for (param in property.params) {
                if (param.group == 2) {
                    charsetName = param.value
                    break
                }
            }
        }
        // With no group-2 param or an empty value, the platform default charset is used. A name
        // Charset.forName does not know makes it throw.
        if (TextUtils.isEmpty(charsetName)) {
            UiLog.debug("VCardUtils", "getCharsetFromVCardProperty", "invalid charsetName")
            return Charset.defaultCharset()
        }
        return Charset.forName(charsetName)
    }

    @JvmStatic
    fun hasMultipleVCards(vcardFilePath: String): Boolean {
        val vCards = (ImageLoaderProvider.get() as VCardManager).getVCardsFromCache(vcardFilePath)
        if (vCards != null && vCards.size > 1) {
            return true
        }
        return false
    }

    @JvmStatic
    fun openVCardFile(fragment: ResultForwardingFragment, vcardFilePath: String) {
        ContactUtils2.handleModeSwitch()
        openFile(fragment, fragment.activity!!, FileStorePath(vcardFilePath), null)
    }

    @JvmStatic
    fun showVCardInfoSheet(fragmentManager: IWmcOverlay, contact: Contact) {
        val args = TypedBundle(Bundle())
        args.putParcelable("com.lanretix.android.cmail.CONTACT", contact)
        val overlay = OverlaySheet.fromOverlayId("com.lanretix.android.cmail.OVERLAY_ID_SHEET_VCARD_INFO")
        val sheetType = WMCOverlayFragmentSheetType.fromFragmentType("com.lanretix.android.cmail.VCARD_INFO")
        sheetType.arguments = args
        overlay.setSheetType(sheetType)
        overlay.show(fragmentManager)
    }

    @UiThread
    @JvmStatic
    fun showVCardLoadingDialog(host: ConversationView) {
        val metadata = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val actions: ArrayList<WmcDialogAction> = ArrayList<WmcDialogAction>()
        val messageOptions: ArrayList<ChatOption> = ArrayList<ChatOption>()
        val messageLabels = DialogContentBuilder()
        messageLabels.message = R.string.loading.toString()
        val messageView = messageLabels.build()
        val dialog = WMCDialog(
                "com.lanretix.android.cmail.VCARD_LOADING",
                true,
                false,
                false,
                "",
                "", false,
                actions,
                messageOptions,
                metadata,
                extras, null, messageView
        )
        WmcDialogHelper.showDialog(host, dialog)
    }


    @JvmStatic
    fun showInvalidContactDialog(context: Context, host: ConversationView?) {
        val metadata = TypedBundle(Bundle())
        val extras = TypedBundle(Bundle())
        val actions = ArrayList<WmcDialogAction>()
        val messageOptions = ArrayList<ChatOption>()
        val title = R.string.scan_qr_code_invalid_code_title.toString()
        val message = context.getString(R.string.scan_qr_code_invalid_code_message, context.getString(R.string.app_name))
        val builder = ContentBuilder.createButton(message, "value", "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        builder.setText(R.string.dialog_dismiss.toString())
        actions.add(builder.build())

        val dialog = WMCDialog(
                "com.lanretix.android.cmail.QR_CODE_INVALID_CONTACT",
                true,
                true,
                false, title,
                message,
                false,
                actions,
                messageOptions,
                metadata,
                extras, null, null
        )
        WmcDialogHelper.showDialog(host, dialog)
    }
}
