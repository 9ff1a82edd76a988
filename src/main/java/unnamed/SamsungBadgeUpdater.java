/*
 * Sets an app's launcher badge count in one of two ways. If any receiver handles the badge-count
 * broadcast action, it sends that broadcast with the count and the component's package and class
 * names. Otherwise it writes the count into the badge content provider, updating every row for the
 * package and inserting a new row only when none of those rows names the component's class. Errors
 * on the provider path are logged and do not propagate, and the cursor is closed on both success
 * and failure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SamsungBadgeUpdater implements BadgeHandler {
  /**
   * Row id and class columns; the id is read by index 0 and the class by column name.
   */
  public static final String[] PROJECTION = new String[]{"_id", "class"};

  /**
   * Package and class are added only for inserts, while updates select a row by its id and change
   * just the count.
   */
  public static ContentValues buildValues(
      ComponentName componentName, int badgeCount, boolean includePackage) {
    ContentValues values = new ContentValues();
  
    if (includePackage) {
      values.put("package", componentName.getPackageName());
      values.put("class", componentName.getClassName());
    }
  
    values.put("badgecount", badgeCount);
    return values;
  }
  
  @Override
  @SuppressLint({"Range"})
  public void updateBadge(
      @NonNull Context context, @NonNull ComponentName component, int badgeCount) {
    Intent badgeCountIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
    ArrayList intentFilters = SupportedClasses.classes;
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(badgeCountIntent, 0);
  
    // Resolving receivers decides the path: any match means the broadcast is sent and the provider
    // is not touched.
    if (receivers != null && !receivers.isEmpty()) {
      Intent updateIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
      updateIntent.putExtra("badge_count", badgeCount);
      updateIntent.putExtra("badge_count_package_name", component.getPackageName());
      updateIntent.putExtra("badge_count_class_name", component.getClassName());
      context.sendBroadcast(updateIntent);
    } else {
      Uri samsungBadgeUri = Uri.parse("content://com.sec.badge/apps?notify=true");
      ContentResolver contentResolver = context.getContentResolver();
      Cursor cursor = null;
  
      try {
        cursor = ContentResolverWrapper.query(
            samsungBadgeUri, PROJECTION, "package=?", new String[]{component.getPackageName()});
  
        if (cursor != null) {
          String componentName = component.getClassName();
          boolean hasUpdated = false;
  
          // Every row for the package gets the new count, not only the row for this class.
          while (cursor.moveToNext()) {
            int badgeId = cursor.getInt(0);
            ContentValues updateValues = buildValues(component, badgeCount, false);
            String idQuery = "_id=?";
            String badgeIdStr = String.valueOf(badgeId);
            contentResolver.update(samsungBadgeUri, updateValues, idQuery, new String[]{badgeIdStr});
  
            // A row naming the component's class means it already exists, so no insert is needed;
            // rows for another class of the same package are updated but still lead to an insert.
            if (componentName.equals(cursor.getString(cursor.getColumnIndex("class")))) {
              hasUpdated = true;
            }
          }
  
          if (!hasUpdated) {
            ContentValues insertValues = buildValues(component, badgeCount, true);
            contentResolver.insert(samsungBadgeUri, insertValues);
          }
        }
      } catch (Exception e) {
        // Any exception from the query, update or insert is logged here rather than thrown to the
        // caller.
        UiLog.debug("SamsungBadge", "updateBadge", "Unable to update badge: " + e.getMessage());
      } finally {
        AppUtils.closeQuietly(cursor);
      }
    }
  }
  
  @Override
  @NonNull
  public List<String> launcherPackages() {
    // A fixed list of two launcher package names that this handler reports.
    String[] samsungLauncherPackages = new String[] {
        "com.sec.android.app.launcher",
        "com.sec.android.app.twlauncher"
    };
    return Arrays.asList(samsungLauncherPackages);
  }

  @Override
  public String toString() {
    return "SamsungBadge";
  }
}
