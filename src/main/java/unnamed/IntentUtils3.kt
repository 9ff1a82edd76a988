/*
 * Holds two separate helpers: handleAction maps an announcement's type code to a screen to open,
 * and dumpMessage renders a protobuf nano message as indented text by reflection. dumpMessage
 * writes into a caller-supplied StringBuffer and shares a second StringBuffer as the indent. It
 * grows the indent by two spaces on entering a named nested message and trims it back to its old
 * length on leaving, so one indent buffer must travel through the whole recursion. Names are
 * printed in the form toSnakeCase gives them.
 */
package unnamed

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager
import com.lanretix.android.cmail.utils.DeviceUtils
import com.lanretix.android.cmail.wificonnectivity.WifiConnectivityManager
import com.google.protobuf.nano.MessageNano
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Array as JavaArray
import java.lang.reflect.Method
import java.lang.reflect.Modifier

object IntentUtils3 {
    /**
     * Returns true for every code it knows, even when nothing could be opened, and false for any
     * other code so the caller can handle it.
     */
    @JvmStatic
    fun handleAction(activity: FragmentActivity, params: AnnouncementParams): Boolean {
        when (params.type) {
            8192 -> {
                val wmcSettings = AppUtils.getRcseServiceSetting()
                // Without a service setting nothing opens, yet the code still counts as handled.
                if (wmcSettings != null) {
                    val intent = IntentCreator.createSettingsListIntent(activity, wmcSettings)
                    // The extra is set to whether the device is a tablet.
                    intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet())
                    activity.startActivity(intent)
                }
                return true
            }
            65536 -> {
                // When safeStartActivity returns false, a short toast tells the user the action
                // can't be started.
                if (!AppUtils.safeStartActivity(activity, IntentCreator.createWifiPickerIntent())) {
                    Toast.makeText(activity, R.string.action_cant_be_started, Toast.LENGTH_SHORT)
                        .show()
                }
                return true
            }
            262144 -> {
                if (!AppUtils.safeStartActivity(activity, IntentCreator.createAirplaneModeIntent())) {
                    Toast.makeText(activity, R.string.action_cant_be_started, Toast.LENGTH_SHORT)
                        .show()
                }
                return true
            }
            524288 -> {
                WifiConnectivityManager.getInstance().launchIntentForRedirectUrl(activity)
                return true
            }
            8388608 -> {
                AppUpgradeManager.doUpgradeApp(activity)
                return true
            }
            else -> return false
        }
    }

    /**
     * Appends value under name to sb. A null value writes nothing. A non-message value becomes one
     * line, "snake_name: value". A message becomes a "name <" block holding its fields and present
     * properties, closed by ">", or just its contents when name is null, as at the top level.
     * Reflection errors propagate to the caller.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    @JvmStatic
    fun dumpMessage(
        name: String?,
        value: Any?,
        indent: StringBuffer,
        sb: StringBuffer
    ) {
        if (value == null) {
            return
        }
        if (value !is MessageNano) {
            // Leaf values need a name; a null name here throws NullPointerException.
            val snakeCaseName = toSnakeCase(name!!)
            sb.append(indent)
            sb.append(snakeCaseName)
            sb.append(": ")

            if (value is String) {
                var formattedText: String = value
                // Long non-URL strings are truncated.
                if (!formattedText.startsWith("http") && formattedText.length > 200) {
                    formattedText = formattedText.substring(0, 200) + "[...]"
                }
                val sanitizedString = StringBuilder(formattedText.length)
                for (ch in formattedText) {
                    if (ch >= ' ' && ch <= '~' && ch != '"' && ch != '\'') {
                        sanitizedString.append(ch)
                    } else {
                        sanitizedString.append(String.format("\\u%04x", ch.code))
                    }
                }
                sb.append("\"")
                sb.append(sanitizedString.toString())
                sb.append("\"")

            } else if (value is ByteArray) {
                val bytes = value
                sb.append('"')
                // Backslash and double quote get a backslash prefix, and bytes below 32 or from
                // 127 up become three-digit octal, so byte 10 prints as \012 and byte -1 (255) as
                // \377.
                for (b in bytes) { // x & 0xff to interpret it as unsigned
                    val c = (b.toInt() and 0xff)
                    if ((c == '\\'.code) || (c == '"'.code)) {
                        sb.append('\\')
                        sb.append(c.toChar())
                    } else {
                        if ((c < 32) || (c >= 127)) {
                            sb.append(String.format("\\%03o", c))
                        } else {
                            sb.append(c.toChar())
                        }
                    }
                }
                sb.append('"')

            } else {
                // Other values, such as numbers and booleans, print through their toString.
                sb.append(value)
            }

            sb.append("\n")
            return
        }

        // The indent length is saved so it can be cut back after the nested block, undoing the two
        // spaces added below.
        val prefixLength = indent.length
        if (name != null) {
            sb.append(indent)
            sb.append(toSnakeCase(name))
            sb.append(" <\n")
            indent.append("  ")
        }

        val clazz: Class<out Any?> = value.javaClass

        // Process all public fields.
        val fields: Array<Field> = clazz.fields
        for (field in fields) {
            val modifiers = field.modifiers
            val fieldName: String = field.name
            // Skips cachedSize, static fields and names that start or end with an underscore.
            // clazz.fields lists public fields only, so the PUBLIC test always holds.
            if (("cachedSize" != fieldName)
                && ((modifiers and Modifier.PUBLIC) == Modifier.PUBLIC)
                && ((modifiers and Modifier.STATIC) != Modifier.STATIC)
                && !fieldName.startsWith("_")
                && !fieldName.endsWith("_")
            ) {
                val c = field.type
                val o = field[value]
                // Byte arrays count as one value and print as one escaped string. Other arrays
                // print one entry per element under the same field name, and a null array prints
                // nothing.
                if (!c.isArray || (c.componentType == Byte::class.javaPrimitiveType)) {
                    // Simple structure.
                    dumpMessage(fieldName, o, indent, sb)
                } else {
                    // Structure array.
                    val counter = if (o == null) {
                        0
                    } else {
                        JavaArray.getLength(o)
                    }
                    for (i in 0 until counter) {
                        dumpMessage(fieldName, JavaArray.get(o, i), indent, sb)
                    }
                }
            }
        }

        // Process all getters.
        val methods = clazz.methods
        for (method in methods) {
            val methodName = method.name
            // Properties are found through their setters: for setFoo, the value prints as "foo"
            // only if hasFoo exists and returns true and getFoo exists.
            if (methodName.startsWith("set")) {
                val name = methodName.substring(3)
                val hasX: Method
                try {
                    hasX = clazz.getMethod("has$name")
                } catch (e1: NoSuchMethodException) {
                    // Property does not exist.
                    continue
                }
                // The has-method's result is cast to Boolean, so any other return type throws
                // here.
                if (!(hasX.invoke(value) as Boolean)) {
                    // Property not present.
                    continue
                }
                val getX: Method
                try {
                    getX = clazz.getMethod("get$name")
                } catch (e: NoSuchMethodException) {
                    continue
                }
                val o = getX.invoke(value)
                dumpMessage(name, o, indent, sb)
            }
        }

        if (name != null) {
            // Restores the caller's indent before the closing ">", so later siblings print at the
            // outer depth.
            indent.setLength(prefixLength)
            sb.append(indent)
            sb.append(">\n")
        }
    }

    // toSnakeCase("helloWorld") -> "hello_world"
    @JvmStatic
    fun toSnakeCase(str: String): String {
        // The first char is only lowercased, and each later uppercase char gets an underscore
        // before it and is lowercased; for example, "HTTPCode" becomes "h_t_t_p_code", and an
        // empty string stays empty.
        val sb = StringBuffer()
        var i = 0
        while (i < str.length) {
            var c = str[i]
            if (i == 0) {
                // First letter must be lower case.
                sb.append(c.lowercaseChar())
            } else if (c.isUpperCase()) {
                sb.append('_')
                // Transform to lower case.
                c = c.lowercaseChar()
                sb.append(c)
            } else {
                sb.append(c)
            }
            ++i
        }
        return sb.toString()
    }
}
