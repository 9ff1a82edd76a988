/*
 * Supplier that builds a new DataCollectionConfig on each get() from the held context, the
 * components' key, and the ConfigDependency found in their registry.
 */
package unnamed;

import android.content.Context;

public final class MessagingClientProvider implements Supplier {
    public final AppComponents accountHolder;
    public final Context context;

    public MessagingClientProvider(AppComponents appComponents, Context context) {
        this.accountHolder = appComponents;
        this.context = context;
    }

    @Override
    public final Object get() {
        AppComponents appComponents = this.accountHolder;
        String key = appComponents.getKey();
        // The dependency is looked up on each call, not at construction, so every config gets
        // whatever the registry holds at that moment.
        ConfigDependency dependency = appComponents.components.get(ConfigDependency.class);
        Context context = this.context;
        return new DataCollectionConfig(context, key, dependency);
    }
}
