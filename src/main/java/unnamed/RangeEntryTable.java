/*
 * Table of optional TableEntry slots, one for each value from the config's minY to maxY, with a
 * nearest-entry lookup and a text dump. The constructor copies the corner points and dimensions
 * into a new TableConfig and recomputes its bounds. toIndex shifts an input by that copy's minY to
 * get a slot.
 */
package unnamed;

import java.util.Formatter;

public class RangeEntryTable {
    public final TableConfig config;
    public final TableEntry[] entries;

    public RangeEntryTable(TableConfig config) {
        TableConfig configCopy = new TableConfig();
        BitMatrix2 image = config.dimensions;
        Point2F topLeft = config.topLeft;
        Point2F bottomLeft = config.bottomLeft;
        Point2F topRight = config.topRight;
        Point2F bottomRight = config.bottomRight;
        configCopy.dimensions = image;
        configCopy.topLeft = topLeft;
        configCopy.bottomLeft = bottomLeft;
        configCopy.topRight = topRight;
        configCopy.bottomRight = bottomRight;
        configCopy.computeBounds();
        this.config = configCopy;
        // The size comes from the passed config's bounds: minY 10 and maxY 19 give 10 slots.
        this.entries = new TableEntry[((config.maxY - config.minY) + 1)];
    }

    public final TableEntry getEntryAt(int pixelX) {
        int distance;
        int tableX = toIndex(pixelX);
        TableEntry entry = this.entries[tableX];
        if (entry != null) {
            return entry;
        }
        // Searches outward from the slot for up to four steps, checking the lower side before the
        // upper one at each distance. Example: with slot 7 empty, 6 empty and 8 filled, slot 8 is
        // returned; with nothing within four steps the result is null.
        int step = 1;
        while (true) {
            distance = step;
            if (distance >= 5) {
                return null;
            }
            if (toIndex(pixelX) - distance >= 0) {
                entry = this.entries[toIndex(pixelX) - distance];
                if (entry != null) {
                    break;
                }
            }
            if (toIndex(pixelX) + distance < this.entries.length) {
                entry = this.entries[toIndex(pixelX) + distance];
                if (entry != null) {
                    break;
                }
            }
            step = distance + 1;
        }
        return entry;
    }

    /**
     * pixelX must lie within minY to maxY, or the array access in getEntryAt throws.
     */
    public final int toIndex(int pixelX) {
        return pixelX - this.config.minY;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        TableEntry[] tableEntryArr = this.entries;
        int length = tableEntryArr.length;
        int row = 0;
        int index = 0;
        while (index < length) {
            TableEntry entry = tableEntryArr[index];
            if (entry == null) {
                // Empty slots print only their index, so their rows stay aligned with the filled
                // ones.
                formatter.format("%3d:    |   %n", new Object[]{Integer.valueOf(row)});
            } else {
                formatter.format("%3d: %3d|%3d%n", new Object[]{Integer.valueOf(row), Integer.valueOf(entry.rowNumber), Integer.valueOf(entry.value)});
            }
            index++;
            row++;
        }
        String tableEntry = formatter.toString();
        formatter.close();
        return tableEntry;
    }
}
