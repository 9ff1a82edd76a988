package unnamed;

/**
 * Marks the screens and helpers that take part in the call screens' lifecycle. No caller asks
 * anything of it, so it declares no method.
 */
public interface ActivityHooks {
}
