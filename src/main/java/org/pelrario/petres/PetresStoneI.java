/*
 * Straight four-cell stone with four 5x5 layouts that rotate cycles through in index order; cells
 * of 1 form the stone and the other values are markers.
 */
package org.pelrario.petres;

class PetresStoneI
        extends PetresStone {
    /**
     * Parameters: 5x5 matrix, a 4-wide, 1-high box at column 0, row 2, matching the row of 1s.
     */
    private static final PetresStoneLayout l1 = new PetresStoneLayout(new int[][]{ // STONE 1
        {3, 3, 3, 0, 0},
        {3, 3, 2, 4, 0},
        {1, 1, 1, 1, 0},
        {4, 4, 2, 3, 0},
        {4, 4, 4, 0, 0}
    }, 5, 5, 4, 1, 0, 2);

    /**
     * A vertical bar: column 2, rows 0 to 3.
     */
    private static final PetresStoneLayout l2 = new PetresStoneLayout(new int[][]{ // STONE 2
        {4, 4, 1, 3, 3},
        {4, 4, 1, 3, 3},
        {4, 2, 1, 2, 3},
        {0, 3, 1, 4, 0},
        {0, 0, 0, 0, 0}
    }, 5, 5, 1, 4, 2, 0);

    private static final PetresStoneLayout l3 = new PetresStoneLayout(new int[][]{ // STONE 3
        {0, 0, 4, 4, 4},
        {0, 3, 2, 4, 4},
        {0, 1, 1, 1, 1},
        {0, 4, 2, 3, 3},
        {0, 0, 3, 3, 3}
    }, 5, 5, 4, 1, 1, 2);

    private static final PetresStoneLayout l4 = new PetresStoneLayout(new int[][]{ // STONE 4
        {0, 0, 0, 0, 0},
        {0, 4, 1, 3, 0},
        {3, 2, 1, 2, 4},
        {3, 3, 1, 4, 4},
        {3, 3, 1, 4, 4}
    }, 5, 5, 1, 4, 2, 1);

    public PetresStoneI(PetresGrid grid) {
        // super runs init first, so the fields set below replace its defaults.
        super(grid);

        numLayouts = 4;
        currentLayout = 0;

        layouts = new PetresStoneLayout[numLayouts];

        layouts[currentLayout] = l1;
        layouts[currentLayout + 1] = l2;
        layouts[currentLayout + 2] = l3;
        layouts[currentLayout + 3] = l4;
    }
}
