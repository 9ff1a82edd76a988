/*
 * Single-method check that answers true or false.
 */
package unnamed;

@ApiMarker
public interface ConditionCheck {
    boolean check();
}
