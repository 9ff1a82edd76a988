package unnamed;

/**
 * Holds the default theme and style for the UI.
 */
public final class UiDefaults {

	@NotNullValue
	public static final Theme defaultTheme = Theme.DEFAULT;

	@NotNullValue
	public static final Style defaultStyle;

	static {
		// Reads the field so that its class is initialized before the style.
		int initToken = InitOrder.token;
		defaultStyle = Style.DEFAULT;
	}

}
