/*
 * Abstract type that joins MainDispatcherBase with the InteractionHandler interface and adds no
 * members of its own.
 */
package unnamed;

public abstract class BaseInteractionHandler extends MainDispatcherBase implements InteractionHandler {
}
