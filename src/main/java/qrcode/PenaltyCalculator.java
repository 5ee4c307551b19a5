/*
 * Scores a ByteMatrix of 0/1 cells with two penalty rules. findPatternPenalty scans every row and
 * column for the 1 0 1 1 1 0 1 pattern with a light flank and charges 40 per match. totalPenalty
 * adds runPenalty over rows and over columns, charging for each run of five or more equal cells.
 * Both only read the matrix, through its backing array.
 */
package qrcode;

final class PenaltyCalculator {

    /**
     * Flank cells outside the grid are skipped, so a pattern at an edge counts its missing
     * neighbours as light; -1 cells are not 1, so they count as light too.
     */
    static int findPatternPenalty(ByteMatrix matrix) {
        byte[][] cells = matrix.getCells();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalties = 0;
        for (int row = 0; row < height; ++row) {
            for (int col = 0; col < width; ++col) {
                // Looks for 1 0 1 1 1 0 1 across seven cells; col + 6 < width keeps the match
                // inside the row.
                if (col + 6 < width && cells[row][col] == 1 && cells[row][col + 1] == 0 && cells[row][col + 2] == 1 && cells[row][col + 3] == 1 && cells[row][col + 4] == 1 && cells[row][col + 5] == 0 && cells[row][col + 6] == 1) {
                    // the pattern counts if the four cells before it or, failing that, the four after it are white
                    boolean white = true;
                    for (int k = col - 4; k < col; ++k) {
                        if (k >= 0 && k < cells[row].length && cells[row][k] == 1) {
                            white = false;
                            break;
                        }
                    }
                    if (!white) {
                        white = true;
                        // Reached only when the left side holds a dark cell; it then tests the
                        // four cells after the pattern, col+7 to col+10.
                        for (int k = col + 7; k < col + 11; ++k) {
                            if (k >= 0 && k < cells[row].length && cells[row][k] == 1) {
                                white = false;
                                break;
                            }
                        }
                    }
                    if (white) {
                        penalties += 1;
                    }
                }
                // The same test runs down the column over rows row to row+6, with the four rows
                // above, and then the four below, as the flank.
                if (row + 6 < height && cells[row][col] == 1 && cells[row + 1][col] == 0 && cells[row + 2][col] == 1 && cells[row + 3][col] == 1 && cells[row + 4][col] == 1 && cells[row + 5][col] == 0 && cells[row + 6][col] == 1) {
                    boolean white = true;
                    for (int k = row - 4; k < row; ++k) {
                        if (k >= 0 && k < cells.length && cells[k][col] == 1) {
                            white = false;
                            break;
                        }
                    }
                    if (!white) {
                        white = true;
                        for (int k = row + 7; k < row + 11; ++k) {
                            if (k >= 0 && k < cells.length && cells[k][col] == 1) {
                                white = false;
                                break;
                            }
                        }
                    }
                    if (white) {
                        penalties += 1;
                    }
                }
            }
        }
        // Each match costs 40, so two matches give 80.
        return penalties * 40;
    }

    static int totalPenalty(ByteMatrix matrix) {
        return runPenalty(matrix, true) + runPenalty(matrix, false);
    }

    /**
     * Walks each line (rows when isHorizontal, otherwise columns) and tracks the current run. When
     * the value changes, a run of n ≥ 5 adds 3 + (n - 5). Example: a 7-wide row of all 1s grows
     * the run to 7, which adds 3 + 2 = 5 after the loop.
     */
    private static int runPenalty(ByteMatrix matrix, boolean isHorizontal) {
        byte value;
        int current_run_color = -1;
        int numSameBitCells = 0;
        int penalty = 0;
        int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getCells();
        for (int i = 0; i < iLimit; ++i) {
            // Reset for each line, so a run never carries over from one line to the next.
            current_run_color = -1;
            numSameBitCells = 0;
            for (int j = 0; j < jLimit; ++j) {
                value = isHorizontal ? array[i][j] : array[j][i];
                if (value == current_run_color) {
                    ++numSameBitCells;
                    continue;
                }
                if (numSameBitCells >= 5) {
                    penalty += (numSameBitCells - 5) + 3;
                }
                numSameBitCells = 1;
                current_run_color = value;
            }
            // Charges the run still open at the end of the line, which the change check inside the
            // loop never reaches.
            if (numSameBitCells < 5) continue;
            penalty += 3 + (numSameBitCells - 5);
        }
        return penalty;
    }

}
