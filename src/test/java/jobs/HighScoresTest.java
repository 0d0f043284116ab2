/*
 * Opens the high-score table, the third menu item. It checks that select there starts no level,
 * then backs out with SOFT1 and checks that New Game still gives a moving monkey.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class HighScoresTest {
    @Test
    public void opensFromTheMenuAndGoesBack() throws Exception {
        G.menu(null);
        G.choose(2);
        Host.sleep(1000);
        // The table takes no menu keys: select there starts nothing.
        Host.press(Game.FIRE);
        Host.sleep(500);
        assertFalse(G.moves());
        Host.press(Game.SOFT1);
        Host.sleep(600);
        G.newGame();
        assertTrue(G.moves());
    }
}
