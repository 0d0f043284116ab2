package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class LevelCompleteTest {
    @Test
    public void allFruitThenTheDoorCompletesTheLevelAndSavesIt() throws Exception {
        // A saved run continued at level 4, whose dog keeps to the ground below the fruit.
        G.menu(Game.progress(3, 300, 4, 50, 0));
        G.continueGame();
        assertTrue(G.finishDoorLevel());
        assertTrue("13 fruit", G.score() >= 430);
        // The level-complete screen waits for a key, which saves the level and opens the next.
        assertEquals(4, G.level());
        Host.press('5');
        assertTrue(Host.await(2000, () -> G.level() == 5));
        byte[] saved = Host.readRecord("monkeyDB", 1);
        assertEquals("the level completed", 4, Game.digits(saved, 0, 1));
        assertEquals(G.score(), Game.digits(saved, 3, 9));
        assertEquals(G.lives(), saved[2]);
    }
}
