/*
 * Square 2x2 stone with a single layout, so rotate returns true without checking and the stone
 * fills its whole matrix.
 */
package org.pelrario.petres;

class PetresStoneQ
        extends PetresStone {
    private static final PetresStoneLayout l1 = new PetresStoneLayout(new int[][]{ // STONE 1
        {1, 1},
        {1, 1},
    }, 2, 2, 2, 2, 0, 0);

    public PetresStoneQ(PetresGrid grid) {
        super(grid);

        numLayouts = 1;
        currentLayout = 0;

        layouts = new PetresStoneLayout[numLayouts];

        layouts[currentLayout] = l1;
    }
}
