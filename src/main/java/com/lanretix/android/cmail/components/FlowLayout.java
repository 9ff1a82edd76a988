/*
 * Arranges visible children left to right in rows that wrap, like words in a paragraph. onMeasure
 * measures each child with its margins and sums row widths and heights to size the view. onLayout
 * repeats the same wrapping against the padded width and stores each row's views, height and start
 * x in three parallel lists. It then places the rows using the container gravity and each child's
 * own vertical gravity. A row breaks when the next child would overflow the width, or when it
 * already holds maxItemsPerLine children.
 */
package com.lanretix.android.cmail.components;

import com.lanretix.android.cmail.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;


public class FlowLayout extends ViewGroup {
    /**
     * A row closes once it holds this many children; Integer.MAX_VALUE means only width wraps
     * rows.
     */
    public int maxItemsPerLine;
    /**
     * The horizontal part aligns each row and the vertical part places the whole block of rows.
     * setGravity fills in START and TOP when a part is missing.
     */
    public int gravity = Gravity.START;

    /**
     * Refilled on every onLayout; index i of lineHeights, lineStartXs and lines describes the same
     * row.
     */
    public final ArrayList<Integer> lineHeights = new ArrayList<>();
    public final ArrayList<Integer> lineStartXs = new ArrayList<>();
    public final ArrayList<List<View>> lines = new ArrayList<>();
    /**
     * Working buffer for the row being built. Closed rows get a copy, while the last row is stored
     * as this list itself.
     */
    public List<View> currentLine = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        maxItemsPerLine = Integer.MAX_VALUE;

