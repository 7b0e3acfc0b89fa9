package org.pelrario.petres;

import static org.junit.Assert.*;

import org.junit.Test;

/*
 * The rules the game rests on: lines, stones, points and levels
 */
public class PetresRulesTest {

    private static void fillLine(PetresGrid grid, int line) {
	for (int x = 0; x < grid.getWidth(); x++)
	    grid.setGridCell(x, line, 1);
    }

    @Test
    public void fullLinesAreClearedAndTheRowsAboveDrop() {
	PetresGrid grid = new PetresGrid();
	fillLine(grid, 19);
	grid.setGridCell(0, 18, 1);
	fillLine(grid, 17);
	grid.setGridCell(5, 16, 1);
	// clearLines returns the count first, then the cleared rows from the bottom up: here 2, 19,
	// 17.
	int[] cleared = grid.clearLines();
	assertEquals(2, cleared[0]);
	assertEquals(19, cleared[1]);
	assertEquals(17, cleared[2]);
	// Each surviving row drops by the number of cleared lines below it: the brick at row 18 falls
	// one to 19, the one at 16 falls two to 18.
	assertEquals(1, grid.getGridCell(0, 19));
	assertEquals(1, grid.getGridCell(5, 18));
	assertEquals(0, grid.getGridCell(1, 19));
	assertEquals(0, grid.getGridCell(5, 17));
    }

    @Test
    public void topRowStaysAndDropsOverAClearedLine() {
	PetresGrid grid = new PetresGrid();
	grid.setGridCell(3, 0, 1);
	// With nothing full, clearLines reports 0 and moves nothing, so row 0 keeps its brick.
	assertEquals(0, grid.clearLines()[0]);
	assertEquals(1, grid.getGridCell(3, 0));
	fillLine(grid, 19);
	assertEquals(1, grid.clearLines()[0]);
	assertEquals(0, grid.getGridCell(3, 0));
	assertEquals(1, grid.getGridCell(3, 1));
    }

    @Test
    public void stonesShiftUpToTheWallsAndOtherStones() {
	PetresGrid grid = new PetresGrid();
	PetresStone stone = new PetresStoneQ(grid);
	assertTrue(stone.insert());
	// A Q stone covers two columns from its draw x and enters at x 4; shifting stops at 8 on the
	// right and 0 on the left.
	assertEquals(4, stone.getDrawX());
	while (stone.shift(PetresStone.RIGHT));
	assertEquals(8, stone.getDrawX());
	while (stone.shift(PetresStone.LEFT));
	assertEquals(0, stone.getDrawX());
	// From x 0 the brick at column 3 allows one shift to x 1, covering columns 1 and 2, but blocks
	// x 2.
	grid.setGridCell(3, 1, 1);
	assertTrue(stone.shift(PetresStone.RIGHT));
	assertFalse(stone.shift(PetresStone.RIGHT));
	assertEquals(1, stone.getDrawX());
    }

    @Test
    public void stonesRotateBothWaysUnlessAWallOrStoneIsInTheWay() {
	PetresGrid grid = new PetresGrid();
	PetresStone stone = new PetresStoneI(grid);
	stone.insert();
	// lying at the top: standing up would leave the grid
	assertFalse(stone.rotate(PetresStone.RIGHT));
	// After two moves down the same right turn fits.
	stone.move();
	stone.move();
	assertTrue(stone.rotate(PetresStone.RIGHT));
	assertSame(stone.layouts[1], stone.getDrawLayout());
	assertTrue(stone.rotate(PetresStone.LEFT));
	assertSame(stone.layouts[0], stone.getDrawLayout());
	// Rotating left from layout 0 wraps round to layout 3.
	assertTrue(stone.rotate(PetresStone.LEFT));
	assertSame(stone.layouts[3], stone.getDrawLayout());
	// standing at the left wall
	while (stone.shift(PetresStone.LEFT));
	assertFalse(stone.rotate(PetresStone.LEFT));
	assertSame(stone.layouts[3], stone.getDrawLayout());
	// a stone in the way
	stone.shift(PetresStone.RIGHT);
	stone.shift(PetresStone.RIGHT);
	// A brick three columns right and two rows down of the draw point blocks the left turn;
	// removing it lets the turn through.
	grid.setGridCell(stone.getDrawX() + 3, stone.getDrawY() + 2, 1);
	assertFalse(stone.rotate(PetresStone.LEFT));
	grid.setGridCell(stone.getDrawX() + 3, stone.getDrawY() + 2, 0);
	assertTrue(stone.rotate(PetresStone.LEFT));
    }

    @Test
    public void stonesLandOnTheFloorAndOnOtherStones() {
	PetresGrid grid = new PetresGrid();
	PetresStone stone = new PetresStoneQ(grid);
	stone.insert();
	while (stone.move());
	// The Q lands at draw y 18, its lower row on the floor row 19, and its bricks stay written in
	// the grid.
	assertEquals(18, stone.getDrawY());
	assertEquals(1, grid.getGridCell(4, 18));
	assertEquals(1, grid.getGridCell(5, 19));
	stone = new PetresStoneQ(grid);
	stone.insert();
	while (stone.move());
	// The second Q rests on the first, two rows higher.
	assertEquals(16, stone.getDrawY());
	assertEquals(1, grid.getGridCell(5, 16));
	// the next stone does not fit over a full column
	for (int y = 0; y < 16; y++)
	    grid.setGridCell(4, y, 1);
	// insert returns false when the cells the new stone needs are taken.
	assertFalse(new PetresStoneQ(grid).insert());
    }

    @Test
    public void linesGivePointsByTheirNumberAndLevel() {
	PetresLevel level = new PetresLevel();
	level.addLines(1);
	// One line gives no points; two and three lines add 3 together, four lines add 4, for 7 in all
	// over 10 lines.
	assertEquals(0, level.getPoints());
	level.addLines(2);
	level.addLines(3);
	assertEquals(3, level.getPoints());
	level.addLines(4);
	assertEquals(7, level.getPoints());
	assertEquals(10, level.getLines());
	assertEquals(1, level.getLevel());
	assertEquals(400, level.getSpeed());
    }

    @Test
    public void levelsRiseWithPointsUpToTheTenth() {
	PetresLevel level = new PetresLevel();
	for (int i = 0; i < 5; i++)
	    level.addLines(4);
	// Twenty points from five four-line clears raise the level to 2, and the speed value drops by
	// 10 to 390.
	assertEquals(2, level.getLevel());
	assertEquals(390, level.getSpeed());
	level.addLines(4);
	// At level 2 a four-line clear gives 8 rather than 4: 20 plus 8 makes 28.
	assertEquals(28, level.getPoints());
	for (int i = 0; i < 1000; i++)
	    level.addLines(4);
	// However many points follow, the level stops at 10, where speed is 310, still 10 less per
	// level from 400.
	assertEquals(10, level.getLevel());
	assertEquals(310, level.getSpeed());
    }
}
