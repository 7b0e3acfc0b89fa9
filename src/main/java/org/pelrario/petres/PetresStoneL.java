/*
 * L-shaped stone with four 3x3 layouts; the last four constructor arguments give the box around
 * each layout's 1s.
 */
package org.pelrario.petres;

class PetresStoneL
        extends PetresStone {
    /**
     * The 1s occupy columns 1 and 2, so xOffset is 1 and stoneWidth 2.
     */
    private static final PetresStoneLayout l1 = new PetresStoneLayout(new int[][]{ // STONE 1
        {2, 1, 2},
        {2, 1, 2},
        {2, 1, 1}
    }, 3, 3, 2, 3, 1, 0);

    private static final PetresStoneLayout l2 = new PetresStoneLayout(new int[][]{ // STONE 2
        {2, 2, 1},
        {1, 1, 1},
        {2, 2, 2}
    }, 3, 3, 3, 2, 0, 0);

    private static final PetresStoneLayout l3 = new PetresStoneLayout(new int[][]{ // STONE 3
        {1, 1, 2},
        {2, 1, 2},
        {2, 1, 2}
    }, 3, 3, 2, 3, 0, 0);

    /**
     * 1s in rows 1 and 2 give yOffset 1 and stoneHeight 2.
     */
    private static final PetresStoneLayout l4 = new PetresStoneLayout(new int[][]{ // STONE 4
        {2, 2, 2},
        {1, 1, 1},
        {1, 2, 2}
    }, 3, 3, 3, 2, 0, 1);

    public PetresStoneL(PetresGrid grid) {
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
