/*
 * Callback receiving an integer status code with an untyped response object.
 */
package unnamed;

public interface ResultCallback7<T> {
    void accept(int statusCode, Object response);
}
