/*
 * Boots with language 0 saved and opens the fifth menu item. UP and DOWN step the language round
 * 0, 1 and 2, and SOFT1 writes the choice to byte 11 of the progress record.
 */
package jobs;

import static host.Game.G;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.Game;
import host.Host;

public class LanguageTest {
    @Test
    public void upAndDownCycleTheThreeLanguagesAndTheChoiceIsSaved() throws Exception {
        // The game starts in the language saved last.
        G.menu(Game.progress(0, 0, 4, 50, 0));
        assertEquals(0, G.language());
        G.choose(4);
        Host.sleep(600);
        // UP from 0 wraps round to 2, and DOWN from 2 wraps round to 0.
        Host.press(Game.UP);
        assertEquals(2, G.language());
        Host.press(Game.DOWN);
        assertEquals(0, G.language());
        Host.press(Game.DOWN);
        assertEquals(1, G.language());
        Host.press(Game.SOFT1);
        assertEquals(1, Host.readRecord("monkeyDB", 1)[11]);
    }
}
