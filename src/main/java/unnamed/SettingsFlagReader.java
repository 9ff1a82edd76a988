/*
 * Base for readers that sort strings by permission status at construction. Strings that
 * PermissionUtils reports as all granted go into flaggedStrings with value true, and the rest go
 * into plainStrings in argument order. Subclasses receive result maps through applyFlags, and tag
 * is copied from the fragment's uniqueFragmentId.
 */
package unnamed;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

public abstract class SettingsFlagReader {
   public final ArrayList plainStrings = new ArrayList();
   public final ArrayMap flaggedStrings = new ArrayMap();
   public final String tag;

   public SettingsFlagReader(@NonNull ResultForwardingFragment fragment, String... strings) {
      this.tag = fragment.uniqueFragmentId;
      int count = strings.length;

      for(int i = 0; i < count; ++i) {
         String string = strings[i];
         if (!PermissionUtils.areAllPermissionsGranted(string)) {
            this.plainStrings.add(string);
         } else {
            this.flaggedStrings.put(string, true);
         }
      }

   }

   public abstract void applyFlags(@NonNull Map<String, Boolean> results, @NonNull ResultForwardingFragment fragment);
}
