/*
 * Setting that owns a list of child settings, extending BaseSetting's copy, equality and merge
 * rules to cover the children and the callbacks.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class CompositeRequest extends BaseSetting {

    public List<BaseSetting> children = new ArrayList<>();

    public CompositeRequest(@NonNull SettingType type, @NonNull String id) {
        super(type, id);
    }

    public CompositeRequest(@NonNull SettingItem item) {
        super(item);
    }

    /**
     * Deep copy: each child is duplicated through copyItem, while the callbacks object is shared
     * with the source and is taken only when the source has one.
     */
    public CompositeRequest(@NonNull CompositeRequest data) {
        super(data);
        for (BaseSetting child : data.children) {
            children.add(child.copyItem());
        }
        BaseSetting.SettingCallbacks callback = data.callbacks;
        if (callback != null) {
            callbacks = callback;
        }
    }

    @Override
    public final boolean equals(Object data) {
        if (!(data instanceof CompositeRequest)) {
            return false;
        }
        CompositeRequest composite = (CompositeRequest)data;
        // List equality compares children pairwise in order, so the same children in a different
        // order make the two settings unequal.
        if (!children.equals(composite.children)) {
            return false;
        }
        return super.equals(data);
    }

    @Override
    public final BaseSetting.SettingCallbacks getCallbacks() { return callbacks; }

    @Override
    public final void mergeFrom(@NonNull BaseSetting item) {
        super.mergeFrom(item);
        // The item must be a CompositeRequest or the cast throws; our own children win, and the
        // source's list object itself is adopted only when ours is empty.
        CompositeRequest composite = (CompositeRequest)item;
        if (children.isEmpty()) {
            children = composite.children;
        }
        if (callbacks == null) {
            BaseSetting.SettingCallbacks callback = item.callbacks;
            callbacks = callback;
        }
    }
}
