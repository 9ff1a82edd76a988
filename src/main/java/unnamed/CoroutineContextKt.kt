/*
 * Combines coroutine contexts with special handling for MergeableElement entries, and finds the
 * CoroutineOwner frame above an undispatched continuation. When neither side folds to true with
 * HasMergeableElement, mergeContexts uses plain context addition.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun mergeContexts(context: CoroutineContext, element: CoroutineContext, copyMergeable: Boolean): CoroutineContext {
    val leftHasMergeable = context.fold(false, HasMergeableElement)
    val rightHasMergeable = element.fold(false, HasMergeableElement)
    // Nothing to merge, plain addition is enough
    if (!leftHasMergeable && !rightHasMergeable) {
        return context + element
    }

    var remaining = element
    val result: CoroutineContext = EmptyCoroutineContext

    // Each left element is kept as is, copied when it is mergeable and absent on the right and
    // copyMergeable is set, or replaced by its mergedElement form when both sides hold its key.
    val leftMerged = context.fold(result) { accumulator, item ->
        if (item !is MergeableElement) {
            accumulator + item
        } else if (remaining[item.key] == null) {
            accumulator + (if (copyMergeable) item.copyElement() else item)
        } else {
            // Present on both sides: use the merged form and drop it from the right side
            remaining = remaining.minusKey(item.key)
            accumulator + item.mergedElement()
        }
    }

    if (rightHasMergeable) {
        // The right-side mergeable elements that remain are copied through ContextMerger.
        remaining = remaining.fold(result, ContextMerger)
    }

    // In context addition the right side wins on equal keys; shared mergeable keys were already
    // removed from remaining, so their merged form is kept.
    return leftMerged + remaining
}

fun findCoroutineOwner(continuation: Continuation<*>, context: CoroutineContext, newState: Any?): CoroutineOwner<*>? {
    if (continuation !is CoroutineStackFrame) {
        return null
    }

    var owner: CoroutineOwner<*>? = null
    if (context[UndispatchedMarker] != null) {
        // Walk up the caller frames until a boundary frame or an owner is found
        var stackFrame: CoroutineStackFrame = continuation
        // The continuation itself is never taken as the owner; the walk stops at a boundary frame,
        // at a missing caller, or at the first owner found.
        while (stackFrame !is CoroutineBoundaryFrame) {
            stackFrame = stackFrame.callerFrame ?: break
            if (stackFrame is CoroutineOwner<*>) {
                owner = stackFrame
                break
            }
        }
        owner?.attachState(context, newState)
        return owner
    }
    return owner
}
