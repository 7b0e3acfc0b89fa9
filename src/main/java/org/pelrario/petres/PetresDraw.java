/*
 * Renders the field, side panels and stones onto a Graphics passed in by the caller, and keeps no
 * game state. Each field cell is a 4 by 4 brick image chosen by the cell's value and placed at x =
 * 40 + 4*column, y = 1 + 4*row. drawStill and drawGrid paint whole areas, while drawStone patches
 * only the cells a stone has just left or entered, so the game can redraw between full repaints.
 */
package org.pelrario.petres;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Draws the basic layout of Tetris, and also the game it
 * self (grid stones).
 */

public class PetresDraw {
    
    private final static int BRICK_HEIGHT = 4;
    private final static int BRICK_WIDTH = 4;
    private final static int BOXWIDTH = 42; // boxes:start and size:size+start (x)
    private final static int BOXSTART_X = 38; // (y) always 1 (except on scoreframe)
    
    /**
     * Indexed by cell value: 0 is drawn to erase a cell, 1 for stone bricks and 2 for the fill
     * animation, so grid cells must hold 0 to 2.
     */
    protected Image[] bricks;
    protected Image scoreFrame;
    protected Image nextFrame;
    
    public PetresDraw() {
	bricks = new Image[3];
	try {
	scoreFrame = Image.createImage("images/scoreFrame.png");
	nextFrame = Image.createImage("images/nextFrame.png");
	bricks[2] = Image.createImage("images/2.png");
	bricks[1] = Image.createImage("images/1.png");
	bricks[0] = Image.createImage("images/0.png");
	} catch(IOException e) {
	}
    }
    public void drawStill(Graphics g) {
	
	// store current stroke style
	int oldStroke = g.getStrokeStyle();
	
	// set stroke style to dotted
	g.setStrokeStyle(Graphics.DOTTED);
	
	// draw the grid frame
	g.drawLine(BOXSTART_X, 1, BOXSTART_X, BRICK_HEIGHT * PetresGrid.GRID_HEIGHT_FIELDS - 1);
	
	// Right border at x = 38 + 42 = 80, where the tenth column ends (40 + 9*4 + 4); the next-stone
	// panel starts one pixel later.
	g.drawLine(BOXSTART_X + BOXWIDTH, 1, BOXSTART_X + BOXWIDTH, BRICK_HEIGHT * PetresGrid.GRID_HEIGHT_FIELDS - 1);
	
	// restore old stroke style
	g.setStrokeStyle(oldStroke);
	
	// draw score frame
	g.drawImage(scoreFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
	
	// draw next frame
	g.drawImage(nextFrame, BOXSTART_X + BOXWIDTH + 1, 0, Graphics.TOP | Graphics.LEFT);
	
    }
    
    public void drawScore(Graphics g, PetresLevel level) {
	
	// store current color
	int oldColor = g.getColor();
	
	// clear the score fields
	g.setColor(0x00FFFFFF);
	// The lines, points and level fields are blanked first, since drawString leaves the old digits
	// under the new ones.
	g.fillRect(1, 11, 34, 12);
	g.fillRect(1, 39, 34, 12);
	g.fillRect(1, 65, 34, 12);
	g.setColor(oldColor);
	
	// set font and size
	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

	// draw information
	g.drawString(Integer.toString(level.getLines()) , 17 , 13, Graphics.TOP | Graphics.HCENTER);
	g.drawString(Integer.toString(level.getPoints()) , 17, 40, Graphics.TOP | Graphics.HCENTER);
	g.drawString(Integer.toString(level.getLevel()) , 17, 67, Graphics.TOP | Graphics.HCENTER);

    }
    
    // stone layout for view only
    public void drawNextStone(Graphics g, PetresStoneLayout stoneLayout) {
	
	// store current color
	int oldColor = g.getColor();
	
	// clear the next stone box
	g.setColor(0x00FFFFFF);
	g.fillRect(BOXSTART_X + BOXWIDTH + 4, 13, 15, 15);
	
	// restore old color
	g.setColor(oldColor);
    
	int tracker_x;
	int tracker_y;
	
	// center the stone in the box
	int offset_x = (4 - stoneLayout.stoneWidth) * BRICK_WIDTH / 2;
	// Centres the stone in a four-brick box: 2 wide gives (4-2)*4/2 = 4 pixels, 3 wide gives 2, 4
	// wide gives 0.
	int offset_y = (4 - stoneLayout.stoneHeight) * BRICK_HEIGHT / 2;
	
	
	// draw the grid
	for(tracker_x = stoneLayout.xOffset; tracker_x < stoneLayout.stoneWidth+stoneLayout.xOffset; tracker_x++) {
	    for(tracker_y = stoneLayout.yOffset; tracker_y < stoneLayout.stoneHeight+stoneLayout.yOffset; tracker_y++) {
		// Only the stone's bounding box inside its layout is scanned, and each brick is shifted
		// back by xOffset/yOffset so the box corner lands on the centred origin.
		if (stoneLayout.layout[tracker_y][tracker_x] == 1)
		    g.drawImage(bricks[1], BOXSTART_X + BOXWIDTH + 4 + offset_x + ((tracker_x-stoneLayout.xOffset) * BRICK_WIDTH) , 13 + offset_y + ((tracker_y-stoneLayout.yOffset) * BRICK_HEIGHT), Graphics.TOP | Graphics.LEFT);
	    }
	}
    }

    /**
     * Bottom row first; the loop bounds keep getGridCell in range, so it never returns -1 here.
     */
    public void drawGrid(Graphics g, PetresGrid grid) {
	              
		int tracker_x;
		int tracker_y;
		
		for(tracker_y = grid.getHeight()-1; tracker_y >= 0; tracker_y--) {
		    for(tracker_x = 0; tracker_x < grid.getWidth() ; tracker_x++) {
		        
		        // the cell value selects the brick image
		        int cell = grid.getGridCell(tracker_x, tracker_y);
		        g.drawImage(bricks[cell], BOXSTART_X + 2 + (tracker_x * BRICK_WIDTH), 1 + (tracker_y * BRICK_HEIGHT), Graphics.TOP | Graphics.LEFT);
		     }
		 }
	    }
    // nice for new game, game over, for debugging :)
    // modes: true=fill from bottom up; false=clear from top down
    public void fillUpGrid(Graphics g, PetresGrid grid, boolean mode, boolean delay) {
	
	// Each pass covers every cell row by row; with delay it sleeps 5 ms after each row on the
	// calling thread, so a 20-row pass takes at least 100 ms.
	if (mode) {
	    //from buttom up
	for(int y = grid.getHeight()-1; y >= 0; y--) {
	    for(int x = 0; x < grid.getWidth() ; x++) {
	        g.drawImage(bricks[2], BOXSTART_X + 2 + (x * BRICK_WIDTH), 1 + (y * BRICK_HEIGHT),
	        				Graphics.TOP | Graphics.LEFT);
	        	            
	    }
            if (delay) try{Thread.sleep(5);}catch(InterruptedException e){}
	}
	}
	else {
	    //from top down
	    for(int y = 0; y < grid.getHeight(); y++) {
	        for(int x = 0; x < grid.getWidth() ; x++) {
		    g.drawImage(bricks[0], BOXSTART_X + 2 + (x * BRICK_WIDTH), 1 + (y * BRICK_HEIGHT),
	        					Graphics.TOP | Graphics.LEFT);
		    
	        }
		if (delay) try{Thread.sleep(5);}catch(InterruptedException e){}
	    }	
	}
    }
    
    public void drawGameOver(Graphics g) {
	    
	    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	    
	    g.drawString(" Game ", BOXSTART_X + BOXWIDTH / 2, 27 , Graphics.TOP | Graphics.HCENTER);
	    g.drawString(" Over ", BOXSTART_X + BOXWIDTH / 2, 43, Graphics.TOP | Graphics.HCENTER);
    }

    // action: 5=moved down, 4=shifted left, 3=shifted right
    public void drawStone(Graphics g, PetresGrid grid, PetresStoneLayout stoneLayout, int pos_x, int pos_y, int action, int flag) {
        	
	// After the swap a left rotation erases layout cells equal to PetresStone.RIGHT and a right
	// rotation those equal to LEFT; with flag 0 the last loop erases the layout's 0 cells.
	if (flag == PetresStone.LEFT) flag = PetresStone.RIGHT;
	else if (flag == PetresStone.RIGHT) flag = PetresStone.LEFT;
	
	if (action == PetresStone.DOWN) {
	    // Moving down leaves the row just above the box empty; it is erased across the box width
	    // unless it lies above the field.
	    if ((pos_y + stoneLayout.yOffset - 1) >= 0)
	    for(int x = stoneLayout.xOffset; x < stoneLayout.stoneWidth + stoneLayout.xOffset; x++) {
		g.drawImage(bricks[0], BOXSTART_X + 2 + ((pos_x+x) * BRICK_WIDTH), 1 + ((pos_y + stoneLayout.yOffset - 1) * BRICK_HEIGHT),
	        					Graphics.TOP | Graphics.LEFT);
	    }
	} else if (action == PetresStone.LEFT) {
	    // pos_x is stepped back to the old position to erase the old rightmost box column where
	    // the layout has a brick, then restored.
	    pos_x++;
	    for(int y = stoneLayout.yOffset; y < stoneLayout.stoneHeight + stoneLayout.yOffset; y++) {
		if (stoneLayout.layout[y][stoneLayout.stoneWidth -1 + stoneLayout.xOffset] == 1)
	    	    g.drawImage(bricks[0], BOXSTART_X + 2 + ((pos_x+stoneLayout.stoneWidth-1+stoneLayout.xOffset) * BRICK_WIDTH), 1 + ((y+pos_y) * BRICK_HEIGHT),
	        					Graphics.TOP | Graphics.LEFT);
	    }
	    pos_x--;
	} else if (action == PetresStone.RIGHT) {
	    // Mirror case: the old leftmost box column is erased.
	    pos_x--;
	    for(int y = stoneLayout.yOffset; y < stoneLayout.stoneHeight + stoneLayout.yOffset; y++) {
		if (stoneLayout.layout[y][stoneLayout.xOffset] == 1)
	    	    g.drawImage(bricks[0], BOXSTART_X + 2 + ((pos_x+stoneLayout.xOffset) * BRICK_WIDTH), 1 + ((y+pos_y) * BRICK_HEIGHT),
	        					Graphics.TOP | Graphics.LEFT);
	    }
	    pos_x++;
	}
	
	// Matching cells are erased only over empty grid cells, so landed bricks and off-grid cells
	// (-1) are left alone; cells equal to 1 are drawn as stone bricks.
	for(int x = 0; x < stoneLayout.width ; x++) {
	    for(int y = 0; y < stoneLayout.height; y++) {
	        if ((stoneLayout.layout[y][x] == flag) || (stoneLayout.layout[y][x] == 2)) {
		    if (grid.getGridCell(pos_x+x, pos_y+y) == 0)
	        	g.drawImage(bricks[0], BOXSTART_X + 2 + ((x+pos_x) * BRICK_WIDTH), 1 + ((y+pos_y) * BRICK_HEIGHT),
	        					Graphics.TOP | Graphics.LEFT);
		} else if (stoneLayout.layout[y][x] == 1) {
		    g.drawImage(bricks[1], BOXSTART_X + 2 + ((x+pos_x) * BRICK_WIDTH), 1 + ((y+pos_y) * BRICK_HEIGHT),
	        					Graphics.TOP | Graphics.LEFT);
    		}
    	    }
    	}
    }
}
