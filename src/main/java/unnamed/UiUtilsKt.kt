package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.util.Collections

fun CharSequence.resolveStringOrText(context: Context): CharSequence {
    // An empty text can never be a resource id, so it is returned as it stands.
    if (isEmpty()) {
        return this
    }

    // Only a String whose whole text parses as an Int is treated as a resource id, so "42" goes to
    // getString(42) and "4a" is returned unchanged; other CharSequence types such as spans never
    // resolve.
    return when (this) {
        is String -> {
            // Try to parse this to an int. If it is an int, this is likely the id of a resource.
            // Try to resolve it as a resource and return that.
            toIntOrNull()?.let {
                return try {
                    context.getString(it)
                } catch (e: Resources.NotFoundException) {
                    this
                }
            }

            // Not a number. Just assume it's a regular string.
            return this
        }
        else -> {
            this
        }
    }
}

/**
 * Inverts the long list map for the keys matching [predicate], so that each listed value maps to its key.
 */
fun <K, V> AbstractLongListMap<K, V>.invertFilteredMap(predicate: (K) -> Boolean): Map<V, K> {
    val result = Collections.synchronizedMap(mutableMapOf<V, K>())
    // If two keys list the same value, the key visited last wins, so the result holds one key per
    // value.
    map.keys.filter(predicate).forEach { key ->
        getValues(key).forEach { value ->
            result[value] = key
        }
    }
    return result
}

/**
 * Passing false lets the parent supply layout params without attaching the view yet.
 */
fun ViewGroup.inflateLayout(@LayoutRes layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, false)

fun <T : ViewDataBinding> ViewGroup.inflateDataBinding(
    @LayoutRes layoutId: Int,
    inflater: LayoutInflater
): T =
    DataBindingUtil.inflate(
        inflater,
        layoutId, this, false
    )

/**
 * The binding type is fixed to ViewDataBinding here because no subtype can be inferred from the
 * call.
 */
fun ViewGroup.inflateDataBinding(@LayoutRes layoutId: Int): ViewDataBinding {
    val inflater = LayoutInflater.from(context)
    return inflateDataBinding(layoutId, inflater)
}

fun CharSequence?.isNotNullOrEmptyText(): Boolean =
    this != null && this.isNotEmpty()

// Same JVM signature as the extension above, so it gets its own JVM name.
@JvmName("isNotNullOrEmptyTextOf")
fun isNotNullOrEmptyText(text: CharSequence?): Boolean = text.isNotNullOrEmptyText()

fun Collection<*>?.isNonEmptyCollection(): Boolean =
    this != null && this.isNotEmpty()

fun Collection<*>?.isNullOrEmptyCollection(): Boolean =
    this == null || this.isEmpty()

fun View.isVisible(): Boolean =
    visibility == View.VISIBLE

/**
 * Trims this text using [DisplayUtils.trimWhitespace].
 */
fun CharSequence.trimText(): String =
    DisplayUtils.trimWhitespace(this)
