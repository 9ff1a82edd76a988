/*
 * Click listener whose action code picks both the behavior and the type the target is cast to.
 * Action 0 ends a content share, 1 flips a camera fragment between front and back cameras, and 2
 * drives a floating action button. Any other value closes a share-to-chat screen. A target of the
 * wrong type for its action throws ClassCastException at the cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.lanretix.android.cmail.contentshare.ContentShareManager;
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment;

import java.util.Objects;

public final class ClickActionListener5 implements View.OnClickListener {
    
    public final int action;
    public final Object target;
    
    public ClickActionListener5(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(View view) {
        switch (action) {
            // Ends the target content share through the share manager's controller, passing null
            // as the second argument.
            case 0:
                ((ContentShareController) ContentShareManager.getInstance()).terminateContentShare((ContentShare) target, null);
                break;
            case 1:
                CameraPhotoFragment instance = (CameraPhotoFragment) target;
                // Preview mode is set before the flip. The new facing is written into the
                // activity's intent extra when an activity and intent exist, and the splash view
                // is shown while the preview switches camera.
                instance.setPreviewMode(true);
                instance.setFrontCamera(!instance.getFrontCamera());
                if (instance.getActivity() != null && instance.getActivity().getIntent() != null) {
                    instance.getActivity().getIntent().putExtra("com.lanretix.android.cmail.intent.extra.CAMERA_PICTURE_FRONT_CAMERA", instance.getFrontCamera());
                }
                instance.cameraSplashView.setVisibility(View.VISIBLE);
                instance.getCameraPreview().switchCamera();
                break;
            case 2:
                CustomFabContainer instance1 = (CustomFabContainer) target;
                // for Sms Dual Sim initial state, disable FAB button
                if (SmsModeHelper.isSmsModeNotDefault() && instance1.fab.getId() == ViewIds3.NEW_MESSAGE_FAB) {
                    // In this branch the new-message FAB does not act. It shows a hint popup and
                    // is disabled for 2 seconds.
                    Context context = instance1.getContext();
                    View anchor = instance1.fab;
                    String text = instance1.getContext().getString(R.string.fab_action_new_message_rcs_sms_unavailable);
                    if (context != null && anchor != null && text != null) {
                        // show a toast-like popup above the anchor, at its right edge
                        View popupView = LayoutInflater.from(context)
                                .inflate(R.layout.custom_toast_window, new FrameLayout(context), false);
                        ((TextView) popupView.findViewById(R.id.custom_toast_text)).setText(text);
                        anchor.getLocationOnScreen(new int[2]);
                        // -2 is WRAP_CONTENT for both width and height, and the transparent
                        // ColorDrawable(0) gives the popup no visible background of its own.
                        PopupWindow window = new PopupWindow(popupView, -2, -2);
                        window.setOutsideTouchable(true);
                        window.setFocusable(false);
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        // measure(0, 0) passes UNSPECIFIED specs, so the popup reports its natural
                        // size, which the placement below needs before it is shown.
                        popupView.measure(0, 0);
                        int measuredHeight = popupView.getMeasuredHeight();
                        int measuredWidth = popupView.getMeasuredWidth();
                        // Example: anchor width 56 px, popup 200x40 px, density 2.0 gives x offset
                        // 56-200 = -144, which lines up the popup's right edge with the anchor's.
                        // The y offset is -40-(int)(128.5) = -168, which lifts the popup above the
                        // anchor's bottom by its own height plus 64 dp.
                        window.showAsDropDown(anchor, anchor.getWidth() - measuredWidth,
                                -measuredHeight
                                        - (int) (64 * context.getResources().getDisplayMetrics().density + 0.5F));
                        // ActionRunnable15 (kind 9) runs on the popup view 2 seconds after the
                        // popup is shown.
                        popupView.postDelayed(new ActionRunnable15(window, 9), 2000L);
                    }
                    // The FAB stays disabled until TaskRunnable4 (kind 5) enables it again, 2 s
                    // later.
                    instance1.fab.setEnabled(false);
                    instance1.fab.postDelayed(new TaskRunnable4(instance1, 5), 2000L);
                }
                else {
                    // With no items the FAB acts as a single button: it is disabled, the listener
                    // gets the click, and TaskRunnable4 (kind 5) is posted after 500 ms. With no
                    // listener the click is ignored. With items, the expanded flag chooses between
                    // collapse and expand.
                    if (instance1.params.items.isEmpty()) {
                        if (instance1.params.listener != null) {
                            instance1.fab.setEnabled(false);
                            instance1.params.listener.onClick(view);
                            instance1.fab.postDelayed(new TaskRunnable4(instance1, 5), 500L);
                        }
                    } 
                    else if (instance1.expanded) {
                        instance1.collapse(null);
                    } 
                    else {
                        instance1.expand();
                    }
                }
                break;
            default:
                // When the activity is the root of its task, the home intent from the shared
                // IntentCreator is started before the activity finishes. A null context or factory
                // throws NullPointerException, and with no activity attached nothing happens.
                ShareWithChatListFragment shareWithChatListFragment = (ShareWithChatListFragment) target;
                if (shareWithChatListFragment.getActivity() != null) {
                    if (shareWithChatListFragment.getActivity().isTaskRoot()) {
                        IntentCreator intentFactory = TypingNotificationHelper.getSharedInstance();
                        Context context = shareWithChatListFragment.getContext();
                        Objects.requireNonNull(context);
                        Objects.requireNonNull(intentFactory);
                        shareWithChatListFragment.startActivity(intentFactory.createAppHomeIntent(context));
                    }
                    shareWithChatListFragment.getActivity().finish();
                }
        }
    }
}
