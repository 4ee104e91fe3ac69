/*
 * Keeps a fixed array of ByteBlock rows and turns them into a scaled two-dimensional byte grid.
 * Every block gets (columns + 4) * 17 + 1 bytes up front. currentIndex starts at -1, so it must be
 * advanced before getCurrentBlock is called, or the array access throws.
 */
package encoding;

public final class BlockBuffer {

    public final ByteBlock[] blocks;
    public final int blockWidth;
    public final int blockCount;
    public int currentIndex;

    public BlockBuffer(int blockCount, int columns) {
        this.blocks = new ByteBlock[blockCount];
        for (int i = 0, length = this.blocks.length; i < length; i++) {
            this.blocks[i] = new ByteBlock((columns + 4) * 17 + 1);
        }
        this.blockWidth = 17 * columns;
        this.blockCount = blockCount;
        this.currentIndex = -1;
    }

    public final ByteBlock getCurrentBlock() {
        return this.blocks[this.currentIndex];
    }

    /**
     * Each block becomes verticalFactor rows, filled bottom-up: with blockCount 3 and
     * verticalFactor 2, i = 0 fills row 5 from block 0 and i = 5 fills row 0 from block 2. Each
     * byte repeats horizontalFactor times, so every row is the block length times horizontalFactor
     * wide and replaces the preallocated row.
     */
    public final byte[][] toByteGrid(int horizontalFactor, int verticalFactor) {
        int totalRows = this.blockCount * verticalFactor;
        int totalColumns = this.blockWidth * horizontalFactor;

        byte[][] grid = new byte[totalRows][totalColumns];

        for (int i = 0; i < totalRows; i++) {
            int targetRowIndex = totalRows - i - 1;
            ByteBlock block = this.blocks[i / verticalFactor];

            int length = block.bytes.length;
            byte[] row = new byte[length * horizontalFactor];

            for (int j = 0; j < row.length; j++) {
                int byteIndex = j / horizontalFactor;
                row[j] = block.bytes[byteIndex];
            }

            grid[targetRowIndex] = row;
        }

        return grid;
    }
}
