/*
 * A full-screen GameCanvas that pauses and resumes the game as it is hidden and shown, records
 * each key press for polling, and builds a six-character entry in chars from key releases by
 * multi-tap while active is true. A letter key different from lastKey, or any letter key on a
 * blank cell, starts a character, first moving the cursor past a filled cell. The same key again
 * cycles the cell through its letters and then its digit. Other key codes delete, end a character,
 * or clear active.
 */
package teltedor.games.prithwish;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class InputCanvas extends GameCanvas {
    public static int maxChars = 6;
    public boolean active;
    public char[] chars = {' ', ' ', ' ', ' ', ' ', ' '};
    public int cursor;
    public int tapCount;
    private int lastKey = -1;
    /**
     * Set to now plus keyTimeout (3 s) on each letter key and to now on delete or key -4; this
     * class only writes it.
     */
    public long commitTime;
    private static long keyTimeout = 3000;
    public static Graphics graphics;
    private MonkeyGameTask game;
    /**
     * keyPressed sets these, and nothing in this class clears them.
     */
    public boolean pressed;
    public int pendingKey;

    protected final void showNotify() {
        this.game.resume();
    }

    protected final void hideNotify() {
        this.game.pause();
    }

    public final void keyPressed(int k) {
        this.pressed = true;
        this.pendingKey = k;
    }

    // multi-tap text entry on the number keys
    public final void keyReleased(int k) {
        if (this.active) {
            // KEY_NUM1..KEY_NUM9 are the character codes '1'..'9', which the letter formulas below
            // build on.
            if (k >= Canvas.KEY_NUM1 && k <= Canvas.KEY_NUM9) {
                // A blank cell always starts fresh, so after a delete the next letter key writes a
                // new character even if it matches lastKey.
                if (this.lastKey != k || this.chars[this.cursor] == ' ') {
                    if (this.cursor >= maxChars) {
                        return;
                    }
                    // Advances only past a filled cell and never beyond the last one, so at cursor
                    // 5 a new key overwrites the character there.
                    if (this.chars[this.cursor] != ' ' && this.cursor < maxChars - 1) {
                        this.cursor++;
                    }
                    this.tapCount = 0;
                    this.commitTime = System.currentTimeMillis() + keyTimeout;
                    this.lastKey = k;
                    switch (k) {
                        case Canvas.KEY_NUM1:
                            this.chars[this.cursor] = '-';
                            return;
                        case Canvas.KEY_NUM8:
                            this.chars[this.cursor] = 'T';
                            return;
                        case Canvas.KEY_NUM9:
                            this.chars[this.cursor] = 'W';
                            return;
                        default:
                            // k + 15 + 2(k - 50) gives the first letter of keys 2..7: '2' (50)
                            // gives 65 'A', '3' gives 68 'D' and '7' (55) gives 80 'P'. Keys 8 and
                            // 9 are listed above because this formula would give 'S' and 'V' for
                            // them.
                            this.chars[this.cursor] = (char) (k + 15 + ((k - 50) << 1));
                            return;
                    }
                }
                // same key pressed again: cycle through its letters, then the digit; '1' keeps
                // its dash
                this.tapCount++;
                this.commitTime = System.currentTimeMillis() + keyTimeout;
                this.lastKey = k;
                switch (k) {
                    case Canvas.KEY_NUM1:
                        return;
                    case Canvas.KEY_NUM7:
                        // Key 7 has four letters, P Q R S, so the digit comes on the fifth press
                        // and a sixth wraps back to P.
                        if (this.tapCount < 4) {
                            this.chars[this.cursor] = (char) (k + 15 + ((k - 50) << 1) + this.tapCount);
                            return;
                        } else if (this.tapCount == 4) {
                            this.chars[this.cursor] = (char) k;
                            return;
                        } else {
                            this.tapCount = 0;
                            this.chars[this.cursor] = (char) (k + 15 + ((k - 50) << 1));
                            return;
                        }
                    case Canvas.KEY_NUM8:
                        // 84 is 'T', so repeats give U, V, then '8', then T again.
                        if (this.tapCount < 3) {
                            this.chars[this.cursor] = (char) (84 + this.tapCount);
                            return;
                        } else if (this.tapCount == 3) {
                            this.chars[this.cursor] = (char) k;
                            return;
                        } else {
                            this.tapCount = 0;
                            this.chars[this.cursor] = 'T';
                            return;
                        }
                    case Canvas.KEY_NUM9:
                        if (this.tapCount < 4) {
                            this.chars[this.cursor] = (char) (87 + this.tapCount);
                            return;
                        } else if (this.tapCount == 4) {
                            this.chars[this.cursor] = (char) k;
                            return;
                        } else {
                            this.tapCount = 0;
                            this.chars[this.cursor] = 'W';
                            return;
                        }
                    default:
                        // Three-letter keys: key 2, for example, cycles A, B, C, '2', then back to
                        // A.
                        if (this.tapCount < 3) {
                            this.chars[this.cursor] = (char) (k + 15 + ((k - 50) << 1) + this.tapCount);
                            return;
                        } else if (this.tapCount == 3) {
                            this.chars[this.cursor] = (char) k;
                            return;
                        } else {
                            this.tapCount = 0;
                            this.chars[this.cursor] = (char) (k + 15 + ((k - 50) << 1));
                            return;
                        }
                }
            } else if ((k == -8 || k == -6) && (this.cursor > 0 || this.chars[0] != ' ')) {
                if (this.chars[this.cursor] != ' ') {
                    this.chars[this.cursor] = ' ';
                    this.commitTime = System.currentTimeMillis();
                    return;
                }
                this.cursor--;
                this.chars[this.cursor] = ' ';
                this.commitTime = System.currentTimeMillis();
            } else if (k == -4) {
                this.commitTime = System.currentTimeMillis();
                this.tapCount = 0;
                this.lastKey = 0;
            } else if (k == -7 && this.cursor >= 1) {
                this.active = false;
            }
        }
    }

    public InputCanvas(MonkeyGameTask game) {
        // false keeps key events delivered to keyPressed and keyReleased.
        super(false);
        setFullScreenMode(true);
        graphics = getGraphics();
        System.out.println("canvas width = " + getWidth());
        System.out.println("canvas height = " + getHeight());
        this.game = game;
    }
}
