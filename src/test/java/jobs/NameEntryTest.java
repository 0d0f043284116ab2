/*
 * Continues a run on level 12 with one life and 500 points, over a five-entry table. It waits for
 * the game over and the name entry, then types BG by multi-tap with one erase and saves. It then
 * checks the table and the reset progress record.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class NameEntryTest {
    @Test
    public void gameOverWithAHighScoreTakesANameAndInsertsItInTheTable() throws Exception {
        // The lowest seeded score is 150, so 500 qualifies and should land second, below 900.
        G.menu(Game.progress(11, 500, 1, 50, 2), Game.scoreRecord("AAA", 900),
            Game.scoreRecord("CCC", 300), Game.scoreRecord("DDD", 200),
            Game.scoreRecord("EEE", 160), Game.scoreRecord("FFF", 150));
        G.choose(1);
        assertTrue("last life lost", Host.await(60000, () -> G.lives() == 0));
        Host.sleep(6500);
        Host.press('0');
        assertTrue("500 beats the fifth entry", Host.await(2000, () -> G.entering()));
        // 2 twice is B; 3 starts the next letter, D; F1 erases it; 4 types G there.
        Host.press('2');
        Host.press('2');
        Host.press('3');
        assertEquals("BD", new String(G.typed()).trim());
        Host.press(Game.SOFT1);
        assertEquals("B", new String(G.typed()).trim());
        Host.press('4');
        assertEquals("BG", new String(G.typed()).trim());
        // Game.scoreRecord also pads the name with spaces to six bytes, so the records below
        // compare byte for byte.
        Host.press(Game.SOFT2);
        Host.sleep(500);
        assertArrayEquals(Game.scoreRecord("AAA", 900), Host.readRecord("scoresDB", 1));
        assertArrayEquals(Game.scoreRecord("BG", 500), Host.readRecord("scoresDB", 2));
        assertArrayEquals(Game.scoreRecord("CCC", 300), Host.readRecord("scoresDB", 3));
        // DDD drops to fourth, FFF at 150 falls off, and EEE moves down to record 5.
        assertArrayEquals(Game.scoreRecord("EEE", 160), Host.readRecord("scoresDB", 5));
        // The completed-level digits read 0: the game over reset the saved run.
        assertEquals(0, Game.digits(Host.readRecord("monkeyDB", 1), 0, 1));
    }
}
