/*
 * A 32-by-32 enemy sprite that enters at y 240 from the left or right and walks a curving path,
 * turning in 15-degree steps among 24 directions. updateAndPaint is called once per frame: it
 * moves the walker along its current direction in thousandths of a pixel, advances a timer that
 * triggers each turn, paints, and respawns the walker once it leaves the area. rotate keeps
 * direction, frame and transform in step. GameLoop's random source picks sides and timings, and
 * the monkey's x position steers where it respawns.
 */
package games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Monkey's enemy who walks around the screen.
 */
public final class Walker extends Sprite {
    private boolean fromLeft;
    private int direction;
    /**
     * worldX and worldY are in thousandths of a pixel, so fractional steps build up between
     * whole-pixel setPosition calls.
     */
    private int worldX; // world pos X
    private int worldY; // world pos Y
    /**
     * Grows by timeStep each update; a turn happens once it exceeds period / speedLevel.
     */
    private int frameTimer;
    private int period;
    /**
     * Climbs from 1 to 4 and falls back, so turns come faster, then slower; the levels after
     * successive turns run 1,2,3,4,4,3,2,1,1,2.
     */
    private int speedLevel;
    private int timeStep;
    private boolean accelerating;

    /**
     * Indexed by direction; each block of six directions shares one quarter-turn rotation, with a
     * mirrored entry at each boundary.
     */
    private static final int[] transforms = {
        // Direction 0-23 - Transform code
        Sprite.TRANS_NONE,
        Sprite.TRANS_NONE,
        Sprite.TRANS_NONE,
        Sprite.TRANS_NONE,
        Sprite.TRANS_NONE,
        Sprite.TRANS_MIRROR_ROT90,
        Sprite.TRANS_ROT90,
        Sprite.TRANS_ROT90,
        Sprite.TRANS_ROT90,
        Sprite.TRANS_ROT90,
        Sprite.TRANS_ROT90,
        Sprite.TRANS_MIRROR_ROT180,
        Sprite.TRANS_ROT180,
        Sprite.TRANS_ROT180,
        Sprite.TRANS_ROT180,
        Sprite.TRANS_ROT180,
        Sprite.TRANS_ROT180,
        Sprite.TRANS_MIRROR_ROT270,
        Sprite.TRANS_ROT270,
        Sprite.TRANS_ROT270,
        Sprite.TRANS_ROT270,
        Sprite.TRANS_ROT270,
        Sprite.TRANS_ROT270,
        Sprite.TRANS_MIRROR
    };
    /**
     * The same six walk frames repeat in every quarter; transforms supplies the rotation.
     */
    private static final int[] frameIndices = {
        0, 1, 2, 3, 4, 1, // frame index of man
        0, 1, 2, 3, 4, 1,
        0, 1, 2, 3, 4, 1,
        0, 1, 2, 3, 4, 1
    };
    // horizontal step per direction, scaled by 1000
    private static final int[] sinTable = {
        0, 383, 545, 707, 815, 924, 1000, 924, 815, 707, 545, 383,
        0, -383, -545, -707, -815, -924, -1000, -924, -815, -707, -545, -383
    };
    // vertical step per direction, scaled by 1000
    private static final int[] cosTable = {
        1000, 924, 815, 707, 545, 383, 0, -383, -545, -707, -815, -924,
        -1000, -924, -815, -707, -545, -383, 0, 383, 545, 707, 815, 924
    };

    public Walker(Image image, int x, int y) {
        super(image, 32, 32);
        // The centre as reference pixel keeps the rotated images aligned on the same point.
        defineReferencePixel(16, 16);
        frameTimer = 0;
        speedLevel = 1;
        if (GameLoop.random.nextRandomBits() % 2 == 0) {
            fromLeft = true;
            setPosition(-30, 240);
        }
        else {
            fromLeft = false;
            setPosition(270, 240);
        }
        // nextRandomBits() % 5 lies in 0..4, so timeStep is 2..6.
        timeStep = Math.abs(GameLoop.random.nextRandomBits() % 5) + 2;
        // Gives a turn threshold of 50 to 79 at speed level 1.
        period = Math.abs(GameLoop.random.nextRandomBits()) % 30 + 50;
        accelerating = true;
        // Starts at direction 1, one step clockwise from straight up.
        rotate(1);
    }

