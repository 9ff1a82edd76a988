/*
 * Unchecked exception carrying no message or fields of its own.
 */
package unnamed;

public final class InvalidStateException3 extends RuntimeException {
    private static final long serialVersionUID = -6298857009889503852L;
}
