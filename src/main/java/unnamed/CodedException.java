/*
 * PDU subclass whose no-argument constructor sets the count to 129; the other constructor passes a
 * session context to the base.
 */
package unnamed;

public final class CodedException extends BasePdu
{
    public CodedException() throws InvalidHeaderException
    {
        this.setCount(129);
    }

    public CodedException(SessionContext context)
    {
        super(context);
    }
}
