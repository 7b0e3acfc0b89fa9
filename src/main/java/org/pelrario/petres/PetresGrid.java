/*
 * Stores the field as rows of int cells, indexed grid[y][x], with bounds-checked access and
 * removal of full rows.
 */
package org.pelrario.petres;

/*
 * Grid object, main game canvas
 */
public class PetresGrid {
    
    protected static final int GRID_WIDTH_FIELDS = 10;
    protected static final int GRID_HEIGHT_FIELDS = 20;
    
    protected int[][] grid;
    protected int gridWidth;
    protected int gridHeight;
    
    public PetresGrid() {
	gridWidth = GRID_WIDTH_FIELDS;
	gridHeight = GRID_HEIGHT_FIELDS;
	initGrid();
    }
    
    public PetresGrid(int widthFields, int heightFields) {
	gridWidth = widthFields;
	gridHeight = heightFields;
	initGrid();
    }
    
    public int getWidth(){
	return gridWidth;
    }
    
    public int getHeight(){
	return gridHeight;
    }
    
   /**
    * Returns the live array, so writes through it change the grid.
    */
   public int[][] getRawGrid() {
       return grid;
   }
    
    /**
     * Off-grid reads give -1 and off-grid writes give false rather than throwing.
     */
    public int getGridCell(int x, int y){
	if (x >= 0 && x < gridWidth && y >= 0 && y < gridHeight)
	    return grid[y][x];
	else 
    	    return -1; // off grid
    }
    
    public boolean setGridCell(int x, int y, int value) {
	if (x >= 0 && x < gridWidth && y >= 0 && y < gridHeight) {
	    grid[y][x] = value;
	    return true;
	} else {
	    return false;
	}
    }
    
    // full lines are cleared here
    public int[] clearLines() {
	
	// Element 0 counts cleared rows and the next elements list their indices bottom up; rows 19
	// and 17 full in a 20-row grid give {2, 19, 17, 0, ...}.
	int[] clearedLines = new int[gridHeight + 1]; // first holds the number of cleared lines
	int[][] newGrid = new int[gridHeight][gridWidth];

	int newLine = gridHeight-1;
	
	for(int line = gridHeight-1; line >= 0; line--)	{

	    // check if line is full 
	    int countFilledFields = 0;
	    for(int x = 0; x < gridWidth; x++) {
			
		// A 0 ends the scan and a 2 is not counted, so only rows of all 1s are full.
		if (grid[line][x] == 0)
		    break;
		if (grid[line][x] == 1)
		    countFilledFields++;
	    }
	    
	    // delete the line or move it to new grid
	    if (countFilledFields == gridWidth) {
		
		clearedLines[0]++; // counter
		clearedLines[clearedLines[0]]= line; // index
	    } else {
		// Kept rows drop into the lowest free row of the fresh grid; rows left over at the top
		// stay empty.
		newGrid[newLine] = grid[line];
		newLine--;
	    }
	}
	
	grid = newGrid;
	return clearedLines;
	
    }
    
    protected void initGrid() {

	grid = new int[gridHeight][gridWidth];
    }
}
