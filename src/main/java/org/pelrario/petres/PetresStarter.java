/*
 * Splash screen canvas: activate stores the display and quit handler and shows it, showNotify
 * schedules a one-shot task for seven seconds later, and either that task or any key press calls
 * dismiss, which cancels the timer and hands the display and quit handler to the game.
 */
package org.pelrario.petres;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PetresStarter
        extends Canvas {
    private Display display;
    private PetresGame pGame = new PetresGame();
    private Quitable winQuit;
    /**
     * Once dismiss cancels it, this timer accepts no further tasks, so a later showNotify would
     * throw IllegalStateException.
     */
    private Timer timer = new Timer();

    protected void paint(Graphics g) {
        try {
            // The image is reloaded on every repaint.
            g.drawImage(Image.createImage("images/petres_splash.png"),
                    0,
                    0,
                    Graphics.LEFT | Graphics.TOP);
        } catch (IOException e) {
            // ignore if image is missing
        }
    }

    protected void showNotify() {
        timer.schedule(new CountDown(this), 7000L);
    }

    private void dismiss() {
        timer.cancel();
        pGame.activate(display, winQuit,true);
    }

    private static class CountDown extends TimerTask {
        private final PetresStarter starter;

        private CountDown(PetresStarter starter) {
            this.starter = starter;
        }

        public void run() {
            starter.dismiss();
        }
    }

    /**
     * remember display and quit handler and show the splash screen
     */
    public void activate(Display disp, Quitable win) {
        display = disp;
        winQuit = win;

        display.setCurrent(this);
    }

    protected void keyPressed(int keyCode) {
        dismiss();
    }
}
