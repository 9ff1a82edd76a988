/*
 * List item carrying a single int, with a type of 1 in every instance and null for all four
 * MapPlaceItem constructor arguments.
 */
package unnamed;

public final class ListCountEntry extends MapPlaceItem {
    public final int value;
    public final int type;

    public ListCountEntry(int i) {
        super(null, null, null, null);
        this.value = i;
        this.type = 1;
    }

    @Override
    public final int getType() {
        return this.type;
    }
}
