/*
 * Abstract base type that adds no members of its own to StatusCallbackStub.
 */
package unnamed;

abstract public class BaseAsyncTask extends StatusCallbackStub {
}
