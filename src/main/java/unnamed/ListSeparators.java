/*
 * Holds the constant DEFAULT_INDEX, which is set to 0 when the class is initialized.
 */
package unnamed;

import java.util.regex.Pattern;

public final class ListSeparators {
	
	public static final int DEFAULT_INDEX;

	static {
		DEFAULT_INDEX = 0;
		Pattern.compile(",");
	}
}
