package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class SoundTest {
    /** Opens the sound screen from the menu, holds the key, leaves, and reads the saved volume. */
    private static int volumeAfter(int key, long ms) throws Exception {
        G.choose(3);
        Host.sleep(600);
        Host.hold(key, ms);
        Host.press(Game.SOFT1);
        int volume = Host.readRecord("monkeyDB", 1)[10];
        Host.sleep(600);
        return volume;
    }

    @Test
    public void volumeStepsWithinBoundsIsSavedAndReturnsToWhereItCameFrom() throws Exception {
        G.menu(Game.progress(1, 300, 4, 50, 2));
        int volume = volumeAfter(Game.RIGHT, 150);
        assertTrue(volume > 50 && volume <= 100 && volume % 10 == 0);
        assertEquals(100, volumeAfter(Game.RIGHT, 2000));
        assertEquals(0, volumeAfter(Game.LEFT, 2500));
        // From the pause menu, leaving the sound screen goes back to the pause menu, whose
        // first item resumes the same game (continued at level 2, where nothing reaches a
        // monkey standing still).
        G.continueGame();
        assertEquals(300, G.score());
        Host.press(Game.SOFT2);
        G.choose(1);
        Host.sleep(600);
        Host.press(Game.SOFT1);
        Host.sleep(300);
        G.choose(0);
        Host.sleep(300);
        assertEquals(2, G.level());
        assertTrue(G.moves());
    }
}
