package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class LogTextBuilder implements ChatbotSettingsListener, InstanceFactory, FeatureToggle
{
	public static String join(final int value, final String s1, final String s2)
	{
		return new StringBuilder(s1).append(value)
		                            .append(s2)
		                            .toString();
	}

	public static StringBuilder joinToBuilder(final String s1, final String s2, final long value)
	{
		return new StringBuilder(s1).append(value)
		                            .append(s2);
	}

	@Override
	public void run()
	{
		// Runs as a task that removes the stored presence contacts-only preference.
		PreferencesManager.getInstance(false)
		                  .remove("share_presence_contacts_only_enabled");
	}

	@Override
	public boolean isFeatureEnabled()
	{
		return RemoteConfig.queuesTestConfig.enabled;
	}

	@Override
	public Object create(DependencyResolver ignored)
	{
		// Supplies the shared executor held by the Firebase executors registrar.
		return ExecutorsRegistrar.a.get();
	}
}
