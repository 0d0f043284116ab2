/*
 * Boots with a save whose completed level is 0, picks Continue, and checks no level plays. It then
 * backs out with SOFT1 and checks that New Game still starts a level the monkey moves in.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class ContinueNoSaveTest {
    @Test
    public void showsNoSavedGameAndGoesBack() throws Exception {
        // A reset save: Continue finds nothing to resume.
        G.menu(Game.progress(0, 0, 4, 50, 2));
        G.choose(1);
        Host.sleep(1500);
        assertFalse("no level plays", G.moves());
        Host.press(Game.SOFT1);
        Host.sleep(600);
        G.newGame();
        assertTrue(G.moves());
    }
}
