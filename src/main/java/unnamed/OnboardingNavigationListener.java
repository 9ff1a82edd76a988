package unnamed;

/**
 * The pager that holds onboarding pages: a page tells it whether its media (animation) could be
 * shown at the given position.
 */
public interface OnboardingNavigationListener {
    void setMediaState(int position, boolean state);
}
