/*
 * Moves a sprite along one axis with the other coordinate fixed. swingAndPaint bounces it between
 * the start position and start plus range, mirroring it on the way back and reporting each turn.
 * moveAndPaint scrolls it rightward and wraps it to -120.
 */
package teltedor.games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class OscillatingSprite extends Sprite {
    private int fixedCoord;
    private boolean vertical;
    private int pos;
    private int range;
    private int speed;
    private int maxPos;
    public boolean forward;

    public OscillatingSprite(boolean vertical, int fixedCoord, int pos, int range, int speed, Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
        this.vertical = vertical;
        this.fixedCoord = fixedCoord;
        this.pos = pos;
        this.range = range;
        this.speed = speed;
        this.forward = true;
        // Upper bound; the lower bound is maxPos - range, the starting pos.
        this.maxPos = pos + range;
    }

    /** Moves back and forth within the range; returns true when the direction flips. */
    public final boolean swingAndPaint(Graphics graphics, int slowdown) {
        boolean turned = false;
        if (this.forward) {
            this.setTransform(Sprite.TRANS_NONE);
            // The step is speed - slowdown, so 3 - 1 moves 2 and a slowdown equal to speed stops
            // it. pos is not clamped, so it can overshoot a bound by part of a step.
            this.pos += this.speed - slowdown;
        } else {
            this.setTransform(Sprite.TRANS_MIRROR);
            this.pos -= this.speed - slowdown;
        }
        if (this.pos >= this.maxPos) {
            this.forward = false;
            turned = true;
        } else if (this.pos <= this.maxPos - this.range) {
            this.forward = true;
            turned = true;
        }
        if (this.vertical) {
            this.setPosition(this.fixedCoord, this.pos);
        } else {
            this.setPosition(this.pos, this.fixedCoord);
        }
        this.nextFrame();
        this.paint(graphics);
        return turned;
    }

    public final void moveAndPaint(Graphics graphics) {
        this.pos += this.speed;
        if (this.pos >= this.maxPos) {
            // Wraps to -120 wherever it started, and ignores forward and vertical.
            this.pos = -120;
        }
        this.setPosition(this.pos, this.fixedCoord);
        this.nextFrame();
        this.paint(graphics);
    }
}
