package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class StartTest {
    @Test
    public void splashThenTitleThenAnyKeyOpensTheMenu() throws Exception {
        Host.start(G.midlet());
        // The splash takes no keys: these would otherwise leave the title and start a game.
        Host.sleep(1000);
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
