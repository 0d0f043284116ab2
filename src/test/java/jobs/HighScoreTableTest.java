/*
 * Seeds five high scores, then plays three game overs on level 12 with one life. The tests show
 * that a score beating the fifth entry is inserted in order after name entry, and one that doesn't
 * beat it leaves the table unchanged.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class HighScoreTableTest {
    private static final int[] SEEDED = {900, 300, 200, 160, 150};

    /**
     * Decodes the eight score digits, bytes 6 to 13, of records 1 to 5, the layout
     * Game.scoreRecord writes.
     */
    private static int[] table() throws Exception {
        int[] scores = new int[5];
        for (int i = 0; i < 5; i++) {
            scores[i] = Game.digits(Host.readRecord("scoresDB", i + 1), 6, 13);
        }
        return scores;
    }

    /** From the main menu: continues a run on level 12 with one life and loses it. */
    private static void gameOverWith(int score) throws Exception {
        // A game over resets the save to level 0, so each round writes its own save again before
        // Continue.
        Host.writeRecord("monkeyDB", 1, Game.progress(11, score, 1, 50, 2));
        G.choose(1);
        assertTrue("last life lost", Host.await(60000, () -> G.lives() == 0));
        // The 6.5 s wait lets the fall and the carpet pass, as Game.respawn notes; a key pressed
        // earlier would be lost.
        Host.sleep(6500);
        Host.press('0');
        Host.sleep(500);
    }

    /**
     * Types a letter, moves RIGHT to the next slot, types another, and saves with SOFT2. The name
     * itself is never checked here.
     */
    private static void enterName() throws Exception {
        Host.press('8');
        Host.press(Game.RIGHT);
        Host.press('8');
        Host.press(Game.SOFT2);
        Host.sleep(500);
        // From the table back to the menu.
        Host.press(Game.SOFT1);
        Host.sleep(600);
    }

    @Test
    public void aScoreGoesInAtTheTopOrTheBottomOrNowhere() throws Exception {
        byte[][] seeded = new byte[5][];
        for (int i = 0; i < 5; i++) {
            seeded[i] = Game.scoreRecord("AAA", SEEDED[i]);
        }
        G.menu(null, seeded);
        gameOverWith(1000);
        assertEquals("name entry keeps the score", 1000, G.score());
        enterName();
        // 1000 goes in at the top and pushes 150 off the bottom.
        assertEquals("[1000, 900, 300, 200, 160]", java.util.Arrays.toString(table()));
        gameOverWith(170);
        enterName();
        // 170 beats only the fifth entry, 160, and takes its place.
        assertEquals("[1000, 900, 300, 200, 170]", java.util.Arrays.toString(table()));
        // 165 is over 140 but does not beat the fifth entry: straight back to the menu.
        gameOverWith(165);
        assertEquals(0, G.score());
        assertEquals("[1000, 900, 300, 200, 170]", java.util.Arrays.toString(table()));
    }
}
