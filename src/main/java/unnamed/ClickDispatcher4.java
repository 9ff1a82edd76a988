/*
 * One click listener shared by five fragment types, where the action code picks which owner type
 * to cast to and what to do: open the sketch editor, answer an incoming video call, send or choose
 * a SIM, toggle location info, or finish the report screen. The action must match the owner's real
 * class, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher4 implements View.OnClickListener {
    public final int action;
    public final ResultForwardingFragment owner;

	public ClickDispatcher4(ResultForwardingFragment owner, int action) {
        this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
        switch (action) {
            case 0: {
                CameraPreviewFragment owner = (CameraPreviewFragment) this.owner;
                // While the preview is still setting its image, the click is ignored. Otherwise
                // the sketch button is made unclickable before the editor opens, so a second tap
                // cannot open it twice.
                if (!owner.previewImage.settingImage) {
                    owner.sketchButton.setClickable(false);
                    owner.openEditor(2);
                }
            } return;
            case 1: {
                IngoingCallControlFragment owner = (IngoingCallControlFragment) this.owner;
                owner.getClass();
                Call2 video = CallActionHelper.getCurrentCall();

                if (video == null) {
                    UiLog.warn(owner.logTag, "setUIComponents.setOnClickListener",
                            "invalid video call to answer");
                    return;
                } else if (video.isPermissionExempt() || CallActionHelper.checkCallPermissions(owner, new ActionRunnable(owner, 3))) {
                    owner.answerIncomingCall();
                }
            } return;
            case 2: {
                ChatInputFormFragment inputFormFragment = (ChatInputFormFragment) owner;
                if (inputFormFragment.sendButton.isSelected() || !inputFormFragment.shouldShowSimFab()) {
                    inputFormFragment.sendMessage(inputFormFragment.activeSimSlot);
                } else {
                    inputFormFragment.showSimCardFabOptions();
                }
            } return;
            case 3:
                ((MediaExchangeLocationPreviewFragment) owner).toggleInfoVisibility();
                return;
            default:
                ((ReportIssueFragment) owner).getActivity().finish();
        }
    }
}
