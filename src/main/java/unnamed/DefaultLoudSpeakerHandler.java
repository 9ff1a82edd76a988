/*
 * Loud speaker handler that always reports it can start and leaves per-direction availability to
 * the delegate. A requested on or off state is logged and then applied through the base class's
 * applyConfig together with the caller's listener.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class DefaultLoudSpeakerHandler extends LoudSpeakerHandlerBase
{
	public DefaultLoudSpeakerHandler(ToolbarListener toolbarListener)
	{
		super(toolbarListener);
	}

	@Override
	public final boolean canStart()
	{
		UiLog.debug("DefaultLoudSpeakerHandler", "isLoudSpeakerActionAvailable", "");
		return true;
	}

	@Override
	public final boolean isStateEnabled(@CallInfo.Direction int direction)
	{
		// Availability per call direction is left to the toolbar listener instead of being fixed
		// here.
		return delegate.isTypeAllowed(direction);
	}

	@Override
	public final void requestState(boolean turn, @NonNull SpeakerStateListener listener)
	{
		LogHelper.debug(turn, "turnOn=", "DefaultLoudSpeakerHandler", "loudSpeakerAction");
		applyConfig(turn, listener);
	}
}
