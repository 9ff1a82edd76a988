package unnamed;

/**
 * Callback for a named boolean flag changing its value.
 */
public interface StringFlagListener
{
	void onValueChanged(@NonNull2 String flagName, boolean flagValue);
}
