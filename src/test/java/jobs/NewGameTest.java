package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class NewGameTest {
    @Test
    public void startsAtLevelOneAndAsksBeforeOverwritingASave() throws Exception {
        G.menu(Game.progress(3, 700, 2, 50, 2));
        // NO on the overwrite prompt continues the saved run.
        G.choose(0);
        Host.press(Game.SOFT2);
        assertTrue(Host.await(3000, () -> G.level() == 4));
        assertEquals(700, G.score());
        // Back to the menu through the pause menu, then YES starts over and clears the save.
        Host.sleep(3500);
        G.leaveToMenu();
        G.choose(0);
        Host.press(Game.SOFT1);
        assertTrue(Host.await(3000, () -> G.level() == 1));
        assertEquals(4, G.lives());
        assertEquals(0, G.score());
        byte[] saved = Host.readRecord("monkeyDB", 1);
        assertEquals(0, Game.digits(saved, 0, 1));
        Host.sleep(3500);
        assertTrue("the level plays after the wipe", G.moves());
    }
}
