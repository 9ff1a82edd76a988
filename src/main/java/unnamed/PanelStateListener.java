/*
 * Listener told when a panel is shown and when one is hidden.
 */
package unnamed;

public interface PanelStateListener
{
	void onPanelShown(int panel);

	void onPanelHidden(int reason);
}
