/*
 * Serves a list of fragments to a view pager and never saves page state. It keeps the list in step
 * with the fragment instances the fragment manager actually creates or restores.
 */
package unnamed;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of tab fragments.
 */
public final class ShareTabsAdapter extends FragmentStatePagerAdapter
{
	public List<Fragment> fragments;
	public final boolean stateSavingEnabled;

	public ShareTabsAdapter(@NonNull FragmentManager fragmentManager, @NonNull ArrayList<Fragment> tabsFragments)
	{
		super(fragmentManager);
		stateSavingEnabled = false;
		// Keeps the caller's list itself, not a copy, so instantiateItem writes into that same
		// list.
		fragments = tabsFragments;
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(@NonNull Object object)
	{
		// Treating every item as gone makes the pager rebuild all pages whenever the data set
		// changes.
		return POSITION_NONE;
	}

	@NonNull
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// The manager may return an existing fragment instead of the one in the list. Storing that
		// fragment keeps getItem in step with what is on screen.
		fragments.set(position, fragment);
		return fragment;
	}

	@Override
	public Parcelable saveState()
	{
		// stateSavingEnabled is set to false in the constructor, so this returns null.
		return stateSavingEnabled ? super.saveState() : null;
	}
}
