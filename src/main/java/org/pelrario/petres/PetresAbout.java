/*
 * Shows a fixed About form with a single Done command. activate stores the display and the screen
 * to return to, shows the form and then registers itself as listener, so it must be called before
 * Done can be pressed; Done hands control back through that screen's show.
 */
package org.pelrario.petres;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/* Show about dialog
 */

public class PetresAbout extends Form implements CommandListener {
    private static final Command[] COMMANDS = {
	new Command("Done", Command.OK, 1)
    }; // COMMANDS
    
    private Display display;
    private Backable winBack;
    
    public PetresAbout() {
	super("About");
	
	append("Petres v1.1.6"
		+ "\n Mar. 18. 2002"
		+ "\n"
		+ "\nCopyright:"
		+ "\n Jane Doe"
		+ "\n"
		+ "\nWeb:"
		+ "\n games.example/petres"
		+ "\nEMail:"
		+ "\n info@games.example"
		+ "\n"
		);
	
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
	// Compared by identity against the shared static command.
	if (c == COMMANDS[0]) {
	    winBack.show();
	}
    }
}
