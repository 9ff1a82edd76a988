/*
 * Groups helpers used around backups and accounts. It builds a prefix filter from a fixed
 * pipe-separated list, maps server backups to database rows and flips a 0/1 float flag. It also
 * looks up a phone line's color and display name through MultiLineManager. Both account lookups
 * share the same guards: a non-phone address, a missing line or a line of type 8 yields the empty
 * result. As a Provider, each get() returns a new empty ArrayDeque.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.ColorInt
import com.lanretix.android.cmail.backup.database.DbBackup
import com.lanretix.android.cmail.backup.entities.Backup
import com.lanretix.android.cmail.backup.entities.ServerBackup
import com.lanretix.android.cmail.multiline.MultiLineManager
import com.dortatra.wcl.URI
import java.util.ArrayDeque

/** BackupUtils
 * object BackupUtils : Provider
 * 辅助工具，提供纹理坐标/前缀过滤/账户颜色与名称/DbBackup转换等工具函数
 */
object BackupUtils : Provider<Any> {

    // 各方向的纹理坐标数组
    val TEXTURE_COORDS_TOP = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f)
    val TEXTURE_COORDS_BOTTOM = floatArrayOf(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f)
    val TEXTURE_COORDS_LEFT = floatArrayOf(1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f)
    val TEXTURE_COORDS_RIGHT = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f)

    /** 根据解析后的前缀列表创建过滤器
     * @return ChatbotSmsCheckerHelper对象（前缀列表为空时返回null）
     */
    @JvmStatic fun createPrefixFilter(): ChatbotSmsCheckerHelper? {
        val s = "0005|0006|0009"
        // If splitting the literal yields no entries, the problem is reported and null is
        // returned, so callers must handle null.
        val list = ProviderSettingsHelper.splitPipeList(s)
        if (list.isEmpty()) {
            CrashReporter.report("Invalid prefixes")
            return null
        }
        return ChatbotSmsCheckerHelper(unnamed.PeerPrefixFilter(list))
    }

    /** 将ServerBackup转换为DbBackup
     * @param backup 源备份对象
     * @return 数据库承载对象[DbBackup]
     */
    fun toDbBackup(backup: ServerBackup): DbBackup {
        // Fields are passed by position, so reordering either side silently swaps values that
        // share a type.
        return DbBackup(
            backup.serverId,
            backup.source,
            backup.name,
            backup.size,
            backup.date,
            backup.type,
            backup.expires,
            backup.inUse,
            backup.trigger
        )
    }

    /** 批量转换备份对象到数据库对象（source为0的备份被跳过）
     * @param backupList 备份对象列表
     * @return 数据库承载对象列表
     * ArrayList<DbBackup>
     */
    fun toDbBackups(backupList: List<Backup>): java.util.ArrayList<DbBackup> {
        val dest = java.util.ArrayList<DbBackup>()
        for (b in backupList) {
            // Backups with source 0 are dropped, and any other backup must be a ServerBackup or
            // the cast throws. Order is kept: sources [0, 1, 2] give two rows.
            val backup = if (b.source == 0) null else toDbBackup(b as ServerBackup)
            if (backup != null) {
                dest.add(backup)
            }
        }
        return dest
    }

    /** 将浮点标志取反
     *
     * @param value 浮点标志（1.0/0.0）
     * @return 为0.0f时返回1.0f，否则返回0.0f
     */
    fun invertFlag(value: Float): Float {
        // Only zero becomes 1.0f: 0.0f gives 1.0f, while 1.0f, 0.5f or NaN give 0.0f.
        return if (value == 0.0f) 1.0f else 0.0f
    }

    /** 获取指定账户对应的颜色（排除类型8）
     * @param address 账户URI
     * @return 颜色整型值（不存在或类型为8时为0）
     */
    @JvmStatic
    @ColorInt
    fun getAccountColor(address: URI?): Int {
        if (!UriUtils.isPhoneNumberAddress(address)) return 0
        val info = MultiLineManager.getInstance().getLine(address)
        if (info == null || info.type == 8) return 0
        // Color.parseColor throws IllegalArgumentException when the line's color string is not a
        // recognised format such as #RRGGBB.
        return Color.parseColor(info.color)
    }

    /** 获取指定账户显示名称（排除类型8）
     * @param address 账户URI
     * @return 显示名称（无名称使用用户名）
     */
    @JvmStatic
    fun getAccountName(address: URI?): String {
        if (!UriUtils.isPhoneNumberAddress(address)) return ""
        val info = MultiLineManager.getInstance().getLine(address)
        if (info == null || info.type == 8) return ""
        val name = info.name
        // TextUtils.isEmpty is true for both null and an empty name, so either falls back to the
        // address's username.
        if (TextUtils.isEmpty(name)) return address!!.getUsername()
        return name
    }

    override fun get(): Any {
        return ArrayDeque<Any>()
    }
}
