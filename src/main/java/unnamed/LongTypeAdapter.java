/*
 * Reads and writes Number values for JSON. A NULL token reads as null, a null value is written
 * with out.m(), and any other number is written as its toString text.
 */
package unnamed;

import java.io.IOException;

public final class LongTypeAdapter extends JsonTypeAdapter
{

    @Override
    public final Object read(final yf3 in) throws IOException
    {
        if (in.M() == dg3.NULL)
        {
            in.B();
            return null;
        }

        return in.s();
    }

    @Override
    public final void write(final gg3 out, final Object value) throws IOException
    {
        final Number number = (Number) value;
        if (number == null)
            out.m();
        else
            out.A(number.toString());
    }

}
