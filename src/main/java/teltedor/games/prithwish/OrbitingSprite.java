/*
 * Moves a 32 px sprite along a curving path that starts at y 240 just beyond the left or right
 * side (x -30 or 270). It turns through 24 directions while it flies and respawns when it leaves
 * range. drawOrbit is called once per tick: it steps a fixed-point position along the current
 * direction and turns one step when a timer passes a threshold that shrinks and grows with
 * speedMultiplier. It then paints and resets the sprite if it is out of range. advanceFrame keeps
 * the direction index, shown frame and transform in step, and the respawn side depends on
 * MonkeyGameTask.player's x.
 */
package teltedor.games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class OrbitingSprite extends Sprite {
    private boolean moveRight;
    private int directionIndex;
    private int orbitX;
    private int orbitY;
    private int timer;
    private int orbitTimer;
    private int speedMultiplier;
    private int rotationSpeed;
    private boolean accelerating;
    /**
     * For each of the 24 directions, the frame (0 to 4) and Sprite transform to draw, so five
     * frames serve every heading.
     */
    private static final int[] frameTransforms = {0, 0, 0, 0, 0, 7, 5, 5, 5, 5, 5, 1, 3, 3, 3, 3, 3, 4, 6, 6, 6, 6, 6, 2};
    private static final int[] frameIndices = {0, 1, 2, 3, 4, 1, 0, 1, 2, 3, 4, 1, 0, 1, 2, 3, 4, 1, 0, 1, 2, 3, 4, 1};
    /**
     * Per-direction x and y factors whose largest magnitude is 1000; drawOrbit multiplies them by
     * its offset argument.
     */
    private static final int[] sinTable = {0, 383, 545, 707, 815, 924, 1000, 924, 815, 707, 545, 383, 0, -383, -545, -707,
            -815, -924, -1000, -924, -815, -707, -545, -383};
    private static final int[] cosTable = {1000, 924, 815, 707, 545, 383, 0, -383, -545, -707, -815, -924, -1000, -924, -815,
            -707, -545, -383, 0, 383, 545, 707, 815, 924};

    public OrbitingSprite(Image spriteSheet, int width, int height) {
        super(spriteSheet, 32, 32);
        defineReferencePixel(16, 16);
        timer = 0;
        speedMultiplier = 1;
        if (MonkeyGameTask.random.nextRandomBits() % 2 == 0) {
            moveRight = true;
            this.setPosition(-30, 240);
        } else {
            moveRight = false;
            this.setPosition(270, 240);
        }
        // Math.abs after % keeps this in 2 to 6; it is added to timer each tick, so larger values
        // turn sooner.
        rotationSpeed = Math.abs(MonkeyGameTask.random.nextRandomBits() % 5) + 2;
        // A draw of 97 gives a turn threshold of 97 % 30 + 50 = 57.
        orbitTimer = Math.abs(MonkeyGameTask.random.nextRandomBits()) % 30 + 50;
        accelerating = true;
        advanceFrame(1);
    }

    /**
     * Respawns at whichever side is nearer, judged against x 120, without resetting direction or
     * turn speed.
     */
    public final void updateDirection() {
        if (this.getX() < 120) {
            moveRight = true;
            this.setPosition(-30, 240);
        } else {
            moveRight = false;
            this.setPosition(270, 240);
        }
    }

    public final void drawOrbit(Graphics graphics, int positionOffset) {
        // Position is tracked in fixed point, scaled by 1000
        int dirX = sinTable[directionIndex] * positionOffset;
        int dirY = -cosTable[directionIndex] * positionOffset;
        int currentX = getX();
        int currentY = getY();
        // After a setPosition elsewhere, or on the first call while orbitX and orbitY are still 0,
        // the stored value is over 1 px off and is replaced; at x -30 diffX is 30000.
        int diffX = Math.abs(orbitX - currentX * 1000);
        int diffY = Math.abs(orbitY - currentY * 1000);
        if (diffX > 1000 || diffY > 1000) {
            orbitX = currentX * 1000;
            orbitY = currentY * 1000;
        }
        // Offset 2 at direction 0 gives dirY -2000, 2 px up; at direction 6 dirX is 2000, 2 px
        // right.
        orbitX += dirX;
        orbitY += dirY;
        setPosition(orbitX / 1000, orbitY / 1000);
        timer += rotationSpeed;
        // moveRight turns by +1 per step, from 0 toward 6 where the x factor is +1000, and
        // otherwise by -1. speedMultiplier climbs 1 to 4 and falls back to 1, so it is never 0
        // when divided by. With orbitTimer 60 and rotationSpeed 4, turns come after 16, 8, 6 and 4
        // ticks.
        if (moveRight) {
            if (accelerating) {
                if (timer > orbitTimer / speedMultiplier) {
                    advanceFrame(1);
                    timer = 0;
                    speedMultiplier++;
                    if (speedMultiplier > 4) {
                        accelerating = false;
                        speedMultiplier--;
                    }
                }
            } else if (timer > orbitTimer / speedMultiplier) {
                advanceFrame(1);
                timer = 0;
                speedMultiplier--;
                if (speedMultiplier <= 0) {
                    accelerating = true;
                    speedMultiplier++;
                }
            }
        } else {
            if (accelerating) {
                if (timer > orbitTimer / speedMultiplier) {
                    advanceFrame(-1);
                    timer = 0;
                    speedMultiplier++;
                    if (speedMultiplier > 4) {
                        accelerating = false;
                        speedMultiplier--;
                    }
                }
            } else if (timer > orbitTimer / speedMultiplier) {
                advanceFrame(-1);
                timer = 0;
                speedMultiplier--;
                if (speedMultiplier <= 0) {
                    accelerating = true;
                    speedMultiplier++;
                }
            }
        }
        paint(graphics);
        // Respawn side: player x of at least 176 spawns left, at most 64 spawns right, and
        // anything between is random; direction 0 (straight up) and a new threshold follow.
        if (this.getX() < -120 || this.getX() > 360 || this.getY() > 240) {
            if (MonkeyGameTask.player.getX() > 64) {
                if (MonkeyGameTask.player.getX() >= 176) {
                    moveRight = true;
                    this.setPosition(-30, 240);
                } else {
                    if (MonkeyGameTask.random.nextRandomBits() % 2 == 0) {
                        moveRight = true;
                        this.setPosition(-30, 240);
                    } else {
                        moveRight = false;
                        this.setPosition(270, 240);
                    }
                }
            } else {
                moveRight = false;
                this.setPosition(270, 240);
            }
            directionIndex = 0;
            advanceFrame(0);
            timer = 0;
            speedMultiplier = 1;
            orbitTimer = Math.abs(MonkeyGameTask.random.nextRandomBits()) % 30 + 50;
            this.setVisible(true);
        }
    }

    /**
     * Wraps the index for the steps used here, -1, 0 and 1: 0 - 1 gives 23, and 23 + 1 gives 0.
     */
    private void advanceFrame(int steps) {
        directionIndex += steps;
        if (directionIndex < 0) {
            directionIndex += 24;
        }
        if (directionIndex > 23) {
            directionIndex %= 24;
        }
        this.setFrame(frameIndices[directionIndex]);
        this.setTransform(frameTransforms[directionIndex]);
    }
}
