/*
 * Moves, animates and draws the player sprite once per call to handleInput. That call reads the
 * direction-key bits, updates speed and facing, and hands vertical motion to climb or
 * applyGravity. It then paints, clamps the position and scores any overlapped pickups. Shared
 * state is held in static fields: playerState here, and on MonkeyGameTask the level, layers,
 * pickup arrays, score, lives, random source and graphics. Collisions with the collision layer are
 * resolved by nudging the sprite one pixel at a time until it no longer overlaps. pickAnimation
 * must run before playSound so the sound matches the chosen animation, and die sets state 5, in
 * which handleInput returns at once.
 */
package teltedor.games.prithwish;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player sprite. playerState is static, so every instance shares one state: 0 idle, 1 walking, 2
 * on the wall layer, 3 jumping, 4 falling, 5 dead, 6 playing a picked animation.
 */
public final class MonkeySprite extends Sprite {
    /**
     * Static, so every instance shares it; pickAnimation resets it to 0.
     */
    public static int animTimer;
    public boolean allCollected = false;
    boolean halfCollected = false;
    /**
     * Set on landing and cleared when a jump starts; handleInput allows a new jump only while it
     * is true.
     */
    private boolean grounded = false;
    public static int playerState = 0;
    /**
     * Chosen by pickAnimation in 0 to 3 and read by playSound, so both switches must keep the same
     * mapping.
     */
    private int variant;
    private int jumpIndex = 0;
    /**
     * Pixels moved up on the tick indexed by jumpIndex; a jump from the ground resets jumpIndex to
     * 0, so it rises 18 px on its one state-3 tick.
     */
    private int[] jumpSteps = {18, 15, 9, 5, 3, 1};
    /**
     * Pixels moved sideways per tick, indexed by stepIndex from 0 to 7; each held sideways key
     * raises the index by one, so a walk from rest moves 1, 3, 5, 8, 11, 12, then 14 px per tick.
     */
    private int[] horizontalSteps = {0, 1, 3, 5, 8, 11, 12, 14};
    /**
     * Count of fruit taken by this sprite; compared with MonkeyGameTask.fruitCount at the end of
     * handleInput.
     */
    public int collected;
    private int bounceOffset;
    private boolean facingRight = true;
    /**
     * Downward pixels per tick; applyGravity adds 4 before moving and 4 more when no landing
     * happens, so an unbroken fall gains 8 px per tick.
     */
    private int fallSpeed = 0;
    private int stepIndex = 0;
    private int collisionHeight = 40;
    private MonkeyGameTask game;
    /**
     * Each entry is the frame index shown for one idle tick; nextFrame wraps back to the first
     * entry after the last.
     */
    public static int[] idleFrames = {0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 45, 45, 45, 46, 46, 46, 45, 45, 45, 46, 46, 46, 45, 45, 45, 46, 46, 46, 45, 45, 45, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 47, 47, 47, 48, 48, 48, 49, 49, 49, 47, 47, 48, 48, 49, 47, 47, 48, 48, 49, 49, 47, 48, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 52, 52, 51, 51, 50, 50, 51, 51, 52, 52, 53, 53, 54, 54, 53, 53, 52, 52, 52, 52, 51, 51, 50, 50, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 56, 56, 57, 57, 58, 58, 57, 57, 56, 56, 56, 56, 57, 57, 58, 58, 57, 57, 56, 56, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 23, 23, 23, 24, 24, 24, 25, 25, 25, 26, 26, 26, 27, 27, 27, 23, 23, 24, 24, 25, 25, 26, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 60, 60, 61, 61, 62, 62, 63, 63, 64, 64, 0, 0, 0, 0, 0, 1, 0, 0, 0, 60, 60, 61, 61, 62, 62};
    public static int[] walkFrames = {2, 3, 4, 5, 6, 7, 6, 5, 4, 3};
    public static int[] pullUpFrames = {8, 9, 10};
    public static int[] hangFrames = {12, 13, 14, 13};
    public static int[] jumpFrames = {15};
    public static int[] fallFrames = {16};
    private static int[] deathFrames = {59};
    public static int[] swingFrames = {17, 17, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20, 21, 21, 21, 17, 18, 19, 19, 19, 19, 18, 18, 18, 17, 17, 17, 18, 18, 18, 19, 19, 20, 21, 22};
    public static int[] throwFrames = {23, 23, 23, 24, 24, 24, 23, 23, 23, 24, 24, 24, 25, 25, 26, 27, 27, 26, 26, 27, 27, 26, 26, 27, 26, 27, 26, 25, 24, 23, 24, 24, 24};
    public static int[] slideFrames = {28, 29, 30, 31, 32, 31, 30, 29, 28, 33, 34, 35, 36, 35, 34, 28, 29, 30, 31, 32, 31, 30, 29, 28, 33, 34, 35, 36, 35, 34, 28, 29, 30, 31, 32, 31};
    public static int[] hitFrames = {40, 39, 38, 37, 41, 42, 43, 44, 40, 39, 38, 37, 41, 42, 43, 44, 40, 39, 38, 37, 41, 42, 43, 44, 40, 39, 38, 37, 41, 42, 43, 44, 40};

