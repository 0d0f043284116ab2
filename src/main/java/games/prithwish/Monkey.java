package games.prithwish;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player sprite. state: 0 standing, 1 walking, 2 on a handle, 3 jumping, 4 falling, 5 dead, 6
 * posing. state is static, so all Monkey instances share it.
 */
public final class Monkey extends Sprite {

    private static final int BOUNCE_ALTITUDE = 8;

    public boolean allCollected = false;
    boolean halfway = false;
    private boolean grounded = false;
    /** The state of the monkey. */
    public static int state = 0;
    /** The pose. */
    private int pose;
    /** The jumping frame index. */
    private int stepIndex = 0;
    /** The height of the jumping frames. */
    private int[] jumpHeights = {18, 15, 9, 5, 3, 1};
    /** The running steps. */
    private int[] walkSteps = {0, 1, 3, 5, 8, 11, 12, 14};
    /** Bananas eaten. */
    public int bananasEaten;
    /** Boucing offset. */
    private int bounceOffset;
    /** The direction. */
    private boolean facingRight = true;
    /** The fall speed. */
    private int fallSpeed = 0;
    /** The running step counter. */
    private int stepCount = 0;
    /** The collision height. */
    private int collisionHeight = 40;

    /* Animation frame sequences. */
    /* --------------------------------------------------------------------- */

    /* Line no. 1. */
    public static int[] idleFrames = {
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	45,
	45,
	45,
	46,
	46,
	46,
	45,
	45,
	45,
	46,
	46,
	46,
	45,
	45,
	45,
	46,
	46,
	46,
	45,
	45,
	45,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	47,
	47,
	47,
	48,
	48,
	48,
	49,
	49,
	49,
	47,
	47,
	48,
	48,
	49,
	47,
	47,
	48,
	48,
	49,
	49,
	47,
	48,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	52,
	52,
	51,
	51,
	50,
	50,
	51,
	51,
	52,
	52,
	53,
	53,
	54,
	54,
	53,
	53,
	52,
	52,
	52,
	52,
	51,
	51,
	50,
	50,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	56,
	56,
	57,
	57,
	58,
	58,
	57,
	57,
	56,
	56,
	56,
	56,
	57,
	57,
	58,
	58,
	57,
	57,
	56,
	56,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	23,
	23,
	23,
	24,
	24,
	24,
	25,
	25,
	25,
	26,
	26,
	26,
	27,
	27,
	27,
	23,
	23,
	24,
	24,
	25,
	25,
	26,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	60,
	60,
	61,
	61,
	62,
	62,
	63,
	63,
	64,
	64,
	0,
	0,
	0,
	0,
	0,
	1,
	0,
	0,
	0,
	60,
	60,
	61,
	61,
	62,
	62
    };
    /* Line no. 2. */
    public static int[] walkFrames = { 2, 3, 4, 5, 6, 7, 6, 5, 4, 3 };

    /* --------------------------------------------------------------------- */

    /** Pull Up Animation. */
    public static int[] pullUpFrames = { 8, 9, 10 };
    /** Hangging from handle. */
    public static int[] hangFrames = {
	12, 13, 14, 13
    };
    /** Jump. */
    public static int[] jumpFrames = { 15 };
    /** Fall. */
    public static int[] fallFrames = { 16 };
    /** Death. */
    private static int[] deathFrames = {
	59
    };
    /** Pose A. */
    public static int[] poseFramesA = {
	17, 17, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20, 21, 21, 21,
	17, 18, 19, 19, 19, 19, 18, 18, 18, 17, 17, 17, 18, 18, 18,
	19, 19, 20, 21, 22
    };
    /** Pose B. */
    public static int[] poseFramesB = {
	23, 23, 23, 24, 24, 24, 23, 23, 23, 24, 24, 24, 25, 25, 26,
	27, 27, 26, 26, 27, 27, 26, 26, 27, 26, 27, 26, 25, 24, 23,
	24, 24, 24
    };
    /** Pose C. */
    public static int[] poseFramesC = {
	28, 29, 30, 31, 32, 31, 30, 29, 28, 33, 34, 35, 36, 35, 34,
	28, 29, 30, 31, 32, 31, 30, 29, 28, 33, 34, 35, 36, 35, 34,
	28, 29, 30, 31, 32, 31
    };
    /** Pose D. */
    public static int[] poseFramesD = {
	40, 39, 38, 37, 41, 42, 43, 44, 40, 39, 38, 37, 41, 42, 43,
	44, 40, 39, 38, 37, 41, 42, 43, 44, 40, 39, 38, 37, 41, 42,
	43, 44, 40
    };

