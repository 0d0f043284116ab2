package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

import host.Game;
import host.Host;

public class PauseTest {
    @Test
    public void softKeyOrHidingPausesAndTheMenuResumesOrLeaves() throws Exception {
        // A saved run continued at level 2, where nothing reaches a monkey standing still.
        G.menu(Game.progress(1, 300, 4, 50, 2));
        G.continueGame();
        Host.press(Game.SOFT2);
        assertFalse("paused", G.moves());
        G.choose(0);
        assertTrue("resumed", G.moves());
        // The canvas being hidden, as when a call comes in, pauses too.
        Display display = Display.getDisplay((MIDlet) Host.currentMIDlet());
        Displayable canvas = display.getCurrent();
        // hideNotify comes on the event thread; a frame in flight on the timer thread would write
        // play's state back over the pause. Holding the canvas keeps the next frame waiting at
        // getKeyStates, before it reads the state, until the pause has been made.
        synchronized (canvas) {
            Host.sleep(200);
            display.setCurrent(new Form("call"));
            Host.sleep(500);
        }
        display.setCurrent(canvas);
        Host.sleep(500);
        assertFalse("paused", G.moves());
        // Main menu, NO: back to the pause menu.
        G.choose(2);
        Host.press(Game.SOFT2);
        assertFalse(G.moves());
        // The pause menu stays on the item last chosen.
        Host.press(Game.UP);
        Host.press(Game.UP);
        Host.press(Game.FIRE);
        assertTrue(G.moves());
        // Main menu, YES: the main menu, whose first item starts a new game.
        assertEquals(2, G.level());
        G.leaveToMenu();
        // The saved run makes the menu ask first: YES starts over.
        G.choose(0);
        Host.press(Game.SOFT1);
        Host.sleep(1000);
        assertEquals(1, G.level());
        assertEquals(0, G.score());
    }
}
