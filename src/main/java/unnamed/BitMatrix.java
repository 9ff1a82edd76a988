/*
 * Holds a grid of byte cells addressed by (x, y) and stored row by row as bits[y][x]. set keeps
 * the low byte of any int, and setFlag writes 0 or 1. toString prints one line per row, showing 0
 * and 1 as digits and any other value as blank.
 */
package unnamed;

public final class BitMatrix {
   
   public final byte[][] bits;
   
   public final int width;
   
   public final int height;
   
   public BitMatrix(int width, int height) {
      // Rows are indexed by y, so bits.length is height and each row holds width cells;
      // coordinates outside these ranges throw ArrayIndexOutOfBoundsException in get and set.
      this.bits = new byte[height][width];
      this.width = width;
      this.height = height;
   }
   
   public byte get(int x, int y) {
      return bits[y][x];
   }
   
   public void set(int x, int y, int value) {
      // The cast keeps only the low 8 bits, so 257 is stored as 1 and 255 as -1.
      bits[y][x] = (byte) value;
   }
   
   public void setFlag(int x, int y, boolean flag) {
      bits[y][x] = (byte) (flag ? 1 : 0);
   }
   
   @Override
   public String toString() {
      // Each cell adds two characters and each row a newline; a 3x2 matrix, for example, yields 12
      // + 2 = 14 characters.
      final StringBuilder result = new StringBuilder(2 * width * height + 2);
      
      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            switch (bits[y][x]) {
               case 0:
                  result.append(" 0");
                  break;
               case 1:
                  result.append(" 1");
                  break;
               // Any value other than 0 or 1, such as 2 or -1, prints as two spaces.
               default:
                  result.append("  ");
                  break;
            }
         }
         result.append('\n');
      }
      return result.toString();
   }
}
