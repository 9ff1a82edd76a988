/*
 * Map key that pairs an int type with a byte array and compares the array by its contents rather
 * than by reference.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey
{
	public final int type;
	public final byte[] payload;

	public ByteArrayKey(int type, byte[] payload)
	{
		this.type = type;
		this.payload = payload;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof ByteArrayKey))
		{
			return false;
		}
		ByteArrayKey v = (ByteArrayKey) o;
		// Arrays.equals treats two null payloads as equal.
		return this.type == v.type && Arrays.equals(this.payload, v.payload);
	}

	@Override
	public int hashCode()
	{
		return ((17 * 31 + this.type) * 31 + Arrays.hashCode(this.payload));
	}
}
