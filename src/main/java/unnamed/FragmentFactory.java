/*
 * Supplies a Fragment instance on demand through its one method.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {
    Fragment getFragment();
}