    public MonkeySprite(Image spriteSheet, int width, int height, TelteDor1 midlet, MonkeyGameTask game) {
        // Frames are cut 40 by 40 px, and the reference pixel at (20, 20) is the frame centre, so
        // every setRefPixelPosition in this class places the centre.
        super(spriteSheet, 40, 40);
        this.game = game;
        bounceOffset = 8;
        defineReferencePixel(20, 20);
        // Only a 16 px wide strip, columns 12 to 27, takes part in collisions, over the full 40 px
        // height.
        defineCollisionRectangle(12, 0, 16, collisionHeight);
        setFrameSequence(idleFrames);
        // On an even random value the idle cycle starts one frame in.
        if (MonkeyGameTask.random.nextRandomBits() % 2 == 0) {
            nextFrame();
        }
    }

    /**
     * The first call enters state 2, and later calls only advance the animation. Outside levels 1,
     * 9 and 12 it first backs the sprite out of the wall layer (2 px per step facing right,
     * 1 px facing left). It then moves 2 px back toward its facing so it still overlaps, which
     * handleInput needs to keep it in state 2. Either way it then moves bounceOffset (8 px), up
     * when the argument is true and down otherwise.
     */
    private void climb(boolean up) {
        if (playerState != 2) {
            if (MonkeyGameTask.level != 1 && MonkeyGameTask.level != 9 && MonkeyGameTask.level != 12) {
                if (facingRight) {
                    while (collidesWith(MonkeyGameTask.wallLayer, true)) {
                        this.setRefPixelPosition(this.getRefPixelX() - 2, this.getRefPixelY());
                    }
                } else {
                    while (collidesWith(MonkeyGameTask.wallLayer, true)) {
                        this.setRefPixelPosition(this.getRefPixelX() + 1, this.getRefPixelY());
                    }
                }
                if (facingRight)
                    this.setRefPixelPosition(this.getRefPixelX() + 2, this.getRefPixelY());
                else
                    this.setRefPixelPosition(this.getRefPixelX() - 2, this.getRefPixelY());
            }
            playerState = 2;
            fallSpeed = 0;
            // Outside those three levels the pull-up frames play; on them the hang frames loop
            // instead.
            if (MonkeyGameTask.level != 1 && MonkeyGameTask.level != 9 && MonkeyGameTask.level != 12)
                setFrameSequence(pullUpFrames);
            else
                setFrameSequence(hangFrames);
        } else
            nextFrame();
        if (up)
            this.setRefPixelPosition(this.getRefPixelX(), this.getRefPixelY() - bounceOffset);
        else
            this.setRefPixelPosition(this.getRefPixelX(), this.getRefPixelY() + bounceOffset);
    }

