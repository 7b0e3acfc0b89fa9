/*
 * Base for a falling stone: subclasses supply rotation layouts, and this class tracks the current
 * one and where its matrix sits on the grid. insert centres it at the top, shift and rotate apply
 * a change only if it fits, and move drops it a row or, when blocked, writes its cells into the
 * grid and returns false.
 */
package org.pelrario.petres;

public class PetresStone {
    /**
     * RIGHT and LEFT share their values with layout markers 3 and 4, which lets rotate compare a
     * cell directly with the direction.
     */
    public static final int LEFT = 4;
    public static final int RIGHT = 3;
    public static final int DOWN = 5;

    protected PetresStoneLayout [] layouts;
    
    // current layout
    protected int numLayouts;
    protected int currentLayout;

    /**
     * Grid position of the layout matrix's top-left corner: layout cell [y][x] lands on grid cell
     * (curGridX + x, curGridY + y).
     */
    protected int curGridX;
    protected int curGridY;

    protected PetresGrid grid;

    public PetresStone(PetresGrid g) {
        grid = g;
        init();
    }

    public PetresStoneLayout getDrawLayout() {
        return layouts[currentLayout];
    }

    public int getDrawX() {
        return curGridX;
    }

    public int getDrawY() {
        return curGridY;
    }

    protected void init() {
        curGridX = -10;
        curGridY = -10;
        numLayouts = 0;
        currentLayout = -1;
    }

    public boolean move() {
        int tmpY = curGridY;

        // down
        if (tmpY + layouts[currentLayout].stoneHeight + layouts[currentLayout].yOffset < grid.getHeight()) {
            tmpY++;
            // check if it fits
            if (verifyPos(curGridX, tmpY)) {
                // got good move
                curGridY = tmpY;
                return true;
            }
            dumpToGrid();
            return false;
        }
        dumpToGrid();
        return false;
    }

    public boolean rotate(int direction) {
        int tmpLayout = currentLayout;
        int gridWidth = grid.getWidth();

        if (numLayouts == 1) {
            // nop
            return true;
        }

        // Any other direction leaves the layout index unchanged, so the current layout is only
        // rechecked.
        if (direction == RIGHT) {
            if (++tmpLayout >= numLayouts) {
                tmpLayout = 0;
            }
        } else {
            if (direction == LEFT) {
                if (--tmpLayout < 0) {
                    tmpLayout = numLayouts - 1;
                }
            }
        }
        // Inside the new layout's bounding box, every cell of 1, 2 or the direction's own marker
        // must fall within the grid's columns, not above row 0, and on an empty grid cell.
        for (int x = layouts[tmpLayout].xOffset; x < layouts[tmpLayout].stoneWidth + layouts[tmpLayout].xOffset; x++) {
            for (int y = layouts[tmpLayout].yOffset; y < layouts[tmpLayout].stoneHeight + layouts[tmpLayout].yOffset; y++) {
                // got a node here?
                if (layouts[tmpLayout].layout[y][x] == 1 ||
                    layouts[tmpLayout].layout[y][x] == 2 ||
                    layouts[tmpLayout].layout[y][x] == direction) {
                    // check if it fits
                    if (curGridX + x >= 0 && curGridX + x < gridWidth && curGridY + y >= 0) {
                        if (grid.getGridCell(curGridX + x, curGridY + y) == 0) {
                            // that is fine
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        currentLayout = tmpLayout;
        return true;
    }

    public boolean shift(int direction) {
        int tmpX = curGridX;
        int gridWidth = grid.getWidth();

        // right
        if (direction == RIGHT &&
                curGridX + layouts[currentLayout].stoneWidth + layouts[currentLayout].xOffset < gridWidth) {
            tmpX++;
        } else {
            // left
            if (direction == LEFT &&
                curGridX + layouts[currentLayout].xOffset > 0) {
                tmpX--;
            } else {
                // can't go either way
                return false;
            }
        }

        // check if it fits
        if (!verifyPos(tmpX, curGridY)) {
            return false;
        }
        // got good move
        curGridX = tmpX;

        return true;
    }

    public boolean insert() {
        // Puts the top stone row on grid row 0 and centres the box; e.g. width 10, box width 3,
        // xOffset 1 gives curGridX 2.
        curGridY = -layouts[currentLayout].yOffset;
        curGridX = (grid.getWidth() - layouts[currentLayout].stoneWidth) / 2 - layouts[currentLayout].xOffset;

        // check if it fits
        return verifyPos(curGridX, curGridY);
    }

    protected boolean verifyPos(int verx, int very) {
        // Only cells of 1 are checked, with no bounds test; shift and move check the edges before
        // calling it.
        for (int x = layouts[currentLayout].xOffset; x < layouts[currentLayout].stoneWidth + layouts[currentLayout].xOffset; x++) {
            for (int y = layouts[currentLayout].yOffset; y < layouts[currentLayout].stoneHeight + layouts[currentLayout].yOffset; y++) {
                if (layouts[currentLayout].layout[y][x] == 1 &&
                    grid.getGridCell(verx + x, very + y) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    protected void dumpToGrid() {
        for (int x = layouts[currentLayout].xOffset; x < layouts[currentLayout].stoneWidth + layouts[currentLayout].xOffset; x++) {
            for (int y = layouts[currentLayout].yOffset; y < layouts[currentLayout].stoneHeight + layouts[currentLayout].yOffset; y++) {
                // Only cells other than 0, 2, 3 and 4 are written, which in each stone class's
                // layouts means only the 1s.
                if (layouts[currentLayout].layout[y][x] != 0 &&
                    layouts[currentLayout].layout[y][x] != 2 &&
                    layouts[currentLayout].layout[y][x] != 3 &&
                    layouts[currentLayout].layout[y][x] != 4) {
                    grid.setGridCell(curGridX + x, curGridY + y, layouts[currentLayout].layout[y][x]);
                }
            }
        }
    }
}
