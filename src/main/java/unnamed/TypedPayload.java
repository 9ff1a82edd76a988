/*
 * Pairs an int type code with a byte array, stored without copying.
 */
package unnamed;

public final class TypedPayload
{
   public final int type;
   public final byte[] data;

   public TypedPayload(int type, byte[] data)
   {
      this.type = type;
      this.data = data;
   }
}
