/*
 * Describes a fixed set of matrix symbol sizes. Each entry gives its number, row and column
 * counts, region size and error-correction block layout, and precomputes how many codewords it
 * holds. Entries 1 to 24 are square, and entries 25 to 30 have fewer rows than columns.
 */
package unnamed;

public final class QrVersionInfo {

    /**
     * Entry 24 is the only one built with two block groups, and so the only one using the
     * two-group constructor with its fixed 62 error-correction codewords per block.
     */
    public static final QrVersionInfo[] VERSIONS = {new QrVersionInfo(1, 10, 10, 8, 8, new EcBlocks(5, new BlockGroup(1, 3))), new QrVersionInfo(2, 12, 12, 10, 10, new EcBlocks(7, new BlockGroup(1, 5))), new QrVersionInfo(3, 14, 14, 12, 12, new EcBlocks(10, new BlockGroup(1, 8))), new QrVersionInfo(4, 16, 16, 14, 14, new EcBlocks(12, new BlockGroup(1, 12))), new QrVersionInfo(5, 18, 18, 16, 16, new EcBlocks(14, new BlockGroup(1, 18))), new QrVersionInfo(6, 20, 20, 18, 18, new EcBlocks(18, new BlockGroup(1, 22))), new QrVersionInfo(7, 22, 22, 20, 20, new EcBlocks(20, new BlockGroup(1, 30))), new QrVersionInfo(8, 24, 24, 22, 22, new EcBlocks(24, new BlockGroup(1, 36))), new QrVersionInfo(9, 26, 26, 24, 24, new EcBlocks(28, new BlockGroup(1, 44))), new QrVersionInfo(10, 32, 32, 14, 14, new EcBlocks(36, new BlockGroup(1, 62))), new QrVersionInfo(11, 36, 36, 16, 16, new EcBlocks(42, new BlockGroup(1, 86))), new QrVersionInfo(12, 40, 40, 18, 18, new EcBlocks(48, new BlockGroup(1, 114))), new QrVersionInfo(13, 44, 44, 20, 20, new EcBlocks(56, new BlockGroup(1, 144))), new QrVersionInfo(14, 48, 48, 22, 22, new EcBlocks(68, new BlockGroup(1, 174))), new QrVersionInfo(15, 52, 52, 24, 24, new EcBlocks(42, new BlockGroup(2, 102))), new QrVersionInfo(16, 64, 64, 14, 14, new EcBlocks(56, new BlockGroup(2, 140))), new QrVersionInfo(17, 72, 72, 16, 16, new EcBlocks(36, new BlockGroup(4, 92))), new QrVersionInfo(18, 80, 80, 18, 18, new EcBlocks(48, new BlockGroup(4, 114))), new QrVersionInfo(19, 88, 88, 20, 20, new EcBlocks(56, new BlockGroup(4, 144))), new QrVersionInfo(20, 96, 96, 22, 22, new EcBlocks(68, new BlockGroup(4, 174))), new QrVersionInfo(21, 104, 104, 24, 24, new EcBlocks(56, new BlockGroup(6, 136))), new QrVersionInfo(22, 120, 120, 18, 18, new EcBlocks(68, new BlockGroup(6, 175))), new QrVersionInfo(23, 132, 132, 20, 20, new EcBlocks(62, new BlockGroup(8, 163))), new QrVersionInfo(24, 144, 144, 22, 22, new EcBlocks(new BlockGroup(8, 156), new BlockGroup(2, 155))), new QrVersionInfo(25, 8, 18, 6, 16, new EcBlocks(7, new BlockGroup(1, 5))), new QrVersionInfo(26, 8, 32, 6, 14, new EcBlocks(11, new BlockGroup(1, 10))), new QrVersionInfo(27, 12, 26, 10, 24, new EcBlocks(14, new BlockGroup(1, 16))), new QrVersionInfo(28, 12, 36, 10, 16, new EcBlocks(18, new BlockGroup(1, 22))), new QrVersionInfo(29, 16, 36, 14, 16, new EcBlocks(24, new BlockGroup(1, 32))), new QrVersionInfo(30, 16, 48, 14, 22, new EcBlocks(28, new BlockGroup(1, 49)))};

    public final int versionNumber;

    public final int rows;

    public final int columns;

    public final int regionRows;

    public final int regionColumns;

    public final EcBlocks ecBlocks;

    /**
     * Count of data and error-correction codewords over all blocks, computed once in the
     * constructor.
     */
    public final int totalCodewords;

    /**
     * Error-correction layout of one entry: how many error-correction codewords each block
     * carries, and the groups of blocks that share that count.
     */
    public static final class EcBlocks {

        public final int ecCodewordsPerBlock;

        public final BlockGroup[] groups;

        public EcBlocks(int ecCodewordsPerBlock, BlockGroup blockGroup) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.groups = new BlockGroup[]{blockGroup};
        }

        /**
         * Used for layouts with two groups; both groups share the same 62 error-correction
         * codewords per block.
         */
        public EcBlocks(BlockGroup blockGroup, BlockGroup blockGroup2) {
            this.ecCodewordsPerBlock = 62;
            this.groups = new BlockGroup[]{blockGroup, blockGroup2};
        }
    }

    /**
     * A run of count blocks, each holding dataCodewords data codewords.
     */
    public static final class BlockGroup {

        public final int count;

        public final int dataCodewords;

        public BlockGroup(int i, int i2) {
            this.count = i;
            this.dataCodewords = i2;
        }
    }

    @Override
    public final String toString() {
        // Gives just the number, for example "7" for the seventh entry.
        return String.valueOf(this.versionNumber);
    }

    public QrVersionInfo(int i, int i2, int i3, int i4, int i5, EcBlocks ecBlocks) {
        this.versionNumber = i;
        this.rows = i2;
        this.columns = i3;
        this.regionRows = i4;
        this.regionColumns = i5;
        this.ecBlocks = ecBlocks;
        int i6 = 0;
        // Each group adds count times its data plus error-correction codewords. Entry 1 gives (3 +
        // 5) * 1 = 8, and entry 24 gives (156 + 62) * 8 + (155 + 62) * 2 = 1744 + 434 = 2178.
        for (BlockGroup blockGroup : ecBlocks.groups) {
            int count = blockGroup.count;
            i6 += (blockGroup.dataCodewords + ecBlocks.ecCodewordsPerBlock) * count;
        }
        this.totalCodewords = i6;
    }
}
