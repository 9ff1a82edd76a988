package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage;
import com.lanretix.android.cmail.wizards.whatsnew.WhatsNewDefaultPageFragment;

import java.util.List;

/**
 * Pager adapter used either for the gallery media preview (mode 0) or for the welcome wizard pages.
 */
@UiThread
public final class MediaPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Mode 0 holds GalleryItem pages; any other mode holds WelcomeWizardPageData pages.
     */
    public final int mode;
    public List pages;


    public MediaPagerAdapter(FragmentManager fm, int mode) {
        super(fm);
        this.mode = mode;
    }

    /**
     * The pages the pager holds now, by position; a state adapter gives its pages no tag to find
     * them by.
     */
    private final SparseArray<Fragment> shownPages = new SparseArray<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        shownPages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        shownPages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page of the pager at the position given as text, or null while the pager holds none
     * there.
     */
    @Nullable
    public Fragment findPageFragment(@NonNull ViewPager viewPager, @NonNull String position) {
        return viewPager.getAdapter() == this ? shownPages.get(Integer.parseInt(position)) : null;
    }

    @Override
    public final int getCount() {
        // Both branches return the page count; pages must be set before the pager asks for it.
        switch (this.mode) {
            case 0:
                return pages.size();
            default:
                return pages.size();
        }
    }

    @Override
    public final Fragment getItem(int pos) {
        switch (this.mode) {
            case 0:
                return createItem(pos);
            default:
                // A page with a fragment class name gets that class instantiated. An empty name
                // uses the default page.
                final WelcomeWizardPageData pageData = (WelcomeWizardPageData) this.pages.get(pos);
                final String fragCls = pageData.mFragment;
                // makeFragment can return null on failure, so this method can return null too.
                final Fragment fragment = !TextUtils.isEmpty(fragCls) ?
                        makeFragment(fragCls) :
                        makeDefaultFragment(pageData);

                return fragment;
        }
    }

    public BaseGalleryPreviewFragment createItem(final int position) {
        final GalleryItem item = (GalleryItem) pages.get(position);

        // Images get the position as an extra argument, which sizes the bundle past its initial
        // capacity. Videos and other files get only the item.
        Bundle args = new Bundle(1);
        args.putParcelable("com.lanretix.android.cmail.intent.extra.EXTRA_GALLERY_ITEM", item);

        final String path = item.path;
        if (MediaTypeUtils.isImageFileName(path)) {
            BaseGalleryPreviewFragment fragment = new MediaPreviewPage();
            args.putInt("com.lanretix.android.cmail.intent.extra.EXTRA_GALLERY_POSITION", position);
            fragment.setArguments(args);
            return fragment;
        } else if (MediaTypeUtils.isVideoFileName(path)) {
            BaseGalleryPreviewFragment result = new GalleryVideoPreviewFragment();
            result.setArguments(args);
            return result;
        } else {
            UiLog.warn("GalleryFilePreviewAdapter", "getItem", "Unexpected item filePath=  " + path);
            GalleryUnsupportedPreviewFragment result = new GalleryUnsupportedPreviewFragment();
            result.setArguments(args);
            return result;
        }
    }

    /**
     * Instantiates a welcome wizard page from its fragment class name.
     *
     * @param fragCls the fragment class name
     * @return the fragment, or null if failed to create it
     */
    @Nullable
    private Fragment makeFragment(@NonNull final String fragCls) {
        Fragment retFragment = null;
        try {
            final Class<?> cls = Class.forName(fragCls);

            // The class must extend ResultForwardingFragment and also implement IOnboardingPage.
            // Anything else gives null.
            if (ResultForwardingFragment.class.isAssignableFrom(cls)
                    && IOnboardingPage.class.isAssignableFrom(cls)) {
                // Needs a public no-argument constructor; any failure is logged and gives null.
                retFragment = (Fragment) cls.asSubclass(ResultForwardingFragment.class).newInstance();
            } else {
                UiLog.warn("WelcomeWizardPagerAdapter", "makeFragment", "Invalid class. cls=" + cls);
            }
        } catch (final Exception e) {
            UiLog.error("WelcomeWizardPagerAdapter", "makeFragment", "Failed obtaining a fragment. className=" + fragCls + "; error: " + e.getMessage());
        }
        return retFragment;
    }

    /**
     * Creates the default page for the given page data.
     *
     * @param pageData the data associated with the page
     * @return the fragment
     */
    @NonNull
    private Fragment makeDefaultFragment(final WelcomeWizardPageData pageData) {
        final WhatsNewDefaultPageFragment fragment = new WhatsNewDefaultPageFragment();
        final Bundle data = new Bundle();
        data.putParcelable("page_data", pageData);
        fragment.setArguments(data);

        return fragment;
    }

}