    /** Animation timer. */
    public static int animTimer;
    /** The parent class. */
    private GameLoop owner;

    /**
     * Creates a Monkey player sprite with 40x40 frames.
     * @param img Image The Image to be used for the Monkey.
     * @param w int Not used.
     * @param h int Not used.
     * @param midlet TelteDor1 The MIDlet; not used.
     * @param g GameLoop The Parent instance.
     */
    public Monkey(Image img, int w, int h, TelteDor1 midlet, GameLoop g) {
	// Frames are 40x40 with the reference pixel at the centre. Collisions use only the 16 pixel
	// wide strip at x 12..28, at full height.
	super(img, 40, 40);
	this.owner = g;
	bounceOffset = BOUNCE_ALTITUDE;
	defineReferencePixel(20,
			     20);
	defineCollisionRectangle((12),
				 (0),
				 16,
				 collisionHeight);
	setFrameSequence(idleFrames);
	// Half the time the idle animation starts one frame in.
	if (GameLoop.random.nextRandomBits() % 2 == 0) {
	    nextFrame();
	}
    }

    /**
     * Climb onto one of the handles.
     */
    private void climb(boolean up) {
	// Only on first contact: on levels other than 1, 9 and 12, the sprite is backed out of the
	// wall layer before taking the handle.
	if (state != 2) {
	    if ((GameLoop.level != 1)
		&& (GameLoop.level != 9)
		&& (GameLoop.level != 12)) {
		// Backing out goes left 2 pixels at a time when facing right, and right 1 pixel at a time
		// when facing left.
		if (this.facingRight) {
		    // Shift backwards so that it does not
		    // jump completely into the wall.
		    while(this.collidesWith(GameLoop.wallLayer,
					    true)) {
			this.setRefPixelPosition(this.getRefPixelX()-2,
						 this.getRefPixelY());
		    }
		} else {
		    // Shift backwards so that it does not
		    // jump completely into the wall.
		    while(this.collidesWith(GameLoop.wallLayer,
					    true)) {
			this.setRefPixelPosition(this.getRefPixelX()+1,
						 this.getRefPixelY());
		    }
		}
		// Stepping 2 pixels back in leaves the sprite overlapping the wall layer, which keeps the
		// later collidesWith(wallLayer) checks true.
		if (this.facingRight) {
		    this.setRefPixelPosition(this.getRefPixelX()+2,
					     this.getRefPixelY());
		} else {
		    this.setRefPixelPosition(this.getRefPixelX()-2,
					     this.getRefPixelY());
		}
	    }
	    state = 2;
	    // Reset fall speed;
	    fallSpeed = 0;
	    // Levels 1, 9 and 12 use the hanging frames; the rest pull up.
	    if ((GameLoop.level != 1)
		&& (GameLoop.level != 9)
		&& (GameLoop.level != 12)) {
		setFrameSequence(pullUpFrames);
	    } else {
		setFrameSequence(hangFrames);
	    }
	} else {
	    nextFrame();
	}
	// true comes from UP and raises the sprite by bounceOffset (8); false lowers it by 8.
	if (up) {
	    this.setRefPixelPosition(this.getRefPixelX(),
				     this.getRefPixelY()-bounceOffset);
	} else {
	    this.setRefPixelPosition(this.getRefPixelX(),
				     this.getRefPixelY()+bounceOffset);
	}
    }

