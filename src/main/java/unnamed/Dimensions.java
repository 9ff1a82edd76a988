/*
 * Mutable width and height in pixels, held as plain public fields.
 */
package unnamed;

public final class Dimensions implements Measurable {
  public int widthPx;
  public int heightPx;

}
