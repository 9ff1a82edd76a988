/*
 * Opens a new text balloon for editing when an entry is picked from the balloon list. It first
 * saves any balloon still being edited into the container, clears sticker highlights and hides the
 * bottom bar unless the manager is already editing. It then creates a FontEditText styled for the
 * picked index, pins it to all four parent edges, shows the keyboard and records the index as
 * model.itemKind. The constructor's collaborators are handed on to the manager and, when a dismiss
 * view exists, to a ToolbarTouchListener.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lanretix.android.cmail.sketch.components.SketchStickerLayer;
import com.calmetra.wmc.uicomponents.font.FontEditText;

/**
 * Balloon item selected listener.
 */
public final class BalloonListListener implements OnIndexSelectedListener {

    /**
     * Balloon manager.
     */
    public final BalloonManager balloonManager;

    /**
     * Template view container.
     */
    public final ConstraintLayout container;

    /**
     * Bottom bar.
     */
    public final LinearLayout bottomBar;

    /**
     * Balloons list adapter.
     */
    public final BalloonListAdapter adapter;

    /**
     * Bitmap loader.
     */
    public final BitmapLoader drawableCache;

    /**
     * Dismiss view.
     */
    public final View dismissView;

    /**
     * Dismiss view listener.
     */
    public final View.OnTouchListener touchListener;

    /**
     * @param balloonManager Balloon manager
     * @param container      Template view container
     * @param bottomBar      Bottom bar
     * @param adapter        Balloons list adapter
     * @param drawableCache  Bitmap loader
     * @param dismissView    Dismiss view
     * @param touchListener  Dismiss view listener
     */
    public BalloonListListener(final BalloonManager balloonManager,
                               final ConstraintLayout container,
                               final LinearLayout bottomBar,
                               final BalloonListAdapter adapter,
                               final BitmapLoader drawableCache,
                               final View dismissView,
                               final View.OnTouchListener touchListener) {
        this.balloonManager = balloonManager;
        this.container = container;
        this.bottomBar = bottomBar;
        this.adapter = adapter;
        this.drawableCache = drawableCache;
        this.dismissView = dismissView;
        this.touchListener = touchListener;
    }

    @Override
    public final void onIndexSelected(final int index) {
        final BalloonModel model = balloonManager.model;
        // model.editing marks an open balloon; saving it first keeps its content when the new edit
        // text takes over.
        if (model.editing) {
            balloonManager.saveBalloon(container);
        }

        balloonManager.stickerLayer.clearHighlight();
        final SketchStickerLayer overlayLayer = balloonManager.overlayLayer;
        if (overlayLayer != null) {
            overlayLayer.clearHighlight();
        }

        // This checks the manager's own editing flag, which is separate from model.editing.
        if (!balloonManager.editing) {
            balloonManager.animateVisibility(View.GONE, bottomBar);
        }

        final FontEditText editText = balloonManager.createBalloonText();
        // Index 0 gets no background; every other index uses the resource at the same position in
        // adapter.iconArray, or 0 if that entry has none.
        if (index == 0) {
            editText.setBackgroundColor(Color.TRANSPARENT);
        } else {
            editText.setBackgroundResource(adapter.iconArray.getResourceId(index, 0));
        }

        // Set so that the next selection saves this balloon before replacing it.
        model.editing = true;
        balloonManager.drawableCache = drawableCache;
        balloonManager.focusedText = editText;
        container.addView(editText);

        final ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps the constraints of the container's other children; tying all four edges to
        // the parent centres the edit text.
        constraintSet.clone(container);
        constraintSet.connect(editText.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(editText.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(editText.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(editText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.applyTo(container);

        // Called after the view is added and constrained, so the keyboard targets an attached
        // view.
        SoftKeyboardUtils.showKeyboard(editText);

        model.itemKind = index;

        // The dismiss view is optional; when present, its touches go to a ToolbarTouchListener
        // built with the original touchListener and container.
        if (dismissView != null) {
            dismissView.setOnTouchListener(new ToolbarTouchListener(balloonManager,
                    dismissView,
                    touchListener,
                    container));
        }
    }
}
