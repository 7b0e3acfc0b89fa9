/*
 * Z-shaped stone with two 3x3 layouts that rotate toggles between in either direction.
 */
package org.pelrario.petres;

class PetresStoneZ
        extends PetresStone {
    private static final PetresStoneLayout l1 = new PetresStoneLayout(new int[][]{ // STONE 1
        {2, 2, 1},
        {2, 1, 1},
        {2, 1, 2}
    }, 3, 3, 2, 3, 1, 0);

    /**
     * The 1s span rows 1 and 2, giving a 3-wide, 2-high box at yOffset 1.
     */
    private static final PetresStoneLayout l2 = new PetresStoneLayout(new int[][]{ // STONE 2
        {2, 2, 2},
        {1, 1, 2},
        {2, 1, 1}
    }, 3, 3, 3, 2, 0, 1);

    public PetresStoneZ(PetresGrid grid) {
        super(grid);

        numLayouts = 2; // only two for an Z stone
        currentLayout = 0;

        layouts = new PetresStoneLayout[numLayouts];

        layouts[currentLayout] = l1;
        layouts[currentLayout + 1] = l2;
    }
}
