/*
 * Wraps an action with its AvatarDrawableFactory argument so invoking takes no arguments.
 */
package unnamed

class ArgumentBoundLambda(
    private val action: (AvatarDrawableFactory) -> Unit,
    private val AvatarDrawableFactory: AvatarDrawableFactory,
) : (() -> Unit) {

    override fun invoke() = action(AvatarDrawableFactory)
}
