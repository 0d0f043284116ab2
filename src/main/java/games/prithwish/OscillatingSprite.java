package games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite that swings between two points on one axis while the other axis stays at fixedPosition.
 */
public final class OscillatingSprite extends Sprite {

    /** The position. */
    private int position;
    /** The end position. */
    private int endPosition;
    /** The range. */
    private int range;
    /** The speed. */
    private int speed;
    /** THe fixed axis. */
    private int fixedPosition;
    /** Whether the sprite is oscillating forward? */
    public boolean forward;
    /** Whether the sprite is oscillating vertically? */
    private boolean vertical;

    /**
     * Creates a OscillatingSprite that can oscillate horizantally or vertically.
     * Takes the image which defines the data for the OscillatingSprite,
     * the default width and height of the OscillatingSprite, the top left corner of the
     * bounding box, the range, speed and whether it is vertical or not.
     * @param vertical - Whether the OscillatingSprite should oscillate vertically?
     * @param fixedPosition - The position on the fixed axis
     * @param start - the start position of the oscillation.
     * @param range - the length of the oscillation range.
     * @param speed - the speed.
     * @param img - the image.
     * @param w - width of Sprite.
     * @param h - height of Sprite.
     */
    public OscillatingSprite(boolean vertical,
			     int fixedPosition,
			     int start,
			     int range,
			     int speed,
			     Image img,
			     int w,
			     int h) {
	super(img, w, h);
	this.vertical = vertical;
	this.fixedPosition = fixedPosition;
	this.position = start;
	this.range = range;
	this.speed = speed;
	this.forward = true;
	// range is a length, so the sprite travels from start to start + range. For example, start 40
	// and range 100 give 40..140.
	this.endPosition = start + range;
    }
    /** Move it back and forth. */
    public final boolean oscillate(Graphics screen, int slowdown) {
	boolean turn = false;

	if (forward) {
	    setTransform(Sprite.TRANS_NONE);
	    // slowdown slows the step: speed 6 and slowdown 2 move 4 pixels per call, and slowdown
	    // equal to speed stops it.
	    position += (speed - slowdown);
	} else {
	    setTransform(Sprite.TRANS_MIRROR);
	    position -= (speed - slowdown);
	}
	if (position >= endPosition) {
	    // Turning point.
	    forward = false;
	    turn = true;
	} else if (position <= endPosition - range) {
	    // Turning point.
	    forward = true;
	    turn = true;
	}
	// Update position and paint.
	if (vertical) {
	    setPosition(fixedPosition, position);
	} else {
	    setPosition(position, fixedPosition);
	}
	nextFrame();
	paint(screen);

	return turn;
    }
    /** Move it forward, starting over off-screen at the end. */
    public final void advance(Graphics screen) {
	position += speed;
	if (position >= endPosition) {
	    // Starts over at x = -120, left of the screen, each time endPosition is reached.
	    position = -(6*20);
	}
	setPosition(position, fixedPosition);
	nextFrame();
	paint(screen);
    }
}
