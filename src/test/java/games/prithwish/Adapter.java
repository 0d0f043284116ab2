/*
 * Binds host.Game's abstract reads to this package's GameLoop statics and its canvas. Game.create
 * finds this class by cutting the class name returned by midlet() to its package and adding
 * Adapter, so that name must lie in this package.
 */
package games.prithwish;

import javax.microedition.lcdui.game.Sprite;

import host.Game;

import teltedor.games.prithwish.Marker;

/** Reads this version's public statics and canvas for the tests. */
public class Adapter extends Game {
    public String midlet() {
        return "games.prithwish.TelteDor1";
    }

    public int level() {
        return GameLoop.level;
    }

    public int score() {
        return GameLoop.score;
    }

    public int lives() {
        return GameLoop.lives;
    }

    public int language() {
        return GameLoop.language;
    }

    public boolean entering() {
        return GameLoop.screen.entering;
    }

    /**
     * Hands back the canvas's own array rather than a copy made here, so later keys change what a
     * caller already holds.
     */
    public char[] typed() {
        return GameLoop.screen.text;
    }

    public void enterName() {
        GameLoop.screen.entering = true;
    }

    public void release(int key) {
        GameLoop.screen.keyReleased(key);
    }

    public Sprite monkey() {
        return GameLoop.monkey;
    }

    public Marker[] items() {
        return GameLoop.fruits;
    }
}
