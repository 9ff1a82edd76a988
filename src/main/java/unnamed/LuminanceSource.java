/*
 * Abstract grayscale image source giving one luminance byte per pixel, by row or as a whole
 * matrix. Rotation is refused unless a subclass overrides both rotation methods.
 */
package unnamed;

public abstract class LuminanceSource {
	public final int height;
	public final int width;

	public LuminanceSource(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public abstract byte[] getMatrix();

	public abstract byte[] getRow(int y, byte[] row);

	public boolean isRotateSupported() {
		return false;
	}

	public LuminanceSource rotateCounterClockwise() {
		throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
	}

	@Override
	public final String toString() {
		// The row buffer is passed back on each call, but getRow may return another array, so the
		// returned one is used.
		byte[] row = new byte[this.width];
		// Capacity fits height rows of width characters plus one newline each.
		StringBuilder result = new StringBuilder(this.height * (this.width + 1));
		for (int y = 0; y < this.height; y++) {
			row = getRow(y, row);
			for (int x = 0; x < this.width; x++) {
				// The mask reads the signed byte as 0 to 255. Example: byte -16 is 240, at least
				// 0xC0, so it prints a space; values below 64 print '#', below 128 '+', and below
				// 192 '.'.
				int luminance = row[x] & 0xff;
				char c;
				if (luminance < 0x40) {
					c = '#';
				} else if (luminance < 0x80) {
					c = '+';
				} else if (luminance < 0xC0) {
					c = '.';
				} else {
					c = ' ';
				}
				result.append(c);
			}
			result.append('\n');
		}
		return result.toString();
	}
}
