/*
 * Passes its two strings unchanged to the GlShaderProgram constructor and adds no other behaviour.
 */
package unnamed;

public final class StringPairValue extends GlShaderProgram {
   public StringPairValue(String first, String second) {
      super(first, second);
   }
}
