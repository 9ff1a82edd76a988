/*
 * Decodes a bit buffer of at least 48 bits into text: a compressed prefix, then a read number
 * wrapped in "(392" and ")", then a decoded field's text.
 */
package unnamed;

public final class ChatFragment extends FieldParser {
	public ChatFragment(BitBuffer bitBuffer) {
		super(bitBuffer);
	}

	@Override
	public final String parse() throws DataNotFoundException, InvalidFormatException {
		// Shorter input throws the shared DataNotFoundException instance instead of returning
		// partial text.
		if (super.information.size >= 48) {
			StringBuilder sb = new StringBuilder();
			appendCompressed(sb, 8);
			FieldDecoder fieldDecoder = this.decoder;
			// For example, a read value of 1 puts "(3921)" between the compressed prefix and the
			// field text.
			int value = FieldDecoder.readNumber(48, 2, fieldDecoder.bits);
			sb.append("(392");
			sb.append(value);
			sb.append(')');
			sb.append(fieldDecoder.decodeField(50, null).text);
			return sb.toString();
		}
		throw DataNotFoundException.INSTANCE;
	}
}
