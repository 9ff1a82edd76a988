package unnamed;

/**
 * Read-only crop over a row-major luminance buffer; the returned arrays can share the caller's
 * pixels.
 */
public final class CroppedLuminanceSource extends LuminanceSource
{
	public final int left;
	public final int top;

	public final byte[] pixels;

	public final int dataHeight;
	public final int dataWidth;

	public CroppedLuminanceSource(final byte[] pixels, final int dataWidth, final int dataHeight, final int left, final int top, final int width, final int height)
	{
		super(width, height);

		// Checks only the far edges; a negative left or top still passes and fails later in
		// arraycopy.
		if (width + left > dataWidth || height + top > dataHeight)
		{
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}

		this.pixels = pixels;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final byte[] getMatrix()
	{
		// If the caller asks for the entire underlying image, give them the original data without copying.
		if (this.width == dataWidth && this.height == dataHeight)
		{
			return pixels;
		}

		final byte[] array = new byte[this.width * this.height];
		// Index of the crop's top-left pixel in the row-major source; for example, with top 2,
		// dataWidth 100 and left 5 it is 205.
		final int offset = top * dataWidth + left;

		// If the width matches the full width of the underlying data, perform a single copy.
		if (this.width == dataWidth)
		{
			System.arraycopy(pixels, offset, array, 0, array.length);
			return array;
		}

		for (int y = 0; y < this.height; y++)
		{
			// Each row of the source lies dataWidth bytes after the previous one, while the output
			// rows are packed width bytes apart.
			System.arraycopy(pixels, offset + y * dataWidth, array, y * this.width, this.width);
		}

		return array;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final byte[] getRow(final int y, byte[] row)
	{
		if (y < 0 || y >= this.height)
		{
			throw new IllegalArgumentException(StringFormatter.format(y, "Requested row is outside the image: "));
		}

		// A missing or too short buffer is replaced; a longer one is reused, with only the first
		// width bytes written.
		if (row == null || row.length < this.width)
		{
			row = new byte[this.width];
		}

		// always start in the left corner.
		final int offset = (y + top) * dataWidth + left;

		System.arraycopy(pixels, offset, row, 0, this.width);

		return row;
	}
}
