package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reads string resources by name from the package that holds the Play Services strings.
 */
@TypeFieldMethodMarker
public final class ResourceStringLookup {
    public final Resources resources;
    public final String    packageName;

    public ResourceStringLookup(@NonNull final Context context) {
        java.util.Objects.requireNonNull(context);

        final Resources localResources = context.getResources();

        resources = localResources;
        // The package name is taken from the package that owns a known Play Services string, so
        // lookups by name resolve in that package.
        packageName = localResources.getResourcePackageName(PlayServicesStrings.common_google_play_services_unknown_issue);
    }

    /**
     * Gets a resource string by name.
     *
     * @param string The name of the resource to get a string for.
     * @return The found string, or null if not found.
     */
    @Nullable
    @TypeFieldMethodMarker
    public final String getStringByName(@NonNull final String string) {
        // getIdentifier returns 0 when no string of that name exists in the package.
        final int identifier = resources.getIdentifier(string, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }
}
