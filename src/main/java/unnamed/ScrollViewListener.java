package unnamed;

import com.lanretix.android.cmail.components.CustomScrollView;

/**
 * Told when a {@link CustomScrollView} has been scrolled to the end of its content.
 */
public interface ScrollViewListener {
    void onScrollEnded(CustomScrollView scrollView);
}
