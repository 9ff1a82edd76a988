package unnamed;

import androidx.annotation.NonNull;

/**
 * Holds the default theme and style for the UI.
 */
public final class UiDefaults {

	@NonNull
	public static final Theme defaultTheme = Theme.DEFAULT;

	@NonNull
	public static final Style defaultStyle;

	static {
		// Reads the field so that its class is initialized before the style.
		int initToken = InitOrder.token;
		defaultStyle = Style.DEFAULT;
	}

}
