package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of tab fragments, in the order they are added; each entry pairs
 * the fragment with the name it was added with, which is also its page title.
 */
public final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    public final List<Pair<Fragment, String>> fragments = new ArrayList<>();

    public TabFragmentPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(@NonNull Fragment fragment, String name) {
        fragments.add(new Pair<>(fragment, name));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).first;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).second;
    }
}
