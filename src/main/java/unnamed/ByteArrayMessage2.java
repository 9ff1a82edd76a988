/*
 * A message holding one optional byte field, a repeated byte field and an optional string label,
 * written as fields 1, 2 and 4 before the inherited data. writeTo and getSerializedSize use the
 * same rules, leaving out empty defaults and null list entries. equals and hashCode likewise
 * ignore null entries, so all four stay consistent. clone copies the list array but shares its
 * elements.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayMessage2 extends ExtendableMessage implements Cloneable
{
	/**
	 * Not final, so that clone can swap in a copied array. Null entries are allowed and are
	 * skipped when writing, sizing, comparing and hashing.
	 */
	public byte[][] bytesList;
	public final byte[] defaultBytes;
	public final String label;

	public ByteArrayMessage2()
	{
		// These empty values are exactly what writeTo treats as unset, so a new instance writes
		// nothing for fields 1, 2 and 4.
		this.label = "";
		this.bytesList = IoUtils.EMPTY_BYTE_ARRAYS;
		this.defaultBytes = IoUtils.EMPTY_BYTES;
		this.extensions = null;
		this.cachedSize = -1;
	}

	@Override
	public final void writeTo( CodedOutputBuffer output ) throws IOException
	{
		// Arrays.equals compares contents, so any zero-length array counts as unset, not only the
		// shared EMPTY_BYTES instance.
		if ( !Arrays.equals( this.defaultBytes, IoUtils.EMPTY_BYTES ) )
		{
			output.writeBytes( 1, this.defaultBytes );
		}
		if ( this.bytesList != null && this.bytesList.length > 0 )
		{
			for ( int i = 0; i < this.bytesList.length; i++ )
			{
				final byte[] bytes = this.bytesList[ i ];
				if ( bytes != null )
				{
					output.writeBytes( 2, bytes );
				}
			}
		}
		if ( this.label != null && !this.label.equals( "" ) )
		{
			output.writeString( 4, this.label );
		}
		super.writeTo( output );
	}

	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		try
		{
			// super.cloneExtensions runs the parent copy. Calling this.cloneExtensions here
			// instead would recurse without end, because it delegates back to clone.
			ByteArrayMessage2 other = (ByteArrayMessage2)super.cloneExtensions();
			if ( this.bytesList != null && this.bytesList.length > 0 )
			{
				// Array clone is shallow: the copy gets its own outer array, so replacing an entry
				// in one does not affect the other, but the byte arrays inside are shared.
				other.bytesList = (byte[][])this.bytesList.clone();
			}
			return other;
		}
		catch ( CloneNotSupportedException e )
		{
			// Converted to an Error, so callers of clone never see the checked exception from this
			// path.
			throw new AssertionError( e );
		}
	}

	@Override
	public final boolean equals( Object obj )
	{
		if ( obj == this )
		{
			return true;
		}
		if ( !( obj instanceof ByteArrayMessage2 ) )
		{
			return false;
		}
		ByteArrayMessage2 other = (ByteArrayMessage2)obj;
		if ( !Arrays.equals( this.defaultBytes, other.defaultBytes ) )
		{
			return false;
		}
		if ( this.label == null )
		{
			if ( other.label != null )
			{
				return false;
			}
		}
		else if ( !this.label.equals( other.label ) )
		{
			return false;
		}
		// Compare the non-null elements of both lists in order.
		byte[][] bytesList = this.bytesList;
		byte[][] otherBytesList = other.bytesList;
		int length = bytesList == null ? 0 : bytesList.length;
		int otherLength = otherBytesList == null ? 0 : otherBytesList.length;
		int i = 0;
		int j = 0;
		while ( true )
		{
			// For example, [a, null, b] and [a, b] compare equal, because each side skips its
			// nulls before each pair is compared.
			while ( i < length && bytesList[ i ] == null )
			{
				i++;
			}
			while ( j < otherLength && otherBytesList[ j ] == null )
			{
				j++;
			}
			boolean atEnd = i >= length;
			boolean otherAtEnd = j >= otherLength;
			if ( atEnd && otherAtEnd )
			{
				break;
			}
			// If one list runs out while the other still has entries, the two hold a different
			// number of non-null entries.
			if ( atEnd != otherAtEnd || !Arrays.equals( bytesList[ i ], otherBytesList[ j ] ) )
			{
				return false;
			}
			i++;
			j++;
		}
		ExtensionFields extensions = this.extensions;
		// A null extensions and an empty one are treated as the same.
		if ( extensions == null || extensions.isEmpty() )
		{
			ExtensionFields otherExtensions = other.extensions;
			return otherExtensions == null || otherExtensions.isEmpty();
		}
		return this.extensions.equals( other.extensions );
	}

	@Override
	public final int getSerializedSize()
	{
		int size = super.getSerializedSize();
		if ( !Arrays.equals( this.defaultBytes, IoUtils.EMPTY_BYTES ) )
		{
			int length = this.defaultBytes.length;
			// A value of L bytes adds the varint size of L, then L bytes, then the tag size for
			// field 1, under the same condition writeTo uses.
			size += CodedOutputBuffer.computeRawVarint32Size( length ) + length + CodedOutputBuffer.computeTagSize( 1 );
		}
		if ( this.bytesList != null && this.bytesList.length > 0 )
		{
			int i = 0;
			int bytesSize = 0;
			int count = 0;
			while ( true )
			{
				byte[][] bytesList = this.bytesList;
				if ( i >= bytesList.length )
				{
					break;
				}
				byte[] bytes = bytesList[ i ];
				if ( bytes != null )
				{
					count++;
					int length = bytes.length;
					// Each non-null entry adds its length prefix and its data, and the tag bytes
					// are added after the loop.
					bytesSize += CodedOutputBuffer.computeRawVarint32Size( length ) + length;
				}
				i++;
			}
			// One tag byte per non-null element.
			size = size + bytesSize + ( count * 1 );
		}
		if ( this.label == null || this.label.equals( "" ) )
		{
			return size;
		}
		return size + CodedOutputBuffer.computeStringSize( 4, this.label );
	}

	@Override
	public final BaseMessage copy() throws CloneNotSupportedException
	{
		// Both copy and cloneExtensions return clone, so any change to clone affects all three.
		return (ByteArrayMessage2)clone();
	}

	@Override
	public final ExtendableMessage cloneExtensions() throws CloneNotSupportedException
	{
		return (ByteArrayMessage2)clone();
	}

	@Override
	public final int hashCode()
	{
		int hashCode = HashUtils2.mixHash( 527, 31, ByteArrayMessage2.class );
		int hashCode2 = ( Arrays.hashCode( this.defaultBytes ) + hashCode ) * 31;
		int hashCode3 = ( hashCode2 + ( this.label == null ? 0 : this.label.hashCode() ) ) * 31;
		byte[][] bytesList = this.bytesList;
		int length = bytesList == null ? 0 : bytesList.length;
		int bytesHash = 0;
		for ( int i = 0; i < length; i++ )
		{
			byte[] bytes = bytesList[ i ];
			if ( bytes != null )
			{
				// Nulls are skipped here as in equals, so lists that equals treats as equal also
				// hash the same.
				bytesHash = bytesHash * 31 + Arrays.hashCode( bytes );
			}
		}
		ExtensionFields extensions = this.extensions;
		return ( ( hashCode3 + bytesHash ) * 31 + 1237 ) * 31 + ( extensions != null && !extensions.isEmpty() ? this.extensions.hashCode() : 0 );
	}
}
