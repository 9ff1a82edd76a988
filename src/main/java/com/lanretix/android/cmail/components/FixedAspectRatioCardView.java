/*
 * A card view that keeps the width-to-height ratio of the first layout params with fixed sizes.
 * setLayoutParams records aspectWidth and aspectHeight once, and onMeasure shrinks one side to
 * match that ratio before passing exact specs to CardView.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class FixedAspectRatioCardView extends CardView
{
	/**
	 * Stays -1 until setLayoutParams receives params whose width and height are both zero or more.
	 * Together with aspectHeight it acts both as the ratio and as a minimum size for unspecified
	 * specs.
	 */
	public int aspectWidth;
	public int aspectHeight;

	public FixedAspectRatioCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		aspectWidth = -1;
		aspectHeight = -1;
	}

	public FixedAspectRatioCardView(Context context)
	{
		super(context);
		aspectWidth = -1;
		aspectHeight = -1;
	}

	public FixedAspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		aspectWidth = -1;
		aspectHeight = -1;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
			measuredWidth = Math.max(measuredWidth, aspectWidth);
		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			measuredHeight = Math.max(measuredHeight, aspectHeight);
		// Example with aspect 400x300 and exact specs of 200 by 500: width 200 is below 400, so
		// height becomes 300*200/400 = 150. Width is checked first, so if both sides fall short,
		// the height is the side that gets scaled. While the aspect is -1 neither test is true,
		// and the spec sizes pass through unchanged.
		if(measuredWidth < aspectWidth)
			measuredHeight = (aspectHeight * measuredWidth) / aspectWidth;
		else
		if(measuredHeight < aspectHeight)
			measuredWidth = (aspectWidth * measuredHeight) / aspectHeight;
		super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params)
	{
		super.setLayoutParams(params);
		// the first layout params fix the aspect ratio
		if((aspectWidth == -1 || aspectHeight == -1) && params.width >= 0 && params.height >= 0)
		{
			// Only the first params with fixed sizes are taken; later calls keep this ratio.
			// MATCH_PARENT or WRAP_CONTENT values are negative and are not stored.
			aspectWidth = params.width;
			aspectHeight = params.height;
		}
	}
}
