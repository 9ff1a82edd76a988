package unnamed

/**
 * The base class for recycler view indicators.
 * Two indicators are equal when they are of the same class and wrap equal [indicator] values.
 *
 * The [T] generic type is the type of the wrapped indicator.
 *
 * @param indicator The wrapped indicator.
 */
abstract class RecyclerViewIndicator<T : Any>(val indicator: T)
{
	/**
	 * Checks if the specified indicator is the same as the current one.
	 * @param other The indicator to check.
	 * @return true if both are of the same class and wrap equal indicators, false otherwise.
	 */
	final override fun equals(other: Any?) = when
	{
		this === other          -> true
		// Comparing runtime classes keeps two different subclasses apart even when they wrap equal
		// indicators, and a null other fails here before the cast below.
		javaClass != other?.javaClass -> false
		// The cast cannot fail because the class check above has already matched.
		indicator != (other as RecyclerViewIndicator<*>).indicator -> false
		else                    -> true
	}

	/**
	 * Returns the [Int] hash code of the [indicator].
	 *
	 * @return the hash code of the [indicator].
	 */
	final override fun hashCode(): Int = indicator.hashCode()
}
