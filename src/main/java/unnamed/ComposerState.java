/*
 * Mutable holder for a menu configuration: index bounds, an ordering value, a status value, two
 * display flags, an item list, a click listener and a label. equals compares the indices,
 * ordering, both flags, the frozen field and the item lists. hashCode mixes the same fields except
 * frozen, which the only constructor always sets to true.
 */
package unnamed;

import android.view.View;
import java.util.ArrayList;

public final class ComposerState {

    public BoolUtils owner;

    public int endIndex;

    public int sortOrder;

    /** Image resource of the FAB itself. */
    public int status;

    public int startIndex;

    public final boolean frozen;

    /** Whether the expanded menu shows the overlay behind its options (CustomFabContainer). */
    public boolean enabledFlagD;

    /** Whether the FAB turns by 45 degrees while its menu is expanded (CustomFabContainer). */
    public boolean enabledFlagE;

    public final ArrayList<QueryParams> items = new ArrayList<>();

    public View.OnClickListener listener;

    public String label;

    public ComposerState() {
        // -1 marks both indices as unset, so two unset states compare equal on these fields.
        this.endIndex = (-1);
        this.startIndex = (-1);
        this.enabledFlagD = true;
        this.enabledFlagE = true;
        this.frozen = true;
    }

    @Override
    public final boolean equals(Object obj) {
        // The exact-class check returns false for null before any field is read.
        if ((obj == null) || (ComposerState.class != obj.getClass())) {
            return false;
        }
        ComposerState other = (ComposerState) obj;
        if (this.endIndex != other.endIndex) {
            return false;
        }
        if (this.sortOrder != other.sortOrder) {
            return false;
        }
        if (this.startIndex != other.startIndex) {
            return false;
        }
        if (this.enabledFlagD != other.enabledFlagD) {
            return false;
        }
        if (this.enabledFlagE != other.enabledFlagE) {
            return false;
        }
        ArrayList items = this.items;
        ArrayList otherItems = other.items;
        if (((items != null) && (otherItems == null)) || ((items == null) && (otherItems != null))) {
            return false;
        }
        // items is final and initialised with the field, so the null branches here never apply to
        // instances of this class.
        if ((items == null) && (otherItems == null)) {
            return false;
        }
        if ((items != null) && (!items.equals(otherItems))) {
            return false;
        }
        if (this.frozen != other.frozen) {
            return false;
        }
        // Owner, status, listener and label take no part in equality, so states that differ only
        // in those fields are equal.
        return items.equals(otherItems);
    }

    @Override
    public final int hashCode() {
        // Mixes the fields equals compares with the usual 31 multiplier, so equal states hash
        // alike.
        int hash = ((((this.endIndex * 31 + this.sortOrder) * 31 + this.startIndex) * 31 + (this.enabledFlagD ? 1 : 0)) * 31 + (this.enabledFlagE ? 1 : 0)) * 31;
        ArrayList items = this.items;
        if (items != null) {
            hash += items.hashCode();
        }
        return hash;
    }

}
