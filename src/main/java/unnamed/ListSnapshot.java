/*
 * Holds its own copy of a list together with a kind tag. Equality and hashing look only at the
 * items and the flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListSnapshot {

    public final ArrayList                   items;
    public final int                         kind;
    public final boolean                     flagged;
    public ListSnapshot(int kind, List l) {
        // Copying the list means later changes to the caller's list do not alter the snapshot.
        this.items = new ArrayList(l);
        this.kind = kind;
        this.flagged = false;
    }




    @Override
    public final boolean equals(Object any) {
        if (!(any instanceof ListSnapshot)) {
            return false;
        } else {
            ListSnapshot that = (ListSnapshot) any;
            // kind is left out, so snapshots of different kinds with equal items are equal.
            // hashCode uses the same two fields, which keeps the two methods consistent.
            return this.items.equals(that.items) && this.flagged == that.flagged;
        }
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.flagged).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
