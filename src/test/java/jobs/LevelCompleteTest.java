package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class LevelCompleteTest {
    @Test
    public void allFruitThenTheCamelCompletesTheLevelAndSavesIt() throws Exception {
        G.menu(null);
        G.newGame();
        G.finishTreeLevel();
        assertEquals(2, G.level());
        assertTrue(G.score() >= 140);
        byte[] saved = Host.readRecord("monkeyDB", 1);
        assertEquals("the level completed", 1, Game.digits(saved, 0, 1));
        assertEquals(G.score(), Game.digits(saved, 3, 9));
        assertEquals(G.lives(), saved[2]);
        Host.sleep(3500);
        assertTrue(G.moves());
    }
}
