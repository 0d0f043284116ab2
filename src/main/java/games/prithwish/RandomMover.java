package games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite with 32x32 frames that wanders inside x 0..240 and y 50..200, painting itself on each
 * move call.
 */
public final class RandomMover extends Sprite {

    /** X position of the upper left corner. */
    private int posX;
    /** Y position of the upper left corner. */
    private int posY;
    /** Speed. */
    private int speed;
    /** Direction. */
    private int direction;

    /**
     * Creates a 32x32 Sprite that moves randomly around the screen.
     * @param img Image The Image to be used for the sprite.
     * @param width int Not used.
     * @param height int Not used.
     * @param x int The starting X position of the upper left corner.
     * @param y int The starting Y position of the upper left corner.
     */
    public RandomMover(Image img, int width, int height, int x, int y) {
	super(img, 32, 32);
	posX = x;
	posY = y;
	// The starting speed is 0..7 and the direction is 0, so the first moves head down and right. A
	// speed of 0 holds still.
	speed = Math.abs(GameLoop.random.nextRandomBits()
			 % 8);
    }

    /**
     * Moves the sprite
     * @param screen Graphics The graphics object for the screen.
     */
    public final void move(Graphics screen) {
	// Directions 0-3 are diagonals and 4-7 are straight. Leftward ones mirror the image.
	switch(direction) {
	case 0:
	    setTransform(TRANS_NONE);
	    posX += speed;
	    posY += speed;
	    break;
	case 1:
	    setTransform(TRANS_MIRROR);
	    posX -= speed;
	    posY += speed;
	    break;
	case 2:
	    setTransform(TRANS_MIRROR);
	    posX -= speed;
	    posY -= speed;
	    break;
	case 3:
	    setTransform(TRANS_NONE);
	    posX += speed;
	    posY -= speed;
	    break;
	case 4:
	    setTransform(TRANS_NONE);
	    posX += speed;
	    break;
	case 5:
	    setTransform(TRANS_MIRROR);
	    posX -= speed;
	    break;
	case 6:
	    setTransform(TRANS_NONE);
	    posY -= speed;
	    break;
	case 7:
	    setTransform(TRANS_NONE);
	    posY += speed;
	    break;

	default:
	    break;
	}
	// About one call in four picks a new direction 0..7 and speed 1..8.
	if (GameLoop.random.nextRandomBits()%4 == 0) {
	    direction = Math.abs(GameLoop.random.nextRandomBits()%8);
	    speed = Math.abs(GameLoop.random.nextRandomBits()%8)
		+ 1;
	}
	// The edge checks run after the random pick, so hitting a bound always overrides it and turns
	// the sprite back inward.
	if (posX < 0) {
	    posX = 0;
	    direction = 4;
	} else if (posX > 208) {
	    // 208 is 240 minus the 32 pixel frame width.
	    posX = 208;
	    direction = 5;
	}
	if (posY < 50) {
	    posY = 50;
	    direction = 7;
	} else if (posY > 200) {
	    posY = 200;
	    direction = 6;
	}
	nextFrame();
	setPosition(posX, posY);
	paint(screen);
    }
}
