/*
 * Serves pager pages from a caller-supplied list of fragments. Returning POSITION_NONE for every
 * object makes the pager drop and recreate all pages on each notifyDataSetChanged, so a replaced
 * list takes effect.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public final class PagerFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Must be assigned before the pager calls getCount or getItem; positions index straight into
     * it.
     */
    public List<Fragment> fragments;

    public PagerFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
