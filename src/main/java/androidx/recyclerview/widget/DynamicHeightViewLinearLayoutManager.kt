/*
 * Keeps a list's first anchor in place when visible item heights change after the first layout.
 * The first real layout saves the anchor position and offset and moves the state from init to
 * waiting. While waiting, the custom layout state attaches a global-layout listener to each
 * laid-out view at an accepted position. A height change moves the state to height-changed,
 * removes the listeners and requests a layout, and that layout's anchor pass writes the saved
 * anchor back and finishes. Adding items while waiting, or a user drag, finishes early and drops
 * the listeners.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.Recycler
import java.lang.ref.WeakReference
import unnamed.UiLog

private const val STATE_INIT = 0
private const val STATE_WAIT_NOTIFY = 1
private const val STATE_HEIGHT_CHANGED = 2
private const val STATE_FINISHED = 3
private const val TAG = "DynamicHeightViewLinearLayoutManager"

open class DynamicHeightViewLinearLayoutManager(context: Context) :
    CustomLinearLayoutManager(context) {
    /**
     * Optional filter for which positions get a height listener. It receives the adapter field,
     * which clear() sets to null.
     */
    var isViewHeightChangedValidPosition: ((adapter: Adapter<*>?, position: Int) -> Boolean)? = null

    /**
     * Moves only forward through init, wait-notify, height-changed and finished; no code leaves
     * finished.
     */
    @State
    private var state = STATE_INIT
    private var adapter: Adapter<*>? = null
    private var originalAnchorCoordinate = 0
    private var originalAnchorPosition = RecyclerView.NO_POSITION
    /**
     * Weak references let tracked views be collected while their listener stays reachable for
     * removal.
     */
    private val views: MutableList<ViewHolder> = ArrayList()

    internal override fun createLayoutState(): LayoutState {
        return DynamicHeightViewLayoutState()
    }

    override fun onAdapterChanged(oldAdapter: Adapter<*>?, newAdapter: Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        adapter = newAdapter
    }

    internal override fun onAnchorReady(
        recycler: Recycler?,
        recyclerViewState: RecyclerView.State?,
        anchorInfo: LinearLayoutManager.AnchorInfo?,
        firstLayoutItemDirection: Int
    ) {
        super.onAnchorReady(recycler, recyclerViewState, anchorInfo, firstLayoutItemDirection)
        if (recyclerViewState == null || anchorInfo == null) {
            return
        }

        // Empty lists and pre-layout passes are skipped, so the anchor is only saved or restored
        // on real layouts that have items.
        if (recyclerViewState.itemCount > 0 && !recyclerViewState.isPreLayout) {
            ensureAnchorIsCorrect(anchorInfo, recyclerViewState)
        }
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        // Reacts only while waiting; once a height change has been seen, the pending restore still
        // runs.
        if (state == STATE_WAIT_NOTIFY) {
            UiLog.debug(
                TAG,
                "onItemsAdded",
                "New items added, force state to finished."
            )
            setStateToFinished()
        }
    }

    override fun onScrollStateChanged(scrollState: Int) {
        super.onScrollStateChanged(scrollState)
        // A drag in any unfinished state, init included, ends tracking, so no later anchor restore
        // overrides the user's scroll.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && state != STATE_FINISHED) {
            UiLog.debug(
                TAG,
                "onScrollStateChanged",
                "User dragged the scroll, force state to finished. state=" + state + " scrollState=" + scrollState
            )
            setStateToFinished()
        }
    }

    internal inner class ViewHolder(
        val view: WeakReference<View>,
        val onGlobalLayoutListener: OnGlobalLayoutListener
    )

    inner class ViewHeightChangeListener(val view: View) : OnGlobalLayoutListener  {
        private var firstMeasurement: Boolean = true
        private var previousMeasuredHeight = 0

        override fun onGlobalLayout() {
            // Once the state has moved past waiting, the listener detaches itself on its next
            // callback instead of measuring.
            if (state == STATE_HEIGHT_CHANGED || state == STATE_FINISHED) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                return
            }
            UiLog.debug(TAG, "onGlobalLayout", "")
            val measuredHeight = view.measuredHeight
            // The first callback only records a baseline. For example, heights 200 then 350
            // trigger the height-changed step on the second callback.
            if (firstMeasurement) {
                firstMeasurement = false
                previousMeasuredHeight = measuredHeight
                return
            }
            if (previousMeasuredHeight != measuredHeight) {
                UiLog.debug(
                    TAG,
                    "onGlobalLayout",
                    "height changed from $previousMeasuredHeight to $measuredHeight"
                )
                setStateToHeightChanged()
            }
            // Updated on every callback, so each layout is compared with the previous one, not the
            // first.
            previousMeasuredHeight = measuredHeight
        }

    }

    private inner class DynamicHeightViewLayoutState : LayoutState() {
        override fun next(recycler: Recycler?): View {
            // Read before super.next advances mCurrentPosition, so the filter sees the position of
            // the view being returned.
            val currentPosition = mCurrentPosition
            val view: View = super.next(recycler)
            if (state != STATE_FINISHED && state != STATE_HEIGHT_CHANGED &&
                isViewHeightChangedValidPosition(currentPosition)
            ) {
                addViewHeightChangeListener(view)
            }
            return view
        }
    }

    private fun addViewHeightChangeListener(view: View) {
        val list: MutableList<View> = ArrayList()
        for (o in views) {
            val view1 = o.view.get()
            if (view1 != null) {
                list.add(view1)
            }
        }

        // Prevents a second listener on a view laid out again in a later pass; entries whose view
        // was collected are ignored here.
        if (list.contains(view)) {
            UiLog.debug(TAG, "processView", "View already added. Ignoring view=$view")
            return
        }
        UiLog.debug(
            TAG,
            "processView",
            "Adding view=" + view + " view.viewTreeObserver=" + view.viewTreeObserver
        )
        val listener = ViewHeightChangeListener(view)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        views.add(ViewHolder(WeakReference(view), listener))
    }

    private fun clear() {
        val list = ArrayList<ViewHolder>()
        for (o in views) {
            if (o.view.get() != null) {
                list.add(o)
            }
        }

        for (o in list) {
            val view = o.view.get() ?: return
            view.viewTreeObserver.removeOnGlobalLayoutListener(o.onGlobalLayoutListener)
            UiLog.debug(TAG, "clear", "Listener removed from view=$view")
        }
        views.clear()
        adapter = null
    }

    private fun ensureAnchorIsCorrect(
        anchorInfo: LinearLayoutManager.AnchorInfo,
        recyclerViewState: RecyclerView.State
    ) {
        // Example: the first real layout saves position 3 at coordinate 120 and starts waiting. A
        // tracked view then grows, and the requested relayout arrives in height-changed and forces
        // item 3 back to 120 before finishing. Other states leave the anchor as computed.
        when (state) {
            STATE_INIT -> {
                val anchorPosition = anchorInfo.mPosition
                val anchorCoordinate = anchorInfo.mCoordinate
                UiLog.debug(
                    TAG,
                    "ensureAnchorIsCorrect",
                    "Saving anchor position and coordinate. anchorInfo=" + anchorInfo + " itemCount=" + recyclerViewState.itemCount + ""
                )
                originalAnchorPosition = anchorPosition
                originalAnchorCoordinate = anchorCoordinate
                setStateToWaitNotify()
            }
            STATE_HEIGHT_CHANGED -> {
                // NO_POSITION means nothing was saved, so the anchor is left alone but tracking
                // still ends.
                if (originalAnchorPosition != RecyclerView.NO_POSITION) {
                    UiLog.debug(
                        TAG,
                        "ensureAnchorIsCorrect",
                        "Fixing anchor position and coordinate. anchorInfo=" + anchorInfo + " itemCount=" + recyclerViewState.itemCount + " " +
                                "originalAnchorPosition=" + originalAnchorPosition + ""
                    )
                    anchorInfo.mPosition = originalAnchorPosition
                    anchorInfo.mCoordinate = originalAnchorCoordinate
                }
                setStateToFinished()
            }
            else -> {}
        }
    }

    private fun isViewHeightChangedValidPosition(position: Int): Boolean {
        // A null filter accepts every position.
        return isViewHeightChangedValidPosition?.invoke(adapter, position) ?: true
    }

    private fun setStateToFinished() {
        state = STATE_FINISHED
        clear()
    }

    private fun setStateToHeightChanged() {
        // Changes seen in init or after finishing are ignored, so only a change while waiting
        // leads to a restore.
        if (state != STATE_WAIT_NOTIFY) {
            UiLog.debug(
                TAG,
                "setStateToHeightChanged",
                "Ignoring state change, invalid state=$state"
            )
            return
        }
        state = STATE_HEIGHT_CHANGED
        // Listeners are removed first, then requestLayout starts the pass whose anchor step
        // restores the saved anchor.
        clear()
        requestLayout()
    }

    private fun setStateToWaitNotify() {
        if (state != STATE_INIT) {
            UiLog.warn(
                TAG,
                "setStateToWaitNotify",
                "Ignoring state change, invalid state=$state"
            )
            return
        }
        state = STATE_WAIT_NOTIFY
    }
}

/**
 * Marker for the state field only, kept in source and dropped by the compiler.
 */
@Retention(AnnotationRetention.SOURCE)
private annotation class State
