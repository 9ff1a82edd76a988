/*
 * Converts java.util.Date values to and from JSON strings. FACTORY hands out a new adapter for
 * Date only. Each adapter builds an ordered list of DateFormat parsers in its constructor. read
 * tries them in turn and then an ISO 8601 parser, and write puts every non-null value out with the
 * first format. The list is guarded by the adapter's own monitor, since DateFormat instances are
 * not thread-safe.
 */
package unnamed;

import com.google.gson.Gson;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter
{
   public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory()
   {
      @Override
      public final <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> typeToken)
      {
         return typeToken.rawType == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
      }
   };
   public final ArrayList formats = new ArrayList();

   public DateTypeAdapter()
   {
      // Index 0 is US-locale date-time at style 2 (DateFormat.MEDIUM). write depends on it staying
      // first, so output does not change with the device locale.
      this.formats.add(DateFormat.getDateTimeInstance(2, 2, Locale.US));
      if (!Locale.getDefault().equals(Locale.US))
      {
         this.formats.add(DateFormat.getDateTimeInstance(2, 2));
      }
      if (JavaVersionInfo.majorVersion >= 9)
      {
         this.formats.add(DateFormatProvider.getUsDateTimeFormat(2, 2));
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException
   {
      if (reader.M() != JsonToken.NULL)
      {
         String text = reader.I();
         synchronized (this)
         {
            for (DateFormat format : (ArrayList<DateFormat>) this.formats)
            {
               try
               {
                  return format.parse(text);
               }
               catch (ParseException e)
               {
                  // try the next format
               }
            }
            try
            {
               // Last resort after every DateFormat rejects the text; a failure here is wrapped
               // together with the offending text.
               return Iso8601Utils.parse(text, new ParsePosition(0));
            }
            catch (ParseException e)
            {
               throw new WrappedException(text, e);
            }
         }
      }
      reader.B();
      return null;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException
   {
      Date date = (Date) value;
      synchronized (this)
      {
         if (date == null)
         {
            writer.m();
         }
         else
         {
            writer.A(((DateFormat)this.formats.get(0)).format(date));
         }
      }
   }
}
