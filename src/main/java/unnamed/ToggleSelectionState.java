/*
 * Toggle setting callback that holds a selected flag and reports its fixed enabled flag as both
 * enabled and available. It notifies a listener only when the selection really changes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ToggleSelectionState extends ToggleSetting.ToggleCallback
{

	public final boolean enabled;

	public final ToggleListener callback;
	public final boolean requireConfirmation;

	public boolean selected;

	public ToggleSelectionState(final boolean selected, final boolean requireConfirmation, final ToggleListener callback, final boolean enabled)
	{
		super();
		this.requireConfirmation = requireConfirmation;
		this.callback = callback;
		this.enabled = enabled;
		this.selected = selected;
	}

	@Override
	public final void dispatchChange(final ResultForwardingFragment context, final RecyclerView.Adapter adapter, final ToggleSetting setting, final boolean state)
	{
		// When confirmation is required, switching off shows the confirmation dialog instead of
		// applying the change; switching on is applied at once.
		if (this.requireConfirmation && !state)
		{
			ChatUtils.showTechChangeConfirmationDialog(context);
		} else
		{
			this.applyChange(context, adapter, setting, state);
		}
	}

	@Override
	public final boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public final boolean isAvailable()
	{
		return this.enabled;
	}

	@NonNull
	@Override
	public final Boolean getValue()
	{
		return this.selected;
	}

	@Override
	public final void onStateChanged(final ResultForwardingFragment fragment, final RecyclerView.Adapter adapter, final boolean state)
	{
		// A repeat of the current state returns early, so the listener fires once per real change.
		if (this.selected == state)
		{
			return;
		}

		this.selected = state;
		this.callback.onToggled(state);
	}
}
