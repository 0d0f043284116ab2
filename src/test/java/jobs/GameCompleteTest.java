package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class GameCompleteTest {
    @Test
    public void finishingLevel14LeadsToNameEntry() throws Exception {
        // A run that has completed level 13. Level 14's bee and arrows may take all four lives:
        // the game over then leads to the menu, as the table's scores are out of reach, and
        // saves level 0, so the run is saved again and continued.
        byte[] save = Game.progress(13, 0, 4, 50, 0);
        byte[] out = Game.scoreRecord("AAA", 1000);
        G.menu(save, out, out, out, out, out);
        for (int tries = 1; ; tries++) {
            Host.writeRecord("monkeyDB", 1, save);
            G.continueGame();
            assertEquals(14, G.level());
            if (G.finishDoorLevel()) {
                break;
            }
            assertFalse(G.entering());
            assertTrue("level 14 not finished in " + tries + " tries", tries < 8);
        }
        // The door opens the game-complete screen, and a key the name entry.
        Host.press('5');
        assertTrue(Host.await(3000, () -> G.entering()));
    }
}
