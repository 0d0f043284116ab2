/*
 * Moves a 32-pixel animated sprite a few pixels per call in one of eight directions, now and then
 * re-picking direction and speed from MonkeyGameTask.random. It stays inside x 0..208 and y
 * 50..200 by clamping and forcing a direction away from the edge it hit. Each moveAndPaint call
 * moves, re-picks, clamps, advances the frame, sets the position and paints, in that order.
 */
package teltedor.games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BouncingSprite extends Sprite {
    /**
     * Position is tracked here and copied to the Sprite only by setPosition at the end of
     * moveAndPaint.
     */
    private int x;
    private int y;
    private int speed;
    /**
     * Selects a case in moveAndPaint and starts at 0, which is down-right because y grows
     * downward.
     */
    private int direction;

    public BouncingSprite(Image img, int width, int height, int x, int y) {
        super(img, 32, 32);
        this.x = x;
        this.y = y;
        // Starts at 0..7, so a sprite may stand still until the first re-pick gives it 1..8.
        this.speed = Math.abs(MonkeyGameTask.random.nextRandomBits() % 8);
    }

    public final void moveAndPaint(Graphics g) {
        // The sprite is mirrored to face left while moving left.
        switch (this.direction) {
            case 0:
                setTransform(Sprite.TRANS_NONE);
                this.x += this.speed;
                this.y += this.speed;
                break;
            case 1:
                setTransform(Sprite.TRANS_MIRROR);
                this.x -= this.speed;
                this.y += this.speed;
                break;
            case 2:
                setTransform(Sprite.TRANS_MIRROR);
                this.x -= this.speed;
                this.y -= this.speed;
                break;
            case 3:
                setTransform(Sprite.TRANS_NONE);
                this.x += this.speed;
                this.y -= this.speed;
                break;
            case 4:
                setTransform(Sprite.TRANS_NONE);
                this.x += this.speed;
                break;
            case 5:
                setTransform(Sprite.TRANS_MIRROR);
                this.x -= this.speed;
                break;
            case 6:
                setTransform(Sprite.TRANS_NONE);
                this.y -= this.speed;
                break;
            case 7:
                setTransform(Sprite.TRANS_NONE);
                this.y += this.speed;
                break;
        }
        // occasionally pick a new random direction and speed
        if (MonkeyGameTask.random.nextRandomBits() % 4 == 0) {
            // The direction comes out 0..7, one of the cases above, and the speed 1..8.
            this.direction = Math.abs(MonkeyGameTask.random.nextRandomBits() % 8);
            this.speed = Math.abs(MonkeyGameTask.random.nextRandomBits() % 8) + 1;
        }
        // Clamps run after the re-pick, so a wall always wins: an x of -3 becomes 0 with direction
        // 4, heading right on the next call; 208 is 240 minus the 32-pixel frame.
        if (this.x < 0) {
            this.x = 0;
            this.direction = 4;
        } else if (this.x > 240 - 32) {
            this.x = 240 - 32;
            this.direction = 5;
        }
        // Checked after x, so in a corner the vertical direction (7 down, 6 up) replaces the
        // horizontal one.
        if (this.y < 50) {
            this.y = 50;
            this.direction = 7;
        } else if (this.y > 200) {
            this.y = 200;
            this.direction = 6;
        }
        nextFrame();
        setPosition(this.x, this.y);
        paint(g);
    }
}
