/*
 * Canvas that draws the score table between a header and a footer image; activate stores the
 * return screen and shows the canvas, and any key sends control back through that screen's show.
 */
package org.pelrario.petres;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Show high scores
 */

public class PetresHighscores extends Canvas{

    private Display display;
    private Backable winBack;
    private PetresScoreTable scores;
    private Image hs_head;
    private Image hs_tail;
    
    public PetresHighscores(PetresScoreTable scores) {    
	this.scores = scores;
	
	try {
	    hs_head = Image.createImage("images/hs_head.png");
	    hs_tail = Image.createImage("images/hs_tail.png");
	} catch(IOException e) {
	}
	
    }
    
    public void paint(Graphics g) {
	
	// clear the screen
	int oldColor = g.getColor();
	g.setColor(0x00FFFFFF);
	g.fillRect(0, 0, getWidth(), getHeight());
	g.setColor(oldColor);
	
	// draw header
	g.drawImage(hs_head, 14, 0, Graphics.TOP | Graphics.LEFT);
	
	// draw footer
	g.drawImage(hs_tail, 24, 72, Graphics.TOP | Graphics.LEFT);
	
	// One row per entry, 12 pixels apart from y = 14: rank and name on the left, score
	// right-aligned at x = 101, so the third entry sits at y = 38.
	for(int i = 0; i < scores.numScores(); i++) {
	    g.drawString(Integer.toString(i+1) + ". " + scores.getScoreItem(i).getName(), 0, 14 + i * 12, Graphics.TOP | Graphics.LEFT);
	    g.drawString(Integer.toString(scores.getScoreItem(i).getScore()), 101, 14 + i * 12, Graphics.TOP | Graphics.RIGHT);
	}
    }
    
    public void activate(Display display, Backable winBack) {
	
	this.display = display;
	this.winBack = winBack;
	this.display.setCurrent(this);
    }
    /**
     * No commands are registered, so a key press is the only way back.
     */
    public void keyPressed(int keyCode) {
	winBack.show();
    }
}
