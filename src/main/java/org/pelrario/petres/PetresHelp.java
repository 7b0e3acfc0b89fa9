/*
 * Fixed help form listing the stone controls with one Done command; activate stores the display
 * and return screen, shows the form and registers the listener, and Done calls the return screen's
 * show.
 */
package org.pelrario.petres;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/* Help dialog
 */
public class PetresHelp extends Form implements CommandListener {
    private static final Command[] COMMANDS = {
	new Command("Done", Command.OK, 1)
    }; // COMMANDS
    
    private Display display;
    private Backable winBack;
    
    public PetresHelp() {
	super("Help");
	
	append("Stone movement:"
		+ "\n" + "LEFT / 4 = left"
		+ "\n" + "RIGHT / 6 = right"
		+ "\n" + "DOWN / 8 = rotate right"
		+ "\n" + "UP / 2 = rotate left"
		+ "\n" + "FIRE / 5 = drop");

	
	for(int i = 0; i < COMMANDS.length; i++)
	    addCommand(COMMANDS[i]);
    }
    public void activate(Display display, Backable winBack) {
        this.display = display;
	this.winBack = winBack;
        this.display.setCurrent(this);
        setCommandListener(this);
    }
    public void commandAction(Command c, Displayable d) {
	// Done is the only command, matched by identity; anything else is ignored.
	if (c == COMMANDS[0]) {
	    winBack.show();
	}
    }
}
