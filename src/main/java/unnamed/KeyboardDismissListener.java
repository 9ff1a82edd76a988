/*
 * Wraps a SimSlotChoiceCallback. On dismissal or SIM selection, the chat fragment first refreshes
 * its input visibility, but only if its message input has focus. The same call is then forwarded
 * to the wrapped listener.
 */
package unnamed;

public final class KeyboardDismissListener implements SimSlotChoiceCallback
{
	public final BaseChatFragment fragment;
	public final SimSlotChoiceCallback listener;

	public KeyboardDismissListener(BaseChatFragment fragment, SimSlotChoiceCallback fr)
	{
		this.fragment = fragment;
		this.listener = fr;
	}

	@Override
	public void onDismiss()
	{
		final BaseChatFragment fragment2 = fragment;
		final ChatInputFormFragment input = fragment2.getInputFragment();
		if (input != null && input.messageInput.hasFocus())
		{
			fragment2.updateInputVisibility();
		}
		listener.onDismiss();
	}

	@Override
	public void onSimSelected(int state)
	{
		final BaseChatFragment fragment2 = fragment;
		final ChatInputFormFragment input = fragment2.getInputFragment();
		if (input != null && input.messageInput.hasFocus())
		{
			fragment2.updateInputVisibility();
		}
		listener.onSimSelected(state);
	}
}
