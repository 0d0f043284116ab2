package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class SoundTest {
    @Test
    public void volumeStepsWithinBoundsIsSavedAndReturnsToWhereItCameFrom() throws Exception {
        G.menu(Game.progress(0, 0, 4, 50, 2));
        G.choose(3);
        Host.sleep(600);
        Host.press(Game.RIGHT);
        Host.press(Game.SOFT1);
        int volume = Host.readRecord("monkeyDB", 1)[10];
        assertTrue(volume > 50 && volume <= 100 && volume % 10 == 0);
        Host.sleep(600);
        G.choose(3);
        Host.sleep(600);
        Host.hold(Game.RIGHT, 2000);
        Host.press(Game.SOFT1);
        assertEquals(100, Host.readRecord("monkeyDB", 1)[10]);
        Host.sleep(600);
        G.choose(3);
        Host.sleep(600);
        Host.hold(Game.LEFT, 2500);
        Host.press(Game.SOFT1);
        assertEquals(0, Host.readRecord("monkeyDB", 1)[10]);
        // From the pause menu, leaving the sound screen goes back to the pause menu, whose
        // first item resumes the same game.
        Host.sleep(600);
        G.newGame();
        Host.hold(Game.LEFT, 2000);
        int score = G.score();
        assertTrue(score > 0);
        Host.press(Game.SOFT2);
        G.choose(1);
        Host.sleep(600);
        Host.press(Game.SOFT1);
        Host.sleep(300);
        G.choose(0);
        Host.sleep(300);
        assertEquals(score, G.score());
        assertTrue(G.moves());
    }
}
