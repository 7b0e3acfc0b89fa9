/*
 * MIDlet that builds the starter in its constructor, hands it the display and itself as the quit
 * handler in startApp, and ends through quit, which clears the display and notifies the platform.
 */
package org.pelrario.petres;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/*
 * Main MIDlet and program controller
 */

public class Petres extends MIDlet implements Quitable {
    private PetresStarter pStart;    
    private Display display;
    
    public Petres() {
	pStart = new PetresStarter();
    }

    protected void startApp() {
    	display = Display.getDisplay(this);
	pStart.activate(display, this);
    }

    protected void destroyApp(boolean unconditional) {
        display.setCurrent(null);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }
    
    public void quit() {
	destroyApp(true);
    }
}
