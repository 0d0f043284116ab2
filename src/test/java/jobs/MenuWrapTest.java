package jobs;

import static host.Game.G;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Game;
import host.Host;

public class MenuWrapTest {
    @Test
    public void theMainMenuWrapsAtBothEnds() throws Exception {
        G.menu(null);
        // Down past the seventh item comes back to the first: a new game.
        G.choose(7);
        Host.sleep(3500);
        assertTrue(G.moves());
        Host.press(Game.SOFT1);
        G.choose(2);
        Host.press(Game.SOFT1);
        Host.sleep(600);
        // Up from the first item is the last: exit.
        Object midlet = Host.currentMIDlet();
        Host.press(Game.UP);
        Host.press(Game.FIRE);
        Host.press(Game.SOFT1);
        assertTrue("destroyed", Host.await(3000, () -> Host.currentMIDlet() != midlet));
    }
}
