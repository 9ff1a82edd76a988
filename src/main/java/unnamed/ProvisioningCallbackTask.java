/*
 * Runnable with two jobs chosen by kind. Kind 0, from the fragment constructor, shows or hides a
 * file processing dialog on the profile edit fragment depending on the flag. Kind 1, from the
 * manager constructor, logs the wizard id. Then, only when the manager is in states 7 to 10, it
 * recalculates the state and applies it with the flag.
 */
package unnamed;

public final class ProvisioningCallbackTask implements Runnable {
	public final int kind;
	public final Object target;
	public final boolean flag;
	public final Object payload;

	public ProvisioningCallbackTask(ProfileEditFragment fragment, boolean flag, ConfigUpdateParam param) {
		this.kind = 0;
		this.target = fragment;
		this.flag = flag;
		this.payload = param;
	}

	public ProvisioningCallbackTask(ProvisioningManagerImpl manager, String wizardId, boolean flag) {
		this.kind = 1;
		this.target = manager;
		this.payload = wizardId;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				ProfileEditFragment fragment = (ProfileEditFragment) this.target;
				fragment.getClass();
				if (this.flag) {
					// The payload is cast to Refreshable here, so a kind-0 payload must implement
					// it.
					FileOperationHelper.showFileProcessingDialog(fragment, (Refreshable) this.payload);
				} else {
					FileOperationHelper.hideDownloadingRemoteResourcesDialog(fragment);
				}
				break;
			default:
				ProvisioningManagerImpl manager = (ProvisioningManagerImpl) this.target;
				manager.getClass();
				String message = "wizardId=" + (String) this.payload;
				UiLog.debug("ProvisioningManagerImpl", "onWizardChanged.post", message);
				// Listed states are ignored. Any value outside the listed ones, such as 5 or 27,
				// is reported as an assertion rather than thrown.
				switch (manager.state) {
					case -4:
					case -3:
					case -2:
					case -1:
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 6:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
						break;
					case 7:
					case 8:
					case 9:
					case 10:
						int newState = manager.calculateState();
						boolean flag = this.flag;
						manager.processNewState(newState, flag);
						break;
					default:
						IllegalArgumentException exception = new IllegalArgumentException("Unexpected ProvisioningState value: " + manager.state);
						UiLog.reportAssertException(exception);
				}
		}

	}
}
