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

public class StartTest {
    @Test
    public void splashThenTitleThenAnyKeyOpensTheMenu() throws Exception {
        Host.start(G.midlet());
        Host.sleep(1000);
        // A call in the splash, before any music has played, hides the canvas: the game pauses.
        Display display = Display.getDisplay((MIDlet) Host.currentMIDlet());
        Displayable canvas = display.getCurrent();
        display.setCurrent(new Form("call"));
        Host.sleep(300);
        display.setCurrent(canvas);
        // The splash takes no keys: these would otherwise leave the title and start a game.
        Host.press(Game.FIRE);
        Host.sleep(700);
        Host.press(Game.FIRE);
        Host.sleep(3800);
        assertFalse("no game started", G.moves());
        Host.press('7');
        Host.sleep(600);
        G.newGame();
        assertEquals(1, G.level());
        assertTrue(G.moves());
    }
}
