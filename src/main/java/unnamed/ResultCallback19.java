/*
 * Callback that receives a single Contact through accept.
 */
package unnamed;

public interface ResultCallback19 {
    void accept(Contact contact);
}
