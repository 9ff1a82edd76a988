package unnamed

import com.google.gson.Gson
import android.os.Build
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.Timer

object ErrorCodes {
    /**
     * ランダムな英数字の文字列を生成
     *
     * @param digit 桁数
     * @return 生成した文字列
     */
    @JvmStatic
    fun randomAlphanumeric(digit: Int): String {
        // Each character comes from 36 uppercase letters and digits via Math.random, which is not
        // a cryptographic source. digit 0 gives "", and a negative digit throws in the
        // StringBuilder constructor.
        val buf = StringBuilder(digit)
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        for (i in 0 until digit) {
            buf.append(chars[(Math.random() * chars.length).toInt()])
        }
        return buf.toString()
    }

    // 標準メッセージ
    @JvmField
    var errorCode: String? = null  // 対応するエラーコード
    @JvmField
    var errorMessage: String? = null  // 標準メッセージ

    /**
     * Clears the stored error (errorCode and errorMessage, set by logError). With a code only that
     * stored code is cleared; null clears whatever is stored (AppMigrationRunner, so no error of the
     * previous version is handed out as the current one).
     */
    @JvmStatic
    fun clearErrors(errorCode: String?) {
        if (errorCode == null || errorCode == this.errorCode) {
            this.errorCode = null
            errorMessage = null
        }
    }

    // ----------------------------------------------
    //   private 変数
    // ----------------------------------------------
    private const val SIMPLE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS"

    //----------------------------------------------
    /**
     * ErrorCode出力
     * <br></br>
     * ERRORCODEのログ出力
     *
     * @param errorCode  : String エラーコード
     * @param addMessage : String 標準メッセージに付加するメッセージ
     * @param message    : String ログ出力時に出力されるメッセージ
     * @param stack      : StackTraceElement[] スタックトレース
     */
    @JvmStatic
    fun logError(
        errorCode: String,
        addMessage: String,
        message: String,
        stack: Array<StackTraceElement>
    ) {
        // errorCode and errorMessage are shared static fields, overwritten on every call. An
        // unknown code stores addMessage alone as the message.
        errorMessage = ""
        this.errorCode = errorCode

        when (errorCode) {
            "ES001" -> errorMessage = "It is a terminal that does not support NFC$addMessage"
            "ES101" -> errorMessage = "NFC tag read failure$addMessage"
            "ES102" -> errorMessage = "NFC tag connection failure$addMessage"
            "ES201" -> errorMessage = "APDU command error$addMessage"
            "ES103" -> errorMessage = "NFC tag is different$addMessage"
            "ES104" -> errorMessage = "NFC tag is invalid$addMessage"
            "ES301" -> errorMessage = "PIN verification failure$addMessage"
            "ES302" -> errorMessage = "PIN entry is locked$addMessage"
            "ES701" -> errorMessage = "API time out Error$addMessage"
            "ES702" -> errorMessage = "API connection failure$addMessage"
            "ES703" -> errorMessage = "API permission Error$addMessage"
            "ES704" -> errorMessage = "API process Error$addMessage"
            "ES801" -> errorMessage = "Application Error$addMessage"
            "ES901" -> errorMessage = "Cancel read$addMessage"
            else -> errorMessage = addMessage
        }

        // ログ出力
        val logMessage = StringBuilder()
        // The log line holds the code and message; errorMessage is only stored, not logged.
        logMessage.append(errorCode).append(" ").append(message)
        val nowDate = Date()
        // The timestamp always uses Asia/Tokyo time, whatever the device zone, formatted as
        // "[yyyy-MM-dd HH:mm:ss.SSS]".
        val dateFormat: DateFormat = SimpleDateFormat(SIMPLE_DATE_FORMAT)
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"))
        var date = dateFormat.format(nowDate)
        date = "[" + date + "]"
        // stack[0] is taken as the caller location; an empty stack throws
        // ArrayIndexOutOfBoundsException.
        DiagnosticsHelper.appendLogLine(
            date,
            "ERROR",
            stack[0].className,
            stack[0].methodName,
            Integer.toString(stack[0].lineNumber),
            logMessage.toString()
        )
    }

    /**
     * ErrorCode出力
     * <br></br>
     * 標準メッセージに記載したエラーコードの出力
     *
     * @param errorCode : String エラーコード
     * @param stack     : StackTraceElement[] スタックトレース
     */
    @JvmStatic
    fun logErrorWithStack(errorCode: String, stack: Array<StackTraceElement>) {
        logError(errorCode, "", "", stack)
    }

