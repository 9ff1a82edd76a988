/*
 * Stores the given string map for subclasses, which must report whether they are enabled.
 */
package unnamed

abstract class DataBackedRequest(data: Map<String, String>) {

    val data: Map<String, String>

    init {
        this.data = data
    }

    abstract fun isEnabled(): Boolean
}
