package unnamed;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds unrelated small helpers: two string joiners, a settings-reset hook, a feature toggle and a
 * Firebase component factory.
 */
public final class LogTextBuilder implements ChatbotSettingsListener, ComponentFactory<Object>, FeatureToggle
{
	/**
	 * Puts the number between the two strings; for example join(5, "a", "b") gives "a5b".
	 */
	public static String join(final int value, final String s1, final String s2)
	{
		return new StringBuilder(s1).append(value)
		                            .append(s2)
		                            .toString();
	}

	/**
	 * Returns the builder so more text can be appended; for example ("x", "ms", 3) holds "x3ms".
	 */
	public static StringBuilder joinToBuilder(final String s1, final String s2, final long value)
	{
		return new StringBuilder(s1).append(value)
		                            .append(s2);
	}

	@Override
	public void onSettingsReset()
	{
		// Resetting chatbot settings clears the presence-sharing preference.
		PreferencesManager.getInstance(false)
		                  .remove("share_presence_contacts_only_enabled");
	}

	@Override
	public boolean isFeatureEnabled()
	{
		// Test-only queues feature: off unless the configuration turns it on.
		return ServiceFeatures.feature("queuestest", false);
	}

	@Override
	public Object create(ComponentContainer container)
	{
		// Supplies the shared background executor that the Firebase executors registrar provides.
		return container.get(Qualified.qualified(Background.class, ScheduledExecutorService.class));
	}
}