    //----------------------------------------------
    /**
     * Base64デコード
     * <br></br>
     * Base64の文字列をbyte型に変換します。
     *
     * @param src base64文字列
     * @return byte型のデータ
     */
    @JvmStatic
    fun decodeBase64(src: String): ByteArray {
        // java.util.Base64 exists from API 26 (O); older devices use android.util.Base64.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getDecoder().decode(src)
        } else {
            return android.util.Base64.decode(src, android.util.Base64.DEFAULT)
        }
    }

    /**
     * Base64エンコード
     * <br></br>
     * byte型のデータをBase64の文字列に変換します。
     *
     * @param src byte型のデータ
     * @return Base64文字列
     */
    @JvmStatic
    fun encodeBase64(src: ByteArray): ByteArray {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The android DEFAULT flag inserts line breaks; they are removed so both branches
            // return a single line.
            return Base64.getEncoder().encode(src)
        } else {
            return android.util.Base64.encodeToString(src, android.util.Base64.DEFAULT).replace("\n", "")
                .toByteArray()
        }
    }

    // Names the card-reader and revocation code calls the members above by.

    /** Same as [logError]: stores the code and its standard message and logs the line. */
    @JvmStatic
    fun log(errorCode: String, addMessage: String, message: String, stack: Array<StackTraceElement>) {
        logError(errorCode, addMessage, message, stack)
    }

    /** Same as [logError], used where an exception name is the detail. */
    @JvmStatic
    fun logErrorDetail(errorCode: String, addMessage: String, message: String, stack: Array<StackTraceElement>) {
        logError(errorCode, addMessage, message, stack)
    }

    /** Standard message of errorCode only, as [logErrorWithStack]. */
    @JvmStatic
    fun logError(errorCode: String, stack: Array<StackTraceElement>) {
        logErrorWithStack(errorCode, stack)
    }

    /** Standard message of errorCode only, as [logErrorWithStack]. */
    @JvmStatic
    fun logCode(errorCode: String, stack: Array<StackTraceElement>) {
        logErrorWithStack(errorCode, stack)
    }

    /** Standard message of errorCode only, as [logErrorWithStack]. */
    @JvmStatic
    fun report(errorCode: String, stack: Array<StackTraceElement>) {
        logErrorWithStack(errorCode, stack)
    }

    /** Standard message of errorCode only, as [logErrorWithStack]. */
    @JvmStatic
    fun logStatus(errorCode: String, stack: Array<StackTraceElement>) {
        logErrorWithStack(errorCode, stack)
    }

    /** Base64 of src, as [encodeBase64]. */
    @JvmStatic
    fun encode(src: ByteArray): ByteArray = encodeBase64(src)

    /** Bytes of a Base64 text, as [decodeBase64]. */
    @JvmStatic
    fun decode(src: String): ByteArray = decodeBase64(src)

    /** Random uppercase letters and digits, as [randomAlphanumeric]. */
    @JvmStatic
    fun randomString(digit: Int): String = randomAlphanumeric(digit)

    /**
     * Card image data (name, address, face, security code images) as Base64 bytes, so the
     * results can carry them as text.
     */
    @JvmStatic
    fun convertBytes(src: ByteArray): ByteArray = encodeBase64(src)

    /**
     * Bytes of a hex text, two digits per byte: "0aff" gives 0x0A, 0xFF. An odd length or a
     * non-hex digit throws IllegalArgumentException.
     */
    @JvmStatic
    fun hexToBytes(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "odd hex length" }
        val out = ByteArray(hex.length / 2)
        for (i in out.indices) {
            val high = Character.digit(hex[2 * i], 16)
            val low = Character.digit(hex[2 * i + 1], 16)
            require(high >= 0 && low >= 0) { "not a hex digit" }
            out[i] = ((high shl 4) or low).toByte()
        }
        return out
    }

    // Phone keypad digit for each letter A-Z (7 and 9 cover four letters)
    @JvmField
    val keypadDigits = charArrayOf(
        '2', '2', '2',
        '3', '3', '3',
        '4', '4', '4',
        '5', '5', '5',
        '6', '6', '6',
        '7', '7', '7', '7',
        '8', '8', '8',
        '9', '9', '9', '9'
    )

    // Preference constants
    private const val PREF_PROMOTION_NUMBER_OF_TRIGGERS = "promotion_number_of_triggers"


    /**
     * Returns the schedule interval for the current number of triggers,
     * or the last defined one once all have been used. The returned
     * value is in minutes.
     */
    @JvmStatic
    fun getScheduleDelayMinutes(): Long {
        // The stored trigger count picks the interval, capped at the last entry. For example,
        // intervals [5, 60] with 3 triggers give 60.
        val intervals = ProviderSettingsHelper.splitPipeList("")
        val nrOfTriggers =
            PreferencesManager.getDefault().getInt(PREF_PROMOTION_NUMBER_OF_TRIGGERS, 0)
        if (nrOfTriggers >= intervals.size) {
            UiLog.debug(
                "RcsPromotionScheduler",
                "calculateScheduleDelay",
                "# of triggers reached number of defined intervals. Using last defined"
            )
            return intervals[intervals.size - 1].toLong()
        }
        LogHelper.debug(
            nrOfTriggers,
            "Using schedule defined at ",
            "RcsPromotionScheduler",
            "calculateScheduleDelay"
        )
        return intervals[nrOfTriggers].toLong()
    }

    @JvmField
    var timer: Timer? = null

    @JvmStatic
    fun getMandatoryUpgrade(): VersionInfo? {
        var json = PreferencesManager.getInstance(true)
            .getString("app_upgrade_mandatory", "")

        return Gson().fromJson(json, VersionInfo::class.java) as VersionInfo?
    }

    /**
     * Whether the app checks for new versions at all: only when a version check URL is configured
     * (AppUpgradeManager has no check API without one).
     */
    @JvmStatic
    fun isUpgradeCheckEnabled(): Boolean =
        RemoteConfig.instance.getString("/application/serviceproviderext/appupgrade/newversioncheckurl", "").isNotEmpty()

    @JvmStatic
    val isAppUpdateAvailable: Boolean
        // 保存済みの最新バージョンが現在のバージョンと異なるか
        get() {
            // The default is the current version, so with nothing stored this is false.
            val currentVersionName = AppUtils.getCurrentVersionName()
            val appLatestVersion = PreferencesManager.getInstance(true).getString(
                "app_upgrade_app_latest_version",
                AppUtils.getCurrentVersionName()
            )
            return currentVersionName != appLatestVersion
        }

    @JvmStatic
    fun scheduleTimer(lastRejectedTimestamp: Long?) {
        // Minutes become milliseconds: 60 gives 3,600,000. Time already elapsed since the
        // rejection is subtracted, so 1,000,000 ms later the delay is 2,600,000. A delay of zero
        // or less is reported, and nothing is scheduled.
        val interval = getScheduleDelayMinutes() * 60 * 1000L
        var delay =
            if (lastRejectedTimestamp == null) interval else interval - (System.currentTimeMillis() - lastRejectedTimestamp)

        if (delay <= 0L) {
            val exception = IllegalStateException(
                "Invalid delay of $delay detected. interval=$interval, lastRejectedTimestamp=$lastRejectedTimestamp"
            )
            UiLog.reportAssertException(exception)
            return
        }

        UiLog.debug(
            "RcsPromotionScheduler",
            "schedule",
            "Scheduling with delay of $delay with lastRejectedTimestamp=$lastRejectedTimestamp"
        )
        // Keeps at most one pending timer by cancelling the old one before replacing it.
        if (timer != null) {
            UiLog.warn(
                "RcsPromotionScheduler",
                "schedule",
                "Previous timer was active. Cancel it and re-schedule"
            )
            UiLog.debug("RcsPromotionScheduler", "cancel", "")
            if (timer != null) timer!!.cancel()
            // Reset
            timer = null
        }

        timer = Timer()
        timer!!.schedule(RcsPromotionTask(), delay)
    }

    @JvmStatic
    fun setMandatoryUpgrade(info: VersionInfo?) {
        // null removes the stored entry instead of writing a value.
        if (info == null) {
            PreferencesManager.getInstance(true).remove("app_upgrade_mandatory")
        } else {
            PreferencesManager.getInstance(true).putString(
                "app_upgrade_mandatory",
                Gson().toJson(info)
            )
        }
    }

    @JvmStatic
    fun setAppLatestVersion(version: String?) {
        PreferencesManager.getInstance(true).putString(
            "app_upgrade_app_latest_version",
            version
        )
    }
}
