/*
 * A ScrollView whose height is capped by a dimension resource and which never hands focus down to
 * its children.
 */
package com.lanretix.android.cmail.components.composer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lanretix.android.cmail.R;

public class ComposerScrollView extends ScrollView {

    public ComposerScrollView(Context context) {
        super(context);
    }

    public ComposerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float maxHeight =  this.getResources().getDimension(R.dimen.chat_composer_max_recipients_size);
        // The incoming height spec is discarded and replaced by an AT_MOST spec of the cap, so a
        // parent offering 500px with a 120px cap yields at most 120px, though shorter content
        // stays shorter.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST));
    }

    @Override
    public final boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRectf) {
        // Reports focus as taken without asking any child, so focus requests routed through this
        // view stop here.
        return true;
    }
}
