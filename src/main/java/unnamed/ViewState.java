/*
 * Mutable holder for a view's left and top position and its visibility. hasValue tells whether
 * setValues has run since creation or the last reset.
 */
package unnamed;

public final class ViewState implements ViewStateProvider {
    public int left;
    public int top;
    public boolean hasValue;
    public boolean visible;

    @Override
    public final boolean isHasValue() {
        return hasValue;
    }

    @Override
    public final void setValues(final int newLeft, final int newTop, final boolean newVisibility) {
        left = newLeft;
        top = newTop;
        hasValue = true;
        visible = newVisibility;
    }

    @Override
    public final int getLeft() {
        return left;
    }

    @Override
    public final int getTop() {
        return top;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final void reset() {
        // Every field goes back to its default, so a reset state reads the same as a newly created
        // one.
        left = 0;
        top = 0;
        hasValue = false;
        visible = false;
    }
}
