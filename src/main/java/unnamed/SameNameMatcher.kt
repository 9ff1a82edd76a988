/*
 * A predicate that is true when a key equals the id of the wrapped WmcTask.
 */
package unnamed

class SameNameMatcher(val task: Runnable) : (String) -> Boolean {
    override fun invoke(key: String): Boolean = key == (task as WmcTask).id
}
