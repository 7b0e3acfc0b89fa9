/*
 * One rotation of a stone: a matrix indexed [row][column], its size, and the box around the
 * stone's cells given as size plus offset from the matrix corner. PetresStone reads the public
 * fields directly.
 */
package org.pelrario.petres;

public class PetresStoneLayout {
    public int [][] layout;
    public int width;
    public int height;
    public int stoneWidth;
    public int stoneHeight;
    public int xOffset;
    public int yOffset;

    public PetresStoneLayout() {

    }

    public PetresStoneLayout(int [][] layout, int width, int height, int stoneWidth, int stoneHeight, int xOffset, int yOffset) {
        this.layout = layout;
        this.width = width;
        this.height = height;
        this.stoneWidth = stoneWidth;
        this.stoneHeight = stoneHeight;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
