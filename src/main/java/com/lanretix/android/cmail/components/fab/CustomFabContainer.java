/*
 * Builds and animates a floating action button menu from a ComposerState: a main CustomFab kept as
 * the last child, option views inflated from the state's items, and an overlay kept at index 0.
 * setParams replaces the state, removing the previous option views and rebuilding through setupFab
 * or setFabWithOptions, while update rebuilds from the current state or hides the container.
 * expand and collapse animate directly, or first hand off to SizeDeterminer when the FAB's margin
 * or size is unknown. The expanded flag is shared by both directions and by this container's own
 * animation callbacks, which hide the options after a collapse and call the owner's onStop and
 * onStart.
 */
package com.lanretix.android.cmail.components.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.wmc.uicomponents.fab.CustomFab;

import java.util.List;

import unnamed.ChatHistoryRestorer;
import unnamed.ChatbotFeatureController;
import unnamed.ComposerState;
import unnamed.DisplayUtils;
import unnamed.FabClickListener;
import unnamed.FabMainClickListener;
import unnamed.GroupChatOpenListener;
import unnamed.OptionAnimationListener;
import unnamed.QueryParams;
import unnamed.SizeDeterminer;
import unnamed.SmsModeHelper;
import unnamed.UiLog;
import unnamed.AttributeManager;
import unnamed.ViewAnimationEndListener;
import unnamed.ViewIds3;
import unnamed.ViewUtils;

public class CustomFabContainer extends FrameLayout implements ViewPropertyAnimatorListener {

    /**
     * The animation duration to be used to toggle the FAB options container.
     */
    public static final int shortAnimTime = COMLibApp.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

    public final LayoutInflater inflater;
    /**
     * Null before the first setParams and after setParams(null); setupFab, both animate methods
     * and the animation callbacks read it without a null check, so they need a state set.
     */
    public ComposerState params;
    /**
     * Null until setupFab runs and again after setParams(null).
     */
    public CustomFab fab;

    /**
     * ColorStateList used to set the Fab's background tint. null if not set.
     */
    public ColorStateList backgroundTint;

    /**
     * Created once by setFabWithOptions and kept at child index 0 so options and the FAB draw
     * above it.
     */
    public View overlay;

    /**
     * Set at the start of animateExpand and cleared at the start of animateCollapse; expand and
     * collapse use it to ignore repeated calls, and the callbacks use it to tell the direction.
     */
    public boolean expanded;

    public CustomFabContainer(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        expanded = false;
        // Options are translated above the FAB, outside this container's bounds, so clipping to
        // bounds or padding would cut them off.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public CustomFabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        expanded = false;
        setClipChildren(false);
        setClipToPadding(false);
    }

    public CustomFabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflater = LayoutInflater.from(context);
        expanded = false;
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Inflate and add the Floating Actions buttons to this container.
     *
     * @param items - the items to inflate.
     */
    private void setFabWithOptions(List<QueryParams> items) {
        // Loop in reverse to guarantee that the menu
        // options displays the first added item at the bottom
        for (int i = items.size() - 1; i >= 0; i--) {
            QueryParams item = items.get(i);

            // A sortOrder of -1 selects the default option layout; any other value is inflated as
            // a layout resource.
            int layout = item.sortOrder != -1 ? item.sortOrder : R.layout.floating_action_button_option;
            View optionView = inflater.inflate(layout, this, false);
            CustomFab fab = optionView.findViewById(R.id.fab_option);
            fab.setImageResource(item.status);
            fab.setContentDescription(item.label);
            fab.setEnabled(item.active);

            // kind becomes the option view's id, and the animations, onAnimationEnd and setParams
            // all find options by it, so an item without one is reported and not added.
            if (item.kind != -1) {
                optionView.setId(item.kind);
            } else {
                ChatbotFeatureController.reportError("All fab should have an id");
                continue;
            }

            // Options stay invisible until an expand animates them up from under the FAB.
            optionView.setVisibility(INVISIBLE);
            // The button and, below, the label card both get a FabClickListener bound to this
            // item.
            fab.setOnClickListener(new FabClickListener(this, item));

           ViewGroup optionLabelContainer = optionView.findViewById(R.id.fl_label_container);
            if (optionLabelContainer != null) {
                // The label appears only when query is non-empty; otherwise its container takes no
                // space.
                if (!TextUtils.isEmpty(item.query)) {
                    optionLabelContainer.setVisibility(VISIBLE);
                    CardView label = optionLabelContainer.findViewById(R.id.cv_option_label);
                    label.setOnClickListener(new FabClickListener(this, item));

                    TextView labelWrapper = optionLabelContainer.findViewById(R.id.tv_option_label);
                    labelWrapper.setText(item.query);
                } else {
                    optionLabelContainer.setVisibility(GONE);
                }
            }

            //draw options menu above the overlay, if not null
            int index = (overlay != null ? 1 : 0);
            // With items A, B, C and an overlay present, inserting C, B, A each at index 1 yields
            // overlay, A, B, C, so child order follows list order; on a first build the index is 0
            // and the overlay is then placed under them.
            addView(optionView, index);
        }

        // Runs after the options so a newly inflated FAB is appended after them and draws on top.
        setupFab();

        if (overlay == null) {
            overlay = inflater.inflate(R.layout.floating_action_button_option_overlay, this, false);
            // A tap on the overlay outside the options closes the menu.
            overlay.setOnClickListener(v -> collapse(null));
            addView(overlay, 0); //draw overlay bellow everything
        }
    }

