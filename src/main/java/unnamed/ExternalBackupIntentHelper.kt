package unnamed

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.dortatra.wcl.COMLibApp
import java.io.File

/** Intent构建与处理的共用工具函数集合
 * object ExternalBackupIntentHelper
 * 用于构造结果/分享等Intent，以及向Intent附加Uri并授予访问权限
 */
object ExternalBackupIntentHelper {
    @Volatile
    var instanceCache: SettingsInitializer? = null

    /** 判断是否为非个人联络人项目
     * @param contactItem 联络人项目
     * @return  true表示ProfileListItem且非个人
     */
    @JvmStatic
    fun isNonPersonalContact(contactItem: BaseContactsListItem): Boolean {
        return contactItem is ProfileListItem && !contactItem.personal
    }

    /** 是否为空白字符
     * @param c 字符
     * @return  true表示空格/Tab/回车/换行
     */
    fun isWhitespace(c: Char): Boolean {
        // Only these four ASCII characters count; other Unicode whitespace returns false.
        return c == ' '|| c == '\t'|| c == '\r' || c == '\n'
    }

    /** 创建结果Intent（含状态码/消息）
     * @param action 操作触发的动作字符串
     * @param code 结果状态码
     * @param msg 消息内容
     * @return  构造好的Intent
     */
    fun createResultIntent(action: String, code: Int, msg: String): Intent {
        val intent = Intent(action)
        intent.putExtra(BackupIntentConstants.extraResponseErrorCode, code)
        intent.putExtra(BackupIntentConstants.extraResponseErrorMsg, msg)
        // The success flag is always false, even for result intents built with any code.
        intent.putExtra(BackupIntentConstants.extraResponseStatus, false)
        return intent
    }

    /** 构造分享目标Intent（保留原请求中的Uri）
     * @param requestIntent 原始请求中的Intent
     * @param pair 处理结果与消息Pair
     * @return  新Intent
     */
    fun buildShareIntent(requestIntent: Intent, pair: Pair<Int, String>): Intent {
        val name = BackupIntentConstants.extraUriExportFile
        val intent = Intent(BackupIntentConstants.responseExportAction)
        val data = requestIntent.getData()
        // The request's data URI takes priority; the EXTRA_URI extra is copied only when there is
        // no data, and only when it is a Uri or a String.
        if (data != null) {
            intent.data = data
        } else {
            // Throws if the request has neither data nor extras.
            val extras = requestIntent.extras!!
            val value = extras.get(name)
            if (value != null) {
                if (value is Uri) {
                    intent.putExtra(name, value)
                } else if (value is String) {
                    intent.putExtra(name, value)
                }
            }
        }
        intent.putExtra(BackupIntentConstants.extraResponseErrorCode, pair.first)
        intent.putExtra(BackupIntentConstants.extraResponseErrorMsg, pair.second)
        intent.putExtra(BackupIntentConstants.extraResponseStatus, false)
        return intent
    }

    /** 授予指定包名访问Uri权限的安全方法
     * @param uri 内容Uri
     * @param packageName 需要授权到的包名
     */
    fun grantUriPermissionSafely(uri: Uri, packageName: String) {
        // Only read access is granted; the receiving package cannot write through the URI.
        val intentFlagCode = Intent.FLAG_GRANT_READ_URI_PERMISSION // 1
        try {
            // Any failure is logged and swallowed, so callers continue without the grant.
            COMLibApp.getContext().grantUriPermission(packageName, uri, intentFlagCode)
        } catch (e: Exception) {
            UiLog.warn(
                "ExternalIntentBackupReceiverActivity",
                "safeGrantUriPermission",
                "Failed to grant permission: ${e.message}. pckgName=$packageName, uri=$uri, permissionMode=$intentFlagCode"
            )
        }
    }

    /** 向Intent写入Uri（必要时通过FileProvider）
     * @param intent 需要附加Uri的Intent
     * @param key Intent Extra Key
     * @param uri 资源Uri
     * @param packageName 目标包名
     * @param useFileProvider 是否通过FileProvider处理
     */
    fun attachUri(intent: Intent, key: String, uri: Uri, packageName: String, useFileProvider: Boolean) {
        if (useFileProvider) {
            // The data is replaced with a FileProvider URI built from the original URI's path, and
            // permission is granted on that URI. The original URI still goes in the extra.
            intent.setDataAndType(uri, "*/*")
            val context = COMLibApp.getContext()
            val fileProvider = "com.lanretix.android.cmail.fileprovider"
            // Assumes the URI has a file path that falls inside the provider's configured paths;
            // otherwise getUriForFile throws IllegalArgumentException.
            val filePath = uri.getPath()!!
            val f = File(filePath)
            val fileUri = FileProvider.getUriForFile(context, fileProvider, f)
            grantUriPermissionSafely(fileUri, packageName)
            intent.setDataAndType(fileUri, "*/*")
            intent.putExtra(key, uri)
        } else if (uri.getScheme() == "content") {
            grantUriPermissionSafely(uri, packageName)
            intent.setDataAndType(uri, "*/*")
        } else {
            // File or other non-content URIs get no permission grant and are passed only as an
            // extra.
            intent.putExtra(key, uri)
        }
    }

    /** 构造备份结果Intent
     * @param pair 处理结果与消息Pair
     * @return  包含结果数据的备份Intent
     */
    fun newBackupIntent(pair: Pair<Int, String>): Intent {
        return createResultIntent(
            BackupIntentConstants.finishExportAction,
            pair.first,
            pair.second
        )
    }

    /** 构造恢复结果Intent
     * @param pair 处理结果与消息Pair
     * @return  含结果数据的恢复Intent
     */
    fun newRestoreIntent(pair: Pair<Int, String>): Intent {
        return createResultIntent(
            BackupIntentConstants.finishRestoreAction,
            pair.first,
            pair.second
        )
    }

    /** 构造发信结果Intent
     * @param pair 处理结果与消息Pair
     * @return  含结果数据的发信Intent
     */
    fun newSendIntent(pair: Pair<Int, String>): Intent {
        return createResultIntent(
            BackupIntentConstants.responseRoomListAction,
            pair.first,
            pair.second
        )
    }

    /** 构造删除结果Intent
     * @param pair 处理结果与消息Pair
     * @return  含结果数据的删除Intent
     */
    fun newDeleteIntent(pair: Pair<Int, String>): Intent {
        return createResultIntent(
            BackupIntentConstants.responseRestoreAction,
            pair.first,
            pair.second
        )
    }
}
