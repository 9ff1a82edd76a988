/*
 * Declares no methods and serves only as a type that other code can name.
 */
package unnamed;

public interface ChatManagerApi {}
