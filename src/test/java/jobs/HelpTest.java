/*
 * Opens Help, the sixth menu item, and scrolls down and up. It checks that select starts no play,
 * then backs out with SOFT1 and checks that New Game still gives a moving monkey.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class HelpTest {
    @Test
    public void opensScrollsAndGoesBack() throws Exception {
        G.menu(null);
        G.choose(5);
        Host.sleep(2000);
        Host.press(Game.DOWN);
        Host.press(Game.UP);
        Host.press(Game.FIRE);
        assertFalse(G.moves());
        Host.press(Game.SOFT1);
        Host.sleep(600);
        G.newGame();
        assertTrue(G.moves());
    }
}
