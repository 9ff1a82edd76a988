package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Callback that stores the received value and forwards the result to the parent fragment.
 */
public final class ChildFragmentCallback implements TextChangeListener {

	/**
	 * The parent ChatInputFormFragment instance.
	 */
	public final ChatInputFormFragment fragment;

	public ChildFragmentCallback(ChatInputFormFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Stores the extension before forwarding, so the parent sees the updated input state. An empty
	 * id also dismisses the SIM options; id must not be null.
	 */
	@Override
	public final void onResult(String id, String extension, boolean isFontLocked) {

		final ChatInputFormFragment fragment = this.fragment;

		fragment.lastInputStored = extension;

		/*
		 * Forward the result to the parent fragment
		 */
		final Fragment parent = fragment.getParentFragment();
		if (parent instanceof TextChangeListener) {
			((TextChangeListener) parent).onResult(id, extension, isFontLocked);
		}

		if (id.isEmpty()) {
			fragment.dismissSimOptions();
		}

		fragment.updateSendState();
	}
}
