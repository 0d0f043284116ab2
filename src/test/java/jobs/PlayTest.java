package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import host.Game;
import host.Host;

public class PlayTest {
    @Test
    public void collectingScoresAndHazardsCostLives() throws Exception {
        G.menu(null);
        G.newGame();
        // Level 1's arrows fly at the monkey while it stands still.
        assertEquals(3, G.loseLife(30000));
        assertTrue("the monkey respawns and plays on", G.moves());
        // On level 1 the fruit lies to the left of the start.
        Host.hold(Game.LEFT, 2500);
        assertTrue(G.score() >= 10);
        Sprite taken = null;
        for (Sprite item : G.items()) {
            if (G.collected(item)) {
                taken = item;
            }
        }
        Sprite item = taken;
        assertTrue("a collected item flashes, then hides", Host.await(2000, () -> !item.isVisible()));
    }
}
