/*
 * Single-method callback contract; implementers run their work in perform().
 */
package unnamed;

public interface Action {
   void perform();
}
