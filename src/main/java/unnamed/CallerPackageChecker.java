/*
 * Wraps the application Context to look up package details and to tell whether the current binder
 * caller is an instant app.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.NonNull;

@TypeFieldMethodMarker
public final class CallerPackageChecker {

  @NonNull public final Context appContext;

  public CallerPackageChecker(@NonNull final Context appContext) {
    this.appContext = appContext;
  }

  @NonNull
  @TypeFieldMethodMarker
  public final PackageInfo getPackageInfo(final int flags, @NonNull final String packageName) throws PackageManager.NameNotFoundException {
    // Takes flags before the name, the reverse of PackageManager.getPackageInfo, and throws
    // NameNotFoundException when the package is not installed.
    return appContext.getPackageManager().getPackageInfo(packageName, flags);
  }

  @TypeFieldMethodMarker
  public final boolean isCallerInstantApp() {
    // A call from this same process is checked against the app's own context rather than through a
    // uid lookup.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return FileReader2.isInstantApp(appContext);
    } else if (SdkVersionCheck.isApi26OrLater()) {
      final String nameForUid = appContext.getPackageManager().getNameForUid(Binder.getCallingUid());
      // getNameForUid gives null for an unknown uid, which counts as not an instant app.
      if (nameForUid != null) {
        return appContext.getPackageManager().isInstantApp(nameForUid);
      }
      return false;
    } else {
      return false;
    }
  }
}
