/*
 * Builds and runs one level of a monkey platform game on MIDP. The constructor chooses a
 * background by level number and creates that level's camel or duck, hazards, shot and door, then
 * resets the shared monkey and bonus state. The game loop then calls update once per frame with
 * the key state. update draws the background, fruits, bonuses and HUD, drives the random leaf, the
 * fall and respawn, the single falling bonus icon and its celebration, and the per-level hazards,
 * then returns a state code. Most shared state lives in static fields of GameLoop and Monkey, so a
 * new Level must be constructed before its first update, and that construction clears values left
 * by the previous level.
 */
package games.prithwish;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Runtime state for a single level.
 *
 * <p>Level construction loads the background and any hazard sprites for the
 * level number. Each {@link #update(int)} tick draws one frame of the level
 * using the shared {@link GameLoop} state.</p>
 */
public final class Level {

    /** Current level number (1-based). */
    private int levelNumber;
    /** Owning game loop/canvas instance. */
    private GameLoop canvas;

    /** Arrow walkers used by levels 1, 7, 9, 11, 12, and 14. */
    private Walker[] arrows;
    /** Camel or duck the monkey boards to finish a level. */
    private OscillatingSprite camel;
    /** Oscillating web tracks used by spider levels. */
    private OscillatingSprite[] webs;
    /** Oscillating spiders animated with the current web positions. */
    private OscillatingSprite[] spiders;
    /** Oscillating dog/keeper used by door and keeper levels. */
    private OscillatingSprite dog;
    /** Exit door used by door levels. */
    private Sprite door;
    /** Animated sprite shown during the finish phase. */
    private Sprite shot;
    /** Loose bees used by bee levels. */
    private RandomMover[] bees;

    /** True once the monkey has boarded the camel/duck. */
    private boolean finished;
    /** True while the bonus icon is falling. */
    private boolean dropActive;
    /** True once the bonus icon has been collected or missed. */
    private boolean dropDone;
    /** True when a new leaf may start falling. */
    private boolean falling;
    /** True while the leaf is falling. */
    private boolean dropped;
    /** Horizontal position of the falling leaf. */
    private int dropX;
    /** Horizontal position of the falling bonus icon. */
    private int targetX;
    /** Fall speed counter for the leaf. */
    private int dropTicks;
    /** Fall speed counter for the bonus icon. */
    private int targetTicks;
    /** Fall speed counter while the monkey drops off the screen. */
    private int fallTicks;
    /** Monkey X position saved before the bonus animation. */
    private int lastX;
    /** Monkey Y position saved before the bonus animation. */
    private int lastY;
    /** Monkey state saved before the bonus animation. */
    private int lastState = 0;

    /** State code returned by {@link #update(int)}. */
    private static int stateCode;

    /** Cached background image for this field. */
    public Image background;

    /** Creates a level and loads art/actors for level {@code f}. */
    public Level(int f, GameLoop c) {
        // levelNumber selects the branch in both constructor switches and in every per-level
        // branch of update. Levels 15 to 20 get a background here but have no case in either
        // sprite switch, so their actor fields stay null.
        levelNumber = f;
        // The canvas supplies the shared sprites this class moves and draws: the bonus icon, leaf,
        // star, wood sign, carpet and winner sprite. It also supplies the HUD, message and sound
        // calls.
        canvas = c;
        //background image
        try {
            // Only five background files exist and the levels reuse them. For example, levels 9,
            // 12 and 15 to 20 all show /f1.png, and levels 2, 6 and 11 share /f2.png. A level
            // number outside 1 to 20 matches no case and leaves background null.
            switch (levelNumber) {
                case 1:
                    background = Image.createImage("/f1.png");
                    break;
                case 2:
                    background = Image.createImage("/f2.png");
                    break;
                case 3:
                    background = Image.createImage("/f3.png");
                    break;
                case 4:
                    background = Image.createImage("/f4.png");
                    break;
                case 5:
                    background = Image.createImage("/f5.png");
                    break;
                case 6:
                    background = Image.createImage("/f2.png");
                    break;
                case 7:
                    background = Image.createImage("/f3.png");
                    break;
                case 8:
                    background = Image.createImage("/f4.png");
                    break;
                case 9:
                    background = Image.createImage("/f1.png");
                    break;
                case 10:
                    background = Image.createImage("/f5.png");
                    break;
                case 11:
                    background = Image.createImage("/f2.png");
                    break;
                case 12:
                    background = Image.createImage("/f1.png");
                    break;
                case 13:
                    background = Image.createImage("/f3.png");
                    break;
                case 14:
                    background = Image.createImage("/f4.png");
                    break;
                case 15:
                    background = Image.createImage("/f1.png");
                    break;
                case 16:
                    background = Image.createImage("/f1.png");
                    break;
                case 17:
                    background = Image.createImage("/f1.png");
                    break;
                case 18:
                    background = Image.createImage("/f1.png");
                    break;
                case 19:
                    background = Image.createImage("/f1.png");
                    break;
                case 20:
                    background = Image.createImage("/f1.png");
                    break;
            }
        } catch (IOException e) {
            // A missing background is only logged. Construction continues with background still
            // null.
            System.out.println("didnt get the background Image");
        }

        //frame sequences for the shot and camel sprites
        int[] frameW = {
            0, 0, 0, 0, 1, 1, 1, 1,
            0, 0, 0, 0, 1, 1, 1, 1
        };
        // frameW holds four 0s, four 1s, four 0s and four 1s. The shot gets one nextFrame per
        // tick, so it blinks between its first two frames and holds each for four ticks. camelSeq
        // returns to frame 0 between the other frames (0,1,2,0,3,4). Only the camel.png levels (1,
        // 6, 9 and 12) apply camelSeq; the duck keeps its default sequence.
        int[] camelSeq = {
            0, 1, 2, 0, 3, 4
        };


        // ============= all the sprites ==============//
        switch (levelNumber) {
            // Each case creates only the actors its update branch uses. The fields that case
            // leaves alone stay null, so the two switches and the per-level branches in update
            // must agree on which fields exist.
            case 1:
                try {
                    // Sprite(image, 20, 12) cuts ar1.png into 20x12 frames.
                    // setFrameSequence(frameW) then needs frames 0 and 1 to exist, or MIDP throws.
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    //object:camel
                    camel = new OscillatingSprite(false,
                            200, -16, 320,
                            3, Image.createImage("/camel.png"), 72, 72);
                    camel.setFrameSequence(camelSeq);
                    //small arrows
                    arrows = new Walker[2];
                    // Each arrow is its own Walker loaded from the same path. Level 1's branch in
                    // update loops a fixed two times, so this array must keep exactly two entries.
                    arrows[0] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[1] = new Walker(Image.createImage("/ar.png"), 32, 32);

                } catch (IOException e) {
                    // If any load in this try block fails, every field assigned after it stays
                    // null. Only the actors created before the failure exist.
                    System.err.println(" 1st level resource not found....." + e);
                }
                break;

            case 2:
                try {
                    // Level 2 uses a duck instead of the camel and applies no custom frame
                    // sequence to it.
                    camel = new OscillatingSprite(false,
                            104, -8, 240,
                            2,
                            Image.createImage("/duck.png"), 72, 72);
                    // Webs and spiders pair by index. Web i and spider i are built with the same
                    // third and fifth arguments (104 and 1, then 112 and 2), and update oscillates
                    // them together each tick. Each web's second argument is 16 more than its
                    // spider's (64 against 48, 160 against 144).
                    webs = new OscillatingSprite[2];
                    webs[0] = new OscillatingSprite(true,
                            64, -112, 104,
                            1,
                            Image.createImage("/web.png"), 2, 112);
                    webs[1] = new OscillatingSprite(true,
                            160, -112, 112,
                            2,
                            Image.createImage("/web.png"), 2, 112);
                    // Spiders use 32x40 frames while webs use 2x112. Only the spiders are tested
                    // for collisions, and only they get a collision rectangle.
                    spiders = new OscillatingSprite[2];
                    spiders[0] = new OscillatingSprite(true,
                            48, -8, 104,
                            1,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[1] = new OscillatingSprite(true,
                            144, -8, 112,
                            2,
                            Image.createImage("/spider.png"), 32, 40);

                    // Collisions are limited to a 16x16 box that starts 16 pixels from the left
                    // edge of the spider's frame. update uses pixel-level checks, so only opaque
                    // pixels inside this box can hit the monkey.
                    spiders[0].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[1].defineCollisionRectangle(16, 0, 16, 16);

                    // The shot is created last on level 2. A failure loading any spider or web
                    // image therefore also leaves shot null.
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);
                    // This is logged only when every level-2 load succeeded.
                    System.out.println("Initialized level assets");

                } catch (IOException e) {
                    System.out.println(" 2nd level resource not found");
                }
                break;

            case 3:
                try {
                    camel = new OscillatingSprite(false,
                            112, -8, 240, 2,
                            Image.createImage("/duck.png"), 72, 72);

                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);
                    // Both bees share one Image object. Each RandomMover gets the same 32x32 size
                    // and different trailing arguments (48, 30 and 96, 120).
                    Image bee = Image.createImage("/bee1.png");
                    // update's level-3 branch loops a fixed two times over bees, so this array
                    // must keep exactly two entries.
                    bees = new RandomMover[2];
                    bees[0] = new RandomMover(bee, 32, 32, 48, 30);
                    bees[1] = new RandomMover(bee, 32, 32, 96, 120);
                } catch (IOException e) {
                    System.out.println(" 3rd level resource not found");
                }
                break;

            case 4:
                try {
                    // The door is a plain 32x56 Sprite. It is visible by default, which
                    // collidesWith in update requires, and it is drawn only on the tick the monkey
                    // finishes through it.
                    door = new Sprite(Image.createImage("/door.png"), 32, 56);
                    // Door levels (4, 8 and 14) still build a duck, because the common setup below
                    // and update's boarding check call camel methods on every level. It is never
                    // made visible on these levels.
                    camel = new OscillatingSprite(false,
                            24, -8, 240, 2, Image.createImage("/duck.png"), 72, 72);
                    // The dog is only moved and tested in update while the fruit is not all
                    // collected. Its fifth argument is 8, unlike the 1 to 5 used for spiders and
                    // webs.
                    dog = new OscillatingSprite(false,
                            236, -72, 328, 8,
                            Image.createImage("/dog.png"), 48, 40);

                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                } catch (IOException e) {
                    System.err.println("4th level resource not found....." + e);
                }
                break;

            case 5:
                try {
                    // On level 5 the dog field holds the keeper image, 48x64 instead of the dog's
                    // 48x40. update drives it with the same oscillate call as the dog.
                    dog = new OscillatingSprite(false,
                            200, -8, 200, 8, Image.createImage("/keeper.png"), 48, 64);
                    camel = new OscillatingSprite(false, 24, -8, 240, 10,
                            Image.createImage("/duck.png"), 72, 72);

                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    camel = new OscillatingSprite(false,
                            112, -8, 240, 2,
                            Image.createImage("/duck.png"), 72, 72);
                } catch (IOException e) {
                    System.err.println("5th level resource not found....." + e);
                }
                break;

            case 6:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    // Level 6 combines the camel, two bees and two spider pairs. The webs and
                    // spiders take fifth arguments 3 and 4 here, where level 2 used 1 and 2.
                    camel = new OscillatingSprite(false,
                            200, -16, 320, 3,
                            Image.createImage("/camel.png"), 72, 72);
                    camel.setFrameSequence(camelSeq);
                    // Level 6 loads bee2.png, while levels 3, 9 and 13 use bee1.png. Each level
                    // shares one Image between all its bees.
                    Image bee = Image.createImage("/bee2.png");
                    bees = new RandomMover[2];
                    bees[0] = new RandomMover(bee, 32, 32, 48, 30);
                    bees[1] = new RandomMover(bee, 32, 32, 96, 120);
                    // These webs and spiders must stay index-paired with matching third and fifth
                    // arguments. update oscillates spiders[0..1] and webs[0..1] by fixed index.
                    webs = new OscillatingSprite[2];
                    webs[0] = new OscillatingSprite(true,
                            64, -112, 104, 3,
                            Image.createImage("/web.png"), 2, 112);
                    webs[1] = new OscillatingSprite(true,
                            160, -112, 112, 4,
                            Image.createImage("/web.png"), 2, 112);
                    spiders = new OscillatingSprite[2];
                    spiders[0] = new OscillatingSprite(true,
                            48, -8, 104, 3,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[1] = new OscillatingSprite(true,
                            144, -8, 112, 4,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[0].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[1].defineCollisionRectangle(16, 0, 16, 16);
                } catch (IOException e) {
                    System.out.println("6th level resource not found");
                }
                break;

            case 7:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    // Level 7's duck uses the same arguments as levels 3, 5, 10, 11 and 13. update
                    // ends level 7 once the duck passes x 232, as on level 3.
                    camel = new OscillatingSprite(false,
                            112, -8, 240,
                            2, Image.createImage("/duck.png"), 72, 72);
                    //obstacles called arrows
                    arrows = new Walker[2];
                    arrows[0] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[1] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    Image bee = Image.createImage("/bee2.png");
                    bees = new RandomMover[2];
                    bees[0] = new RandomMover(bee, 32, 32, 48, 30);
                    bees[1] = new RandomMover(bee, 32, 32, 96, 120);
                } catch (Exception e) {
                    // Cases 7 onward catch Exception, so any runtime failure during loading is
                    // logged as well, not only a missing file.
                    System.out.println(" 7th level res not found");
                }

                break;

            case 8:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    camel = new OscillatingSprite(false,
                            112, -8, 240,
                            2, Image.createImage("/duck.png"), 72, 72);
                    // Level 8 has three web and spider pairs. The middle pair uses second and
                    // third arguments 128 and -120 for its web and 112 and -16 for its spider, and
                    // fifth argument 1, while the outer pairs use 2.
                    webs = new OscillatingSprite[3];
                    webs[0] = new OscillatingSprite(true,
                            64, -112, 104,
                            2,
                            Image.createImage("/web.png"), 2, 112);
                    webs[1] = new OscillatingSprite(true,
                            128, -120, 104,
                            1,
                            Image.createImage("/web.png"), 2, 112);
                    webs[2] = new OscillatingSprite(true,
                            192, -112, 112,
                            2,
                            Image.createImage("/web.png"), 2, 112);
                    // update loops over spiders.length and uses the same index for webs, so webs
                    // must have at least as many entries as spiders.
                    spiders = new OscillatingSprite[3];
                    spiders[0] = new OscillatingSprite(true,
                            48, -8, 104,
                            2,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[1] = new OscillatingSprite(true,
                            112, -16, 104,
                            1,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[2] = new OscillatingSprite(true,
                            176, -8, 112,
                            2,
                            Image.createImage("/spider.png"), 32, 40);

                    // The dog and door use the same values as level 4. Level 8 is the only door
                    // level that also has spiders.
                    dog = new OscillatingSprite(false,
                            236, -72, 328, 8,
                            Image.createImage("/dog.png"), 48, 40);
                    door = new Sprite(Image.createImage("/door.png"), 32, 56);

                    // The same 16x16 collision box applies to all three spiders.
                    spiders[0].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[1].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[2].defineCollisionRectangle(16, 0, 16, 16);
                } catch (Exception e) {
                    System.out.println(" 8th level res not found");
                }
                break;

            case 9:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);
                    //object:camel
                    camel = new OscillatingSprite(false,
                            200, -16, 320,
                            3, Image.createImage("/camel.png"), 72, 72);
                    camel.setFrameSequence(camelSeq);
                    // Level 9 has three arrows, and its update branch loops over arrows.length, so
                    // the count can change here without touching update.
                    arrows = new Walker[3];
                    arrows[0] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[1] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[2] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    // The bees use the same two sets of trailing arguments as levels 3 and 6.
                    // update drives them with a fixed count of two.
                    Image bee = Image.createImage("/bee1.png");
                    bees = new RandomMover[2];
                    bees[0] = new RandomMover(bee, 32, 32, 48, 30);
                    bees[1] = new RandomMover(bee, 32, 32, 96, 120);

                } catch (Exception e) {
                    System.out.println(" 9th level res not found");
                }
                break;

            case 10:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    // Level 10 pairs a duck with the keeper image and two bees. Its respawn point
                    // in update (16, 8) matches the start point set below.
                    camel = new OscillatingSprite(false,
                            112, -8, 240, 2,
                            Image.createImage("/duck.png"), 72, 72);

                    dog = new OscillatingSprite(false, 200, -8, 200, 8,
                            Image.createImage("/keeper.png"), 48, 64);

                    Image bee = Image.createImage("/bee2.png");
                    bees = new RandomMover[2];
                    // Only the first bee's trailing arguments differ from the bee levels before it
                    // (148 instead of 48).
                    bees[0] = new RandomMover(bee, 32, 32, 148, 30);
                    bees[1] = new RandomMover(bee, 32, 32, 96, 120);
                } catch (Exception e) {
                    System.out.println(" 10th level res not found");
                }
                break;

            case 11:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    camel = new OscillatingSprite(false,
                            112, -8, 240,
                            2, Image.createImage("/duck.png"), 72, 72);
                    // update's level-11 loop runs a fixed three times and indexes arrows, spiders
                    // and webs together. All three arrays must keep exactly three entries.
                    arrows = new Walker[3];
                    arrows[0] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[1] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[2] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    // The web and spider arguments match level 13's set, with fifth arguments 3, 2
                    // and 5.
                    webs = new OscillatingSprite[3];
                    webs[0] = new OscillatingSprite(true,
                            64, -112, 104,
                            3,
                            Image.createImage("/web.png"), 2, 112);
                    webs[1] = new OscillatingSprite(true,
                            128, -120, 104,
                            2,
                            Image.createImage("/web.png"), 2, 112);
                    webs[2] = new OscillatingSprite(true,
                            192, -112, 112,
                            5,
                            Image.createImage("/web.png"), 2, 112);
                    spiders = new OscillatingSprite[3];
                    spiders[0] = new OscillatingSprite(true,
                            48, -8, 104,
                            3,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[1] = new OscillatingSprite(true,
                            112, -16, 104,
                            2,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[2] = new OscillatingSprite(true,
                            176, -8, 112,
                            5,
                            Image.createImage("/spider.png"), 32, 40);

                    spiders[0].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[1].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[2].defineCollisionRectangle(16, 0, 16, 16);

                } catch (Exception e) {
                    System.out.println(" 11th level res not found");
                }

                break;

            case 12:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);
                    camel = new OscillatingSprite(false,
                            200, -16, 320,
                            3, Image.createImage("/camel.png"), 72, 72);
                    camel.setFrameSequence(camelSeq);

                    // Level 12 has six arrows and no other hazards. update loops a fixed six
                    // times, so the array size and that loop must change together.
                    arrows = new Walker[6];
                    arrows[0] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[1] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[2] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[3] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[4] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[5] = new Walker(Image.createImage("/ar.png"), 32, 32);
                } catch (Exception e) {
                    System.out.println(" 12th level res not found");
                }
                break;

            case 13:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);

                    // Level 13 reuses level 11's three web and spider pairs.
                    webs = new OscillatingSprite[3];
                    webs[0] = new OscillatingSprite(true,
                            64, -112, 104,
                            3,
                            Image.createImage("/web.png"), 2, 112);
                    webs[1] = new OscillatingSprite(true,
                            128, -120, 104,
                            2,
                            Image.createImage("/web.png"), 2, 112);
                    webs[2] = new OscillatingSprite(true,
                            192, -112, 112,
                            5,
                            Image.createImage("/web.png"), 2, 112);
                    spiders = new OscillatingSprite[3];
                    spiders[0] = new OscillatingSprite(true,
                            48, -8, 104,
                            3,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[1] = new OscillatingSprite(true,
                            112, -16, 104,
                            2,
                            Image.createImage("/spider.png"), 32, 40);
                    spiders[2] = new OscillatingSprite(true,
                            176, -8, 112,
                            5,
                            Image.createImage("/spider.png"), 32, 40);

                    spiders[0].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[1].defineCollisionRectangle(16, 0, 16, 16);
                    spiders[2].defineCollisionRectangle(16, 0, 16, 16);
                    Image bee = Image.createImage("/bee1.png");
                    // update indexes bees with the spider loop (spiders.length, which is 3). This
                    // array must have at least three entries.
                    bees = new RandomMover[3];
                    bees[0] = new RandomMover(bee, 32, 32, 148, 30);
                    bees[1] = new RandomMover(bee, 32, 32, 120, 120);
                    bees[2] = new RandomMover(bee, 32, 32, 200, 140);

                    // The duck is created last here. A failed load of any earlier image leaves
                    // camel null on level 13.
                    camel = new OscillatingSprite(false,
                            112, -8, 240, 2,
                            Image.createImage("/duck.png"), 72, 72);

                } catch (Exception e) {
                    System.out.println(" 13th level res not found");
                }
                break;

            case 14:
                try {
                    shot = new Sprite(Image.createImage("/ar1.png"), 20, 12);
                    shot.setFrameSequence(frameW);
                    door = new Sprite(Image.createImage("/door.png"), 32, 56);

                    // Level 14 places its duck and door like level 4. It adds two arrows and one
                    // bee to the dog.
                    camel = new OscillatingSprite(false,
                            24, -8, 240, 2,
                            Image.createImage("/duck.png"), 72, 72);
                    dog = new OscillatingSprite(false,
                            236, -72, 328, 8,
                            Image.createImage("/dog.png"), 48, 40);
                    arrows = new Walker[2];
                    arrows[0] = new Walker(Image.createImage("/ar.png"), 32, 32);
                    arrows[1] = new Walker(Image.createImage("/ar.png"), 32, 32);

                    Image bee = Image.createImage("/bee2.png");
                    // Only one bee exists here. update's level-14 branch uses bees[0] directly
                    // instead of looping.
                    bees = new RandomMover[1];
                    bees[0] = new RandomMover(bee, 32, 32, 148, 130);
                } catch (Exception e) {
                    System.out.println(" 13th level res not found");
                }
                break;

        }//end of level stuff

        //common stuff
        GameLoop.monkey.halfway = false;
        // The bonus icon is parked at y -20 above the top edge. Its fall in update starts from
        // there, because nothing in update moves it back up.
        canvas.points50Icon.setPosition(100, -20);
        canvas.points50Icon.setVisible(true);
        // The monkey is shared, so its halfway, bananasEaten and allCollected flags are reset here so
        // nothing carries over from the previous level.
        dropDone = false;
        // These per-level flags and the leaf flag start cleared. At most one bonus icon falls per
        // Level, and boarding is undone only by a new Level.
        dropActive = false;
        finished = false;
        dropped = false;//leaf
        GameLoop.monkey.bananasEaten = 0;
        GameLoop.monkey.allCollected = false;

        // Monkey.state is static, so a fall (5) or bonus animation (6) left over from the last
        // level is cleared here. The idle sequence set next matches state 0.
        Monkey.state = 0;
        GameLoop.monkey.setFrameSequence(Monkey.idleFrames);
        switch (levelNumber) {
            // The camel starts hidden on every level. For MIDP sprites, collidesWith ignores
            // invisible sprites, so the monkey cannot board until a finish branch in update calls
            // setVisible(true).
            case 1:
                camel.setVisible(false);
                // These start points are repeated as respawn points in update. See the note there
                // for the levels whose two points differ.
                GameLoop.monkey.setRefPixelPosition(88, 240);
                shot.setRefPixelPosition(200, 160);
                // The camel's reference pixel sits 32 right of and 8 below its top-left corner. In
                // the ride step of update the monkey is drawn at this point minus (5, 8), so
                // changing it moves the rider.
                camel.defineReferencePixel(32, 8);
                break;

            case 2:
                camel.setVisible(false);
                GameLoop.monkey.setRefPixelPosition(120, 240);
                camel.defineReferencePixel(40, 24);
                // shot never defines a reference pixel, so its reference pixel is the default (0,
                // 0). This setPosition therefore places it exactly as setRefPixelPosition does on
                // the other levels.
                shot.setPosition(200, 160);

                break;

            case 3:
                camel.setVisible(false);
                GameLoop.monkey.setRefPixelPosition(120, 232);
                shot.setRefPixelPosition(200, 160);
                camel.defineReferencePixel(40, 24);
                break;

            case 4:
                camel.setVisible(false);
                // The door levels (4 and 14) use a 24,16 reference pixel for the duck, while the
                // other duck levels use 40,24.
                camel.defineReferencePixel(24, 16);
                GameLoop.monkey.setRefPixelPosition(136, 40);
                shot.setRefPixelPosition(72, 192);
                // The door sits at (104, 208) on every door level. The monkey must touch it after
                // collecting all fruit to finish.
                door.setRefPixelPosition(104, 208);
                break;

            case 5:
                camel.setVisible(false);
                camel.defineReferencePixel(40, 24);
                GameLoop.monkey.setRefPixelPosition(64, 40);
                shot.setRefPixelPosition(200, 160);
                break;

            case 6:
                shot.setRefPixelPosition(200, 160);
                GameLoop.monkey.setRefPixelPosition(120, 240);
                camel.defineReferencePixel(32, 8);
                camel.setVisible(false);
                break;

            case 7:
                camel.setVisible(false);
                GameLoop.monkey.setRefPixelPosition(120, 232);
                shot.setRefPixelPosition(200, 160);
                camel.defineReferencePixel(40, 24);
                break;

            case 8:
                camel.setVisible(false);
                // Level 8 starts high at (16, 56), like the other door levels, which start near
                // the top.
                GameLoop.monkey.setRefPixelPosition(16, 56);
                shot.setRefPixelPosition(72, 192);
                door.setRefPixelPosition(104, 208);
                break;

            case 9:
                camel.setVisible(false);
                GameLoop.monkey.setRefPixelPosition(120, 240);
                shot.setRefPixelPosition(200, 160);
                camel.defineReferencePixel(32, 8);

                break;

            case 10:
                camel.setVisible(false);
                camel.defineReferencePixel(40, 24);
                // Level 10 starts at (16, 8), the highest start point; its respawn in update uses
                // the same point.
                GameLoop.monkey.setRefPixelPosition(16, 8);
                shot.setRefPixelPosition(200, 160);
                break;

            case 11:
                camel.setVisible(false);
                GameLoop.monkey.setRefPixelPosition(120, 240);
                camel.defineReferencePixel(40, 24);
                shot.setRefPixelPosition(200, 160);
                break;

            case 12:
                camel.setVisible(false);
                GameLoop.monkey.setRefPixelPosition(120, 240);
                shot.setRefPixelPosition(200, 160);
                camel.defineReferencePixel(32, 8);

                break;

            case 13:
                camel.setVisible(false);
                GameLoop.monkey.setRefPixelPosition(120, 232);
                shot.setRefPixelPosition(200, 160);
                camel.defineReferencePixel(40, 24);
                break;

            case 14:
                camel.setVisible(false);
                camel.defineReferencePixel(24, 16);
                GameLoop.monkey.setRefPixelPosition(136, 40);
                shot.setRefPixelPosition(72, 192);
                door.setRefPixelPosition(104, 208);
                break;
        }
        // stateCode is static and shared by all Level instances. Setting it to 2 here clears any
        // 15 or 14 left by the level before.
        stateCode = 2;

    }

    /** Renders one level frame and returns the next game-loop state. */
    public final int update(int input) {
        // State 6 is the bonus animation. It takes over the whole tick and returns early, so
        // bonuses, the leaf, monkey input and the level actors are not processed until it ends.
        if (Monkey.state == 6) {//bonus animation
            // The pre-increment means that, if animTimer starts at 0, the first two animation
            // ticks only draw the side tiles, without the background. Nothing clears the screen
            // first on those ticks.
            if (++Monkey.animTimer < 3) {
                // The 16 copies are placed 20 pixels apart at y 0, 20, …, 300, down a column at x
                // 0 and another at x 200.
                for (int i = 0; i < 16; i++) {//draw 16 elements from top
                    GameLoop.graphics.drawImage(GameLoop.logoImages[2], 0, 0 + i * 20, 0);
                    GameLoop.graphics.drawImage(GameLoop.logoImages[2], 200, 0 + i * 20, 0);
                }
            } else {
                // From the third tick on, the background is redrawn first, so the tiles,
                // fireworks, star and monkey land on a clean frame.
                GameLoop.graphics.drawImage(background, 0, 0, 0);
                for (int i = 0; i < 16; i++) {//draw 16 elements from top
                    GameLoop.graphics.drawImage(GameLoop.logoImages[2], 0, 0 + i * 20, 0);
                    GameLoop.graphics.drawImage(GameLoop.logoImages[2], 200, 0 + i * 20, 0);
                }
                // Both fireworks are drawn on every animation tick and reset together when the
                // animation ends.
                GameLoop.random.render(GameLoop.graphics);
                GameLoop.leftFireworks.render(GameLoop.graphics);
                // The star was placed at (lastX - 35, lastY - 40) when the icon was collected. It
                // steps one frame per tick while the animation runs.
                canvas.starSprite.nextFrame();
                canvas.starSprite.paint(GameLoop.graphics);
                // playSound runs on every animation tick, and nextFrame runs after paint. The
                // frame shown this tick is therefore the one chosen by the previous tick.
                GameLoop.monkey.playSound();
                GameLoop.monkey.paint(GameLoop.graphics);
                GameLoop.monkey.nextFrame();

                // The animation ends when nextFrame wraps the monkey's current frame sequence back
                // to index 0. It lasts one pass of the sequence active when state 6 began.
                if (GameLoop.monkey.getFrame() == 0) {//stop the animation
                    // Both fireworks and the music are stopped and reset together, so the next
                    // bonus animation starts them fresh.
                    GameLoop.random.reset();
                    GameLoop.leftFireworks.reset();
                    canvas.stopTrack();
                    // The sequence is restored from the state saved at collection. State 2 uses
                    // hangFrames on levels 1 and 9 and pullUpFrames elsewhere. A saved code with
                    // no case here, such as 5, keeps the animation's sequence.
                    switch (lastState) {
                        case 0://idle
                            GameLoop.monkey.setFrameSequence(Monkey.idleFrames);
                            break;
                        case 1://walk
                            GameLoop.monkey.setFrameSequence(Monkey.walkFrames);
                            break;
                        case 2://hang and pull up
                            if (levelNumber == 1 || levelNumber == 9) {
                                GameLoop.monkey.setFrameSequence(Monkey.hangFrames);
                            } else {
                                GameLoop.monkey.setFrameSequence(Monkey.pullUpFrames);
                            }
                            break;
                        case 3://jump
                            GameLoop.monkey.setFrameSequence(Monkey.jumpFrames);
                            break;
                        case 4://fall
                            GameLoop.monkey.setFrameSequence(Monkey.fallFrames);
                            break;
                    }
                    // The position was saved as a reference pixel, so it is restored the same way.
                    // The monkey resumes where it stood when it touched the icon.
                    Monkey.state = lastState;
                    GameLoop.monkey.setRefPixelPosition(lastX, lastY);

                }
            }

            // During the animation the stored code is returned unchanged, so a pending 15 or 14 is
            // still reported.
            return stateCode;
        }

        //draws background image
        GameLoop.graphics.drawImage(background, 0, 0, 0);

        //paint fruits
        for (int i = 0; i < GameLoop.fruits.length; i++) {
            // Fruits and bonuses are drawn right after the background, so the leaf, bonus icon,
            // level actors and riding monkey all appear over them.
            GameLoop.fruits[i].paint(GameLoop.graphics);
        }

        //paint bonuses
        for (int i = 0; i < GameLoop.bonuses.length; i++) {
            // Bonuses are painted even when hidden; MIDP's paint draws nothing for an invisible
            // sprite.
            GameLoop.bonuses[i].paint(GameLoop.graphics);
        }
        // The HUD is drawn before the leaf, bonus icon, hazards and rider, so any of them can
        // cover it.
        canvas.drawHud();

        //leaf as a hazard
        //probability of 1/3
        if (GameLoop.random.nextRandomBits() % 3 == 0) {
            // A roll of 0 sets falling, about one tick in three.
            falling = true;
        }
        //if leaf is falling
        if (falling) {
            // Starting a leaf clears falling. The leaf is then neither moved nor drawn on later
            // ticks until another roll sets falling again. From then on falling stays set, so the
            // leaf moves every tick, and a new leaf starts on the tick after it leaves the screen.
            if (falling && !dropped) {//new leaf
                falling = false;
                // A new leaf starts only when none is on screen. nextRandomBits() is never
                // negative, so x is 0..140 in steps of 20; for example, a remainder of 3 gives 60.
                dropped = true;
                //random location for the leaf
                dropX = Math.abs((GameLoop.random.nextRandomBits() % 8) * 20);
            }
            //if leaf is currently on screen
            if (dropped) {
                // dropTicks >> 4 adds nothing for ticks 1 to 15, 1 pixel per tick for ticks 16 to
                // 31, 2 pixels per tick for ticks 32 to 47, and so on, so the leaf speeds up the
                // longer it falls.
                dropTicks++;
                canvas.leafSprite.nextFrame();
                canvas.leafSprite.setRefPixelPosition(dropX, canvas.leafSprite.getRefPixelY() + (dropTicks >> 4));
                canvas.leafSprite.paint(GameLoop.graphics);
            }
            //leaf below the screen now
            if (canvas.leafSprite.getRefPixelY() > 264) {
                // Once the leaf is below y 264 it is reset to y 64 with a cleared counter. The
                // next leaf gets a fresh random x when it starts. The very first leaf begins
                // wherever the canvas left the sprite.
                dropped = false;
                dropTicks = 0;
                canvas.leafSprite.setRefPixelPosition(dropX, 64);

            }
        }
        //leaf stuff ends

        if (GameLoop.monkey.allCollected) {
            // This runs on every tick once all fruit is collected, including after the monkey has
            // boarded.
            canvas.updateLeaves(72);
        }

        //monkey falls off the screen and respawns at the start of the level
        if (Monkey.state == 5 && Monkey.state != 0) {
            // fallTicks >> 2 moves the monkey down 0 pixels on ticks 1 to 3, 1 pixel per tick on
            // ticks 4 to 7, and 2 pixels per tick on ticks 8 to 11, growing by one every four
            // ticks. Any x beyond 224 is pulled back to 224.
            fallTicks++;
            if (GameLoop.monkey.getX() > 224) {
                GameLoop.monkey.setPosition(224, GameLoop.monkey.getY() + (fallTicks >> 2));
            } else {
                GameLoop.monkey.setPosition(GameLoop.monkey.getX(), GameLoop.monkey.getY() + (fallTicks >> 2));
            }
            //paint in game image if within limits
            if (GameLoop.monkey.getY() < 240) {
                // The monkey is drawn only while its top is above y 240. Between 240 and 255 it is
                // neither drawn nor animated, and from 256 the respawn below runs.
                GameLoop.monkey.paint(GameLoop.graphics);
                GameLoop.monkey.nextFrame();
            }
            //when monkey goes below bottom edge
            if(GameLoop.monkey.getY()>=256){
                //revive if you have lives
                if(GameLoop.monkey.getY()>=256 && GameLoop.lives>0){
                    // Respawn needs lives above zero; this method reads lives but does not change
                    // it. With no lives left, the monkey keeps state 5 and its position, while the
                    // carpet reset and the return below still happen.
                    fallTicks=0;
                    Monkey.state=0;
                    // These respawn points repeat the constructor's start points, except that
                    // levels 3, 7 and 13 start at y 232 and respawn at y 240, and levels 9 and 12
                    // start at x 120 and respawn at level 1's x 88. Keep both lists in step when
                    // moving a start.
                    switch (levelNumber) {
                        case 1:
                        case 9:
                        case 12:
                            GameLoop.monkey.setRefPixelPosition(88, 240);
                            break;
                        case 2:
                        case 3:
                        case 7:
                        case 11:
                        case 13:
                        case 6:
                            GameLoop.monkey.setRefPixelPosition(120, 240);
                            break;

                        case 4:
                        case 14:
                            GameLoop.monkey.setRefPixelPosition(136, 40);
                            break;

                        case 5:
                            GameLoop.monkey.setRefPixelPosition(64, 40);
                            break;

                        case 8:
                            GameLoop.monkey.setRefPixelPosition(16, 56);
                            break;

                        case 10:
                            GameLoop.monkey.setRefPixelPosition(16, 8);
                            break;

                    }
                }
                // The carpet is placed at x 160 with its bottom edge at y 320, whether or not the
                // monkey respawned.
                canvas.carpetSprite.setPosition(160, 320 - canvas.carpetSprite.getHeight());
                stateCode = 2;
                // The method returns 22 for this tick only and skips the rest of the frame.
                // stateCode is set back to 2, so later ticks report 2 unless a finish sets another
                // code.
                return 22;
                
            }
        }

        //hit fruits and bonuses explode, then disappear
        for (int i = 0; i < GameLoop.fruits.length; i++) {
            // A collected fruit advances one frame per tick and is hidden when it reaches frame
            // index 4. Hidden fruit is skipped by paint at the top of update.
            if (GameLoop.fruits[i].collected) {
                GameLoop.fruits[i].nextFrame();
                if (GameLoop.fruits[i].getFrame() == 4) {
                    GameLoop.fruits[i].setVisible(false);
                }
            }
        }
        for (int i = 0; i < GameLoop.bonuses.length; i++) {
            // Bonuses follow the same rule as fruit: they step once per tick after collection and
            // are hidden at frame index 4.
            if (GameLoop.bonuses[i].collected) {
                GameLoop.bonuses[i].nextFrame();
                if (GameLoop.bonuses[i].getFrame() == 4) {
                    GameLoop.bonuses[i].setVisible(false);
                }
            }
        }

        //monkey boards the camel when touching it with up pressed
        if (GameLoop.monkey.collidesWith(camel, true) && (input & GameCanvas.UP_PRESSED) != 0) {
            // Up must be held while touching the camel. update never clears finished;
            // only constructing a new Level does.
            finished = true;
        }
        //monkey stuff when not finished
        if (!finished) {
            // Once the monkey has boarded, monkey.update no longer runs, so input stops moving it
            // and the ride step at the end places it instead. On door levels the camel is never
            // shown, so this call always runs there.
            GameLoop.monkey.update(input);
        }

        //start the bonus icon
        if (GameLoop.monkey.halfway && !dropActive && !dropDone) {
            // halfway is consumed here, and dropDone stays true for the rest of the level, so at
            // most one bonus icon falls per Level instance.
            GameLoop.monkey.halfway = false;
            // The icon becomes active here and is moved, drawn and tested on every tick after,
            // until it is collected or falls below y 264.
            dropActive = true;
            // nextRandomBits() is never negative, so a remainder in 0..7 gives x from 120 to 190
            // in steps of 10; for example, 3 gives 150.
            targetX = 120 + (GameLoop.random.nextRandomBits() % 8) * 10;//random location for the bonus icon
        }
        // The icon falls like the leaf: y grows by targetTicks >> 4 each tick. Starting from the y
        // -20 set in the constructor, it reaches y 220 after 95 ticks and y 268 after 103 ticks,
        // and at that point it counts as missed.
        if (dropActive && !dropDone) {
            canvas.points50Icon.setVisible(true);
            targetTicks++;
            canvas.points50Icon.setPosition(targetX, canvas.points50Icon.getY() + (targetTicks >> 4));
            canvas.points50Icon.paint(GameLoop.graphics);
            // On collection the score goes up by 50 and the star is placed at (lastX - 35, lastY -
            // 40). dropDone blocks any further icon on this level.
            if (GameLoop.monkey.collidesWith(canvas.points50Icon, true) && Monkey.state != 6) {
                // Collection clears dropActive and sets dropDone together, so the start block
                // above can never start another icon on this Level.
                dropActive = false;
                dropDone = true;
                targetTicks = 0;

                canvas.points50Icon.setVisible(false);
                // The drawing colour is set to 0 (black) on the shared Graphics before the rest of
                // the frame is drawn.
                GameLoop.graphics.setColor(0);

                // The levels listed are those whose constructor cases create arrows. On every
                // other level arrows is null, so this list must stay in step with the constructor.
                if(levelNumber==1 || levelNumber==7 || levelNumber==9 || levelNumber==11 || levelNumber==12 || levelNumber==14){
                    for(int i=0; i<arrows.length; i++){
                        arrows[i].placeOnSide();
                    }
                }
                
                // The reference position and state are saved before resetPose, so the bonus
                // animation can put the monkey back exactly here when it ends.
                lastX = GameLoop.monkey.getRefPixelX();
                lastY = GameLoop.monkey.getRefPixelY();
                lastState = Monkey.state;
                //points piffle appears
                canvas.starSprite.setPosition(lastX - 35, lastY - 40);
                // The 50 points are added once, at collection; the animation that follows adds
                // none.
                GameLoop.score += 50;
                // The early-return block at the top of update handles Monkey.state 6, the bonus
                // animation. If resetPose moves the monkey into that state, the animation starts
                // on the next tick.
                GameLoop.monkey.resetPose();
                GameLoop.monkey.halfway = false;
            } else if (canvas.points50Icon.getY() > 264) {
                // A missed icon ends the bonus for this level just as a collected one does, but it
                // gives no points and no animation.
                GameLoop.monkey.halfway = false;
                dropActive = false;
                dropDone = true;
                targetTicks = 0;
                canvas.points50Icon.setVisible(false);
            }

        }

        //reset the wood sign
        if (finished) {
            // resetWood runs on every tick after boarding, so the sign stays cleared while the
            // monkey rides.
            canvas.resetWood();
        }
        // The sign shows only while monkey.allCollected is set and the monkey has not boarded; boarding
        // calls resetWood instead.
        if (GameLoop.monkey.allCollected && !finished) {
            //scroll list
            String one = null, two=null;
            // The text depends on how the level ends. Camel levels (1, 6, 9 and 12), duck levels
            // (2, 3, 5, 7, 10, 11 and 13) and door levels (4, 8 and 14) each have their own
            // strings. Any other level leaves one and two null.
            switch(levelNumber){
                case 1:
                case 6:
                case 9:
                case 12:
                    //0: traditional Chinese, 1: simplified Chinese, else Russian
                    if(GameLoop.language==0){
                        one="\u8df3\u4e0a\u99f1\u99dd";
                    }else if(GameLoop.language==1){
                        one="\u8df3\u4e0a\u9a86\u9a7c";
                    }else{
                        one="\u041f\u0420\u042b\u0413\u0410\u0422\u042c";
                        two="\u041d\u0410 \u0412\u0415\u0420\u0411\u041b\u042e\u0414\u0410";
                    }
                    break;
                case 2:
                case 3:
                case 5:
                case 7:
                case 10:
                case 11:
                case 13:
                    if(GameLoop.language==0){
                        one="\u9a0e\u4e0a\u5c0f\u9ce5";
                    }else if(GameLoop.language==1){
                        one="\u9a91\u4e0a\u5c0f\u9e1f ";
                    }else{
                        one="\u0415\u0417\u0414\u0410";
                        two="\u041d\u0410 \u041f\u0422\u0418\u0426";
                    }
                    
                    break;
                case 4:
                case 8:
                case 14:
                    if(GameLoop.language==0){
                        one="\u5230\u9054\u9580";
                    }else if(GameLoop.language==1){
                        one="\u5230\u8fbe\u95e8";
                    }else{
                        one="\u0420\u0410\u0417\u0413\u041e\u041d";
                        two="\u0414\u0412\u0415\u0420\u042c";
                    }
                    
                    break;
            }
            // The sign slides down 8 pixels per tick while its top is above y -30, and no text is
            // shown during the slide. For example, a sign at y -62 moves to -54, -46, -38 and -30,
            // and the text appears on the fifth tick.
            if (canvas.woodSprite.getY() < -30) {
                canvas.woodSprite.setPosition(8, canvas.woodSprite.getY() + 8);
                canvas.woodSprite.paint(GameLoop.graphics);
            } else {
                canvas.woodSprite.paint(GameLoop.graphics);
                canvas.drawMessage(one, 40, true);
                // Only the language-2 branches set a second line, so two is drawn only then.
                if(GameLoop.language==2){
                    canvas.drawMessage(two, 60, true);
                }
            }
        }
        //all other levels
        switch (levelNumber) {
            // Every level branch follows one pattern: until all fruit is collected the hazards
            // move and are tested, and afterwards the finish actors run. The hazards are not drawn
            // at all during the finish phase.
            case 1:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    // Showing the camel is what lets the boarding check earlier in update succeed
                    // on a later tick, because collidesWith ignores invisible sprites.
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        // Inside this case levelNumber is 1, so track 6 plays. Even levels play
                        // track 5.
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        // Input is held off for 500 ms from now, which keeps the next screen from
                        // reacting to keys still held.
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                        // stateCode stays 15 on every later call, because update never sets it
                        // back.
                        stateCode = 15;
                    }
                } else {
                    //monkey hit a arrow
                    for (int i = 0; i < 2; i++) {
                        // Level 1 passes 3 to updateAndPaint, while levels 7 and 9 pass 2. The
                        // loop count is fixed at 2, matching the two arrows created in the
                        // constructor.
                        arrows[i].updateAndPaint(GameLoop.graphics, 3);
                        if (GameLoop.monkey.collidesWith(arrows[i], true)) {
                            GameLoop.monkey.die();
                            // A hit arrow is hidden. Since collidesWith ignores invisible sprites,
                            // it cannot hit the monkey again on later ticks.
                            arrows[i].setVisible(false);
                        }
                    }
                }
                break;
            case 2:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                       if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                        stateCode = 15;
                    }
                } else {
                    //spiders move in these motions
                    spiders[0].oscillate(GameLoop.graphics, 0);
                    // Spiders are drawn before their webs, so each web line is painted over its
                    // spider.
                    spiders[1].oscillate(GameLoop.graphics, 0);
                    webs[0].oscillate(GameLoop.graphics, 0);
                    webs[1].oscillate(GameLoop.graphics, 0);
                    // Each spider is tested separately. Touching both spiders on one tick calls
                    // die twice.
                    for (int i = 0; i < spiders.length; i++) {
                        //monkey hit a spider
                        if (GameLoop.monkey.collidesWith(spiders[i], true)) {
                            GameLoop.monkey.die();
                        }
                    }

                }
                break;

            case 3:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 232 && camel.forward) {
                        // Levels 3 and 7 end once the duck passes x 232. The other camel and duck
                        // levels end at 208.
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                       stateCode = 15;
                    }
                } else {
                    //monkey is hit by a bee
                    for (int i = 0; i < 2; i++) {
                        // Each bee moves and draws before it is tested, so the collision uses this
                        // tick's position.
                        bees[i].move(GameLoop.graphics);
                        if (GameLoop.monkey.collidesWith(bees[i], true)) {
                            GameLoop.monkey.die();
                        }
                    }
                }
                break;

            case 4:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    //monkey goes through door
                    if (GameLoop.monkey.collidesWith(door, true) & Monkey.state!=5) {
                        // The door is drawn only on the tick the monkey reaches it. The sign is
                        // reset at once, and the code 15 ends the level.
                        door.paint(GameLoop.graphics);
                        canvas.resetWood();
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                        stateCode = 15;
                    }

                } else {//a dog chasing monkey
                    // While the monkey falls off the screen (state 5) the dog is neither moved nor
                    // drawn, but the collision test below still runs.
                    if (Monkey.state != 5) {
                        //roar
                        if (GameLoop.random.nextRandomBits() % 13 == 0) {
                            // A roll of 0 out of 13 plays the roar on about one tick in thirteen.
                            canvas.playTrack(4);
                        }
                        // Integer division truncates toward zero. For example, a dog at y 100 and
                        // a monkey at y 40 give 60/30 = 2, a gap of 20 gives 0, and a dog 45
                        // pixels above the monkey gives -1.
                        dog.oscillate(GameLoop.graphics, (dog.getY() - GameLoop.monkey.getY()) / 30);
                    }
                    //monkey collides with dog
                    if (GameLoop.monkey.collidesWith(dog, true)) {
                        GameLoop.monkey.die();
                    }
                }
                break;

            case 5:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                      stateCode = 15;
                    }
                } else {
                    //dog movement and searching
                    dog.oscillate(GameLoop.graphics, (dog.getY() - GameLoop.monkey.getY()) / 30);
                    //monkey collides with dog
                    if (GameLoop.monkey.collidesWith(dog, true)) {
                        // On level 5 the keeper moves even while the monkey is falling; only the
                        // door levels pause their dog for state 5.
                        GameLoop.monkey.die();
                    }
                }
                break;

            case 6:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                      stateCode = 15;
                    }
                } else {
                    //animate bees
                    for (int i = 0; i < 2; i++) {
                        // On level 6 the bees are moved and tested before the spiders and webs, so
                        // the spiders are drawn over the bees.
                        bees[i].move(GameLoop.graphics);
                        if (GameLoop.monkey.collidesWith(bees[i], true)) {
                            GameLoop.monkey.die();
                        }
                    }

                    //spiders move in these motions
                    spiders[0].oscillate(GameLoop.graphics, 0);
                    spiders[1].oscillate(GameLoop.graphics, 0);
                    webs[0].oscillate(GameLoop.graphics, 0);
                    webs[1].oscillate(GameLoop.graphics, 0);
                    for (int i = 0; i < spiders.length; i++) {
                        //monkey hit a spider
                        if (GameLoop.monkey.collidesWith(spiders[i], true)) {
                            GameLoop.monkey.die();
                        }
                    }

                }
                break;

            case 7:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 232 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                       stateCode = 15;
                    }
                } else {
                    //animate bees
                    for (int i = 0; i < 2; i++) {
                        // One loop index serves both the bees and the arrows here, which relies on
                        // both arrays having two entries.
                        bees[i].move(GameLoop.graphics);
                        if (GameLoop.monkey.collidesWith(bees[i], true)) {
                            GameLoop.monkey.die();
                        }
                        //monkey hit a arrow
                        arrows[i].updateAndPaint(GameLoop.graphics, 2);
                        if (GameLoop.monkey.collidesWith(arrows[i], true)) {
                            GameLoop.monkey.die();
                            arrows[i].setVisible(false);
                        }
                    }

                }
                break;

            case 8:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    // Level 8 finishes through the door like level 4. Its hazards include the dog
                    // and three spider pairs.
                    if (GameLoop.monkey.collidesWith(door, true) & Monkey.state!=5) {
                        door.paint(GameLoop.graphics);
                        canvas.resetWood();
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                       stateCode = 15;
                    }
                } else {//a dog chasing monkey
                    if (Monkey.state != 5) {
                        //roar
                        if (GameLoop.random.nextRandomBits() % 13 == 0) {
                            canvas.playTrack(4);
                        }
                        dog.oscillate(GameLoop.graphics, (dog.getY() - GameLoop.monkey.getY()) / 30);
                    }
                    //spiders move in these motions
                    for (int i = 0; i < spiders.length; i++) {
                        // The web index follows spiders.length (3), so webs must have at least as
                        // many entries as spiders.
                        spiders[i].oscillate(GameLoop.graphics, 0);
                        webs[i].oscillate(GameLoop.graphics, 0);
                        //monkey hit a spider
                        if (GameLoop.monkey.collidesWith(spiders[i], true)) {
                            GameLoop.monkey.die();
                        }
                    }
                    //monkey collides with dog
                     if (GameLoop.monkey.collidesWith(dog, true)) {
                        GameLoop.monkey.die();
                    }
                }
                break;

            case 9:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                      stateCode = 15;
                    }
                } else {
                    //monkey hit a arrow
                    for (int i = 0; i < arrows.length; i++) {
                        // The loop follows arrows.length, which is 3 on level 9, and each arrow is
                        // updated with 2.
                        arrows[i].updateAndPaint(GameLoop.graphics, 2);
                        if (GameLoop.monkey.collidesWith(arrows[i], true)) {
                            GameLoop.monkey.die();
                            arrows[i].setVisible(false);
                        }
                    }
                    //animate bees
                    for (int i = 0; i < 2; i++) {
                        bees[i].move(GameLoop.graphics);
                        if (GameLoop.monkey.collidesWith(bees[i], true)) {
                            GameLoop.monkey.die();
                        }
                    }

                }
                break;

            case 10:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                        stateCode = 15;
                    }
                } else {
                    //monkey collides with dog
                    dog.oscillate(GameLoop.graphics, (dog.getY() - GameLoop.monkey.getY()) / 30);
                    // On level 10 the keeper moves even while the monkey is falling, as on level
                    // 5.
                    if (GameLoop.monkey.collidesWith(dog, true)) {
                        GameLoop.monkey.die();
                    }
                    //animate bees
                    for (int i = 0; i < 2; i++) {
                        bees[i].move(GameLoop.graphics);
                        if (GameLoop.monkey.collidesWith(bees[i], true)) {
                            GameLoop.monkey.die();
                        }
                    }

                }
                break;

            case 11:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                       stateCode = 15;
                    }
                } else {
                    // The fixed count of 3 covers arrows, spiders and webs together, so all three
                    // arrays created for level 11 must keep exactly three entries.
                    for (int i = 0; i < 3; i++) {
                        arrows[i].updateAndPaint(GameLoop.graphics, 3);
                        if (GameLoop.monkey.collidesWith(arrows[i], true)) {
                            GameLoop.monkey.die();
                            arrows[i].setVisible(false);
                        }
                        //spiders move in these motions
                        spiders[i].oscillate(GameLoop.graphics, 0);
                        webs[i].oscillate(GameLoop.graphics, 0);
                        //monkey hit a spider
                        if (GameLoop.monkey.collidesWith(spiders[i], true)) {
                            GameLoop.monkey.die();
                        }

                    }

                }
                break;

            case 12:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                    stateCode = 15;
                    }
                } else {
                    //monkey hit a arrow
                    for (int i = 0; i < 6; i++) {
                        // The fixed count of 6 must match the six arrows created for level 12.
                        arrows[i].updateAndPaint(GameLoop.graphics, 3);
                        if (GameLoop.monkey.collidesWith(arrows[i], true)) {
                            GameLoop.monkey.die();
                            arrows[i].setVisible(false);
                        }
                    }

                }
                break;

            case 13:
               if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    camel.setVisible(true);
                    camel.advance(GameLoop.graphics);
                    //camel reaches end
                    if (finished && camel.getRefPixelX() > 208 && camel.forward) {
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                       stateCode = 15;
                    }
                } else {
                    // The loop bound comes from spiders, but bees and webs are indexed with the
                    // same i. All three arrays must have at least three entries.
                    for (int i = 0; i < spiders.length; i++) {
                        //spiders move in these motions
                        spiders[i].oscillate(GameLoop.graphics, 0);
                        webs[i].oscillate(GameLoop.graphics, 0);
                        //animate bees
                        bees[i].move(GameLoop.graphics);
                        if (GameLoop.monkey.collidesWith(bees[i], true)) {
                            GameLoop.monkey.die();
                        }
                        //monkey hit a spider
                        if (GameLoop.monkey.collidesWith(spiders[i], true)) {
                            GameLoop.monkey.die();
                        }

                    }

                }
                break;

            case 14:
                if (GameLoop.monkey.allCollected) {
                    shot.nextFrame();
                    shot.paint(GameLoop.graphics);
                    if (GameLoop.monkey.collidesWith(door, true) & Monkey.state!=5) {
                        // Level 14 finishes differently: it sets the winner sprite's pose and
                        // position, clears canvas.levelScene and returns code 14 instead of 15.
                        door.paint(GameLoop.graphics);
                        canvas.resetWood();
                        GameLoop.inputDelayUntil = System.currentTimeMillis() + 500L;
                        if(levelNumber%2==0){
                            canvas.playTrack(5);
                        }else{
                            canvas.playTrack(6);
                        }
                        // The winner sprite gets the poseFramesD sequence and is placed at (96,
                        // 120) for the screen that follows code 14.
                        canvas.winnerSprite.setFrameSequence(Monkey.poseFramesD);
                        canvas.winnerSprite.setRefPixelPosition(96, 120);
                        canvas.levelScene = null;
                        stateCode = 14;
                    }
                } else {//a dog chasing monkey
                    if (Monkey.state != 5) {
                        //roar
                        if (GameLoop.random.nextRandomBits() % 13 == 0) {
                            canvas.playTrack(4);
                        }
                        // The same dog step as on levels 4 and 8: it pauses while the monkey
                        // falls, and the offset is the vertical gap divided by 30.
                        dog.oscillate(GameLoop.graphics, (dog.getY() - GameLoop.monkey.getY()) / 30);
                    }
                    //monkey collides with dog
                    if (GameLoop.monkey.collidesWith(dog, true)) {
                        GameLoop.monkey.die();
                    }
                    //monkey hit a arrow
                    for (int i = 0; i < arrows.length; i++) {
                        // Level 14's two arrows loop over arrows.length and are updated with 3,
                        // like level 1.
                        arrows[i].updateAndPaint(GameLoop.graphics, 3);
                        if (GameLoop.monkey.collidesWith(arrows[i], true)) {
                            GameLoop.monkey.die();
                            arrows[i].setVisible(false);
                        }
                    }

                    //animate bees
                    bees[0].move(GameLoop.graphics);
                    // Only bees[0] exists on level 14, so it is moved and tested directly.
                    if (GameLoop.monkey.collidesWith(bees[0], true)) {
                        GameLoop.monkey.die();
                    }
                }
                break;
            // Levels with no case draw no hazards and never set 15 or 14 here.
            default:
                break;

        }
        //monkey rides the camel
        if (finished) {

            // The monkey faces the camel's direction: unmirrored while forward is true, mirrored
            // otherwise.
            if (camel.forward) {
                GameLoop.monkey.setTransform(Sprite.TRANS_NONE);
            } else {
                GameLoop.monkey.setTransform(Sprite.TRANS_MIRROR);
            }
            // The monkey is forced to idle each tick while riding. monkey.update is skipped once
            // finished, so nothing changes this state.
            Monkey.state = 0;
            GameLoop.monkey.setFrameSequence(Monkey.idleFrames);
            GameLoop.monkey.nextFrame();
            // The rider is placed 5 pixels left of and 8 above the camel's reference pixel. That
            // point comes from the defineReferencePixel call made for the level in the
            // constructor.
            GameLoop.monkey.setRefPixelPosition(camel.getRefPixelX() - 5, camel.getRefPixelY() - 8);
            // The rider is painted after the camel and all hazards, so it is always drawn on top.
            GameLoop.monkey.paint(GameLoop.graphics);
        }
        // This returns 2 during normal play, or 15 or 14 once a finish has been reached, and it
        // keeps returning that value until a new Level resets it.
        return stateCode;
    }

}
