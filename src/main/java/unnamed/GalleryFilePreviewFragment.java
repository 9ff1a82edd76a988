/*
 * Shows gallery media from one folder in a swipeable pager, and returns the chosen file to the
 * calling activity, either directly or after editing it in SketchActivity. onActivityCreated reads
 * the arguments and builds the adapter, toolbar, send button and pager. onResume starts a
 * LoadGalleryTask (this fragment is its callback), watches the image and video media store, and
 * listens for page changes; onPause undoes the watching and listening. currentPagePosition is the
 * shared cursor: onPageSelected moves it, and the file-path and item-type lookups find the page
 * fragment by that position. Every result leaves through returnFileResult, which sets the activity
 * result and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.sketch.SketchActivity;
import com.calmetra.wmc.uicomponents.fab.CustomFab;

import java.util.ArrayList;

@UiThread
public final class GalleryFilePreviewFragment extends ResultForwardingFragment implements ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener, GalleryObserver.RefreshListener {

    /**
     * Keys under which onSaveInstanceState stores the page position and toolbar visibility, and
     * which onActivityCreated reads back.
     */
    private static final String BUNDLE_KEY_CURRENT_PAGE_POSITION = "BUNDLE_KEY_CURRENT_PAGE_POSITION";

    private static final String BUNDLE_KEY_HIDE_TOOLBAR = "BUNDLE_KEY_HIDE_TOOLBAR";

    /**
     * Argument keys read once in onActivityCreated.
     */
    private static final String ARG_FILE_PATH = "ARG_FILE_PATH";

    private static final String ARG_FOLDER_NAME = "ARG_FOLDER_NAME";

    private static final String ARG_FILTER = "ARG_FILTER";

    private static final String ARG_FAB_SENT_ATTR = "ARG_FAB_SENT_ATTR";

    private static final String ARG_FAB_COLOR_BACKGROUND = "ARG_FAB_COLOR_BACKGROUND";

    private static final String ARG_EDIT_TOOLBAR_ICON = "ARG_EDIT_TOOLBAR_ICON";

    /**
     * Lets onActivityResult recognise the result coming back from the sketch editor.
     */
    private static final int REQUEST_CODE_OPEN_SKETCH = 18;

    public ViewPager mediaPager;
    public MediaPagerAdapter pagerAdapter;
    public CustomToolbar toolbar;
    public CustomFab sendFab;
    public String filePath;
    public String folderName;
    /**
     * Read from ARG_FILTER, defaulting to 3 when the argument is absent, and passed unchanged to
     * every LoadGalleryTask.
     */
    @GalleryFolders.MediaFilter
    public int filter;
    /**
     * These three are optional: 0 means the argument was not given, and the code that applies them
     * skips it.
     */
    @AttrRes
    public int fabIconRes;
    @AttrRes
    public int fabBackgroundColor;
    @AttrRes
    public int toolbarIconRes;
    /**
     * Restored from saved state and used only to choose the toolbar's visibility.
     */
    public boolean hideToolbar;
    public ContentResolver contentResolver;
    public GalleryObserver contentObserver;
    /**
     * -1 on a fresh start, meaning no page is selected yet. Page fragments are looked up by this
     * value turned into a string, so position 2 is looked up as "2".
     */
    public int currentPagePosition;

    public GalleryFilePreviewFragment() {
        this.logTag = "GalleryFilePreviewFragment";
    }

    /**
     * Returns null when the adapter does not exist yet, or when no page fragment is found for
     * currentPagePosition. One such case is position -1, before the first page is selected.
     */
    @Nullable
    public final String getCurrentFilePath() {
        if (pagerAdapter == null) {
            UiLog.warn(this.logTag, "getCurrentGalleryItemFilePath", "Invalid adapter!");
            return null;
        }

        BaseGalleryPreviewFragment baseGalleryPreviewFragment = (BaseGalleryPreviewFragment) pagerAdapter.findPageFragment(this.mediaPager, String.valueOf(this.currentPagePosition));

        if (baseGalleryPreviewFragment == null) {
            UiLog.warn(this.logTag, "getCurrentGalleryItemFilePath", "Invalid page fragment! Current position= " + this.currentPagePosition);
            return null;
        }

        return baseGalleryPreviewFragment.getFilePath();
    }

    /**
     * A null or empty path gives RESULT_CANCELED with an intent that carries only the action.
     * Otherwise the result is RESULT_OK with the path and a content type. The content type comes
     * from the page at currentPagePosition, not from the filepath argument. If the fragment is no
     * longer alive, the method only logs a warning and leaves the activity open.
     */
    public final void returnFileResult(@Nullable String filepath) {
        if (FragmentUtils.isFragmentAlive(this)) {
            Intent data = new Intent("com.lanretix.android.cmail.intent.action.ACTION_SEND_FILE_FROM_GALLERY_FILE_PREVIEW");

            int result = Activity.RESULT_CANCELED;
            if (!TextUtils.isEmpty(filepath)) {
                data.putExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH", filepath);
                int contentType = getCurrentGalleryItemType();
                data.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CONTENT_TYPE", contentType);
                result = Activity.RESULT_OK;
            }

            getActivity().setResult(result, data);
            getActivity().finish();
        } else {
            UiLog.warn(this.logTag, "setGalleryFileResult", "Fragment is not available!");
        }
    }

    /**
     * Returns 0 when any link in the chain is missing: the adapter, the page fragment, or that
     * page's gallery item.
     */
    private int getCurrentGalleryItemType() {
        if (this.pagerAdapter == null) {
            UiLog.warn(this.logTag, "getCurrentGalleryItemType", "Invalid adapter!");
            return 0;
        }

        BaseGalleryPreviewFragment baseGalleryPreviewFragment = (BaseGalleryPreviewFragment) this.pagerAdapter.findPageFragment(this.mediaPager, String.valueOf(this.currentPagePosition));

        if (baseGalleryPreviewFragment == null) {
            UiLog.warn(this.logTag, "getCurrentGalleryItemType", "Invalid page fragment! Current position= " + this.currentPagePosition);
            return 0;
        }

        GalleryItem galleryItem = baseGalleryPreviewFragment.galleryItem;
        if (galleryItem == null) {
            UiLog.warn(baseGalleryPreviewFragment.logTag, "getGalleryItemType", "Invalid gallery item!");
            return 0;
        }
        return galleryItem.type;
    }

    /**
     * Shows a 1-based position. Position 0 of 5 pages formats with (1, 5). The first call in
     * onActivityCreated runs with position -1 and an empty page list, so it formats with (0, 0).
     */
    public final void updateTitle() {
        this.toolbar.setTitle(this.getString(R.string.gallery_file_preview_n_of_m, new Object[]{this.currentPagePosition + 1, this.pagerAdapter.pages.size()}));
    }

    @Override
    public final void onRefresh() {
        UiLog.debug(this.logTag, "onGalleryContentChanged", "");
        LoadGalleryTask task = new LoadGalleryTask();
        task.setMediaFilter(this.filter);
        task.setFolderPath(this.folderName);
        task.setCallback(this);
        task.execute(new Void[0]);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state is restored before the arguments are read. Only a fresh start resets the
        // position to -1.
        if (savedInstanceState != null) {
            this.currentPagePosition = savedInstanceState.getInt(BUNDLE_KEY_CURRENT_PAGE_POSITION);
            this.hideToolbar = savedInstanceState.getBoolean(BUNDLE_KEY_HIDE_TOOLBAR, false);
        } else {
            this.currentPagePosition = -1;
        }

        final Bundle args = this.getArguments();

        this.filePath = args.getString(ARG_FILE_PATH);
        this.folderName = args.getString(ARG_FOLDER_NAME);
        this.filter = args.getInt(ARG_FILTER, 3);
        this.fabIconRes = args.getInt(ARG_FAB_SENT_ATTR, 0);
        this.fabBackgroundColor = args.getInt(ARG_FAB_COLOR_BACKGROUND, 0);
        this.toolbarIconRes = args.getInt(ARG_EDIT_TOOLBAR_ICON, 0);

        // Kept in a field so that onPause can unregister the same observer that onResume
        // registered.
        this.contentResolver = this.getActivity().getContentResolver();
        this.contentObserver = new GalleryObserver(this);
        // The adapter uses the child fragment manager, so the pages are nested fragments; its page
        // list starts empty.
        MediaPagerAdapter adapter = new MediaPagerAdapter(this.getChildFragmentManager(), 0);
        adapter.pages = new ArrayList<>();
        this.pagerAdapter = adapter;

        this.toolbar = (CustomToolbar) this.getView().findViewById(R.id.toolbar);
        toolbar.setBackAction(AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewBackIcon), v -> { getActivity().finish();});
        this.toolbar.inflateMenu(R.menu.gallery_file_preview_menu);
        this.toolbar.setOnMenuItemClickListener(this);
        // updateTitle is called only after the menu is inflated and the toolbar exists, because it
        // reads the adapter's page count.
        this.toolbar.setVisibility(this.hideToolbar ? View.GONE : View.VISIBLE);
        this.updateTitle();
        this.toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.mediaPreviewToolbarTitleColor)));

        // edit image stays hidden until a page is selected
        this.toolbar.setMenuItemVisibility(R.id.action_edit_image, false);

        this.sendFab = (CustomFab) this.getView().findViewById(R.id.fab_send_button);

        if (this.fabIconRes != 0) {
            this.sendFab.setImageResource(this.fabIconRes);
        }

        if(this.fabBackgroundColor != 0) {
            ColorStateList list = ContextCompat.getColorStateList(this.getContext(), this.fabBackgroundColor);
            ViewCompat.setBackgroundTintList(sendFab, list);
        }

        // The button starts selected but disabled. A click sends the current page's path, and a
        // null path produces RESULT_CANCELED.
        this.sendFab.setSelected(true);
        this.sendFab.setEnabled(false);
        this.sendFab.setOnClickListener(v -> returnFileResult(getCurrentFilePath()));

        this.mediaPager = getView().findViewById(R.id.vp_media_preview);
        // Keeps up to three pages on each side of the current one alive, so their fragments can
        // still be found by tag.
        this.mediaPager.setOffscreenPageLimit(3);
        this.mediaPager.setPageTransformer(true, new DepthPageTransformer());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_OPEN_SKETCH:
                    String filePath = data.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH");

                    if (TextUtils.isEmpty(filePath)) {
                        UiLog.warn(this.logTag, "onActivityResult", "Invalid image file path!");
                    } else {
                        returnFileResult(filePath);
                    }

                    break;
                default:
                    UiLog.warn(this.logTag, "onActivityResult", "Invalid requestCode= " + requestCode);
                    break;
            }
        } else {
            UiLog.warn(this.logTag, "onActivityResult", "resultCode= " + resultCode);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.gallery_file_preview_fragment, container, false);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (FragmentUtils.isFragmentAlive(this)) {
            int itemId = item.getItemId();
            if (itemId == R.id.action_edit_image) {

                String filePath = getCurrentFilePath();

                if (TextUtils.isEmpty(filePath)) {
                    UiLog.warn(this.logTag, "doEditImageAction", "Invalid file path!");
                } else {
                    // The editor receives the path, is told to show no background tab, and
                    // receives the toolbar icon only when one was given.
                    Intent intent = new Intent(getContext(), SketchActivity.class);
                    intent.putExtra("path", filePath);
                    intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_HAS_SKETCH_BACKGROUND_TAB", false);
                    if (this.toolbarIconRes != 0) {
                        intent.putExtra("com.lanretix.android.cmail.intent.extra.TOOLBAR_ICON_RESOURCE", this.toolbarIconRes);
                    }
                    startActivityForResult(intent, REQUEST_CODE_OPEN_SKETCH);
                }

                return true;
            }
        } else {
            UiLog.warn(this.logTag, "onMenuItemClick", "Discarded. view not available anymore");
        }

        return false;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {

        // stop the previous page
        Fragment previousPage = this.pagerAdapter.findPageFragment(this.mediaPager, String.valueOf(this.currentPagePosition));
        if (previousPage instanceof MediaPreviewPage) {
            final MediaPreviewPage mediaPreviewPage = (MediaPreviewPage) previousPage;
            // Marks the page as not visible and stops its thumbnail if the drawable is animatable;
            // the new page below gets the mirror treatment.
            mediaPreviewPage.isPageVisible = false;
            Drawable drawable = mediaPreviewPage.thumbnailView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
        }

        // update current position
        this.currentPagePosition = position;
        this.updateTitle();

        // The edit action's visibility follows whether the item the adapter's createItem returns
        // for the new position reports itself editable.
        boolean editable = this.pagerAdapter.createItem(this.currentPagePosition).isEditable();

        // edit image is shown only for editable items
        this.toolbar.setMenuItemVisibility(R.id.action_edit_image, editable);

        // start the new current page
        Fragment currentPage = this.pagerAdapter.findPageFragment(this.mediaPager, String.valueOf(this.currentPagePosition));
        if (currentPage instanceof MediaPreviewPage) {
            final MediaPreviewPage mediaPreviewPage = (MediaPreviewPage) currentPage;
            mediaPreviewPage.isPageVisible = true;
            Drawable drawable = mediaPreviewPage.thumbnailView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPause() {
        // Undoes onResume's registrations, so no page or media-store events arrive while the
        // fragment is paused.
        this.mediaPager.removeOnPageChangeListener(this);
        this.contentResolver.unregisterContentObserver(this.contentObserver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Reloads on every resume, because media may have changed while the observer was
        // unregistered. Both media store URIs are watched with notifyForDescendants set to true.
        super.onResume();
        LoadGalleryTask task = new LoadGalleryTask();
        task.setMediaFilter(this.filter);
        task.setFolderPath(this.folderName);
        task.setCallback(this);
        task.execute(new Void[0]);
        this.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.contentObserver);
        this.contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, this.contentObserver);
        this.mediaPager.addOnPageChangeListener(this);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle state) {
        // Stores the two values that onActivityCreated restores.
        super.onSaveInstanceState(state);
        state.putInt(BUNDLE_KEY_CURRENT_PAGE_POSITION, this.currentPagePosition);
        state.putBoolean(BUNDLE_KEY_HIDE_TOOLBAR, this.hideToolbar);
    }


}
