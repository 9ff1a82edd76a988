/*
 * Holds a conversation's colors and resolves UI colors from them. When isCustomTheme is true,
 * every getter and resolve method derives its value from primaryColor. Otherwise the custom
 * getters return transparent or null, and the resolve methods map the given theme attribute
 * through AttributeManager and read the color from the Context. The class is Parcelable: it writes
 * the id, both colors and the flag in a fixed order, and CREATOR reads them back in that order.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.dortatra.wcl.ConversationId

class ChatTheme(conversationId: ConversationId, @ColorInt primaryColor: Int, @ColorInt primaryDarkColor: Int, isCustomTheme: Boolean) : Parcelable {

    /**
     * Built on first read through colorFilter, which happens only for a custom theme, and then
     * reused for every later read; SRC_ATOP draws primaryColor over the existing pixels.
     */
    private val cachedColorFilter: PorterDuffColorFilter by lazy { PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP) }

    /**
     * A non-custom theme yields Color.TRANSPARENT, which is 0.
     */
    @get:ColorInt
    val customPrimaryColor: Int
        get() = if (isCustomTheme) primaryColor else Color.TRANSPARENT

    /**
     * For a custom theme this is the checkable list; customDarkColorStateList below uses the
     * button list, both built from primaryColor.
     */
    val customColorStateList: ColorStateList?
        get() = if (isCustomTheme) ColorStateLists.getCheckableColorStateList(primaryColor) else null

    val customDarkColorStateList: ColorStateList?
        get() = if (isCustomTheme) ColorStateLists.getButtonColorStateList(primaryColor) else null

    val colorFilter: PorterDuffColorFilter?
        get() = if (isCustomTheme) cachedColorFilter else null

    val conversationId: ConversationId
    @JvmField
    @ColorInt
    val primaryColor: Int
    @get:ColorInt
    val primaryDarkColor: Int
    val isCustomTheme: Boolean

    init {
        this.conversationId = conversationId
        this.primaryColor = primaryColor
        this.primaryDarkColor = primaryDarkColor
        this.isCustomTheme = isCustomTheme
    }

    /**
     * A custom theme returns primaryColor and never touches attrId or context.
     */
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attrId: Int): Int {
        if (isCustomTheme) {
            return primaryColor
        }

        // The attribute is mapped to a resource id by AttributeManager, and only the non-custom path
        // reads the Context.
        val resourceId: Int = AttributeManager.INSTANCE.getResourceId(attrId)
        return ContextCompat.getColor(context, resourceId)
    }

    /**
     * Uses the same choice as resolveColor but returns a state list: the checkable list for a
     * custom theme, otherwise the list behind the resolved resource.
     */
    fun resolveColorStateList(context: Context, @AttrRes attrId: Int): ColorStateList {
        val resultColorStateList = if (isCustomTheme) {
            ColorStateLists.getCheckableColorStateList(primaryColor)
        } else {
            val resourceId: Int = AttributeManager.INSTANCE.getResourceId(attrId)
            ContextCompat.getColorStateList(context, resourceId)
        }

        // !! throws if the chosen lookup yielded null instead of a list.
        return resultColorStateList!!
    }

    /**
     * Differs from resolveColorStateList only in using the button state list for a custom theme.
     */
    fun resolveDarkColorStateList(context: Context, @AttrRes attrId: Int): ColorStateList {
        val resultColorStateList = if (isCustomTheme) {
            ColorStateLists.getButtonColorStateList(primaryColor)
        } else {
            val resourceId: Int = AttributeManager.INSTANCE.getResourceId(attrId)
            ContextCompat.getColorStateList(context, resourceId)
        }

        return resultColorStateList!!
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel: the id, primaryColor, primaryDarkColor, then the
     * flag stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(conversationId, flags)
        dest.writeInt(primaryColor)
        dest.writeInt(primaryDarkColor)
        dest.writeInt(if (isCustomTheme) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ChatTheme) {
            return false
        }

        if (this.conversationId != other.conversationId) {
            return false
        }

        if (this.primaryColor != other.primaryColor) return false
        if (this.primaryDarkColor != other.primaryDarkColor) return false
        if (this.isCustomTheme != other.isCustomTheme) return false

        return true
    }

    /**
     * Mixes the same four values as equals with factor 31, so themes that are equal also hash
     * alike; the lazy filter takes no part.
     */
    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = result * 31 + primaryColor.hashCode()
        result = result * 31 + primaryDarkColor.hashCode()
        result = result * 31 + isCustomTheme.hashCode()
        return result
    }

    override fun toString(): String {
        return "WMCChatTheme(" +
                "conversationId=" + this.conversationId +
                ", primaryColor=" + this.primaryColor +
                ", primaryDarkColor=" + this.primaryDarkColor +
                ", isCustomTheme=" + this.isCustomTheme +
                ")"
    }

    /**
     * Reads the values in the order writeToParcel wrote them, and turns any nonzero int into true.
     * ChatTheme's class loader is passed so the ConversationId parcelable can be rebuilt; !!
     * throws if no id comes back.
     */
    class WMCChatThemeCreator : Parcelable.Creator<ChatTheme> {
        override fun createFromParcel(parcel: Parcel): ChatTheme {
            return ChatTheme(
                    parcel.readParcelable(ChatTheme::class.java.classLoader)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0)
        }

        override fun newArray(i: Int): Array<ChatTheme?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatTheme> = WMCChatThemeCreator()
    }
}