    /**
     * Expands the Floating Actions Buttons Menu.
     */
    public final void expand() {
        if (!expanded) {
            // A margin of -1 or a non-positive size means the FAB's geometry isn't known yet, so
            // SizeDeterminer is asked to determine it with a ChatHistoryRestorer for this
            // container as its callback; otherwise the animation starts at once.
            if (fab.getMargin() == -1 || fab.getSize() <= 0) {
                new SizeDeterminer().determineSize(this, false, new ChatHistoryRestorer(this));
            } else {
                animateExpand();
            }
        }
    }

    /**
     * Collapses the Floating Actions Buttons Menu.
     */
    public final void collapse(@Nullable ViewAnimationEndListener listener) {
        // Already collapsed: nothing to do, so overlay taps and setParams can call this at any
        // time.
        if (!expanded) {
            return;
        }

        if (fab.getMargin() == -1 || fab.getSize() <= 0) {
            // Same geometry check as expand; the caller's listener travels inside the
            // GroupChatOpenListener.
            new SizeDeterminer().determineSize(this, false, new GroupChatOpenListener(this, listener));
        } else {
            animateCollapse(listener);
        }
    }

    /**
     * Shows the container for its current parameters: without parameters (cleared with
     * setParams(null)) it is hidden, otherwise its FAB and options are set up again.
     */
    public final void update() {
        if (params == null) {
            setVisibility(GONE);
            return;
        }
        // An empty item list means a single FAB with no options.
        if (params.items.isEmpty()) {
            setupFab();
        } else {
            setFabWithOptions(params.items);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides the Floating Actions Buttons.
     */
    public final void hideFab() {
        fab.hide();

    }

    /**
     * Setup the Floating Action Button using the received parameters.
     */
    public final void setupFab() {
        View lastChild = getChildAt(getChildCount() - 1);
        // A held FAB that is still the last child is reused; otherwise a new one is inflated, from
        // startIndex when it isn't -1, and appended so it stays above options and overlay.
        if (getChildCount() <= 0 || fab == null || !(lastChild instanceof CustomFab)) {
            int layout = params.startIndex != -1 ? params.startIndex : R.layout.floating_action_button;
            fab = ((CustomFab) inflater.inflate(layout, this, false));
            addView(fab);
        } else {
            fab = ((CustomFab) lastChild);
        }

        // endIndex becomes the FAB's id; without one the error is reported and setup stops before
        // the icon, tint and click listener are applied.
        if (params.endIndex != -1) {
            fab.setId(params.endIndex);
        } else {
            ChatbotFeatureController.reportError("All fab should have an id");
            return;
        }

        fab.setImageResource(params.status);
        fab.setContentDescription(params.label);
        fab.setEnabled(params.frozen);

        // Fab default color
        if (backgroundTint == null) {
            // Keeps the first tint seen so it can be restored after the disabled color has been
            // applied.
            backgroundTint = fab.getBackgroundTintList();
        }

        // Calls hide before show so the button goes through show each time it is set up, even if
        // it was already visible.
        hideFab();
        fab.show();

        // When SMS mode is not the default, the new-message FAB gets the theme's disabled color;
        // every other FAB gets the saved tint back.
        if (SmsModeHelper.isSmsModeNotDefault() && fab.getId() == ViewIds3.NEW_MESSAGE_FAB) {
            int disabledColor = ContextCompat.getColor(getContext(),
                    AttributeManager.INSTANCE.getResourceId(R.attr.fabNewMessageDisabledColor));
            fab.setBackgroundTintList(ColorStateList.valueOf(disabledColor));
        } else if (backgroundTint != null) {
            fab.setBackgroundTintList(backgroundTint);
        }

        fab.setOnClickListener(new FabMainClickListener(this));
    }

    /**
     * Animates the Floating Actions Buttons Menu collapse.
     *
     * @param listener - listener to invoke when this animation ends.
     */
    public final void animateCollapse(@Nullable final ViewAnimationEndListener listener) {
        // Cleared before the animations start, so onAnimationStart and onAnimationEnd see a
        // collapse.
        expanded = false;

        //Rotate to 0°
        ViewPropertyAnimatorListener animListener = listener == null ? this : listener;
        ViewCompat.animate(fab).rotation(0f).setDuration(shortAnimTime).setListener(animListener).start();

        //Move down to 0,0
        for (QueryParams item : params.items) {
            View optionView = findViewById(item.kind);
            if (optionView != null) {
                // A translation of 0 returns each option to its laid-out place under the FAB, and
                // its label fades out at the same time.
                optionView.animate().translationY(0).setDuration(shortAnimTime).start();

                if (!TextUtils.isEmpty(item.query)) {
                    View label = optionView.findViewById(R.id.cv_option_label);
                    if (label != null) {
                        label.animate().alpha(0f).setDuration(shortAnimTime)
                                .setInterpolator(new DecelerateInterpolator(2f)).start();
                    }
                }
            }
        }

        //Animate Overlay Background
        if (params.enabledFlagD && overlay != null) {
            // enabledFlagD gates both the overlay and the status bar color change, in either
            // direction.
            ViewUtils.hideView(shortAnimTime, overlay);

            //change the status bar color back to normal
            int color = ContextCompat.getColor(getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.colorPrimaryDark));
            ViewUtils.animateStatusBarColor(color, shortAnimTime, BaseActivity.currentActivity);
        }
    }

    /**
     * Animate the Floating Actions Buttons Menu expand.
     */
    public final void animateExpand() {
        // Set before the rotation starts so onAnimationStart sees an expand and calls the owner's
        // onStop.
        expanded = true;

        // enabledFlagE tilts the main icon 45 degrees while expanded; otherwise it keeps 0.
        float endRotation = params.enabledFlagE ? 45f : 0f;
        ViewCompat.animate(fab).rotation(endRotation).setDuration(shortAnimTime).setListener(this).start();

        int padding = getResources().getDimensionPixelSize(R.dimen.fab_options_margin);
        int radius = fab.getSize() / 2;
        int defaultFabDistance = radius + fab.getMargin();

        //Move expanded items up
        for (int i = 0; i < params.items.size(); i++) {
            QueryParams item = params.items.get(i);
            View optionView = findViewById(item.kind);
            if (optionView != null) {
                int itemHeight = optionView.getHeight();
                // Option i rises by i option heights, i+1 paddings and the FAB radius plus margin:
                // with a 56px FAB, 16px margin, 12px padding and 40px options, item 0 moves
                // 0+12+44=56px and item 1 moves 40+24+44=108px.
                int offsetFabDistance = (i * itemHeight) + ((i + 1) * padding) + defaultFabDistance;
                // Each option gets its own OptionAnimationListener for its slide.
                optionView.animate().translationY(-offsetFabDistance).setDuration(shortAnimTime).setListener(new OptionAnimationListener(optionView)).start();

                if (!TextUtils.isEmpty(item.query)) {
                    View label = optionView.findViewById(R.id.cv_option_label);
                    if (label != null) {
                        label.animate().alpha(1f).setDuration(shortAnimTime)
                                .setInterpolator(new AccelerateInterpolator(2f)).start();
                    }
                }
            }
        }

        //Animate overlay background
        if (params.enabledFlagD && overlay != null) {
            // The overlay fades in and the status bar takes the overlay color, mirroring
            // animateCollapse.
            ViewUtils.fadeIn(overlay, shortAnimTime, true);

            //change the status bar color
            int color = ContextCompat.getColor(getContext(), AttributeManager.INSTANCE.getResourceId(R.attr.fabOverlayStatusBarColor));
            ViewUtils.animateStatusBarColor(color, shortAnimTime, BaseActivity.currentActivity);
        }
    }

    /**
     * Return the center point of the current Fab Container.
     *
     * @return The x,y coordinates of the center of Fab
     */
    public int[] getFabCenterLocation() {
        // With the FAB GONE, the returned point is the display's width and height rather than a
        // center.
        if (fab.getVisibility() == View.GONE) {
            Point displaySize = DisplayUtils.getDeviceDisplaySize(BaseActivity.currentActivity);
            return new int[]{displaySize.x, displaySize.y};
        }

        int[] locations = new int[2];
        // getLeft and getTop are relative to this container, so a 56px FAB at left 300, top 900
        // gives 328, 928, not screen coordinates.
        locations[0] = fab.getLeft() + (fab.getWidth() / 2);
        locations[1] = fab.getTop() + (fab.getHeight() /2);
        return locations;
    }

    /**
     * Return the current state {@link ComposerState} of the component
     *
     * @return ComposerState
     */
    public ComposerState getParams() {
        return params;
    }

    /**
     * Set the current {@link ComposerState} for the component.
     *
     * @param params the new parameters, or null to clear the component
     */
    public void setParams(ComposerState params) {
        if (params == null) {
            // Clears every child and reference, so the next non-null state builds a fresh FAB and
            // overlay.
            removeAllViews();
            fab = null;
            overlay = null;
            this.params = null;
            return;
        }
        // Deciding whether the state is unchanged rests on ComposerState.equals.
        if (params.equals(this.params)) {
            UiLog.debug("CustomFloatingActionButtonContainer",
                    "setParams",
                    "Same Fab params. Ignoring update");
            return;
        }

        // Old option views are found by the old items' kind ids, so they must be removed before
        // this.params is replaced.
        if (this.params != null && !this.params.items.isEmpty()) {
            for (QueryParams currentItem : this.params.items) {
                View currentCustomOption = findViewById(currentItem.kind);
                removeView(currentCustomOption);
            }
        }

        // Runs while this.params still holds the old state, which collapse reads.
        if (expanded)
            //Collapse prior fab items without a listener
            collapse(null);

        this.params = params;

        // The overlay from the previous state is kept, so new options go in above it at index 1.
        if (params.items.isEmpty()) {
            setupFab();
        } else {
            setFabWithOptions(this.params.items);
        }

        setVisibility(VISIBLE);
    }

    @Override
    public final void onAnimationStart(View view) {
        // Runs only when this container is the rotation listener; the owner is stopped at the
        // start of an expand.
        if (params.owner != null) {
            if (expanded) {
                params.owner.onStop();
            }
        }
    }

    @Override
    public final void onAnimationEnd(View view) {
        // After a collapse the options are set GONE and the owner's onStart is called; after an
        // expand nothing happens here.
        if (!expanded) {
            for (QueryParams item : params.items) {
                View optionView = findViewById(item.kind);
                if (optionView != null) {
                    optionView.setVisibility(GONE);
                }
            }
        }
        if (params.owner != null && !expanded) {
            params.owner.onStart();
        }
    }

    /**
     * A cancelled rotation leaves option visibility and the owner as they are.
     */
    @Override
    public final void onAnimationCancel(View view) {

    }
}