    /**
     * Hop or jump or fall.
     */
    private void moveAndLand(int keys) {
	// Fall, jump or hop.
	fallSpeed += 4;
	// A jump lasts one call: the sprite moves up by jumpHeights[stepIndex] and sideways by
	// walkSteps[stepCount], then always switches to falling.
	if (state == 3) {
	    if (facingRight) {
		this.setRefPixelPosition(this.getRefPixelX()
					 + walkSteps[stepCount],
					 this.getRefPixelY()
					 - jumpHeights[stepIndex]);
		// The reference pixel is kept within x 8..232.
		if (this.getRefPixelX() >= (240-8)) {
		    setRefPixelPosition((240-8), this.getRefPixelY());
		}
	    } else {
		this.setRefPixelPosition(this.getRefPixelX()
					 - walkSteps[stepCount],
					 this.getRefPixelY()
					 - jumpHeights[stepIndex]);
		if (this.getRefPixelX() <= (0+8)) {
		    setRefPixelPosition((0+8), this.getRefPixelY());
		}
	    }
	    // The sprite is pushed down a pixel at a time until it clears the collision layer, so a
	    // jump under a ceiling ends flush below it.
	    while (this.collidesWith(GameLoop.collisionLayer, false)) {
		this.setRefPixelPosition(this.getRefPixelX(),
					 this.getRefPixelY()+1);
		fallSpeed = 0;
		state = 4;
		setFrameSequence(fallFrames);
	    }
	    stepIndex ++;
	    fallSpeed = 0;
	    state = 4;
	} else {
	    // Move at walk speed.
	    if (facingRight) {
		// On the ground each call still moves down by fallSpeed (4) and is lifted back, which is
		// how walking off an edge is noticed.
		this.setRefPixelPosition(this.getRefPixelX()
					 + walkSteps[stepCount],
					 this.getRefPixelY()
					 + fallSpeed);
		if (this.getRefPixelX() >= (240-8)) {
		    setRefPixelPosition((240-8), this.getRefPixelY());
		}
	    } else {
		this.setRefPixelPosition(this.getRefPixelX()
					 - walkSteps[stepCount],
					 this.getRefPixelY()
					 + fallSpeed);
		if (this.getRefPixelX() <= (0+8)) {
		    setRefPixelPosition((0+8), this.getRefPixelY());
		}
	    }
	    // Landed?
	    while(this.collidesWith(GameLoop.collisionLayer, false)) {
		// Landing lifts the sprite a pixel at a time and zeroes fallSpeed, which skips the switch
		// to falling below.
		setRefPixelPosition(this.getRefPixelX(),
				    this.getRefPixelY()-1);
		// Reset fall speed;
		fallSpeed = 0;
		// Moving?
		if (keys == 0) {
		    // No movement.
		    state = 0;
		    stepCount = 0;
		    grounded = true;
		    setFrameSequence(idleFrames);
		    if (GameLoop.random.nextRandomBits() % 2 == 0) {
			nextFrame();
		    }
		} else if (state != 1) {
		    // Walking!
		    state = 1;
		    stepCount = 0;
		    grounded = true;
		    setFrameSequence(walkFrames);
		}
	    }
	    // With no landing, fallSpeed gains 4 more, so a fall from rest drops 4, then 12, then 20
	    // pixels.
	    if (fallSpeed != 0) {
		fallSpeed += 4;
		setFrameSequence(fallFrames);
		state = 4;
	    }
	}
    }

    /**
     * Pick up the pose randomly.
     */
    public final void resetPose() {
	// Posing uses state 6. The pose picked here also picks the track in playSound: 0 is A, 1 is B,
	// 2 is D, 3 is C.
	animTimer = 0;
	pose = Math.abs(GameLoop.random.nextRandomBits() % 4);
	switch (pose) {
	case 0:
	    this.setFrameSequence(poseFramesA);
	    break;
	case 1:
	    this.setFrameSequence(poseFramesB);
	    break;
	case 2:
	    this.setFrameSequence(poseFramesD);
	    break;
	case 3:
	    this.setFrameSequence(poseFramesC);
	    break;
	default:
	    this.setFrameSequence(poseFramesC);
	    break;
	}
	state = 6;
	fallSpeed = 0;
    }

