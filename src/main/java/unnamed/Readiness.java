/*
 * Single-method check through which implementers report whether they are ready.
 */
package unnamed;

public interface Readiness {
	boolean isReady();
}