    /**
     * Moves the sprite by one tick: it rises by jumpSteps in state 3 and otherwise falls by
     * fallSpeed, and each tick it also shifts horizontalSteps[stepIndex] px toward its facing,
     * with the reference x clamped to 8..232. Only the zero test of inputAction matters here.
     */
    private void applyGravity(int inputAction) {
        // Added before any test, so even a standing sprite is probed 4 px down each tick; the
        // landing loop pushes it back and zeroes fallSpeed, which is how ground contact is
        // detected.
        fallSpeed += 4;
        if (playerState == 3) {
            if (facingRight) {
                this.setRefPixelPosition(this.getRefPixelX() + horizontalSteps[stepIndex], this.getRefPixelY() - jumpSteps[jumpIndex]);
                if (this.getRefPixelX() >= 232) {
                    this.setRefPixelPosition(232, this.getRefPixelY());
                }
            } else {
                this.setRefPixelPosition(this.getRefPixelX() - horizontalSteps[stepIndex], this.getRefPixelY() - jumpSteps[jumpIndex]);
                if (this.getRefPixelX() <= 8) {
                    this.setRefPixelPosition(8, this.getRefPixelY());
                }
            }
            // Overlap after rising means the head hit the collision layer: step down 1 px at a
            // time until clear and switch to the falling frames.
            while (collidesWith(MonkeyGameTask.collisionLayer, false)) {
                this.setRefPixelPosition(this.getRefPixelX(), this.getRefPixelY() + 1);
                fallSpeed = 0;
                playerState = 4;
                setFrameSequence(fallFrames);
            }
            // State 3 lasts one tick; the next call sees state 4 and falls.
            jumpIndex++;
            fallSpeed = 0;
            playerState = 4;
        } else {
            if (facingRight) {
                this.setRefPixelPosition(this.getRefPixelX() + horizontalSteps[stepIndex], this.getRefPixelY() + fallSpeed);
                if (this.getRefPixelX() >= 232) {
                    this.setRefPixelPosition(232, this.getRefPixelY());
                }
            } else {
                this.setRefPixelPosition(this.getRefPixelX() - horizontalSteps[stepIndex], this.getRefPixelY() + fallSpeed);
                if (this.getRefPixelX() <= 8) {
                    this.setRefPixelPosition(8, this.getRefPixelY());
                }
            }
            // Landing: step up 1 px at a time until clear, then go idle if no direction key is
            // held, otherwise walk.
            while (collidesWith(MonkeyGameTask.collisionLayer, false)) {
                this.setRefPixelPosition(this.getRefPixelX(), this.getRefPixelY() - 1);
                fallSpeed = 0;
                if (inputAction == 0) {
                    playerState = 0;
                    stepIndex = 0;
                    grounded = true;
                    setFrameSequence(idleFrames);
                    if (MonkeyGameTask.random.nextRandomBits() % 2 == 0) {
                        nextFrame();
                    }
                } else if (playerState != 1) {
                    playerState = 1;
                    stepIndex = 0;
                    grounded = true;
                    setFrameSequence(walkFrames);
                }
            }
            // fallSpeed is non-zero here only when nothing was landed on. Walking off a ledge from
            // rest therefore drops 4, 12, then 20 px on successive ticks.
            if (fallSpeed != 0) {
                fallSpeed += 4;
                setFrameSequence(fallFrames);
                playerState = 4;
            }
        }
    }

    /**
     * Chooses one of four animations at random and enters state 6, and playSound plays the
     * matching sound. Math.abs is needed because % on a negative int is negative; it keeps variant
     * in 0 to 3.
     */
    public final void pickAnimation() {
        animTimer = 0;
        variant = Math.abs(MonkeyGameTask.random.nextRandomBits() % 4);
        switch (variant) {
            case 0:
                setFrameSequence(swingFrames);
                break;
            case 1:
                setFrameSequence(throwFrames);
                break;
            case 2:
                setFrameSequence(hitFrames);
                break;
            case 3:
                setFrameSequence(slideFrames);
                break;
            default:
                setFrameSequence(slideFrames);
                break;
        }
        playerState = 6;
        fallSpeed = 0;
    }

