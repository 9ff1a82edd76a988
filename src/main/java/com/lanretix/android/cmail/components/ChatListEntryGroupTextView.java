/*
 * Caps the text width at half the width the parent offers, then lets the parent class measure. For
 * example, a measure spec of 600 px gives a maximum width of 300 px.
 */
package com.lanretix.android.cmail.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public class ChatListEntryGroupTextView extends FontTextView
{
    public ChatListEntryGroupTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    public final void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
    {
        setMaxWidth( View.MeasureSpec.getSize( widthMeasureSpec ) / 2 );
        setMeasuredDimension( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }
}
