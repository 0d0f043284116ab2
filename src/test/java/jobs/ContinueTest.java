/*
 * Continues a run saved after level 12 with 1234567 points and 3 lives. It checks that level 13
 * loads with that score and those lives, and that after the opening wipe the monkey moves.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class ContinueTest {
    @Test
    public void resumesAfterTheLevelCompleted() throws Exception {
        G.menu(Game.progress(12, 1234567, 3, 50, 2));
        G.choose(1);
        assertTrue(Host.await(3000, () -> G.level() == 13));
        assertEquals(1234567, G.score());
        assertEquals(3, G.lives());
        Host.sleep(3500);
        assertTrue(G.moves());
    }
}