    /**
     * Plays the track tied to the last pickAnimation choice: swing 7, throw 6, hit 8, slide 5.
     * Before any pickAnimation call variant is 0, so track 7 plays.
     */
    public final void playSound() {
        switch (variant) {
            case 0:
                game.playTrack(7);
                break;
            case 1:
                game.playTrack(6);
                break;
            case 2:
                game.playTrack(8);
                break;
            case 3:
                game.playTrack(5);
                break;
            default:
                game.playTrack(5);
                break;
        }
    }

    public final void handleInput(int inputKeys) {
        // Only the left, right, up and down key bits count as input
        if ((inputKeys & GameCanvas.LEFT_PRESSED) == 0 && (inputKeys & GameCanvas.RIGHT_PRESSED) == 0 && (inputKeys & GameCanvas.UP_PRESSED) == 0 && (inputKeys & GameCanvas.DOWN_PRESSED) == 0) {
            // If any direction bit is set, the whole value is kept, other bits included, and
            // passed on to applyGravity.
            inputKeys = 0;
        }
        // A dead sprite is neither moved nor painted here.
        if (playerState == 5) {
            return;
        }
        // Idle with no keys skips movement and gravity entirely; only the idle animation advances.
        if (playerState == 0 && inputKeys == 0) {
            nextFrame();
            paint(MonkeyGameTask.graphics);
            return;
        }
        // Releasing the keys slows the walk one step per tick: from stepIndex 3 the sprite moves
        // 3, 1 and 0 px, and the fourth tick drops below 0 and resets to idle. On the wall layer
        // speed is kept.
        if (inputKeys == 0 && playerState != 2) {
            stepIndex--;
        }
        if (stepIndex < 0) {
            playerState = 0;
            stepIndex = 0;
            setFrameSequence(idleFrames);
            if (MonkeyGameTask.random.nextRandomBits() % 2 == 0) {
                nextFrame();
            }
        } else if (playerState == 1) {
            nextFrame();
        }
        // Turning round resets stepIndex so movement restarts from 0 px.
        if ((inputKeys & GameCanvas.LEFT_PRESSED) != 0) {
            setTransform(Sprite.TRANS_MIRROR);
            if (facingRight) {
                stepIndex = 0;
                facingRight = false;
            }
            // While in state 3 a sideways key changes only facing, not speed.
            if (playerState != 3) {
                // From state 2 outside levels 1, 9 and 12, a sideways key leaps off at speed step
                // 4 (8 px per tick). On those three levels the sprite instead shifts 12 px along
                // the wall layer while still touching it.
                if (playerState == 2) {
                    if (MonkeyGameTask.level != 1 && MonkeyGameTask.level != 9 && MonkeyGameTask.level != 12) {
                        stepIndex = 4;
                        playerState = 3;
                    } else if (collidesWith(MonkeyGameTask.wallLayer, true)) {
                        nextFrame();
                        this.setRefPixelPosition(this.getRefPixelX() - 12, this.getRefPixelY());
                    } else {
                        stepIndex = 7;
                        playerState = 3;
                    }
                } else {
                    // Speed tops out at stepIndex 7, 14 px per tick.
                    if (stepIndex < 7) {
                        stepIndex++;
                        if (playerState != 1) {
                            playerState = 1;
                            setFrameSequence(walkFrames);
                        }
                    }
                }
            }
        }
        // Right is handled after left, so holding both ends facing right.
        if ((inputKeys & GameCanvas.RIGHT_PRESSED) != 0) {
            setTransform(Sprite.TRANS_NONE);
            if (!facingRight) {
                stepIndex = 0;
                facingRight = true;
            }
            if (playerState != 3) {
                // Same as the left-key branch, with a 12 px shift to the right on levels 1, 9 and
                // 12.
                if (playerState == 2) {
                    if (MonkeyGameTask.level != 1 && MonkeyGameTask.level != 9 && MonkeyGameTask.level != 12) {
                        stepIndex = 4;
                        playerState = 3;
                    } else if (collidesWith(MonkeyGameTask.wallLayer, true)) {
                        nextFrame();
                        this.setRefPixelPosition(this.getRefPixelX() + 12, this.getRefPixelY());
                    } else {
                        stepIndex = 7;
                        playerState = 3;
                    }
                } else {
                    if (stepIndex < 7) {
                        stepIndex++;
                        if (playerState != 1) {
                            playerState = 1;
                            setFrameSequence(walkFrames);
                        }
                    }
                }
            }
        }
        // Up climbs while touching the wall layer. Otherwise it starts a jump only from the
        // ground, so a jump can't be repeated in the air.
        if ((inputKeys & GameCanvas.UP_PRESSED) != 0) {
            if (collidesWith(MonkeyGameTask.wallLayer, true)) {
                climb(true);
            } else if (playerState != 3 && playerState != 4 && grounded) {
                playerState = 3;
                jumpIndex = 0;
                setFrameSequence(jumpFrames);
                grounded = false;
            }
        }
        // Down acts only while touching the wall layer; on open ground it does nothing.
        if ((inputKeys & GameCanvas.DOWN_PRESSED) != 0) {
            if (collidesWith(MonkeyGameTask.wallLayer, true)) {
                climb(false);
            }
        }
        // State 2 holds only while the wall layer is still touched; losing contact hands the
        // sprite to gravity.
        if (playerState != 2) {
            applyGravity(inputKeys);
        } else if (playerState == 2) {
            if (!collidesWith(MonkeyGameTask.wallLayer, true)) {
                applyGravity(inputKeys);
            }
        }
        // Painting comes before the vertical clamps below, so this tick is drawn at the unclamped
        // y.
        paint(MonkeyGameTask.graphics);
        // Dropping below y 272 puts the sprite back at 224 with its fall stopped.
        if (this.getRefPixelY() > 272) {
            this.setRefPixelPosition(this.getRefPixelX(), 224);
            fallSpeed = 0;
        }
        if (this.getRefPixelY() < 24) {
            this.setRefPixelPosition(this.getRefPixelX(), 24);
        }
        // A pickup's collected flag marks it as taken, so each scores only once. A fruit gives 10
        // points and one count; a bonus gives 20 points and no count.
        for (int index = 0; index < MonkeyGameTask.fruits.length; index++) {
            // Rectangle tests, with pixel level off, against each pickup.
            if (collidesWith(MonkeyGameTask.fruits[index], false)) {
                if (!MonkeyGameTask.fruits[index].collected) {
                    game.playTrack(2);
                    MonkeyGameTask.score += 10;
                    MonkeyGameTask.fruits[index].collected = true;
                    collected++;
                }
            }
        }
        for (int index = 0; index < MonkeyGameTask.bonuses.length; index++) {
            if (collidesWith(MonkeyGameTask.bonuses[index], false)) {
                if (!MonkeyGameTask.bonuses[index].collected) {
                    game.playTrack(2);
                    MonkeyGameTask.score += 20;
                    MonkeyGameTask.bonuses[index].collected = true;
                }
            }
        }
        // fruitCount / 2 rounds down, e.g. 7 gives 3. Both flags are set only on an exact match
        // and are never cleared here.
        if (collected == MonkeyGameTask.fruitCount / 2) {
            halfCollected = true;
        }
        if (collected == MonkeyGameTask.fruitCount) {
            allCollected = true;
        }
    }

    /**
     * The guard makes a second call while dead cost no extra life and play track 9 only once per
     * death.
     */
    public final void die() {
        if (playerState == 5) {
            return;
        }
        playerState = 5;
        MonkeyGameTask.lives--;
        setFrameSequence(deathFrames);
        fallSpeed = 0;
        game.playTrack(9);
    }
}
