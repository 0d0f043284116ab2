package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

import teltedor.games.prithwish.Marker;

public class PlayTest {
    @Test
    public void collectingScoresAndHazardsCostLives() throws Exception {
        // Level 12 (after 11 completed), with four lives.
        G.menu(Game.progress(11, 0, 4, 50, 2));
        G.continueGame();
        // The monkey starts at (120, 240) under the tree trunk: up takes hold of it (8 px up), left
        // slides 12 px along it, and left and right in one frame slide off it and leap, to land
        // below. Done before the first arrows come by.
        Host.tap(Game.UP);
        Host.await(1000, () -> G.monkey().getRefPixelY() == 232);
        Host.tap(Game.LEFT);
        Host.await(1000, () -> G.monkey().getRefPixelX() == 108);
        Host.tap(Game.LEFT, Game.RIGHT);
        assertTrue("the monkey leaps off the trunk and lands", Host.await(2000, () -> G.monkey().getRefPixelY() > 232));
        // The fruit on the ground lies to the left of the start.
        Host.holdUntil(Game.LEFT, 2500, () -> G.score() >= 10);
        assertTrue(G.score() >= 10);
        Marker taken = null;
        for (Marker item : G.items()) {
            if (item.collected) {
                taken = item;
            }
        }
        Marker item = taken;
        assertTrue("a collected item flashes, then hides", Host.await(2000, () -> !item.isVisible()));
        // Back towards the middle, where six arrows fly at the monkey while it stands still (near
        // the left edge they seldom come). Once the fruit is taken, an arrow may strike at any time.
        Host.hold(Game.RIGHT, 700);
        assertEquals(3, G.loseLife(4, 60000));
        assertTrue("the monkey respawns and plays on", G.moves());
    }
}
