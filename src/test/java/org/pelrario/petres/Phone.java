package org.pelrario.petres;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/*
 * Starts Petres in a headless MicroEmulator, as the phone does,
 * and presses the phone's buttons.
 */
class Phone {
    // how often the game asked the host to repaint
    static int repaints;

    // starts the MIDlet, with its device files in the folder named
    static Petres start(String filesFolder) throws Exception {
	System.setProperty("siemens.files", filesFolder);
	// With the system class loader, the MIDlet's classes are the test's own, so the casts and
	// field reads below reach the running game.
	Headless.main(new String[] {"--usesystemclassloader", "org.pelrario.petres.Petres"});
	((EmulatorContext) field(DeviceFactory.getDevice().getDeviceDisplay(), "context")).getDisplayComponent().addDisplayRepaintListener(new DisplayRepaintListener() {
	    public void repaintInvoked(MutableImage image) {
		repaints++;
	    }
	});
	return (Petres) MIDletBridge.getMIDletAccess().midlet;
    }

    static DisplayAccess display() {
	return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    // waits for a screen of the class given to show
    static Displayable waitFor(Class screen) throws InterruptedException {
	for (int i = 0; i < 100; i++) {
	    Displayable current = display().getCurrent();
	    if (screen.isInstance(current))
		return current;
	    Thread.sleep(50);
	}
	// After about 5 s, the failure names the screen shown instead.
	throw new AssertionError("no " + screen.getName() + " but " + display().getCurrent());
    }

    // presses and releases the phone's button of that name (as device.xml names it)
    static void press(String button) throws InterruptedException {
	J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
	for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
	    J2SEButton b = (J2SEButton) e.nextElement();
	    // Every button with this name is pressed. A name that no button has presses nothing and
	    // gives no error.
	    if (b.getName().equals(button)) {
		input.buttonPressed(b, '\0');
		input.buttonReleased(b, '\0');
	    }
	}
	// Gives the MIDlet time to handle the key before the test looks.
	Thread.sleep(100);
    }

    // chooses the item labelled so in the canvas's soft-key menu
    static void menu(String label) throws InterruptedException {
	press("SOFT1");
	List menu = (List) waitFor(List.class);
	// If no item has the label, the selection stays as it was and SELECT picks that item.
	for (int i = 0; i < menu.size(); i++)
	    if (menu.getString(i).equals(label))
		menu.setSelectedIndex(i, true);
	press("SELECT");
    }

    // what the phone's screen shows
    static BufferedImage screen() throws InterruptedException {
	// Gives pending repaints time to reach the display image.
	Thread.sleep(200);
	J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
	return (BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage();
    }

    static void set(Object of, String name, Object value) throws Exception {
	// Only fields declared in the object's own class are found, not inherited ones.
	Field f = of.getClass().getDeclaredField(name);
	f.setAccessible(true);
	f.set(of, value);
    }

    static Object field(Object of, String name) throws Exception {
	Field f = of.getClass().getDeclaredField(name);
	f.setAccessible(true);
	return f.get(of);
    }
}
