/*
 * Drives name entry by calling the canvas's keyReleased directly and reading its character array.
 * It checks how repeated releases of one key cycle its letters, then its digit, then wrap round.
 * It also checks how erase and save act.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class MultiTapTest {
    /**
     * Each release is one tap, so calling this with times releases steps the current slot that
     * many times. It returns all six slots as a string.
     */
    private static String tap(int key, int times) {
        for (int i = 0; i < times; i++) {
            G.release(key);
        }
        return new String(G.typed());
    }

    @Test
    public void keysCycleTheirLettersThenTheDigitAndWrap() throws Exception {
        Host.start(G.midlet());
        Host.sleep(1000);
        G.enterName();
        // Nothing typed: neither erase nor save acts.
        G.release(Game.SOFT1);
        G.release(Game.SOFT2);
        assertTrue(G.entering());
        assertEquals("A     ", tap('2', 1));
        // Two more taps step A through B to C. One more gives the digit, and the next wraps back
        // to A.
        assertEquals("C     ", tap('2', 2));
        assertEquals("2     ", tap('2', 1));
        assertEquals("A     ", tap('2', 1));
        // Seven and nine carry four letters before their digit.
        assertEquals("AS    ", tap('7', 4));
        assertEquals("A7    ", tap('7', 1));
        assertEquals("AP    ", tap('7', 1));
        assertEquals("APZ   ", tap('9', 4));
        assertEquals("AP9   ", tap('9', 1));
        assertEquals("APW   ", tap('9', 1));
        // Eight carries three letters, T, U and V, so its fourth tap gives 8 and its fifth wraps
        // round to T.
        assertEquals("APWV  ", tap('8', 3));
        assertEquals("APW8  ", tap('8', 1));
        assertEquals("APWT  ", tap('8', 1));
        // Erase blanks the filled slot, then steps back.
        assertEquals("APW   ", tap(Game.SOFT1, 1));
        assertEquals("AP    ", tap(Game.SOFT1, 1));
        assertTrue(G.entering());
        // With letters typed, save now closes the entry.
        G.release(Game.SOFT2);
        assertFalse(G.entering());
    }
}
