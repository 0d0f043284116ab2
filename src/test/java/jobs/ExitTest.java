/*
 * Opens Exit, the seventh menu item, twice. After SOFT2 the same MIDlet is still current; after
 * SOFT1 the MIDlet is replaced, and a progress record is left behind.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class ExitTest {
    @Test
    public void noReturnsToTheMenuYesSavesAndEnds() throws Exception {
        G.menu(null);
        Object midlet = Host.currentMIDlet();
        G.choose(6);
        Host.press(Game.SOFT2);
        Host.sleep(300);
        assertSame(midlet, Host.currentMIDlet());
        G.choose(6);
        Host.press(Game.SOFT1);
        assertTrue("destroyed", Host.await(3000, () -> Host.currentMIDlet() != midlet));
        // A first run, with no save to load, saves the default volume and language.
        byte[] saved = Host.readRecord("monkeyDB", 1);
        // Twelve bytes is the layout Game.progress builds, with volume at index 10 and language at
        // 11.
        assertTrue(saved.length == 12);
        assertEquals(20, saved[10]);
        assertEquals(2, saved[11]);
    }
}
