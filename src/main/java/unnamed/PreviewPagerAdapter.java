package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class PreviewPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * getEntryId gives the history entry id of the page at a position, and getViewType the kind
	 * of page shown there.
	 */
	public abstract int getEntryId(int position);

	public abstract int getViewType(int position);

	/**
	 * This may return null when no fragment info is held.
	 */
	@Nullable
	public abstract List<FragmentInfo> getFragmentInfos();

	public abstract void removeFragment(int position);

	public PreviewPagerAdapter(FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
	}

	/**
	 * The pages the pager holds now, by position; a state adapter gives its pages no tag to find
	 * them by.
	 */
	private final SparseArray<Fragment> pages = new SparseArray<>();

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		Fragment page = (Fragment) super.instantiateItem(container, position);
		pages.put(position, page);
		return page;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		pages.remove(position);
		super.destroyItem(container, position, object);
	}

	/**
	 * The page of the pager at the position given as text, or null while the pager holds none
	 * there.
	 */
	@Nullable
	public Fragment findFragment(@NonNull ViewPager viewPager, @NonNull String position) {
		return viewPager.getAdapter() == this ? pages.get(Integer.parseInt(position)) : null;
	}
}
