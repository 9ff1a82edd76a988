package unnamed

/**
 * Holder for a [ContactPoint].
 */
public class ContactPointHolder(public val contactPoint: ContactPoint) : UiEvent()
