package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class MenuWrapTest {
    @Test
    public void theMainMenuWrapsAtBothEnds() throws Exception {
        // A saved run at level 2, where nothing reaches a monkey standing still.
        G.menu(Game.progress(1, 300, 4, 50, 2));
        // Down past the seventh item comes back round: the second item, continue.
        G.choose(8);
        Host.sleep(3500);
        assertEquals(2, G.level());
        assertTrue(G.moves());
        G.leaveToMenu();
        // Up from the first item is the last: exit.
        Object midlet = Host.currentMIDlet();
        Host.press(Game.UP);
        Host.press(Game.FIRE);
        Host.press(Game.SOFT1);
        assertTrue("destroyed", Host.await(3000, () -> Host.currentMIDlet() != midlet));
    }
}
