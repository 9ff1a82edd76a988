/*
 * List setting for image sharpening. The current level is read from the "general_image_sharpen"
 * preference as an ordinal, with the app settings value as the fallback. A chosen level is stored
 * back as its ordinal. Labels come from a string array indexed by the level's position in the
 * levels list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;

import java.util.List;

public final class ImageSharpenSetting extends ListProperty.ListItemBinder {
   public final List<ImageSharpenLevel> levels;

   public ImageSharpenSetting(List<ImageSharpenLevel> levels) {
      this.levels = levels;
   }

   @Override
   @NonNull
   public Object defaultItem() {
      int numLevels = ImageSharpenLevel.values().length;
      // A stored -1 means the preference was never set. An ordinal at or beyond the enum's size
      // also falls back, for example a stored 3 when the enum has 3 values.
      int level = PreferencesManager.getInstance(false).getInt("general_image_sharpen", -1);
      return level != -1 && level < numLevels ? ImageSharpenLevel.values()[level] : ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.imageSharpen);
   }

   @Override
   public void bindToFragment(Fragment fragment, @NonNull Object value) {
      ImageSharpenLevel level = (ImageSharpenLevel) value;
      PreferencesManager.getInstance(false).putInt("general_image_sharpen", level.ordinal());
   }

   @Override
   @NonNull
   public CharSequence formatLabel(@NonNull Object value) {
      ImageSharpenLevel level = (ImageSharpenLevel) value;
      // The label array must follow the order of the levels list, because indexOf picks the entry.
      return COMLibApp.getContext().getResources().getStringArray(R.array.dialog_image_sharpen_level)[this.levels.indexOf(level)];
   }
}
