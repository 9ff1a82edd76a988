package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

/**
 * Matching criteria.
 * @param criteria String to be used for matching
 * @param normalizedCriteria The normalized form of the original criteria
 */
class Client
@JvmOverloads constructor(
    val criteria: String = "",
    val normalizedCriteria: String = "",
    val exact: Boolean = false,
    val wholeWord: Boolean = false,
    val ignoreCase: Boolean = false
) : Parcelable {

    // Derived lazily from normalizedCriteria only, so criteria never affects matching terms;
    // computed once on first access and reused.
    val terms: Array<String> by lazy { MatchUtils.splitTokens(TextNormalizer.normalize(2, this.normalizedCriteria)) }

    /**
     * Most matches a list shows for these criteria; 0 means no limit.
     */
    var limit: Int = 0
        private set

    /**
     * Criteria whose list shows at most limit matches (the dialer's search).
     */
    constructor(criteria: String, normalizedCriteria: String, limit: Int) : this(criteria, normalizedCriteria) {
        this.limit = limit
    }

    fun hasNormalizedCriteria() = normalizedCriteria.isNotEmpty()

    /**
     * Whether contacts without any number or e-mail get a plain row (the fourth constructor
     * value; the list task reads it under this name).
     */
    val includeEmptyContacts: Boolean get() = wholeWord

    /** Whether a search is typed (the list is narrowed by it). */
    fun isActive() = hasNormalizedCriteria()

    /** The search terms a contact is matched against. */
    fun queryTerm(): Array<String> = terms

    // Equality ignores criteria: two instances differing only in the raw string are equal. Keep in
    // step with hashCode.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val client = other as Client

        if (this.exact != client.exact) {
            return false
        }
        if (this.wholeWord != client.wholeWord) {
            return false
        }
        if (this.ignoreCase != client.ignoreCase) {
            return false
        }
        if (normalizedCriteria != client.normalizedCriteria) {
            return false
        }

        return true
    }

    // Hashes the same four fields equals compares, leaving criteria out so equal instances hash
    // alike.
    override fun hashCode() =
        Objects.hash(normalizedCriteria, exact, wholeWord, ignoreCase)

    override fun describeContents(): Int = 0

    // Field order here must match createFromParcel exactly; booleans are written as 1 or 0 ints.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(criteria)
        out.writeString(normalizedCriteria)
        out.writeInt(if (exact) 1 else 0)
        out.writeInt(if (wholeWord) 1 else 0)
        out.writeInt(if (ignoreCase) 1 else 0)
        out.writeInt(limit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Client> = ParcelCreator()
    }

    /**
     * Parcelable creator
     */
    class ParcelCreator : Parcelable.Creator<Client> {
        /**
         * Reads in the write order. A null string in the parcel throws, since both strings are
         * required non-null.
         */
        override fun createFromParcel(source: Parcel) = Client(
            criteria = source.readString()!!,
            normalizedCriteria = source.readString()!!,
            exact = source.readInt() != 0,
            wholeWord = source.readInt() != 0,
            ignoreCase = source.readInt() != 0
        ).also { it.limit = source.readInt() }

        override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
    }
}
