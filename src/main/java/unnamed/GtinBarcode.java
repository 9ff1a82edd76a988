/*
 * Formats a row as text prefixed "(01)", adding a numeric field and GTIN digits before the decoder
 * finishes the rest.
 */
package unnamed;

public final class GtinBarcode extends PatternRowReader {
  @Override
  public final String format() throws TransformException, MalformedDataException {
    StringBuilder buf = StringHelper.newStringBuilder("(01)");
    // Buffer length just after the prefix, passed on to appendGtin.
    int initialPosition = buf.length();
    FieldDecoder decoder = this.decoder;
    buf.append(FieldDecoder.extractNumericValue(4, 4, decoder.information));
    appendGtin(buf, 8, initialPosition);
    return decoder.decodeAll(buf, 48);
  }

  public GtinBarcode(BitRow row) {
    super(row);
  }
}
