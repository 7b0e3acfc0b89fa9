/*
 * Asks for a name after a qualifying score. activate must run first, since it stores the display
 * and return screen and registers the listener. On Ok the typed name and the points given to the
 * constructor become a new entry, which is added to the shared table and saved before the
 * high-score screen opens with the same return screen.
 */
package org.pelrario.petres;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/*
 * Enter high score
 */

public class PetresEnterScore extends Form implements CommandListener {
    private static final Command[] COMMANDS = {
	new Command("Ok", Command.OK, 1)
    }; // COMMANDS

    private TextField nameField;
    private Display display;
    private int score;
    private Backable winBack;
    private PetresScoreTable scores;
    
    public PetresEnterScore(PetresScoreTable scores, int score) {
	super("New Highscore");
	this.score = score;
	this.scores = scores;
	// The name is capped at 10 characters of any kind.
	nameField = new TextField("Enter your name:", "", 10, TextField.ANY);
	append(nameField);
	append("(scroll down and press Ok)");
	
	for(int i = 0; i < COMMANDS.length; i++)
	    addCommand(COMMANDS[i]);
    }
    public void commandAction(Command c, Displayable d) {
	PetresScore score = new PetresScore();
	if (c == COMMANDS[0]) {
	    score.setName(nameField.getString());
	    score.setScore(this.score);
	    scores.addScore(score);
	    scores.save();
	    new PetresHighscores(scores).activate(display, winBack);
	}
    }
    public void activate(Display display, Backable winBack) {
        this.display = display ;
	this.winBack = winBack;
        this.display.setCurrent(this);
        setCommandListener(this);
    }
}