    public final void placeOnSide() {
		/*
		 * A walker on the left half restarts at the left edge,
		 * otherwise at the right edge
		 */
        if (getX() < 120) {
            fromLeft = true;
            setPosition(-30, 240);
        }
        else {
            fromLeft = false;
            setPosition(270, 240);
        }
    }

    public final void updateAndPaint(Graphics graphics, int vel) {
        // The step per update in thousandths of a pixel: direction 6 gives dx = 1000 * vel, dy =
        // 0, so vel pixels right; direction 0 gives dy = -1000 * vel, upward.
        final int dx = sinTable[direction] * vel;
        final int dy = -cosTable[direction] * vel;
        int x = getX();
        int y = getY();
        // integrity check
        if (Math.abs(worldX - (x * 1000)) > 1000
                || Math.abs(worldY - (y * 1000)) > 1000) {
            worldX = x * 1000;
            worldY = y * 1000;
        }

        worldX += dx;
        worldY += dy;
        setPosition(worldX / 1000, worldY / 1000);
        frameTimer += timeStep;
        // Walkers from the left turn clockwise (direction rises from up toward right) and those
        // from the right counter-clockwise, so each curves in across the screen.
        if (fromLeft) {
            if (accelerating) {
                // Example: period 60 and timeStep 4 at level 1 turn on the 16th update (64 > 60);
                // at level 4 the threshold is 15.
                if (frameTimer > (period / speedLevel)) {
                    rotate(1);
                    frameTimer = 0;
                    speedLevel++;
                    // Passing 4 switches to slowing down and restores level 4, so that level is
                    // used twice in a row.
                    if (speedLevel > 4) {
                        accelerating = false;
                        speedLevel--;
                    }
                }
            }
            else {
                if (frameTimer > (period / speedLevel)) {
                    rotate(1);
                    frameTimer = 0;
                    speedLevel--;
                    if (speedLevel <= 0) {
                        accelerating = true;
                        speedLevel++;
                    }
                }
            }
        }
        else {
            if (accelerating) {
                if (frameTimer > (period / speedLevel)) {
                    rotate(-1);
                    frameTimer = 0;
                    speedLevel++;
                    if (speedLevel > 4) // 4 is max level
                    {
                        accelerating = false;
                        speedLevel--;
                    }
                }
            }
            else {
                if (frameTimer > (period / speedLevel)) {
                    rotate(-1);
                    frameTimer = 0;
                    speedLevel--;
                    if (speedLevel <= 0) {
                        accelerating = true;
                        speedLevel++;
                    }
                }
            }
        }
        paint(graphics);


        if ((getX() < -120 || getX() > 360 || getY() > 240)) {
			/*
			 * Out of range: restart the walker on a side chosen from
			 * the monkey's position
			 */
            if (GameLoop.monkey.getX() > 64) { // Monkey away from the left edge
                // A monkey at x >= 176 makes the walker enter from the left, at x <= 64 from the
                // right, and in between the side is random.
                if (GameLoop.monkey.getX() >= 176) {// monkey far right .. start
                    // walker from left
                    fromLeft = true;
                    setPosition(-30, 240);
                }
                else {
                    if (GameLoop.random.nextRandomBits() % 2 == 0) {
                        fromLeft = true;
                        setPosition(-30, 240);
                    }
                    else {
                        fromLeft = false;
                        setPosition(270, 240);
                    }
                }
            }
            else { // Monkey near the left edge
                fromLeft = false; // start walker from right side
                setPosition(270, 240);
            }


            // reset the fields again
            direction = 0;
            // Applies frame and transform for the reset direction 0.
            rotate(0);
            frameTimer = 0;
            speedLevel = 1;
            period = Math.abs(GameLoop.random.nextRandomBits()) % 30 + 50;
            setVisible(true);
        }
    }

    private void rotate(int i) {
        // Adds i and wraps into 0..23; a single +24 is enough for the steps of -1 used here.
        direction = direction + i;
        if (direction < 0) {
            direction += 24;
        }
        if (direction > 23) {
            direction = direction % 24;
        }
        setFrame(frameIndices[direction]);
        setTransform(transforms[direction]);
    }
}
