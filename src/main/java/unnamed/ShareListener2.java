package unnamed;

/**
 * Listener of the "more" share options grid (ShareTargetAdapter): told which option was tapped.
 */
public interface ShareListener2 {
    void onOptionClicked(QuickShareAction action);
}