    /**
     * Play the sound for the current pose.
     */
    public final void playSound() {
	// Tracks follow the pose from resetPose: 0 plays 7, 1 plays 6, 2 plays 8, 3 plays 5.
	switch (pose) {
	case 0:
	    owner.playTrack(7);
	    break;
	case 1:
	    owner.playTrack(6);
	    break;
	case 2:
	    owner.playTrack(8);
	    break;
	case 3:
	    owner.playTrack(5);
	    break;
	default:
	    owner.playTrack(5);
	    break;
	}
    }

    /**
     * Updates the position of the sprite and moves it to the next frame.
     */
    public final void update (int keys) {
	// Keys other than the four directions count as no input.
	if (((keys & GameCanvas.LEFT_PRESSED) == 0)
	    && ((keys & GameCanvas.RIGHT_PRESSED) == 0)
	    && ((keys & GameCanvas.UP_PRESSED) == 0)
	    && ((keys & GameCanvas.DOWN_PRESSED) == 0)) {
	    keys = 0;
	}
	// A dead monkey is neither moved nor painted.
	if (state == 5) {
	    return;
	}
	// No movement?
	if ((state == 0) && (keys == 0)) {
	    // Normal standing pose.
	    nextFrame();
	    paint(GameLoop.graphics);
	    return;
	} else {
	    // Without input, stepCount drops by one per call, so a walk slows down through walkSteps
	    // (14, 12, 11...). On a handle it is kept.
	    if ((keys == 0) && (state != 2)) {
		// Decrement step count.
		stepCount--;
	    }
	    // Once stepCount goes below zero the monkey stops and goes back to idle.
	    if (stepCount < 0) {
		// Come to a stop.
		state = 0;
		stepCount = 0;
		this.setFrameSequence(idleFrames);
		if (GameLoop.random.nextRandomBits() % 2 == 0) {
		    nextFrame();
		}
	    } else if (state == 1) {
		// Next frame in the walk.
		nextFrame();
	    }
	}
	// Trying to move left.
	if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
	    // Turning resets stepCount to 0, so the first press after facing the other way only turns.
	    // The right branch mirrors this one.
	    setTransform(Sprite.TRANS_MIRROR);
	    // First click reverses direction but does not move.
	    if (facingRight) {
		stepCount = 0;
		facingRight = false;
	    }
	    if (state != 3) {
		if (state == 2) {
		    // From a handle, levels other than 1, 9 and 12 leap off with stepCount 4 (8 pixels
		    // sideways). On those levels the sprite slides 12 pixels along the wall, or jumps when
		    // clear of it.
		    if ((GameLoop.level != 1)
			&& (GameLoop.level != 9)
			&& (GameLoop.level != 12)) {
			stepCount = 4;
			state = 3;
			// State jumping.
		    } else {
			if (this.collidesWith(GameLoop.wallLayer,
					      true)) {
			    nextFrame();
			    setRefPixelPosition(this.getRefPixelX() - 12,
						this.getRefPixelY());
			} else {
			    // Go on top through the handle.
			    stepCount = 7;
			    state = 3;
			}
		    }
		} else {
		    // Holding a direction raises stepCount by one per call, up to 7, the last walkSteps
		    // index (14 pixels).
		    if (stepCount < 7) {
			stepCount += 1;
			if (state != 1) {
			    state = 1;
			    setFrameSequence(walkFrames);
			}
		    }
		}
	    }
	}
	// Trying to move right.
	if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
	    setTransform(Sprite.TRANS_NONE);
	    // First click reverses direction but does not move.
	    if (!facingRight) {
		stepCount = 0;
		facingRight = true;
	    }
	    if (state != 3) {
		if (state == 2) {
		    if ((GameLoop.level != 1)
			&& (GameLoop.level != 9)
			&& (GameLoop.level != 12)) {
			stepCount = 4;
			state = 3;
			// State jumping.
		    } else {
			if (this.collidesWith(GameLoop.wallLayer,
					      true)) {
			    nextFrame();
			    setRefPixelPosition(this.getRefPixelX() + 12,
						this.getRefPixelY());
			} else {
			    // Go on top through the handle.
			    stepCount = 7;
			    state = 3;
			}
		    }
		} else {
		    if (stepCount < 7) {
			stepCount += 1;
			if (state != 1) {
			    state = 1;
			    setFrameSequence(walkFrames);
			}
		    }
		}
	    }
	}
	// Attempt to jump or climb upwards?
	if ((keys & GameCanvas.UP_PRESSED) != 0) {
	    // Check if still climbing.
	    if (this.collidesWith(GameLoop.wallLayer,
				  true)) {
		climb(true);
	    } else {
		// Start jumping.
		if ((state != 3) && (state != 4) && grounded) {
		    // A jump starts only from the ground; grounded is set again only on landing.
		    state = 3;
		    stepIndex = 0;
		    setFrameSequence(jumpFrames);
		    grounded = false;
		}
	    }
	}
	// Attempt to climb downwards?
	if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
	    // Check if still climbing.
	    if (this.collidesWith(GameLoop.wallLayer,
				  true)) {
		climb(false);
	    }
	}
	// On a handle moveAndLand runs only once the wall layer is no longer touched, so hanging
	// ignores gravity.
	if (state != 2) {
	    // Fall, jump or hop.
	    moveAndLand(keys);
	} else {
	    // Check if still climbing.
	    if ((state == 2)
		&& !this.collidesWith(GameLoop.wallLayer,
				      true)) {
		moveAndLand(keys);
	    }
	}
	// Painting comes before the vertical clamps below, so their corrections show on the next
	// frame.
	paint(GameLoop.graphics);
	// Dropping below y 272 puts the monkey back at y 224 with the fall speed cleared.
	if (this.getRefPixelY() > 272) {
	    // Wrap.
	    this.setRefPixelPosition(this.getRefPixelX(),
				     (216 + 8));
	    fallSpeed = 0;
	}
	if (this.getRefPixelY() < 24) {
	    // Don't leave screen.
	    this.setRefPixelPosition(this.getRefPixelX(), (24));
	}
	// Check if it's hit a banana.
	for (int m = 0; m < GameLoop.fruits.length; m++) {
	    // Each banana scores 10 only once, because the collected flag blocks a second count.
	    if (collidesWith(GameLoop.fruits[m], false)) {
		if (!GameLoop.fruits[m].collected) {
		    owner.playTrack(2);
		    GameLoop.score += 10;
		    GameLoop.fruits[m].collected = true;
		    bananasEaten++;
		}
	    }
	}
	// Check the bonuses.
	for (int h = 0; h < GameLoop.bonuses.length; h++) {
	    // Bonuses also score, 20 each, once.
	    if (collidesWith(GameLoop.bonuses[h], false)) {
		if (!GameLoop.bonuses[h].collected) {
		    owner.playTrack(2);
		    GameLoop.score += 20;
		    GameLoop.bonuses[h].collected = true;
		}
	    }
	}
	// Check if it has halfway there.
	if (bananasEaten == GameLoop.fruitCount/2) {
	    // Uses integer division, so with 7 bananas halfway is set at 3.
	    halfway = true;
	}
	// Check if it has collected all the bananas.
	if (bananasEaten == GameLoop.fruitCount) {
	    // allCollected is set once every banana has been eaten.
	    allCollected = true;
	}
    }

    /**
     * Some hazard has got it.
     */
    public final void die() {
	// Repeated hits while dead cost only one life and play the sound once.
	if (state == 5) {
	    return;
	}
	state = 5;
	// Remove a life.
	GameLoop.lives --;
	setFrameSequence(deathFrames);
	fallSpeed = 0;
	owner.playTrack(9);
    }
}
