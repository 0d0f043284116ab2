/*
 * MIDlet entry point that creates one GameLoop on first start and shows GameLoop's static screen
 * on every start; destroying drops the reference and requests garbage collection.
 */
package games.prithwish;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TelteDor1 extends MIDlet {

    private GameLoop game;

    public void startApp() {
	if (game == null) {
	    game = new GameLoop(this);
	}
	Display.getDisplay(this).setCurrent(GameLoop.screen);
    }

    public void pauseApp() { }

    public void destroyApp(boolean unconditional) {
	if (game != null) {
	    game = null;
	    System.gc();
	}
    }
}
