/*
 * A key that combines two IntPairs and an IntHolder. Its equals and hashCode treat a null
 * component as a value in its own right, so keys with null parts can still be used in hash maps.
 */
package unnamed;

public final class TripleKey
{
	public final IntPair  first;
	public final IntPair  second;
	public final IntHolder        third;

	public TripleKey(IntPair  first, IntPair  second, IntHolder third)
	{
		super();
		this.first = first;
		this.second = second;
		this.third = third;
	}
	@Override
	public final boolean equals(Object obj)
	{
		if( !(obj instanceof TripleKey) )
		{
			return false;
		}
		TripleKey key = (TripleKey) obj;
		// Two components are equal when both are null or when equals holds. A null on only one
		// side means the keys differ.
		return (this.first  == null ? key.first  == null : this.first.equals(key.first)) &&
			   (this.second == null ? key.second == null : this.second.equals(key.second)) &&
			   (this.third  == null ? key.third  == null : this.third.equals(key.third));
	}
	@Override
	public final int hashCode()
	{
		// XORs the component hashes, with null counted as 0. Swapping first and second gives the
		// same hash, which is allowed because equals still tells them apart.
		return (this.first == null ? 0 : this.first.hashCode()) ^
				(this.second == null ? 0 : this.second.hashCode()) ^
				(this.third  == null ? 0 : this.third.hashCode());
	}
	@Override
	public final String toString()
	{
		// Prints the IntHolder's value field rather than the holder itself, and prints "null" when
		// third is null.
		return "[ " + this.first + " , " + this.second + " : " + (this.third == null ? "null" : this.third.value) + " ]";
	}
}