        // Styleable index 0 gives the container gravity and index 3 gives the row limit. A gravity
        // of zero, or the -1 default, leaves START in place.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0);
        try {
            final int gravity = array.getInt(0, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }

            maxItemsPerLine = array.getInt(3, Integer.MAX_VALUE);
        }
        finally {
            array.recycle();
        }
    }

    @Override
    public final LayoutParams generateLayoutParams(final AttributeSet attrs) {
        final FlowLayoutParams layoutParams = new FlowLayoutParams(getContext(), attrs);
        // -1 marks no child gravity. It passes Gravity.isVertical in onLayout but matches no case
        // there, so the child sits at the top of its row.
        layoutParams.gravity = -1;
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
        try {
            layoutParams.gravity = array.getInt(0, -1);
        }
        finally {
            array.recycle();
        }
        return layoutParams;
    }

    @Override
    public final LayoutParams generateLayoutParams(final LayoutParams params) {
        // Only width and height carry over from a plain LayoutParams, and gravity is reset to -1.
        final FlowLayoutParams layoutParams =new FlowLayoutParams(params);
        layoutParams.gravity = -1;
        return layoutParams;
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        final FlowLayoutParams layoutParams = new FlowLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = -1;
        return layoutParams;
    }

    @Override
    public final boolean checkLayoutParams(final LayoutParams p) {
        // Rejecting other params makes the framework convert them through generateLayoutParams, so
        // the FlowLayoutParams casts in onMeasure and onLayout hold.
        return super.checkLayoutParams(p) && (p instanceof FlowLayoutParams);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        this.lineHeights.clear();
        this.lines.clear();
        this.lineStartXs.clear();

        int currentLineWidth = 0;
        int currentLineHeight = 0;
        int currentLineStartY = getPaddingTop();

        int lineTotalWidth;
        int lineTotalHeight;

        // Lines wrap inside the padded width, and vertical gravity below places them inside the
        // padded height.
        final int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        final int heightLimit = getHeight();

        int currentLineCount = 0;
        int trueMaxItemsPerLine = maxItemsPerLine;

        currentLine.clear();

        float childRatio = 0;
        // Only the low horizontal bits are compared. START masks to LEFT and gives 0, and END
        // masks to RIGHT and gives 1, whatever the layout direction.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                childRatio = 0.5f;
                break;
            case Gravity.RIGHT:
                childRatio = 1.0f;
                break;
        }

        // measure line
        final int childCount = getChildCount();
        for (int i=0; i < childCount; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            final FlowLayoutParams childLayoutParams = (FlowLayoutParams) child.getLayoutParams();
            int childTotalWidth = child.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            int childTotalHeight = child.getMeasuredHeight() + childLayoutParams.bottomMargin + childLayoutParams.topMargin;

            // Checked before the child is added, so the child that overflows opens the next row.
            // Example with widthLimit 300 and children 100, 120 and 90 wide: 100+120=220 fits,
            // 220+90=310 does not, so the third child starts row two.
            if ((currentLineWidth + childTotalWidth) > widthLimit || currentLineCount >= trueMaxItemsPerLine)
            {
                lineTotalWidth = currentLineWidth;
                lineTotalHeight = currentLineHeight;

                this.lineHeights.add(lineTotalHeight);
                // A copy is stored because currentLine is cleared and reused for the next row.
                this.lines.add(new ArrayList<>(currentLine));
                // The start x spreads the row's spare width by the ratio: with widthLimit 300, a
                // row width of 220 and centering, it is paddingLeft + 40.
                this.lineStartXs.add(getPaddingLeft() + (int)((widthLimit - lineTotalWidth) * childRatio));

                currentLineCount = 0;
                currentLineWidth = 0;
                currentLineHeight = 0;

                currentLineStartY += lineTotalHeight;
                currentLine.clear();
            }

            currentLineCount++;
            currentLineWidth += childTotalWidth;
            currentLineHeight = Math.max(currentLineHeight, childTotalHeight);

            currentLine.add(child);
        }

        // add last line
        lineTotalWidth = currentLineWidth;
        lineTotalHeight = currentLineHeight;

        this.lineHeights.add(lineTotalHeight);
        this.lines.add(currentLine);
        this.lineStartXs.add(getPaddingLeft() + (int)((widthLimit - lineTotalWidth) * childRatio));

        currentLineStartY += lineTotalHeight;

        // vertical gravity
        final int availableHeight = currentLineStartY + getPaddingBottom();

        float childVerticalRatio = 0;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                childVerticalRatio = 0.5f;
                break;
            case Gravity.BOTTOM:
                childVerticalRatio = 1.0f;
                break;
        }
        // Example: a 500 pixel tall view whose rows plus padding take 300 gives 100 when centered
        // and 200 at the bottom. When the content is taller the value goes negative and the rows
        // shift up.
        int startYPosition = (int)((heightLimit - availableHeight) * childVerticalRatio);

        // layout line
        final int lineCount = this.lines.size();

        int offsetX = 0;
        int offsetY = startYPosition + getPaddingTop();
        for (int i=0; i < lineCount; ++i) {
            final int lineHeight = this.lineHeights.get(i);
            final List<View> lineViews = this.lines.get(i);
            offsetX = this.lineStartXs.get(i);

            final int childInLineCount = lineViews.size();
            for (int c=0; c < childInLineCount; ++c) {
                final View lineView = lineViews.get(c);
                if (lineView.getVisibility() == GONE) {
                    continue;
                }

                final FlowLayoutParams childLayoutParams = (FlowLayoutParams) lineView.getLayoutParams();
                // Children that match the parent height are measured again here, once the row
                // height is known, to the row height minus their vertical margins; a 48 row with 4
                // and 4 margins gives exactly 40. Width stays exact for fixed or MATCH_PARENT
                // widths, and otherwise is capped at the padded width minus margins.
                if (childLayoutParams.height == LayoutParams.MATCH_PARENT) {
                    final int widthMode =
                            childLayoutParams.width == LayoutParams.MATCH_PARENT ?
                                    MeasureSpec.EXACTLY :
                                    childLayoutParams.width >= 0 ?
                                            MeasureSpec.EXACTLY :
                                            MeasureSpec.AT_MOST;
                    lineView.measure(
                            MeasureSpec.makeMeasureSpec(childLayoutParams.width >= 0 ? childLayoutParams.width : widthLimit - childLayoutParams.leftMargin - childLayoutParams.rightMargin, widthMode),
                            MeasureSpec.makeMeasureSpec
                                    (
                                            lineHeight - childLayoutParams.topMargin - childLayoutParams.bottomMargin,
                                            MeasureSpec.EXACTLY
                                    )
                    );
                }
                final int width = lineView.getMeasuredWidth();
                final int height = lineView.getMeasuredHeight();

                int childVerticalOffset = 0;
                if (Gravity.isVertical(childLayoutParams.gravity)) {
                    // The switch compares the whole value, so only exactly CENTER, CENTER_VERTICAL
                    // or BOTTOM move the child; combined flags such as BOTTOM with START stay at
                    // the top. Example: a 60 row and a 40 child with no margins give 10 when
                    // centered and 20 at the bottom.
                    switch (childLayoutParams.gravity) {
                        case Gravity.CENTER:
                        case Gravity.CENTER_VERTICAL:
                            childVerticalOffset =
                                    (lineHeight - height -
                                            childLayoutParams.topMargin - childLayoutParams.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            childVerticalOffset =
                                    (lineHeight - height -
                                            childLayoutParams.topMargin - childLayoutParams.bottomMargin);
                            break;
                    }
                }

                lineView.layout
                        (
                                offsetX + childLayoutParams.leftMargin,
                                offsetY + childLayoutParams.topMargin + childVerticalOffset,
                                offsetX + width + childLayoutParams.leftMargin,
                                offsetY + height + childLayoutParams.topMargin + childVerticalOffset
                        );
                // Each child advances the cursor by its measured width plus both margins, the same
                // total used when the row was built.
                offsetX += width + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            }
            offsetY += lineHeight;
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getPaddingLeft() + getPaddingRight();
        final int height = getPaddingTop() + getPaddingBottom();

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        int maxLineWidth = 0;
        // Height starts at the vertical padding and gains each finished row's height. Each row's
        // width starts at the horizontal padding, so rows are compared against the full spec width
        // rather than the padded width used in onLayout.
        int maxLineHeight = height;

        int currentLineWidth = width;
        int currentLineHeight = 0;
        int currentLineCount = 0;

        final int childCount = getChildCount();
        for (int i=0; i < childCount; ++i) {
            final View child = getChildAt(i);
            boolean lastChild = i == (childCount - 1);
            if (child.getVisibility() == GONE) {
                // When the last child is GONE, the row in progress is still closed here, because
                // the lastChild check further down is skipped.
                if(lastChild) {
                    maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
                    maxLineHeight += currentLineHeight;
                }
                continue;
            }

            this.measureChildWithMargins(child, widthMeasureSpec, currentLineWidth, heightMeasureSpec, maxLineHeight);

            FlowLayoutParams childLayoutParams = (FlowLayoutParams) child.getLayoutParams();
            // The width offered to a child is the spec width less padding and its own margins.
            // MATCH_PARENT gets it exactly, fixed widths get their own size exactly, and
            // WRAP_CONTENT gets it as a cap.
            int childWidthAvailable = widthSize - width - childLayoutParams.leftMargin - childLayoutParams.rightMargin;

            int childWidthMode = MeasureSpec.AT_MOST;
            int childHeightMode = MeasureSpec.AT_MOST;
            int childWidth;
            int childHeight;
            if(childLayoutParams.width == LayoutParams.MATCH_PARENT)
            {
                childWidthMode = MeasureSpec.EXACTLY;
                // childWidthAvailable has already taken the margins off.
                childWidth = childWidthAvailable;
            }
            else
            if(childLayoutParams.width >= 0)
            {
                childWidthMode = MeasureSpec.EXACTLY;
                childWidth = childLayoutParams.width;
            }
            else
                childWidth = childWidthAvailable;

            // Fixed heights are exact. Under an unspecified parent height the child is unbounded;
            // otherwise it is capped at the spec height, padding included.
            childHeight = heightSize;
            if(childLayoutParams.height >= 0)
            {
                childHeightMode = MeasureSpec.EXACTLY;
                childHeight = childLayoutParams.height;
            }
            else
            if(heightMode == MeasureSpec.UNSPECIFIED)
            {
                childHeightMode = MeasureSpec.UNSPECIFIED;
                childHeight = 0;
            }
            child.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, childWidthMode),
                    MeasureSpec.makeMeasureSpec(childHeight, childHeightMode)
                    );

            final int childTotalWidth = child.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            final int childTotalHeight = child.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;

            // Example with spec width 300, padding 16 and 16, and children 100 wide without
            // margins: rows reach 132 and 232, then 332 exceeds 300, so the third child opens a
            // new row of width 132.
            if ((currentLineWidth + childTotalWidth) > widthSize ||
                    currentLineCount >= maxItemsPerLine)
            {
                maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
                maxLineHeight += currentLineHeight;
                currentLineCount = 1;
                // The child that wraps opens the new line and counts as its first item, as in
                // onLayout.
                currentLineHeight = childTotalHeight;
                currentLineWidth = width + childTotalWidth;
            }
            else
            {
                currentLineCount++;
                currentLineWidth += childTotalWidth;

                currentLineHeight = Math.max(currentLineHeight, childTotalHeight);
            }

            if(lastChild) {
                maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
                maxLineHeight += currentLineHeight;
            }
        }

        // Exact specs are taken as given. AT_MOST and UNSPECIFIED both report the summed content,
        // without clamping it to the spec size. With no children the result is 0 wide and only the
        // vertical padding tall.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : maxLineWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : maxLineHeight);
    }

    public int getGravity()
    {
        return gravity;
    }

    public void setGravity(int gravity)
    {
        // An equal value returns early without a layout pass; missing parts are filled with START
        // and TOP before the value is stored.
        if(this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.gravity = gravity;

            requestLayout();
        }
    }

    /**
     * Margin params with one extra gravity field, read from FlowLayout_Layout index 0, or -1 when
     * absent.
     */
    public static final class FlowLayoutParams extends MarginLayoutParams {
        public int gravity;

        public FlowLayoutParams(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public FlowLayoutParams(final LayoutParams params) {
            super(params);
        }

        public FlowLayoutParams(final int width, final int height) {
            super(width, height);
        }
    }
}
