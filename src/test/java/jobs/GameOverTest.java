package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class GameOverTest {
    @Test
    public void lastLifeLostWithALowScoreResetsTheSaveAndGoesToTheMenu() throws Exception {
        // Level 12 (after 11 completed), one life left: its six arrows reach a monkey that
        // stands still.
        G.menu(Game.progress(11, 100, 1, 50, 2));
        G.choose(1);
        assertTrue(Host.await(3000, () -> G.level() == 12));
        assertTrue("last life lost", Host.await(60000, () -> G.lives() == 0));
        // The monkey falls off the screen and the carpet flies away before the game-over screen.
        Host.sleep(6500);
        Host.press('0');
        Host.sleep(500);
        assertFalse("100 is below 140: no name entry", G.entering());
        byte[] saved = Host.readRecord("monkeyDB", 1);
        assertEquals(0, Game.digits(saved, 0, 1));
        assertEquals(4, saved[2]);
        assertEquals(0, Game.digits(saved, 3, 9));
        G.newGame();
        assertTrue(G.moves());
    }
}
