package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;

/**
 * Click listener shared by several screens; the kind fixes the target's type: 0 the passcode
 * configuration screen (close), 1 a media preview page (show or hide the overlays), 2 a chat file
 * transfer item (open its preview), 3 the sketch screen (brush tab), 4 the vCard share screen
 * (include or leave out the contact photo).
 */
public final class PreviewClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public PreviewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FragmentActivity activity = ((AppPasscodeConfigurationFragment) target).getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 1:
                ((MediaExchangePreviewPage) target).toggleInfoVisibility();
                break;
            case 2: {
                // The chat fragment's selected count is the chat type the preview screen takes.
                ChatFileTransferItem item = (ChatFileTransferItem) target;
                FileActions.openFileFromChat(item.chat, item.historyEntry, item.chat.getSelectedCount());
                break;
            }
            case 3: {
                SketchFragment sketch = (SketchFragment) target;
                sketch.selectTab(R.id.ib_sketch_tab_brush, sketch.getTabToolbox(R.id.ib_sketch_tab_brush));
                break;
            }
            case 4: {
                // The photo goes into the shared contact only while its container is selected.
                View avatar = ((ShareMenuController) target).avatarContainer;
                avatar.setSelected(!avatar.isSelected());
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
