package host;

import javax.microedition.lcdui.game.Sprite;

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

    /** The fruit of the level, whose public flag marks them collected. */
    public abstract Sprite[] items();

    public abstract boolean collected(Sprite item);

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

    /** Starts the MIDlet with the given progress record (or none) and waits out the splash. */
    public void boot(byte[] progress) throws Exception {
        Host.prepare(midlet());
        if (progress != null) {
            Host.writeRecord("monkeyDB", 1, progress);
        }
        Host.launch();
        Host.sleep(5500);
    }

    /** Boots, then leaves the title with a key, onto the main menu. */
    public void menu(byte[] progress) throws Exception {
        boot(progress);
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

    /** Chooses "new game" on a fresh menu and waits until level 1 plays. */
    public void newGame() throws Exception {
        choose(0);
        // The wipe that opens a level takes about three seconds.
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
     * Waits for the monkey to lose a life, then for the carpet, then respawns it with a key.
     * Returns the lives left as soon as the loss was seen, before any later hit.
     */
    public int loseLife(long ms) throws Exception {
        int before = lives();
        int[] seen = {before};
        if (!Host.await(ms, () -> (seen[0] = lives()) < before)) {
            throw new AssertionError("no life lost in " + ms + " ms");
        }
        Host.sleep(5000);
        Host.press('0');
        Host.sleep(300);
        return seen[0];
    }

    /** A tap: the key held for about one 60 ms game tick. */
    public static void tap(int key) {
        Host.hold(key, 50);
    }

    /**
     * Steers the monkey to the item on a level laid out as levels 1, 9 and 12 are: a tree whose
     * trunk stands at x 112..127 and whose crown, where the monkey hangs and slides, spans y
     * 48..143 over the ground at y 264. Returns whether the item was collected within ms.
     */
    public boolean fetch(Sprite item, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        int tx = item.getX() + 8;
        int ty = item.getY() + 8;
        while (!collected(item)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Sprite m = monkey();
            int x = m.getRefPixelX();
            int y = m.getRefPixelY();
            boolean onGround = y >= 236;
            if (ty > 200) {
                if (!onGround) {
                    tap(DOWN);
                } else if (Math.abs(tx - x) > 8) {
                    tap(tx < x ? LEFT : RIGHT);
                }
            } else if (onGround) {
                tap(Math.abs(x - 120) > 4 ? (x < 120 ? RIGHT : LEFT) : UP);
            } else if (Math.abs(tx - x) > 10) {
                // Slide along the widest part of the crown.
                tap(y > 124 ? UP : y < 100 ? DOWN : tx < x ? LEFT : RIGHT);
            } else if (Math.abs(ty - y) > 16) {
                tap(ty < y ? UP : DOWN);
            }
            respawnIfHit();
        }
        return true;
    }

    private int livesSeen = -1;

    /** After a hit since the last call, waits for the carpet, then respawns the monkey. */
    public void respawnIfHit() {
        if (livesSeen >= 0 && lives() < livesSeen) {
            Host.sleep(5000);
            Host.press('0');
        }
        livesSeen = lives();
    }

    /** The order in which fetch takes the fruit of levels 1, 9 and 12 (ground first). */
    public static final int[] TREE_ORDER = {1, 13, 12, 9, 2, 0, 4, 6, 3, 5, 8, 10, 7, 11};

    /**
     * Finishes a level laid out as 1, 9 and 12: takes all the fruit, climbs down and boards the
     * camel with up, then leaves the level-complete screen with a key.
     */
    public void finishTreeLevel() throws Exception {
        int level = level();
        for (int i : TREE_ORDER) {
            if (!fetch(items()[i], 30000)) {
                throw new AssertionError("item " + i + " not reached");
            }
        }
        long end = System.currentTimeMillis() + 30000;
        while (monkey().getRefPixelY() < 236 && System.currentTimeMillis() < end) {
            tap(DOWN);
            respawnIfHit();
        }
        // Up boards the camel as it passes, which carries the monkey off; on the level-complete
        // screen the same key goes on to the next level.
        while (level() == level && System.currentTimeMillis() < end) {
            Host.hold(UP, 200);
            respawnIfHit();
        }
    }

    public static int digits(byte[] r, int from, int to) {
        int n = 0;
        for (int i = from; i <= to; i++) {
            n = n * 10 + r[i];
        }
        return n;
    }
}
