package host;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.game.Sprite;

import teltedor.games.prithwish.Marker;

/**
 * What a test reads of the MIDlet under test, and the paths that both versions share. The
 * version is chosen by the system property "midlet" (the MIDlet's class name); each version's
 * adapter lies in its own package, beside the classes it reads.
 */
public abstract class Game {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    public static final Game G = create(System.getProperty("midlet", "games.prithwish.TelteDor1"));

    private static Game create(String midlet) {
        try {
            String pkg = midlet.substring(0, midlet.lastIndexOf('.'));
            return (Game) Class.forName(pkg + ".Adapter").newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public abstract String midlet();

    public abstract int level();

    public abstract int score();

    public abstract int lives();

    public abstract int language();

    /** The canvas's name-entry flag. */
    public abstract boolean entering();

    /** The characters typed in name entry. */
    public abstract char[] typed();

    /** Opens the canvas's name entry, as the game-over and game-complete screens do. */
    public abstract void enterName();

    /** Hands a key release to the canvas. */
    public abstract void release(int key);

    public abstract Sprite monkey();

    /** The fruit of the level; each one's public flag `collected` marks it collected. */
    public abstract Marker[] items();

    /** A 12-byte progress record: level completed, lives, seven score digits, volume, language. */
    public static byte[] progress(int done, int score, int lives, int volume, int language) {
        byte[] r = new byte[12];
        r[0] = (byte) (done / 10);
        r[1] = (byte) (done % 10);
        r[2] = (byte) lives;
        for (int i = 9; i >= 3; i--, score /= 10) {
            r[i] = (byte) (score % 10);
        }
        r[10] = (byte) volume;
        r[11] = (byte) language;
        return r;
    }

    /** A 14-byte high-score record: six name bytes, then eight score digits. */
    public static byte[] scoreRecord(String name, int score) {
        byte[] r = new byte[14];
        for (int i = 0; i < 6; i++) {
            r[i] = (byte) (i < name.length() ? name.charAt(i) : ' ');
        }
        for (int i = 13; i >= 6; i--, score /= 10) {
            r[i] = (byte) (score % 10);
        }
        return r;
    }

    /**
     * Starts the MIDlet with the given progress record (or none) and high-score records (the
     * table's first entries, from the top), and waits out the splash.
     */
    public void boot(byte[] progress, byte[]... scores) throws Exception {
        Host.prepare(midlet());
        if (progress != null) {
            Host.writeRecord("monkeyDB", 1, progress);
        }
        for (int i = 0; i < scores.length; i++) {
            Host.writeRecord("scoresDB", i + 1, scores[i]);
        }
        Host.launch();
        Host.sleep(5500);
    }

    /** Boots, then leaves the title with a key, onto the main menu. */
    public void menu(byte[] progress, byte[]... scores) throws Exception {
        boot(progress, scores);
        Host.press('5');
        Host.sleep(600);
    }

    /** Chooses a main or pause menu item, counted from the top. */
    public void choose(int item) {
        for (int i = 0; i < item; i++) {
            Host.press(DOWN);
        }
        Host.press(FIRE);
    }

    /** From play to the main menu: the pause menu's "main menu", then YES. */
    public void leaveToMenu() {
        Host.press(SOFT1);
        choose(2);
        Host.press(SOFT1);
        Host.sleep(600);
    }

    /** Chooses "new game" on a fresh menu and waits until level 1 plays. */
    public void newGame() throws Exception {
        choose(0);
        // The wipe that opens a level takes about three seconds.
        Host.sleep(3500);
    }

    /** Chooses "continue" on a fresh menu and waits until the saved run's next level plays. */
    public void continueGame() {
        choose(1);
        Host.sleep(3500);
    }

    /** Whether the joystick moves the monkey: left, or right where a wall stops it. */
    public boolean moves() {
        return moves(LEFT) || moves(RIGHT);
    }

    private boolean moves(int key) {
        int x = monkey().getX();
        int y = monkey().getY();
        Host.hold(key, 700);
        return monkey().getX() != x || monkey().getY() != y;
    }

    /**
     * Waits for the monkey to have fewer lives than before, then for the carpet, then respawns it
     * with a key. Returns the lives left as soon as the loss was seen, before any later hit.
     */
    public int loseLife(int before, long ms) throws Exception {
        int[] seen = {before};
        if (!Host.await(ms, () -> (seen[0] = lives()) < before)) {
            throw new AssertionError("no life lost in " + ms + " ms");
        }
        respawn();
        return seen[0];
    }

    /**
     * After a lost life the monkey falls and the carpet crosses, for up to about 6 s, before a key
     * brings the monkey back. A press counts once, on the next tick, so one made while the carpet
     * still crosses is lost (and then any later key brings the monkey back).
     */
    private void respawn() {
        Host.sleep(6500);
        Host.press('0');
        Host.sleep(300);
    }

    private int x() {
        return monkey().getRefPixelX();
    }

    private int y() {
        return monkey().getRefPixelY();
    }

    private boolean got(int... items) {
        for (int i : items) {
            if (!items()[i].collected) {
                return false;
            }
        }
        return true;
    }

    /** The lives at the start of a round of finishDoorLevel: one fewer ends the round. */
    private int roundLives;

    private static class LifeLost extends RuntimeException {
    }

    /** Holds the key as Host.holdUntil does, and ends the round if a life is lost meanwhile. */
    private void holdUntil(int key, long ms, BooleanSupplier until) {
        Host.holdUntil(key, ms, () -> until.getAsBoolean() || lives() < roundLives);
        if (lives() < roundLives) {
            throw new LifeLost();
        }
    }

    private void press(int key) {
        holdUntil(key, 150, () -> false);
    }

    private void sleep(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && lives() >= roundLives) {
            Host.sleep(5);
        }
        if (lives() < roundLives) {
            throw new LifeLost();
        }
    }

    /**
     * Walks along a platform until the monkey stands within lo..hi. A released monkey slows down
     * over several ticks (up to 40 px from full speed), so a long walk stops holding 40 px short,
     * and short presses close the rest.
     */
    private void walkTo(int lo, int hi) {
        int mid = (lo + hi) / 2;
        for (int i = 0; i < 12 && (x() < lo || x() > hi); i++) {
            int key = x() < lo ? RIGHT : LEFT;
            if (Math.abs(mid - x()) > 48) {
                holdUntil(key, 3000, () -> Math.abs(mid - x()) <= 40);
            } else {
                press(key);
            }
            sleep(400);
        }
    }

    /** Presses the key until the monkey drops below the height y (off the edge it walks to). */
    private void walkOff(int key, int y) {
        for (int i = 0; i < 12 && y() <= y; i++) {
            press(key);
            sleep(150);
        }
        sleep(800);
    }

    /**
     * From the left platforms, to a pole standing within lo..hi, up it (for upMs or until above
     * top), down until below bottom, back up level with the platform and a leap off to the right.
     */
    private void pole(int lo, int hi, long upMs, int top, int bottom) {
        walkTo(lo, hi);
        holdUntil(UP, upMs, () -> y() < top);
        holdUntil(DOWN, 4000, () -> y() > bottom);
        holdUntil(UP, 4000, () -> y() < 64);
        press(RIGHT);
        sleep(600);
    }

    /**
     * Plays a door level laid out as 4, 8 and 14 from its start at (136, 40) to the door: the left
     * pole (fruit 12, 9, 11, 10), the pole that crosses the left platform (0, 2, 5), then the right
     * side (1, 8, 4, 3, 6, 7), and off the lower middle platform to the door beneath it. A round
     * cut short by a lost life goes on, once the monkey is back at the top, with the parts whose
     * fruit is still missing. Returns false if the last life is lost, once a key has left the
     * game-over screen.
     */
    public boolean finishDoorLevel() throws Exception {
        for (int round = 0; !got(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12); round++) {
            if (round == 6) {
                throw new AssertionError("the fruit of level " + level() + " not taken");
            }
            if (lives() == 0 || level() == 0) {
                // The last life is lost (as soon as a round ends, or in the moment before the
                // next one began): the game-over screen's key leads to the menu, which saves
                // level 0.
                byte[] saved = Host.readRecord("monkeyDB", 1);
                for (int i = 0; i < 20 && digits(saved, 0, 1) > 0; i++) {
                    Host.press('0');
                    Host.sleep(500);
                    saved = Host.readRecord("monkeyDB", 1);
                }
                return false;
            }
            roundLives = lives();
            try {
                // A jump on a platform starts the table of jump heights over; each leap off a pole
                // takes the next, lower one.
                press(UP);
                sleep(300);
                if (!got(12, 9, 11, 10)) {
                    pole(8, 20, 4000, 25, 196);
                }
                if (!got(0, 2, 5)) {
                    // The top of this pole is below the height asked for: up climbs off it and
                    // back.
                    pole(56, 68, 1000, 40, 150);
                }
                if (!got(1, 8, 4, 3, 6, 7)) {
                    // Along the top to its right end, down onto the platform below, to the pole
                    // there.
                    holdUntil(RIGHT, 4000, () -> x() > 222);
                    sleep(800);
                    walkTo(214, 228);
                    holdUntil(DOWN, 4000, () -> y() > 180);
                    holdUntil(UP, 4000, () -> y() < 104);
                    // A leap off the pole to the platform on the left, a jump there for the fruit
                    // above it if the leap passed below it, and off its left end onto the lower
                    // middle platform, slowly, so as not to run on past it.
                    press(LEFT);
                    sleep(600);
                    if (!got(4)) {
                        walkTo(178, 190);
                        press(UP);
                        sleep(500);
                    }
                    walkOff(LEFT, 104);
                    walkTo(116, 140);
                }
            } catch (LifeLost e) {
                respawn();
            }
        }
        // Off the right edge, and back left on landing, into the door under the platform.
        walkOff(RIGHT, 184);
        Host.hold(LEFT, 300);
        Host.sleep(1000);
        return true;
    }

    public static int digits(byte[] r, int from, int to) {
        int n = 0;
        for (int i = from; i <= to; i++) {
            n = n * 10 + r[i];
        }
        return n;
    }
}
