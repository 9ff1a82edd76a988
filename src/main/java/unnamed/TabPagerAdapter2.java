package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class TabPagerAdapter2 extends FragmentStatePagerAdapter {
	/**
	 * getTabPosition converts a tab id into a pager position, and getTabId does the reverse.
	 */
	public abstract int getTabPosition(int id);

	public abstract int getTabId(int position);

	/**
	 * This may return null when no fragment info is held.
	 */
	@Nullable
	public abstract List<FragmentInfo> getFragmentInfos();

	public abstract void removeFragment(int position);

	public TabPagerAdapter2(FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
	}
}
