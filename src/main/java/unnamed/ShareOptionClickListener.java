package unnamed;

/**
 * Listener of the "more" share options grid (ShareTargetAdapter): told which option was tapped.
 */
public interface ShareOptionClickListener {
    void onOptionClicked(QuickShareAction action);
}
