/*
 * Runs the game on one canvas: a thread started by activate drops the current stone every
 * turnDelay milliseconds, while keys shift, rotate or speed it and menu commands start a new game
 * or open the help, about and score screens. Both threads draw through the Graphics saved by the
 * last paint and lock the current stone while moving it. The volatile running flag pauses the drop
 * loop when another screen takes over; show, showNotify and the end of the new-game animation set
 * it again.
 */
package org.pelrario.petres;

import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/* Canvas and Main thread controller
 * for the Tetris game
 */

public class PetresGame extends Canvas implements CommandListener, Runnable, Backable{
    
    private static final Command[] COMMANDS = {
	new Command("Continue", Command.OK, 1),
	new Command("New Game", Command.SCREEN, 2),
	new Command("Highscores", Command.SCREEN, 3),
	new Command("Exit", Command.STOP, 4),
	new Command("Help", Command.SCREEN, 5),
	new Command("About", Command.SCREEN, 6)
    }; // COMMANDS

    private static final int numStones = 7;
    private int turnDelay;
    private volatile boolean running;
    private boolean animateNewGame;
    private boolean dontStopRunning;
    
    private boolean gameOver;
    
    private PetresLevel level = new PetresLevel();
    
    private PetresGrid grid = new PetresGrid();
    
    private PetresStone currentStone;
    private PetresStone nextStone;
    private Random rand = new Random();

    private PetresDraw drawStuff = new PetresDraw();
    
    /**
     * Saved by paint; run and keyPressed draw with it between repaints, so paint must have run
     * once first.
     */
    private Graphics g;
    private Display display;
    
    private Quitable winQuit;
    
    private PetresScoreTable scores = new PetresScoreTable();

    public PetresGame() {
	
	// init random generator
	Date date = new Date();
	rand.setSeed(date.getTime());
	
	newGame();
	
	// animate new game layout creation
	animateNewGame = false;
	
	for(int i = 0; i < COMMANDS.length; i++)
	    addCommand(COMMANDS[i]);
    }
    public void newGame() {
	
	// The grid is replaced before the stones are created, since randStone builds each stone on the
	// current grid.
	grid = new PetresGrid();
	level = new PetresLevel();
	gameOver = false;

	turnDelay = level.getSpeed();
	
	currentStone = randStone();
	nextStone = randStone();
	
	// insert the stone
	currentStone.insert();
	
    }
    public void run(){
	
	while(true) {
	    
	    if (running && !gameOver) {
       
		// this controlles the "speed" of the game
		try { Thread.sleep(turnDelay); } catch(InterruptedException e){}
		// Another screen or hideNotify may have paused the game during the sleep, so the flag is
		// checked again.
		if (! running) continue;
		
	        // Stone moves downwards
	        synchronized(currentStone) {
		// false if the stone hit the bottom
	        if(! currentStone.move()) {
		    
		        int lines[];
		        // Element 0 is the cleared count; score and grid are redrawn only when rows were
		        // removed and the rows above shifted down.
		        if ( (lines = grid.clearLines())[0] > 0) {
				level.addLines(lines[0]);
				drawStuff.drawScore(g, level);
				drawStuff.drawGrid(g, grid);
			}
		
		    currentStone = nextStone;
		    // Ends any FIRE fast drop and picks up a faster speed after a level up.
		    turnDelay = level.getSpeed();
		    
		    //new Stone
		    //returns false if game over
		    if (! currentStone.insert()) {
			
			// A stone that cannot be inserted ends the game: the field fills, the loop pauses, and
			// if the points qualify the score entry screen opens, returning here afterwards.
			drawStuff.fillUpGrid(g, grid, true,  true);
			
			running = false;
			
			
			drawStuff.drawGameOver(g);
			// wait for user
			
			gameOver = true;
			repaint();
			if (scores.newHighscore(level.getPoints())) new PetresEnterScore(scores, level.getPoints()).activate(display, this);
			
			continue;			        
		    }
		    
		    // create next stone
		    nextStone = randStone();
		    
		    // draw new one

		    drawStuff.drawNextStone(g, nextStone.getDrawLayout());
		    
		}    
        
		drawStuff.drawStone(g, grid, currentStone.getDrawLayout(), currentStone.getDrawX(), currentStone.getDrawY(), PetresStone.DOWN, 0);
		repaint();
		}
		
		
		
	    }
	 }
    }
    
    /**
     * Left alone while a new-game animation is pending, so dropping starts only after paint has
     * finished it.
     */
    public void showNotify()
    {
	// main gameplay thread start/restart
	    if (!animateNewGame )
		running = true;
    }
    public void hideNotify()
    {
	running = false;
    }
    
    /**
     * Return point for the other screens; restores canvas and listener and resumes dropping.
     */
    public void show() {
	// set display to game canvas
	display.setCurrent(this);
        // listen for commands
	setCommandListener(this);
	running = true;
	
    }
    
