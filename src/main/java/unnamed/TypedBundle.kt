/*
 * Wraps an Android Bundle and adds typed reads that throw IllegalArgumentException when a key is
 * missing or holds null, plus matching writes. The wrapper is Parcelable by writing only the inner
 * bundle. CREATOR reads the bundle back and sets its class loader. Equality compares keys and
 * values, while the hash uses keys only, so equal wrappers always hash alike.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class TypedBundle(val bundle: Bundle) : Parcelable {

    fun containsKey(key: String): Boolean {
        return bundle.containsKey(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Examples: {a=1} equals {a=1}; {a=1} differs from {a=2}; {a=1} differs from {b=1}. The last
     * two have the same key count but a differing value or a missing key.
     */
    override fun equals(other: Any?): Boolean {
        var isEqual = true
        if (this === other) return true
        // Null or any other class is unequal.
        if (other?.javaClass != TypedBundle::class.java) return false
        val otherBundle: Bundle = (other as TypedBundle).bundle
        if (bundle.isEmpty && otherBundle.isEmpty) return isEqual
        val keys: Set<String?> = bundle.keySet()
        val otherKeys: Set<String?> = otherBundle.keySet()
        if (keys.size == otherKeys.size) {
            if (keys.isEmpty()) return isEqual
            var allSameValue = true
            for (key in keys) {
                if (!otherKeys.contains(key) || bundle[key] != otherBundle[key]) {
                    allSameValue = false
                    break
                }
            }
            if (allSameValue) return isEqual
        }
        isEqual = false
        return isEqual
    }

    /**
     * The raw value stored under key, or null when the key is missing.
     */
    fun get(key: String): Any? = bundle.get(key)

    fun <T : Parcelable> getParcelable(key: String): T {
        return bundle.getParcelable<T>(key)
            ?: throw IllegalArgumentException("getParcelable. No data found for key $key.")
    }

    fun <T : Parcelable> getParcelableList(key: String): ArrayList<T?> {
        return bundle.getParcelableArrayList<T>(key)
            ?: throw IllegalArgumentException("getParcelableList. No data found for key $key.")
    }

    /**
     * The cast to T is unchecked, so a stored value of another type fails at the caller's use, not
     * here.
     */
    fun <T : Serializable> getSerializable(key: String): T {
        return (bundle.getSerializable(key)
            ?: throw IllegalArgumentException("getSerializable. No data found for key $key.")) as T
    }

    /**
     * A missing key and a stored null both throw.
     */
    fun <T : Serializable> getSerializableList(key: String): List<T> {
        (bundle.getSerializable(key) as List<T>?)?.let {
            return it
        }
        throw IllegalArgumentException("getSerializableList. No data found for key $key.")
    }

    /**
     * Using keys only keeps the hash consistent with equals, which requires equal key sets.
     */
    override fun hashCode(): Int {
        return bundle.keySet().hashCode()
    }

    fun isNotEmpty(): Boolean {
        return !bundle.isEmpty
    }

    fun putParcelable(key: String, value: Parcelable) {
        bundle.putParcelable(key, value)
    }

    fun putParcelableList(key: String, value: Collection<Parcelable?>) {
        // The collection is copied into an ArrayList because Bundle stores only that list type.
        bundle.putParcelableArrayList(key, ArrayList(value))
    }

    fun putSerializable(key: String, value: Serializable) {
        bundle.putSerializable(key, value)
    }

    /**
     * Stores any Serializable value (a number, text, list or set), the counterpart of get.
     */
    fun put(key: String, value: Serializable?) {
        bundle.putSerializable(key, value)
    }

    /**
     * Read back with getSerializable, since a String is Serializable.
     */
    fun putString(key: String, value: String?) {
        bundle.putString(key, value)
    }

    fun <T : Serializable?> putSerializableList(key: String, value: Collection<T?>) {
        // ArrayList is Serializable, so getSerializableList can read the value back as a List.
        bundle.putSerializable(key, ArrayList(value))
    }

    override fun toString(): String {
        return "KData(bundle=$bundle)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeBundle(bundle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypedBundle> = TypedBundleCreator()
    }

    class TypedBundleCreator : Parcelable.Creator<TypedBundle> {
        override fun createFromParcel(parcel: Parcel): TypedBundle {
            // !! throws if the parcel holds no bundle. The class loader is set on the bundle
            // afterwards so later reads can unparcel this app's Parcelable and Serializable
            // values.
            val bundle = parcel.readBundle(Bundle::class.java.classLoader)!!
            val data = TypedBundle(bundle)
            bundle.classLoader = TypedBundle::class.java.classLoader
            return data
        }

        override fun newArray(size: Int): Array<TypedBundle?> {
            return arrayOfNulls(size)
        }
    }
}
