/*
 * Infers four table parameters from the entries' values and positions, then discards the entries
 * that disagree with them. solve tallies candidates per parameter and returns null when the
 * tallies are inconsistent. prune then nulls out the mismatching slots of the same array the table
 * holds.
 */
package unnamed;

public final class PuzzleSolver extends RangeEntryTable {
	public final boolean isLeft;

	public PuzzleSolver(final TableConfig config, final boolean left) {
		super(config);
		isLeft = left;
	}

	/**
	 * Derives the table metadata from the entries and drops the entries that do not match it.
	 *
	 * @return the metadata, or null if the entries are inconsistent
	 */
	public final TableMetadata solve() {
		ValueCounter ePossibilities = new ValueCounter();
		ValueCounter cPossibilities = new ValueCounter();
		ValueCounter dPossibilities = new ValueCounter();
		ValueCounter bPossibilities = new ValueCounter();

		// puzzle is the same array object as entries, so prune's nulling changes the table itself.
		final TableEntry[] puzzle = entries;
		int blockNo, position;
		for (TableEntry element : puzzle) {
			if (element != null) {

				element.updatePosition();
				// Each entry feeds one parameter, chosen by its position modulo 3, with right-hand
				// tables shifted by 2. Example: value 47 gives blockNo 17. A left entry at
				// position 4 (4 % 3 = 1) adds 5 to b and 2 to d, while a right entry there becomes
				// 6 and adds 17 * 3 + 1 = 52 to c.
				blockNo = element.value % 30;
				position = element.position;
				if (!isLeft) {
                    position += 2;
                }

				switch (position % 3) {
					case 0:
						cPossibilities.add((blockNo * 3) + 1);
						break;

					case 1:
						bPossibilities.add(blockNo / 3);
						dPossibilities.add(blockNo % 3);
						break;

					case 2:
						ePossibilities.add(blockNo + 1);
						break;
				}
			}
		}

		// The first reported value of each counter is taken. All four must exist, e must be
		// positive, and c + d must fall between 3 and 90 inclusive.
		if (!(ePossibilities.getValues().length != 0 && cPossibilities.getValues().length != 0
				&& dPossibilities.getValues().length != 0 && bPossibilities.getValues().length != 0
				&& ePossibilities.getValues()[0] > 0
				&& cPossibilities.getValues()[0] + dPossibilities.getValues()[0] >= 3
				&& cPossibilities.getValues()[0] + dPossibilities.getValues()[0] <= 90)) {
			return null;
		}

		TableMetadata result = new TableMetadata(
				ePossibilities.getValues()[0],
				cPossibilities.getValues()[0],
				dPossibilities.getValues()[0],
				bPossibilities.getValues()[0]);
		prune(puzzle, result);
		return result;
	}

	public final void prune(final TableEntry[] puzzle, final TableMetadata answer) {
		int offset;
		int blockNo;
		for (int i = 0; i < puzzle.length; ++i) {
			if (puzzle[i] != null) {
				blockNo = puzzle[i].value % 30;
				// Positions here are the ones solve refreshed with updatePosition, so prune
				// expects solve to have run first.
				offset = puzzle[i].position;

				if (offset > answer.maxPosition) {
					puzzle[i] = null;
				} else {
					if (!isLeft) {
                        offset += 2;
                    }

					switch (offset % 3) {
						case 0:
							if (((blockNo * 3) + 1) != answer.upperCount) {
								puzzle[i] = null;
							}
							break;
						case 1:
                            int b = blockNo / 3;
                            if ( b != answer.level || blockNo % 3 != answer.lowerCount) {
								puzzle[i] = null;
							}
							break;
						case 2:
                            blockNo++;
							if (blockNo != answer.blockCount) {
								puzzle[i] = null;
							}
							break;
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		return "IsLeft: " + isLeft + "\n" + super.toString();
	}
}
