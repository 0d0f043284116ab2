/*
 * Gives the test harness a view of the running game by reading MonkeyGameTask's static fields, so
 * each answer is the value at the moment of the call. Two methods act instead of read: one
 * switches name entry on, the other passes a key release to the entry display.
 */
package teltedor.games.prithwish;

import javax.microedition.lcdui.game.Sprite;

import host.Game;

/** Reads this version's public statics and canvas for the tests. */
public class Adapter extends Game {
    /**
     * Fully qualified class name of the MIDlet to launch.
     */
    public String midlet() {
        return "teltedor.games.prithwish.TelteDor1";
    }

    public int level() {
        return MonkeyGameTask.level;
    }

    public int score() {
        return MonkeyGameTask.score;
    }

    public int lives() {
        return MonkeyGameTask.lives;
    }

    public int language() {
        return MonkeyGameTask.language;
    }

    public boolean entering() {
        return MonkeyGameTask.display.active;
    }

    public char[] typed() {
        return MonkeyGameTask.display.chars;
    }

    /**
     * Sets the flag directly, without going through any menu.
     */
    public void enterName() {
        MonkeyGameTask.display.active = true;
    }

    public void release(int key) {
        MonkeyGameTask.display.keyReleased(key);
    }

    public Sprite monkey() {
        return MonkeyGameTask.player;
    }

    public Marker[] items() {
        return MonkeyGameTask.fruits;
    }
}