    public void paint(Graphics g) {
	this.g = g;
	
	// clear the screen
	int oldColor = g.getColor();
	g.setColor(0x00FFFFFF);
	g.fillRect(0, 0, getWidth(), getHeight());
	g.setColor(oldColor);
	
	// draw frame
	drawStuff.drawStill(g);
	
	//draw score
	drawStuff.drawScore(g, level);
	
	// draw next stone
	drawStuff.drawNextStone(g, nextStone.getDrawLayout());
	
	if (gameOver) {
	    drawStuff.fillUpGrid(this.g, grid, true, false);
	    drawStuff.drawGameOver(this.g);
	} else {
	    // draw grid
	    drawStuff.drawGrid(g, grid);
	    // draw the falling stone
	    drawStuff.drawStone(g, grid, currentStone.getDrawLayout(), currentStone.getDrawX(), currentStone.getDrawY(), 0, 0);
	}
	
	// draw new game animation
	if (animateNewGame) {
	    // Cleared first so a repaint during the animation does not restart it; fill, 500 ms pause
	    // and clear all run inside paint and take at least 700 ms.
	    animateNewGame = false;
	    drawStuff.fillUpGrid(this.g, grid, true, true);
	    try{Thread.sleep(500);}catch(InterruptedException e){}
	    drawStuff.fillUpGrid(this.g, grid, false, true);
	    // start the game
	    running = true;
	    }
    }
    

    public void keyPressed(int keyCode) {
	
	if (!gameOver) {

	    int action;
	    
	    //normalize key code
	    switch(keyCode) {
		// Digit keys map to actions directly, so 2 rotates left and 8 rotates right; other keys go
		// through getGameAction.
		case '4' : action = Canvas.LEFT;
		break;
		case '6' : action = Canvas.RIGHT;
		break;
		case '2' : action = Canvas.UP;
		break;
		case '8' : action = Canvas.DOWN;
		break;
		case '5' : action = Canvas.FIRE;
		break;
		default : action = getGameAction(keyCode);
		break;
	    
	    }
	    
	    switch (action) {
		case Canvas.LEFT:
			// move left
			synchronized(currentStone) {
			
			// Redrawn only if the shift succeeded; the repaint below still runs for every key.
			if (currentStone.shift(PetresStone.LEFT))
			
		    	    drawStuff.drawStone(g, grid, currentStone.getDrawLayout(), currentStone.getDrawX(), currentStone.getDrawY(), PetresStone.LEFT, 0);
			} 	    
		    break;
		case Canvas.RIGHT: 
			// move right
			synchronized (currentStone) {
			if (currentStone.shift(PetresStone.RIGHT) ) {
			    drawStuff.drawStone(g, grid, currentStone.getDrawLayout(), currentStone.getDrawX(), currentStone.getDrawY(), PetresStone.RIGHT, 0);
		    	}
		    }
		    break;
		case Canvas.UP:
			// rotate left
			synchronized(currentStone) {
			if (currentStone.rotate(PetresStone.LEFT)) {
			    drawStuff.drawStone(g, grid, currentStone.getDrawLayout(), currentStone.getDrawX(), currentStone.getDrawY(), 0, PetresStone.LEFT);
		    	}
	    		}
		    break;
		case Canvas.DOWN:
			// rotate right
			synchronized(currentStone) {
			if (currentStone.rotate(PetresStone.RIGHT)) {
			    drawStuff.drawStone(g, grid, currentStone.getDrawLayout(), currentStone.getDrawX(), currentStone.getDrawY(), 0, PetresStone.RIGHT);
		    }
			}
		    break;
		case Canvas.FIRE:
			// faster fall
			turnDelay = 30;
		    break;
		default:
		    break;

	     }
	    repaint();
	}
     }
    // handle Menu commands (aka register (Softkey)"Button" actions)
    public void commandAction(Command c, Displayable d ) {
                   	
	// The animation runs on the next paint, which then sets running.
	if (c == COMMANDS[1]) {
	    newGame();
	    // start new game animation
	    animateNewGame = true;
	} else if (c == COMMANDS[2]) {
	    // Each sub-screen pauses the loop and returns through this canvas's show.
	    running=false;
	    // show scores
	    new PetresHighscores(scores).activate(display, this);
	} else if (c == COMMANDS[3]) {
	    winQuit.quit();
	} else if (c == COMMANDS[4]) {
	    running=false;
	    new PetresHelp().activate(display, this);
	} else if (c == COMMANDS[5]) {
	    running=false;
	    new PetresAbout().activate(display, this);
	} 
    }
    
    public void activate(Display display, Quitable winQuit, boolean dontStopRunning) {
        this.winQuit = winQuit;
	this.display = display;
        this.display.setCurrent(this);
        setCommandListener(this);
        
	Thread runThread = new Thread(this);
	// The drop thread loops without end at maximum priority.
	runThread.setPriority(Thread.MAX_PRIORITY);
	runThread.start();
	
	this.dontStopRunning = dontStopRunning;
    }
    
    private PetresStone randStone() {
	
	// Math.abs(Integer.MIN_VALUE) stays negative and leaves remainder -2, which the default branch
	// turns into a T stone.
	int randomNum = Math.abs(rand.nextInt()) % numStones;
	
	PetresStone randStone;
	
	switch (randomNum) {
	    case 0:
		randStone = new PetresStoneQ(grid);
		break;
	    case 1:
		randStone = new PetresStoneS(grid);
		break; 
	    case 2:
		randStone = new PetresStoneZ(grid);
		
		break;
	    case 3:
		randStone = new PetresStoneT(grid);
		break;
	    case 4:
		randStone = new PetresStoneI(grid);
		break;
	    case 5:
		randStone = new PetresStoneL(grid);
		break;
	    case 6:
		randStone = new PetresStoneJ(grid);
		break;
	    default:
		randStone = new PetresStoneT(grid);
	    }
	    return randStone;
    }
    
}
