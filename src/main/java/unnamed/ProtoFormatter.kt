/*
 * Holds two four-entry theme string arrays and a few helpers. One helper reads a query parameter,
 * and another caches findViewById results per root view. appendField dumps a nano protobuf message
 * as text by reflection: public instance fields come first, then each value reported set by a
 * hasX/getX accessor pair. Nested messages become indented "name <" … ">" blocks, and leaf values
 * become "snake_name: value" lines. toSnakeCase builds every printed name.
 */
package unnamed

import android.util.SparseArray
import android.view.View
import com.google.protobuf.nano.MessageNano
import java.lang.reflect.Array
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Proto formatter
 */
object ProtoFormatter {
    @JvmField
    val themeNames = arrayOf(
        "theme_mine_blue",
        "theme_mine_mint",
        "theme_mine_pink",
        "theme_mine_navy")
    @JvmField
    val themeKeys = arrayOf(
        "Theme_Mine_Blue",
        "Theme_Mine_Mint",
        "Theme_Mine_Pink",
        "Theme_Mine_Navy")

    /**
     * The uri query may be null, if null return an empty string
     */
    @JvmStatic
    fun getStringOrEmpty(uri: UriQueryReader, queryName: String): String {
        // A missing parameter gives "" instead of null.
        return uri.getQueryParameter(queryName)?.toString() ?: ""
    }

    @JvmStatic
    fun findViewByIdCached(id: Int, rootView: View): View? {
        // Retrieve the cached views for the root view
        var viewsHolder =
            rootView.tag as SparseArray<View>?
        if (viewsHolder == null) {
            viewsHolder = SparseArray()
            rootView.tag = viewsHolder
        }
        var retVal = viewsHolder[id]
        if (retVal == null) {
            retVal = rootView.findViewById(id)
            viewsHolder.put(id, retVal)
        }
        return retVal
    }

    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun appendField(
        name: String?,
        value: Any?,
        indent: StringBuffer,
        buffer: StringBuffer,
    ) {
        // Null values produce no output at all, not even the field name.
        if (value == null) {
            return
        }
        if (value is MessageNano) {
            // indentLength is kept so the indent can be cut back after the nested block.
            val indentLength = indent.length
            // A named message opens a block and indents by two spaces: name "userInfo" writes
            // "user_info <". With a null name, the fields are written at the current indent
            // without a wrapper.
            if (name != null) {
                buffer.append(indent)
                    .append(name.toSnakeCase()).append(" <\n")
                indent.append("  ")
            }
            val clazz: Class<*> = value.javaClass
            for (field in clazz.fields) {
                val modifiers = field.modifiers

                // Skip non-public fields
                if (modifiers and Modifier.PUBLIC != Modifier.PUBLIC) {
                    continue
                }

                // Skip static fields
                if (modifiers and Modifier.STATIC == Modifier.STATIC) {
                    continue
                }

                // Skip cached fields
                val fieldName = field.name
                if ("cachedSize" == fieldName) {
                    continue
                }

                // Skip private fields
                if (fieldName.startsWith("_")) {
                    continue
                }

                // Skip private fields
                if (fieldName.endsWith("_")) {
                    continue
                }
                val type = field.type
                val v = field[value]

                // Append array - expand elements, skip byte[]
                if (type.isArray && type.componentType != Byte::class.javaPrimitiveType) {
                    val length = if (v == null) 0 else Array.getLength(v)
                    for (i in 0 until length) {
                        val value_ = Array.get(v, i)
                        appendField(fieldName, value_, indent, buffer)
                    }
                }
                else {
                    appendField(fieldName, v, indent, buffer)
                }
            }

            // Check if we have "has" field
            val methods = clazz.methods
            // Second pass over the accessors: for each setX that has a matching hasX() returning
            // true, the getX() value is written under the name X. For example,
            // setFoo/hasFoo/getFoo prints "foo: …".
            for (method in methods) {
                val methodName = method.name
                if (!methodName.startsWith("set")) {
                    continue
                }
                val getterName = methodName.substring(3)
                var hasMethod: Method
                try {
                    hasMethod = clazz.getMethod("has$getterName")
                } catch (e: NoSuchMethodException) {
                    continue
                }
                val isSet =
                    hasMethod.invoke(value) as Boolean
                if (isSet) {
                    var getterMethod: Method
                    try {
                        getterMethod =
                            clazz.getMethod("get$getterName")
                    } catch (e: NoSuchMethodException) {
                        continue
                    }
                    appendField(
                        getterName, getterMethod.invoke(value),
                        indent, buffer)
                }
            }
            if (name != null) {
                indent.setLength(indentLength)
                buffer.append(indent).append(">\n")
            }
        } else {
            // A leaf value needs a name; the !! throws when a non-message is passed with a null
            // name.
            val s = name!!
            buffer.append(indent).append(s.toSnakeCase()).append(": ")
            if (value is String) {
                val maxLength = 200
                var stringToWrite = value
                // Strings over 200 characters are cut to 200 plus "[...]" unless they start with
                // "http". A 250-character text becomes 200 characters and "[...]".
                if (!stringToWrite.startsWith("http") && stringToWrite.length > maxLength) {
                    stringToWrite = stringToWrite.substring(0, maxLength) + "[...]"
                }

                val sb = StringBuilder(stringToWrite.length)
                for (i in 0..stringToWrite.lastIndex) {
                    val ch = stringToWrite[i]
                    if (ch < ' ' || ch > '~' || ch == '"' || ch == '\'') {
                        sb.append(String.format("\\u%04x", ch.code))
                    } else {
                        sb.append(ch)
                    }
                }
                val toPrint = sb.toString()
                buffer.append("\"" + toPrint + "\"")
            }
            else if (value is ByteArray) {
                buffer.append('"')
                for (i in value.indices) {
                    // Bytes are read as unsigned 0–255. Backslash and double quote are
                    // backslash-escaped, and printable ASCII is kept. All other bytes become
                    // three-digit octal: 10 becomes \012, 255 becomes \377.
                    val b = value[i].toUByte().toInt()
                    if (b == '\\'.code || b == '"'.code) {
                        buffer.append('\\').append(b.toChar())
                    } else if (b >= 32 && b < 127) {
                        buffer.append(b.toChar())
                    } else {
                        buffer.append(String.format("\\%03o", b))
                    }
                }
                buffer.append('"')
            } else {
                // Any other value is written with its toString form.
                buffer.append(value)
            }
            buffer.append("\n")
        }
    }

    @JvmStatic
    fun String.toSnakeCase(): String {
        val sb = StringBuffer()
        for (i in 0..lastIndex) {
            val c = this[i]
            if (i == 0) {
                sb.append(c.lowercaseChar())
            } else {
                if (c.isUpperCase()) {
                    sb.append("_").append(c.lowercaseChar())
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }
}
