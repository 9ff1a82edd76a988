/*
 * Builds the typed binding objects for ten dialog layouts and answers the data-binding framework's
 * tag, id and dependency lookups. getDataBinder first translates a layout resource id through
 * layoutIds into a local constant from 1 to 10. It then checks the root view's tag against the
 * expected "layout/<name>_0" string, collects the child views, wraps them in the matching binding
 * class and invalidates it. LayoutIdMap runs the other way, from tag string to resource id, so the
 * two tables and the tag strings in the switch must list the same layouts. collectDependencies
 * names two other mappers alongside this one.
 */
package com.calmetra.wmc.dialogs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.BindingAccess;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.CustomRatingBar;
import com.calmetra.wmc.uicomponents.CustomTextInputLayout;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontCheckBox;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CheckboxBinding;
import unnamed.DatePickerBinding;
import com.calmetra.wmc.R;
import unnamed.ErrorLogger;
import unnamed.OptionBinding;
import unnamed.WmcDialogRatingViewBindingImpl;
import unnamed.SpinnerLayoutBinding;
import unnamed.TextInputEditBinding;
import unnamed.ThumbnailTextBinding;
import unnamed.WmcDialogTimePickerBindingImpl;
import unnamed.WifiSignalRatingBinding;
import unnamed.WmcDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key. That
   * keeps 0 free to mean the layout is not handled here.
   */
  private static final int LAYOUT_WMCDIALOG = 1;

  private static final int LAYOUT_WMCDIALOGCHECKBOX = 2;

  private static final int LAYOUT_WMCDIALOGDATEPICKER = 3;

  private static final int LAYOUT_WMCDIALOGINPUT = 4;

  private static final int LAYOUT_WMCDIALOGOPTION = 5;

  private static final int LAYOUT_WMCDIALOGPROGRESS = 6;

  private static final int LAYOUT_WMCDIALOGRATINGVIEW = 7;

  private static final int LAYOUT_WMCDIALOGSIGNALRATINGVIEW = 8;

  private static final int LAYOUT_WMCDIALOGTHUMBNAIL = 9;

  private static final int LAYOUT_WMCDIALOGTIMEPICKER = 10;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants, sized for its ten entries.
   * getDataBinder reads it to choose a switch case.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    layoutIds.put(R.layout.wmc_dialog, LAYOUT_WMCDIALOG);
    layoutIds.put(R.layout.wmc_dialog_checkbox, LAYOUT_WMCDIALOGCHECKBOX);
    layoutIds.put(R.layout.wmc_dialog_date_picker, LAYOUT_WMCDIALOGDATEPICKER);
    layoutIds.put(R.layout.wmc_dialog_input, LAYOUT_WMCDIALOGINPUT);
    layoutIds.put(R.layout.wmc_dialog_option, LAYOUT_WMCDIALOGOPTION);
    layoutIds.put(R.layout.wmc_dialog_progress, LAYOUT_WMCDIALOGPROGRESS);
    layoutIds.put(R.layout.wmc_dialog_rating_view, LAYOUT_WMCDIALOGRATINGVIEW);
    layoutIds.put(R.layout.wmc_dialog_signal_rating_view, LAYOUT_WMCDIALOGSIGNALRATINGVIEW);
    layoutIds.put(R.layout.wmc_dialog_thumbnail, LAYOUT_WMCDIALOGTHUMBNAIL);
    layoutIds.put(R.layout.wmc_dialog_time_picker, LAYOUT_WMCDIALOGTIMEPICKER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.wmc_dialog_input yields 4 and reaches the LAYOUT_WMCDIALOGINPUT case.
    // Any layout not put in the static block yields 0, and the method returns null without looking
    // at the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // The tag is what identifies the layout the view came from, so an untagged view is rejected
      // before any cast is attempted.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_WMCDIALOG: {
          // The tag must equal the string that LayoutIdMap keys this layout under. A view from
          // another layout fails here with a clear message instead of at the casts below.
          if (!"layout/wmc_dialog_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog is invalid. Received: "));
          }
          // The count 14 is the highest index read below plus one, covering indices 0 to 13. Index
          // 0 is the root, cast here to LinearLayout.
          Object[] bindings = BindingAccess.mapBindings(component, view, 14, null, WmcDialogBinding.viewsWithIds);
          FontTextView textView13 = (FontTextView) bindings[13];
          FontTextView textView10 = (FontTextView) bindings[10];
          FontTextView textView11 = (FontTextView) bindings[11];
          FontTextView textView12 = (FontTextView) bindings[12];
          LinearLayout layout9 = (LinearLayout) bindings[9];
          LinearLayout rootLayout = (LinearLayout) bindings[0];
          FontTextView textView6 = (FontTextView) bindings[6];
          LinearLayout layout5 = (LinearLayout) bindings[5];
          NestedScrollView scrollView4 = (NestedScrollView) bindings[4];
          View plainView8 = (View) bindings[8];
          View plainView3 = (View) bindings[3];
          ListRecyclerView recyclerView7 = (ListRecyclerView) bindings[7];
          FontTextView textView2 = (FontTextView) bindings[2];
          View plainView1 = (View) bindings[1];
          WmcDialogBinding binding = new WmcDialogBinding(component, view, textView13, textView10, textView11, textView12,
              layout9, rootLayout, textView6, layout5, plainView8, plainView3, recyclerView7, textView2, plainView1);
          // Each case follows the same order: set the flag field to -1L, which sets all 64 bits,
          // then clear the layout tag, pass the binding and root to setRootTag, and finally call
          // invalidateAll.
          binding.dirtyFlags = -1L;
          // Clearing the layout tag means the same view cannot be passed to getDataBinder again.
          // Its null tag would hit the "view must have a tag" exception.
          binding.rootLayout.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGCHECKBOX: {
          if (!"layout/wmc_dialog_checkbox_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_checkbox is invalid. Received: "));
          }
          // Two slots are used here. Index 0 is the FrameLayout root and index 1 the check box.
          // The binding does not keep the root; only the root's tag is cleared.
          Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, CheckboxBinding.viewsWithIds);
          FontCheckBox checkBox = (FontCheckBox) bindings[1];
          CheckboxBinding binding = new CheckboxBinding(component, view, checkBox);
          binding.dirtyFlags = -1L;
          ((FrameLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGDATEPICKER: {
          if (!"layout/wmc_dialog_date_picker_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_date_picker is invalid. Received: "));
          }
          // Only index 0 is read and cast to DatePicker, so the picker is the root element.
          // Clearing its tag below clears the root's layout tag.
          DatePicker datePicker = (DatePicker) BindingAccess.mapBindings(component, view, 1, null, null)[0];
          DatePickerBinding binding = new DatePickerBinding(component, view, datePicker);
          binding.pendingFlags = -1L;
          binding.datePicker.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGINPUT: {
          if (!"layout/wmc_dialog_input_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_input is invalid. Received: "));
          }
          // Both slots are kept. Index 0, the CustomTextInputLayout, is the root and the view
          // whose tag is cleared.
          Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, TextInputEditBinding.viewIdMap);
          CustomTextInputLayout inputLayout = (CustomTextInputLayout) bindings[0];
          FontTextInputEditText editText = (FontTextInputEditText) bindings[1];
          TextInputEditBinding binding = new TextInputEditBinding(component, view, inputLayout, editText);
          binding.dirtyFlags = -1L;
          binding.inputLayout.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGOPTION: {
          if (!"layout/wmc_dialog_option_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_option is invalid. Received: "));
          }
          // Nine slots, 0 to 8. The indices are read out of order, so each cast must stay paired
          // with its own index.
          Object[] bindings = BindingAccess.mapBindings(component, view, 9, null, OptionBinding.viewsWithIds);
          RelativeLayout rootLayout = (RelativeLayout) bindings[0];
          FontTextView textView5 = (FontTextView) bindings[5];
          AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
          ProgressWheel progressWheel = (ProgressWheel) bindings[7];
          FrameLayout frameLayout6 = (FrameLayout) bindings[6];
          FontTextView textView4 = (FontTextView) bindings[4];
          FontCheckBox checkBox = (FontCheckBox) bindings[8];
          FontTextView textView3 = (FontTextView) bindings[3];
          LinearLayout layout2 = (LinearLayout) bindings[2];
          OptionBinding binding = new OptionBinding(component, view, rootLayout, textView5, imageView1, progressWheel,
              frameLayout6, textView4, checkBox, textView3);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGPROGRESS: {
          if (!"layout/wmc_dialog_progress_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_progress is invalid. Received: "));
          }
          // Three slots: the root LinearLayout at 0, a ProgressWheel at 1 and text at 2.
          // SpinnerLayoutBinding is constructed from the text view at index 2 alone.
          Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, SpinnerLayoutBinding.VIEW_ID_MAP);
          ProgressWheel progressWheel = (ProgressWheel) bindings[1];
          FontTextView textView = (FontTextView) bindings[2];
          SpinnerLayoutBinding binding = new SpinnerLayoutBinding(component, view, textView);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGRATINGVIEW: {
          if (!"layout/wmc_dialog_rating_view_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_rating_view is invalid. Received: "));
          }
          Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, WmcDialogRatingViewBindingImpl.sViewsWithIds);
          CustomRatingBar ratingBar = (CustomRatingBar) bindings[1];
          WmcDialogRatingViewBindingImpl binding = new WmcDialogRatingViewBindingImpl(component, view, ratingBar);
          // The flag field name differs by class: mDirtyFlags here and in WifiSignalRatingBinding,
          // pendingFlags for the pickers, dirtyFlags elsewhere. Match it to the class when adding
          // a case.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGSIGNALRATINGVIEW: {
          if (!"layout/wmc_dialog_signal_rating_view_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_signal_rating_view is invalid. Received: "));
          }
          // Index 2 is the ImageView and index 1 the CustomRatingBar, yet the constructor takes
          // the image view first.
          Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, WifiSignalRatingBinding.sViewIdMap);
          ImageView imageView = (ImageView) bindings[2];
          CustomRatingBar ratingBar = (CustomRatingBar) bindings[1];
          WifiSignalRatingBinding binding = new WifiSignalRatingBinding(component, view, imageView, ratingBar);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGTHUMBNAIL: {
          if (!"layout/wmc_dialog_thumbnail_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_thumbnail is invalid. Received: "));
          }
          Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ThumbnailTextBinding.sViewsWithIds);
          ImageView imageView = (ImageView) bindings[1];
          FontTextView textView = (FontTextView) bindings[2];
          ThumbnailTextBinding binding = new ThumbnailTextBinding(component, view, imageView, textView);
          binding.dirtyFlags = -1L;
          ((RelativeLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        case  LAYOUT_WMCDIALOGTIMEPICKER: {
          if (!"layout/wmc_dialog_time_picker_0".equals(tag)) {
            throw new IllegalArgumentException(ErrorLogger.concat(tag, "The tag for wmc_dialog_time_picker is invalid. Received: "));
          }
          // As with the date picker, the single slot is the TimePicker itself, so its tag is the
          // layout tag cleared below.
          TimePicker timePicker = (TimePicker) BindingAccess.mapBindings(component, view, 1, null, null)[0];
          WmcDialogTimePickerBindingImpl binding = new WmcDialogTimePickerBindingImpl(component, view, timePicker);
          binding.pendingFlags = -1L;
          binding.timePicker.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
      }
    }
    // Reached for layouts not in layoutIds. A positive number with no matching case would also
    // fall through to here.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. Past that point the method builds no
    // binding: it only rejects an untagged first view and otherwise returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is never read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, "layout/wmc_dialog_checkbox_0"
    // returns R.layout.wmc_dialog_checkbox, which getDataBinder then maps to case 2.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all". SparseArray.get returns null for any other id.
    String tmpVal = BrIdMap.brStrings.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call. It names the library's base-adapters mapper and then the
    // coreutils mapper from this app.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calmetra.wmc.coreutils.DataBinderMapperImpl());
    return result;
  }

  public static final class LayoutIdMap {
    /**
     * Maps tag string to resource id. Each key is the exact string its switch case compares
     * against, so adding a layout means updating this map, layoutIds, the constants and the switch
     * together.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(10);

    static {
      layoutIds.put("layout/wmc_dialog_0", R.layout.wmc_dialog);
      layoutIds.put("layout/wmc_dialog_checkbox_0", R.layout.wmc_dialog_checkbox);
      layoutIds.put("layout/wmc_dialog_date_picker_0", R.layout.wmc_dialog_date_picker);
      layoutIds.put("layout/wmc_dialog_input_0", R.layout.wmc_dialog_input);
      layoutIds.put("layout/wmc_dialog_option_0", R.layout.wmc_dialog_option);
      layoutIds.put("layout/wmc_dialog_progress_0", R.layout.wmc_dialog_progress);
      layoutIds.put("layout/wmc_dialog_rating_view_0", R.layout.wmc_dialog_rating_view);
      layoutIds.put("layout/wmc_dialog_signal_rating_view_0", R.layout.wmc_dialog_signal_rating_view);
      layoutIds.put("layout/wmc_dialog_thumbnail_0", R.layout.wmc_dialog_thumbnail);
      layoutIds.put("layout/wmc_dialog_time_picker_0", R.layout.wmc_dialog_time_picker);
    }
  }

  public static final class BrIdMap {
    /**
     * Holds the single entry that convertBrIdToString reads.
     */
    public static final SparseArray<String> brStrings = new SparseArray<String>(1);
    static {
      brStrings.put(0, "_all");
    }
  }
}
