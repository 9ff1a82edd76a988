package com.lanretix.android.cmail.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * Vertical layout manager whose list wraps its rows but grows no taller than [maxHeight] pixels;
 * beyond that the rows scroll.
 */
class WrapLinearLayoutManager(recyclerView: RecyclerView, private val maxHeight: Int) :
    LinearLayoutManager(recyclerView.context) {

    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        val available = if (View.MeasureSpec.getMode(hSpec) == View.MeasureSpec.UNSPECIFIED) maxHeight
            else min(maxHeight, View.MeasureSpec.getSize(hSpec))
        super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(available, View.MeasureSpec.AT_MOST))
    }
}
