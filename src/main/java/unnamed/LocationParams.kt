/*
 * Bundles the location options tied to a chat: chat type, URI, theme, send-icon settings, location
 * mode, an optional received place and an address type. The nested Builder collects these with
 * defaults, and build() requires chatTheme and locationMode to be set. Equality and hashing cover
 * all nine fields. The object is written to and rebuilt from a Parcel in one fixed field order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.dortatra.wcl.URI

class LocationParams(
    val chatType: Int,
    val chatUri: URI?,
    var chatTheme: ChatTheme,
    val isFromChatShare: Boolean,
    @DrawableRes
    val sendToolbarIcon: Int,
    val shouldHideSendIcon: Boolean,
    val locationMode: Int,
    val receivedPlace: PlaceData?,
    val addressType: Int
) : Parcelable {

    /**
     * A mutable builder whose fields start at zero, false or null, except addressType, which
     * defaults to 1.
     */
    class Builder {
        var chatType = 0
        var chatUri: URI? = null
        var chatTheme: ChatTheme? = null
        var isFromChatShare = false

        @DrawableRes
        var sendToolbarIcon: Int = 0
        var shouldHideSendIcon = false
        /**
         * Nullable so that an unset mode can be told apart from mode 0. build() fails if it is
         * still null.
         */
        var locationMode: Int? = null
        var receivedPlace: PlaceData? = null
        var addressType = 1


        /**
         * Throws a NullPointerException when chatTheme or locationMode was never assigned. chatUri
         * and receivedPlace may stay null.
         */
        fun build(): LocationParams {
            return LocationParams(
                chatType,
                chatUri,
                chatTheme!!,
                isFromChatShare,
                sendToolbarIcon,
                shouldHideSendIcon,
                locationMode!!,
                receivedPlace,
                addressType
            )

        }


    }


    /**
     * Returns true when locationMode equals any of the given modes. For example, mode 2 with
     * hasLocationMode(1, 2) gives true. Called with no arguments, it always returns false.
     */
    fun hasLocationMode(vararg modes: Int): Boolean {
        return modes.contains(locationMode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LocationParams) {
            return false
        }

        if (chatType != other.chatType) {

            return false
        }

        if (chatUri != other.chatUri) {
            return false
        }
        if (chatTheme != other.chatTheme) {
            return false
        }
        if (isFromChatShare != other.isFromChatShare) {
            return false
        }
        if (sendToolbarIcon != other.sendToolbarIcon) {
            return false
        }
        if (shouldHideSendIcon != other.shouldHideSendIcon) {
            return false
        }
        if (locationMode != other.locationMode) {
            return false
        }
        if (receivedPlace != other.receivedPlace) {
            return false
        }
        if (addressType != other.addressType) {
            return false
        }

        return true
    }

    /**
     * Combines the fields in the same order as equals with a multiplier of 31, using 0 for a null
     * chatUri or receivedPlace.
     */
    override fun hashCode(): Int {
        var result = chatType.hashCode()
        result = (result * 31 + (chatUri?.hashCode() ?: 0))
        result = (result * 31 +  chatTheme.hashCode())
        result = (result * 31 +  isFromChatShare.hashCode())
        result = (result * 31 +  sendToolbarIcon.hashCode())
        result = (result * 31 +  shouldHideSendIcon.hashCode())
        result = (result * 31 +  locationMode.hashCode())
        result = (result * 31 + (receivedPlace?.hashCode() ?: 0))
        result = (result * 31 + addressType.hashCode())

        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // The text label is LocationDisplayParams, not the class name.
        sb.append("LocationDisplayParams(")

        sb.append("chatType=")
        sb.append(chatType)
        sb.append(", ")

        sb.append("chatURI=")
        sb.append(chatUri)
        sb.append(", ")

        sb.append("chatTheme=")
        sb.append(chatTheme)
        sb.append(", ")

        sb.append("isFromChatShare=")
        sb.append(isFromChatShare)
        sb.append(", ")

        sb.append("sendToolbarIcon=")
        sb.append(sendToolbarIcon)
        sb.append(", ")

        sb.append("shouldHideSendIcon=")
        sb.append(shouldHideSendIcon)
        sb.append(", ")

        sb.append("locationMode=")
        sb.append(locationMode)
        sb.append(", ")


        sb.append("receivedPlace=")
        sb.append(receivedPlace)
        sb.append(", ")


        sb.append("addressType=")
        sb.append(addressType)
        sb.append(")")

        return sb.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly. Booleans are written as 1 or 0.
     * receivedPlace is preceded by a 1 or 0 flag so that the reader knows whether to rebuild it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(chatType)
        // The URI is written as a Serializable, so a null chatUri round-trips as null.
        dest.writeSerializable(chatUri)
        chatTheme.writeToParcel(dest, flags)
        dest.writeInt(if (isFromChatShare) 1 else 0)
        dest.writeInt(sendToolbarIcon)
        dest.writeInt(if (shouldHideSendIcon) 1 else 0)
        dest.writeInt(locationMode)

        receivedPlace?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(addressType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LocationParams> = LocationDisplayParamsCreator()
    }

    class LocationDisplayParamsCreator : Parcelable.Creator<LocationParams> {
        override fun createFromParcel(parcel: Parcel): LocationParams {
            // Arguments are evaluated left to right, which is what ties each readInt to its field.
            return LocationParams(
                parcel.readInt(),
                parcel.readSerializable() as URI?,
                ChatTheme.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else PlaceData.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LocationParams?> {
            return arrayOfNulls(size)
        }
    }
}
