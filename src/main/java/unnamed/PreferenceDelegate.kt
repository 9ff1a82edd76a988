/*
 * Abstract property delegate whose subclasses supply the storage through readValue and writeValue.
 * Every property read calls readValue afresh.
 */
package unnamed

import kotlin.reflect.KProperty

abstract class PreferenceDelegate<T : Any>(@JvmField val key: String, @JvmField val defaultValue: T, @JvmField val preferences: PreferencesManager) {

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        return readValue()
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // An equal value is not written again, at the cost of one extra read per assignment.
        if (readValue() == value) return
        writeValue(value)
    }

    abstract fun readValue(): T
    abstract fun writeValue(value: T)
}
