/*
 * Two parallel lists. Each addEntry appends a name and an int array together, so index i in both
 * lists belongs to the same entry.
 */
package unnamed;

import java.util.ArrayList;

public final class PairedLists {
    public final ArrayList intArrays;
    public final ArrayList names;

    public PairedLists() {
        ArrayList data = new ArrayList<>();
        this.intArrays = data;
        this.names = new ArrayList<>();
    }

    public final void addEntry(String name, int[] intArray) {
        this.intArrays.add(intArray);
        this.names.add(name);
    }
}
