/*
 * Runs the whole game as a timer task that fires every 60 ms. Each tick, run() first handles at
 * most one pending key press for the current integer state, then draws that state into the shared
 * off-screen Graphics and flushes it, and state changes move the player between splash, title,
 * menus, level setup, wipe, play, pause, level-end, game-over, name-entry and settings screens.
 * The public statics (level, score, lives, the two tiled layers, fruits, bonuses, monkey,
 * graphics) are the data shared with Level, Monkey and GameScreen. Progress is kept as one 12-byte
 * digit record in "monkeyDB" and the high-score table as five 14-byte records in "scoresDB". Sound
 * comes from one looping main-song Player plus an array of effect players loaded up front.
 */
package games.prithwish;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import teltedor.games.prithwish.Fireworks;
import teltedor.games.prithwish.Marker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * Extending TimerTask lets the Timer made at the end of the constructor call run() on its own
 * thread, so all game logic and drawing happen on that timer thread.
 */
final class GameLoop extends TimerTask {

    /**
     * Grows by 8 each tick in state 23 and sizes the clip rectangle of the wipe; it goes back to 0
     * when the wipe ends, so the next wipe starts from nothing.
     */
    private int wipeProgress;
    /**
     * Picked at random in 0..2 just before each wipe: 0 reveals a growing square from the
     * top-left, 1 a full-height strip growing right, 2 a full-width band growing down.
     */
    private int wipeType;
    /**
     * Names of the five high-score rows, index-matched to scores; scores holds the decoded values
     * in table order, and scores[4] is the bar a game-over score must beat to reach name entry.
     * Setting scoreNames to null makes the high-score screen reload both from the store.
     */
    private String[] scoreNames = null;
    // load scores
    private int[] scores = new int[5];
    // when set, the next load resets level, score and lives
    private boolean loadPending = false;
    /**
     * Progress stores the last completed level and loadProgress adds 1, so a stored 0 reads back
     * as level 1, which the menus treat as no game to continue because they need 2..14.
     */
    public static int level;
    /**
     * Kept as a plain int but saved as seven decimal digits in progress and eight in the score
     * table, so higher digits are dropped when written.
     */
    public static int score;
    /**
     * New games and every reset set this to 4; the HUD draws one life icon fewer than this value.
     */
    public static int lives;
    /**
     * Kept in 0..100 in steps of 10 by the sound screen; saved in progress byte 10 and applied to
     * every player through VolumeControl.
     */
    private static int volume;
    /**
     * Counts splash-screen ticks; state 18 switches to the title once it passes 70.
     */
    private int frameCounter;
    /**
     * Starts at the pixel height of logoImages[2] and drops by one on each of the first 40 splash
     * ticks; it sets how many times the logo strip is redrawn per tick.
     */
    private int logoRows;
    /**
     * True while the help and credits text scrolls by itself; the first held key after the input
     * delay turns it off so the arrows scroll by hand, and leaving either screen turns it back on.
     */
    private boolean autoScroll = true;
    /**
     * Used here only as a number source through nextRandom(n) and nextRandomBits().
     */
    public static Fireworks random = new Fireworks(false);
    public static Fireworks leftFireworks = new Fireworks(true);
    /**
     * Horizontal centre for every help and credits line drawn with HCENTER.
     */
    private int textX = 116;
    /**
     * A 40×40 grid of 8 px tiles (320×320 px) rebuilt per level by buildCollisionLayer; cells set
     * to tile 1 are the level's ledges and floor.
     */
    public static TiledLayer collisionLayer;
    /**
     * A 60×36 grid of 4×8 px tiles rebuilt per level by buildWallLayer; tile 1 marks the drawn
     * wall cells.
     */
    public static TiledLayer wallLayer;
    /**
     * Length of the fruits array for the current level, set together with it in spawnFruits.
     */
    public static int fruitCount;
    /**
     * Length of the bonuses array for the current level, set together with it in spawnFruits.
     */
    private static int bonusCount;
    /**
     * Recreated by spawnFruits on every level setup with fixed pixel positions for that level
     * group.
     */
    public static Marker[] fruits;
    public static Marker[] bonuses;
    /**
     * Both sequences index frames of xplod.png and share frames 4..7, so fruits and bonuses differ
     * only in their first frame (0 against 2).
     */
    private static int[] fruitFrames = {0, 4, 5, 6, 7};
    private static int[] bonusFrames = {2, 4, 5, 6, 7};
    /**
     * Bold small system font fetched again each tick on the high-score screen before drawing the
     * rows.
     */
    private static Font highScoreFont;
    private static Font titleFont;
    /**
     * Vertical shift added to every help and credits line; it runs from 0 down to -440 on help and
     * -400 on credits.
     */
    private int scrollOffset;
    /**
     * Set by pause() and cleared by resume(); while set, run() returns at once, so keys and
     * animation freeze.
     */
    private boolean paused;
    /**
     * Wall-clock time in ms before which some key presses and scrolling are ignored; screens set
     * it 500 ms ahead on entry so the key that opened them does not also act on them.
     */
    static long inputDelayUntil;
    // current screen state
    private static int state;
    /**
     * Schedules this task; run() cancels it in state 5 before the application is destroyed.
     */
    private Timer timer;
    /**
     * The current level scene; state 2 hands play to its update(), and it is set to null between
     * levels, at game over and when leaving a game so the old one can be collected.
     */
    public Level levelScene;
    //handling the keys nd graphics
    public static GameScreen screen;
    /**
     * The owning MIDlet, passed to Monkey and used in state 5 to destroy the application.
     */
    private TelteDor1 midlet;
    /**
     * Created once in the constructor from the player sheet and reused for every level.
     */
    public static Monkey monkey;
    /**
     * The GameScreen's off-screen buffer; everything here draws into it and nothing shows until
     * screen.flushGraphics is called.
     */
    public static Graphics graphics;
    //other Sprites used in the game...
    private Sprite lifeIcon, points10Icon;
    /**
     * Five 12×12 arrows cut from one sheet; 0 and 1 are resting markers, 2 and 3 are drawn over
     * them while a direction is held, and 4 is an extra marker on the sound screen. Their
     * transforms and positions are set when entering the sound or help screens and cleared on
     * leaving.
     */
    private Sprite[] arrowSprites;
    /**
     * Shown at fixed positions on the help screen next to the 20-point line.
     */
    private Sprite points20Icon;
    /**
     * overSprite swaps frame sequence between game over and the yes/no prompts; chosenSprite is
     * the level-complete pose, made once per visit and nulled on leaving; cursorSprite is the menu
     * cursor that glides to the selected row; backgroundSprite is the full backdrop painted first
     * by most screens.
     */
    private Sprite overSprite, chosenSprite, cursorSprite, backgroundSprite;
    /**
     * woodSprite is the board that slides down behind messages on the title and level-end screens,
     * carpetSprite flies off the top-left at level end, and winnerSprite animates on the winner
     * screen.
     */
    public Sprite winnerSprite, starSprite, leafSprite, carpetSprite, woodSprite, points50Icon;
    /**
     * One sheet of 48×32 leaf frames shared by the four falling leaves.
     */
    private Image leaveImage;
    /**
     * Six slots, but the constructor fills and updateLeaves animates only indices 0..3.
     */
    private Sprite[] leafSprites;// for maintining leaf..
    /**
     * Bold small font for menu rows and the left-aligned labels drawn by drawLabelAt.
     */
    private Font menuFont;
    private Font plainFont;
    /**
     * Bold medium font used for centred headings, drawMessage lines and HUD numbers.
     */
    private Font labelFont;
    /**
     * Index 0 is the splash logo, 1 the title backdrop, 2 the strip repeated down the splash
     * screen.
     */
    public static Image[] logoImages;
    /**
     * Replaced after loadProgress with the title image matching the saved language.
     */
    private static Image titleImage;
    /**
     * Null until the constructor loads the resources; the null check guards that whole loading
     * block.
     */
    private Image monkeyImage = null;
    /**
     * Strip drawn along the bottom edge by drawHud, one pixel above the screen bottom.
     */
    private Image groundImage;

    // labels..for language change..
    private static String[] soundLabels = {"\u8072\u97f3", "\u58f0\u97f3", "\u0417\u0412\u0423\u041a\u0418"};
    /**
     * Every label array holds one string per language index 0, 1 and 2 and is read as
     * array[language] by drawLabel and drawLabelAt, so adding a language needs a fourth entry in
     * each array and in the menu arrays below.
     */
    private static String[] helpLabels = {"\u6307\u793a", "\u6307\u793a", "\u041e\u0411 \u0418\u0413\u0420\u0415"};
    private static String[] howToPlayLabels = {"\u5982\u4f55\u73a9", "\u5982\u4f55\u73a9", "\u041a\u0410\u041a \u0418\u0413\u0420\u0410\u0422\u042c"};
    private static String[] scoreHeaderLabels = {"\u5206\u6578", "\u5206\u6570", "\u0420\u0415\u041a\u041e\u0420\u0414\u042b"};
    private static String[] languageLabels = {"\u8a9e\u8a00", "\u8a9e\u8a00", "\u042f\u0417\u042b\u041a"};
    private static String[] backLabels = {"\u56de\u4e0a\u9801", "\u56de", "\u041d\u0410\u0417\u0410\u0414"};
    private static String[] startLabels = {"\u6578\u9375", "\u6309\u952e", "\u0427\u0422\u041e\u0411\u042b \u041d\u0410\u0427\u0410\u0422\u042c"};
    private static String[] wellDoneLabels = {"\u505a\u5f97\u597d", "\u505a\u5f97\u597d", "\u0425\u041e\u0420\u041e\u0428\u0410\u042f \u0420\u0410\u0411\u041e\u0422\u0410"};
    private static String[] saveLabels = {"\u5132\u5b58", "\u50a8\u5b58", "\u0421\u041e\u0425\u0420\u0410\u041d\u0418\u0422\u042c"};
    private static String[] clearLabels = {"\u6e05\u9664", "\u6e05\u9664", "\u041e\u0427\u0418\u0421\u0422\u0418\u0422\u042c"};
    private static String[] gameOverLabels = {"\u904a\u6232\u7d50\u675f", "\u6e38\u620f\u7ed3\u675f", "\u0418\u0413\u0420\u0410 \u041e\u041a\u041e\u041d\u0427\u0415\u041d\u0410"};
    private static String[] pauseLabels = {"\u904a\u6232\u66ab\u505c", "\u6e38\u620f\u6682\u505c", "\u041f\u0410\u0423\u0417\u0410"};
    private static String[] creditsLabels = {"\u7206\u7b11\u5b6b\u609f\u7a7a\u4e4b\u82b1\u679c\u5c71\u6b77\u96aa", "\u7206\u7b11\u5b59\u609f\u7a7a\u4e4b\u82b1\u679c\u5c71\u5386\u9669", "\u0421\u0423\u041c\u0410\u0428\u0415\u0414\u0428\u0410\u042f \u041e\u0411\u0415\u0417\u042c\u042f\u041d\u0410"};
    private static String[] yesLabels = {"\u662f", "\u662f", "\u0414\u0410"};
    private static String[] noLabels = {"\u5426", "\u5426", "\u041d\u0415\u0422"};
    private static String[] congratsLabels = {"\u606d\u559c", "\u606d\u559c", "\u041f\u041e\u0417\u0414\u0420\u0410\u0412\u041b\u042f\u042e"};
    private static String[] winLabels = {"\u52dd\u5229", "\u80dc\u5229", "\u0417\u0410\u0412\u041e\u0415\u0412\u0410\u041d\u041d\u042b\u0419"};
    private static String[] levelLabels = {"\u7b49\u7d1a", "\u7b49\u7ea7", "\u0423\u0420\u041e\u0412\u0415\u041d\u042c"};
    private static String[] completedLabels = {"\u5b8c\u6210", "\u5b8c\u6210", "\u0417\u0410\u0412\u0415\u0420\u0428\u0415\u041d\u041e"};
    private static String[] scoreLabels = {"\u5206\u6578", "\u5206\u6570", "\u0421\u0427\u0415\u0422"};
    private static String[] championLabels = {"\u51a0\u8ecd", "\u51a0\u519b", "\u0427\u0415\u041c\u041f\u0418\u041e\u041d"};
    private static String[] playerNameLabels = {"\u73a9\u5bb6\u540d\u5b57", "\u73a9\u5bb6\u540d\u5b57", "\u0418\u041c\u042f \u0418\u0413\u0420\u041e\u041a\u0410"};
    private static String[] pressKeyLabels = {"\u6309\u4efb\u4f55\u9375\u7e7c", "\u6309\u4efb\u4f55\u952e\u7ee7", "\u041d\u0410\u0416\u041c\u0418\u0422\u0415 5"};
    private static String[] continueLabels = {"\u7e8c\u904a\u6232", "\u7eed\u6e38\u620f", "\u041f\u0420\u041e\u0414\u041e\u041b\u0416\u0418\u0422\u042c"};
    // for sound support ...
    private Player[] songPlayers;
    /**
     * The looping main song, separate from the effect players; stopMainSong closes it and the next
     * playMainSong builds a new one.
     */
    private Player songPlayer;
    /**
     * currentTrack is the last index started by playTrack and stays -1 until then; trackIndex is
     * only the loop counter of loadSounds.
     */
    private int currentTrack = -1, trackIndex;
    /**
     * Height of menuFont; bottom soft-key labels are placed at y 320 - fontHeight.
     */
    private int fontHeight;
    /**
     * Width of 'B' in titleFont, used as an estimated character width to right-align soft-key
     * labels at x 240 - length × charWidth.
     */
    private int charWidth;
    /**
     * Index is the track number for playTrack, and run() plays index 1 at game over. loadSounds
     * makes a MIDI player for a name ending in "mid" and a WAV player otherwise.
     */
    private String[] trackResources = {"/mgsong9.mid",
        "/over.mid",
        "/point.mid",
        "level_up.mid",
        "/bark.mid",
        "/Macarena.mid", "/energize.mid", "/trip.mid", "/gone.mid", "/death.mid",};
    /**
     * Last control fetched by applyVolume or playTrack; overwritten on each call.
     */
    private static VolumeControl volumeControl;
    /**
     * Index into every label and menu array; starts at 2 and is replaced by saved byte 11 in
     * loadProgress.
     */
    public static int language = 2;
    /**
     * Highlighted row of the main or pause menu, also used as scratch by selectLanguage. The main
     * menu resets it to 0 after any selection but the pause menu does not, so on leaving the sound
     * screen a value of 1 shows that the pause menu opened it.
     */
    private int menuIndex;
    /**
     * Seven rows in the order handled by drawMainMenu: new game, continue, high scores, sound,
     * language, help, exit.
     */
    private String[] mainMenuTraditional = {"\u65b0\u904a\u6232", "\u7e7c\u7e8c", "\u5206\u6578", "\u8072\u97f3", "\u8a9e\u8a00", "\u5e6b\u52a9", "\u9000\u51fa"};
    private String[] mainMenuSimplified = {"\u65b0\u6e38\u620f", "\u7ee7\u7eed", "\u5206\u6570", "\u58f0\u97f3", "\u8a9e\u8a00", "\u5e2e\u52a9", "\u9000\u51fa"};
    private String[] mainMenuRussian = {"\u041d\u041e\u0412\u0410\u042f \u0418\u0413\u0420\u0410", "\u041f\u0420\u041e\u0414\u041e\u041b\u0416\u0418\u0422\u042c", "\u0420\u0415\u041a\u041e\u0420\u0414\u042b", "\u0417\u0412\u0423\u041a", "\u042f\u0417\u042b\u041a", "\u041f\u041e\u041c\u041e\u0429\u042c", "\u0412\u042b\u0425\u041e\u0414"};
    /**
     * Three rows in the order handled by drawPauseMenu: resume, sound, leave the game.
     */
    private String[] pauseMenuTraditional = {"\u91cd\u65b0\u958b\u59cb", "\u8072\u97f3", "\u56de\u4e0a\u9801"};
    private String[] pauseMenuSimplified = {"\u91cd\u65b0\u5f00\u59cb", "\u58f0\u97f3", "\u4e3b\u76ee\u5f55"};
    private String[] pauseMenuRussian = {"\u041f\u0420\u041e\u0414\u041e\u041b\u0416\u0418\u0422\u042c", "\u0417\u0412\u0423\u041a", "\u0413\u041b\u0410\u0412\u041d\u041e\u0415 \u041c\u0415\u041d\u042e"};
    /**
     * Row i names language index i, so selecting row i sets language to i.
     */
    private String[] languageNamesTraditional = {"\u7e41\u9ad4\u4e2d\u6587", "\u7c21\u9ad4\u4e2d\u6587", "\u82f1\u6587"};
    private String[] languageNamesSimplified = {"\u7e41\u4f53\u4e2d\u6587", "\u7b80\u4f53\u4e2d\u6587", "\u82f1\u6587"};
    private String[] languageNamesRussian = {"\u041a\u0418\u0422\u0410\u0419", "\u041a\u0418\u0422\u0410\u0419", "\u0420\u0423\u0421\u0421\u041a\u0418\u0419"};
    /**
     * One handle reused for both stores; each method opens, uses and closes it in one go.
     */
    private RecordStore recordStore;
    /**
     * Progress record layout: [0] tens and [1] units of level, [2] lives, [3]..[9] the seven score
     * digits from most significant, [10] volume, [11] language. Score 1234 is stored as [6]=1,
     * [7]=2, [8]=3, [9]=4 with [3]..[5] zero.
     */
    private byte[] saveBuffer = new byte[12];
    /**
     * Raised by drawMessage up to 10 and reset to 0 by resetWood.
     */
    private int textDrawCount;

    /**
     * Order matters: the screen is created before graphics is read from GameScreen, resources and
     * saved data load next, and the timer is scheduled last so run() never sees half-built fields.
     */
    public GameLoop(TelteDor1 mid) {
        GameLoop.screen = new GameScreen(this);
        try {
            // Opening with create=true makes the store on first run; when it already has records
            // it is just closed again.
            recordStore = RecordStore.openRecordStore("scoresDB", true);
            if (recordStore.getNumRecords() > 0) {
                recordStore.closeRecordStore();
            } else {
                // On first run five 14-byte records are added with all zeros except byte 13 set to
                // -1. Byte 13 is the units digit, so each row decodes to score -1, which the
                // high-score screen skips and any positive score beats.
                byte[] savemybytes = new byte[14];
                savemybytes[13] = -1;
                for (int i = 0; i < 5; i++) {
                    recordStore.addRecord(savemybytes, 0, savemybytes.length);
                }
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
            // A store failure is only logged; loadHighScores later returns null names and leaves
            // scores at zero.
            System.out.println("cant write into rs : " + ex);
        }
        // get the graphics from screen ....	
        GameLoop.graphics = GameScreen.screenGraphics;
        midlet = mid;
        // Twelve slots; loadSounds fills them by index from trackResources.
        songPlayers = new Player[12];
        logoImages = new Image[3];
        arrowSprites = new Sprite[5];
        leafSprites = new Sprite[6];
        loadSounds();
        // a necessary set up for the game to render..
        graphics.setColor(0x00000000);
        graphics.fillRect(0, 0, 240, 320);
        state = 18;// the default stateInit when game is loaded..
        // check for the loaded image..some are lazyloaded
        if (monkeyImage == null) {
            try {
                // intialize the menu fonts...
                menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
                // Taken once here and reused for all bottom-edge label placement.
                fontHeight = menuFont.getHeight();
                charWidth = titleFont.charWidth('B');
                // Both carpet and wood are sheets of same-sized frames cut from one image.
                carpetSprite = new Sprite(Image.createImage("/carpet.png"), 120, 48);
                woodSprite = new Sprite(Image.createImage("/wood.png"), 216, 135);
                // starting postion off the screen just for nice scrolling effect..
                woodSprite.setPosition(8, -153);
                // for the leaf scrolling
                int leafSeq[] = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 3, 3, 3, 2, 2, 2, 1, 1, 1, 0, 0};
                // Each leaf uses its own five-frame band of leave.png (0..4, 5..9, 10..14, 15..19)
                // played forward then back so it appears to flutter.
                int leafSeq2[] = {5, 6, 6, 7, 7, 8, 8, 9, 9, 9, 9, 8, 8, 7, 7, 7, 5, 5};
                int leafSeq3[] = {10, 11, 11, 12, 12, 13, 13, 14, 14, 13, 13, 12, 12, 11, 11, 11, 10, 10};
                int leafSeq4[] = {15, 16, 16, 17, 17, 18, 18, 19, 19, 18, 18, 17, 17, 16, 16, 16, 15, 15};
                leaveImage = Image.createImage("/leave.png");
                leafSprites[0] = new Sprite(leaveImage, 48, 32);
                leafSprites[0].setFrameSequence(leafSeq);
                // x comes from nextRandom(210) and y is the negated nextRandom(100), the same rule
                // updateLeaves uses to respawn a leaf that fell past the bottom.
                leafSprites[0].setPosition(random.nextRandom(210), -random.nextRandom(100));
                leafSprites[1] = new Sprite(leaveImage, 48, 32);
                leafSprites[1].setFrameSequence(leafSeq2);
                leafSprites[1].setPosition(random.nextRandom(210), -random.nextRandom(100));
                leafSprites[2] = new Sprite(leaveImage, 48, 32);
                leafSprites[2].setFrameSequence(leafSeq3);
                leafSprites[2].setPosition(random.nextRandom(210), -random.nextRandom(100));
                leafSprites[3] = new Sprite(leaveImage, 48, 32);
                leafSprites[3].setFrameSequence(leafSeq4);
                leafSprites[3].setPosition(random.nextRandom(210), -random.nextRandom(100));
                leafSprite = new Sprite(Image.createImage("/leaf.png"), 32, 16);
                leafSprite.setFrameSequence(leafSeq);
                groundImage = Image.createImage("/st.png");
                carpetSprite = new Sprite(Image.createImage("/carpet.png"), 120, 48);
                starSprite = new Sprite(Image.createImage("/star.png"), 72, 88);
                // images for the selection in menu
                Image selectionImages = Image.createImage("/12.png");
                // Five sprites share one sheet so each can hold its own frame, transform and
                // position.
                arrowSprites[0] = new Sprite(selectionImages, 12, 12);
                arrowSprites[1] = new Sprite(selectionImages, 12, 12);
                arrowSprites[2] = new Sprite(selectionImages, 12, 12);
                arrowSprites[3] = new Sprite(selectionImages, 12, 12);
                arrowSprites[4] = new Sprite(selectionImages, 12, 12);
                // chosen frames for scrolling of the arrows ..
                arrowSprites[0].setFrame(11);
                arrowSprites[1].setFrame(11);
                arrowSprites[2].setFrame(10);
                arrowSprites[3].setFrame(10);
                arrowSprites[4].setFrame(12);

                selectionImages = Image.createImage("/12.png");
                monkeyImage = Image.createImage("/player.png");
                // The player is built from the same sheet and frame size as the menu cursor and
                // the pose sprites.
                monkey = new Monkey(monkeyImage, 40, 40, midlet, this);
                cursorSprite = new Sprite(monkeyImage, 40, 40);
                backgroundSprite = new Sprite(Image.createImage("/tr.png"));
                lifeIcon = new Sprite(Image.createImage("/life.png"));
                logoImages[0] = Image.createImage("/logo.png");
                logoImages[1] = Image.createImage("/spl.png");
                logoImages[2] = Image.createImage("/b.png");
                titleImage = Image.createImage("/title_t.png");
                // Sets how many times the logo strip is redrawn on the first splash ticks.
                logoRows = logoImages[2].getHeight();
                // sprites for the score icons in help menu....
                Image pointImages = Image.createImage("/xplod.png");
                points10Icon = new Sprite(pointImages, 16, 16);
                points10Icon.setFrame(0);
                points50Icon = new Sprite(pointImages, 16, 16);
                points50Icon.setFrame(3);
                points20Icon = new Sprite(pointImages, 16, 16);
                points20Icon.setFrame(2);
                overSprite = new Sprite(Image.createImage("/over.png"), 52, 48);
                winnerSprite = new Sprite(monkeyImage, 40, 40);
                highScoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                graphics.setFont(highScoreFont);

            } catch (Exception x) {
                System.out.println("some res not found");
            }
        }
        // Fills the scores array in place and returns the matching names.
        scoreNames = loadHighScores(scores);
        System.gc();
        // Must run before the title image is chosen, because it sets language from the saved
        // record.
        loadProgress();
        titleImage = null;
        try {
            // Language 0 and 1 each have their own title image; any other value uses the third
            // one.
            if (language == 0) {
                titleImage = Image.createImage("/title_t.png");
            } else if (language == 1) {
                titleImage = Image.createImage("/title_s.png");
            } else {
                titleImage = Image.createImage("/title_e.png");
            }
        } catch (Exception ex) {
            System.out.println("Exception in loading images " + ex.getMessage());
        }
        // First run() comes 60 ms after construction and then every 60 ms on the timer thread.
        timer = new Timer();
        timer.schedule(this, 60, 60);
    }

    /*
     * this method is the backbone of the game....
     * it creates the game lops nd implement the game logic 
     */
    public final void run() {
        // check first if only we toggled from another wondows..
        if (!screen.isShown()) {
            // Skips the whole tick while the canvas is not shown, so nothing advances behind
            // another displayable.
            return;
        }
        // nothing to do while the game is paused
        if (paused) {
            // pause() has already stopped sound and, during play, switched to the pause menu;
            // nothing moves until resume().
            return;
        }
        // if you have any key interrupt...
        if (screen.keyDown) {
            // Phase one: GameScreen sets keyDown with keyCode for one press, which is handled here
            // by state and then cleared at the end whatever the state. Codes -1 and -2 with
            // KEY_NUM2 and KEY_NUM8 move up and down, -5 with KEY_NUM5 selects, and -6 and -7 are
            // the two soft keys.
            switch (state) {
                case 0:
                    // main menu: 2 goes up
                    if (screen.keyCode == -1 || screen.keyCode == Canvas.KEY_NUM2) {
                        // drawMainMenu moves by -1 or +1 and treats -5 as activate, drawing the
                        // menu as a side effect.
                        drawMainMenu(-1);
                        // 8 goes down
                    } else if (screen.keyCode == -2 || screen.keyCode == Canvas.KEY_NUM8) {
                        drawMainMenu(1);
                        // 5 choses
                    } else if (screen.keyCode == -5 || screen.keyCode == Canvas.KEY_NUM5) {
                        drawMainMenu(-5);
                    }
                    break;
                case 2:
                    // Either soft key leaves play for the pause menu; keyCode is zeroed so the
                    // same code is not handled again on the pause screen.
                    if (screen.keyCode == -6 || screen.keyCode == -7) {
                        // stop the current playback ..
                        stopTrack();
                        // init keycode again..
                        screen.keyCode = 0;
                        state = 1;
                    }
                    break;
                case 1:
                    // pause menu: 2 goes up
                    if (screen.keyCode == -1 || screen.keyCode == Canvas.KEY_NUM2) {
                        drawPauseMenu(-1);
                        // 8 goes down
                    } else if (screen.keyCode == -2 || screen.keyCode == Canvas.KEY_NUM8) {
                        drawPauseMenu(1);
                        // 5 choses
                    } else if (screen.keyCode == -5 || screen.keyCode == Canvas.KEY_NUM5) {
                        drawPauseMenu(-5);
                    }
                    break;
                case 6:
                    // Accepts any code from -7 up to KEY_NUM9 (57), covering soft keys, navigation
                    // and digits, once the 500 ms delay set on entering game over has passed. A
                    // score above the lowest table row and at least 140 goes to name entry: with
                    // an empty table (scores[4] = -1) a score of 150 qualifies, while 100 does not
                    // and resets the game.
                    if ((screen.keyCode >= -7 && screen.keyCode <= Canvas.KEY_NUM9) && inputDelayUntil < System.currentTimeMillis()) {
                        if (score > scores[4] && score >= 140) {
                            stopTrack();
                            // to enter the name ...
                            screen.entering = true;
                            state = 10;
                        } else {
                            level = 0;
                            lives = 4;
                            score = 0;
                            System.out.println("ressetting the game on gameOver");
                            // The reset to level 0, 4 lives and score 0 is saved so the menu no
                            // longer offers to continue.
                            saveProgress(false);
                            stopTrack();
                            playMainSong();
                            menuIndex = 0;
                            state = 0;
                        }
                        // Puts the wood board back above the screen for the next screen that
                        // slides it in.
                        resetWood();
                    }
                    break;
                case 12:
                    // these keys are for language selection....
                    if (screen.keyCode == -1 || screen.keyCode == Canvas.KEY_NUM2) {
                        // selectLanguage takes an absolute index; it leaves menuIndex at 0, so
                        // adding the argument to it yields exactly language - 1 or language + 1,
                        // wrapped into 0..2.
                        selectLanguage(language - 1);
                    } else if (screen.keyCode == -2 || screen.keyCode == Canvas.KEY_NUM8) {
                        selectLanguage(language + 1);
                    }

                    // The partial save runs while state is still 12, which is what makes it store
                    // the language byte.
                    if (screen.keyCode == -6) {
                        System.gc();
                        saveProgress(true);
                        menuIndex = 0;
                        state = 0;
                    }
                    break;
                case 14:
                    // Sets loadPending so the next loadProgress restarts at level 0 with 4 lives;
                    // the progress written here still holds the current level and score.
                    if ((screen.keyCode >= -7 && screen.keyCode <= Canvas.KEY_NUM9) && inputDelayUntil < System.currentTimeMillis()) {
                        screen.entering = true;
                        playMainSong();
                        resetWood();
                        loadPending = true;
                        saveProgress(false);
                        state = 10;
                    }
                    break;

                case 15:
                    // Full save happens before state 4, which then increments level: finishing
                    // level 3 stores 3, and a later continue loads it as 4.
                    if ((screen.keyCode >= -7 && screen.keyCode <= Canvas.KEY_NUM9) && inputDelayUntil < System.currentTimeMillis()) {
                        chosenSprite = null;
                        System.gc();
                        resetWood();
                        saveProgress(false);
                        state = 4;
                    }
                    break;
                // The -7 soft key answers no and returns to the main menu; -6 answers yes and goes
                // to state 5, which saves and ends the application.
                case 16:
                    // game exit menu: no goes back to the main menu
                    if (screen.keyCode == -7) {
                        playMainSong();
                        menuIndex = 0;
                        state = 0;
                    } else if (screen.keyCode == -6) // yes exits the game
                    {
                        state = 5;
                    }
                    break;
                case 19:
                    // Leaving credits clears the rotations the help entry put on arrows 0..3 and
                    // restores automatic scrolling for the next visit.
                    if (screen.keyCode == -6) {
                        scrollOffset = 0;
                        autoScroll = true;
                        System.gc();
                        playMainSong();
                        arrowSprites[0].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[1].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[2].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[3].setTransform(Sprite.TRANS_NONE);
                        menuIndex = 0;
                        state = 0;
                    }
                    break;
                case 13:
                    // Same reset as credits, undoing the rotations set when help was opened from
                    // the main menu.
                    if (screen.keyCode == -6) {
                        scrollOffset = 0;
                        autoScroll = true;
                        System.gc();
                        playMainSong();
                        arrowSprites[0].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[1].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[2].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[3].setTransform(Sprite.TRANS_NONE);
                        menuIndex = 0;
                        state = 0;
                    }
                    break;
                // -7 returns to the pause menu; -6 only leaves when a level scene exists, then
                // drops it so the game can't be resumed.
                case 17:
                    // when user selects no...
                    if (screen.keyCode == -7) {
                        screen.keyCode = 0;// to avoid rendering prblms
                        state = 1;
                    } else if (screen.keyCode == -6) // back to main menu
                    {
                        screen.keyCode = 0;// to avoid rendering prblms
                        if (levelScene != null) {
                            playMainSong();
                            menuIndex = 0;
                            state = 0;
                            levelScene = null;
                            System.gc();
                        }
                    }
                    break;
                case 20:
                    // no continues the saved game, yes starts a new one
                    if (screen.keyCode == -7) {
                        stopMainSong();
                        state = 7;
                    } else if (screen.keyCode == -6) {
                        // The wiped progress is saved before state 3, so a later continue finds
                        // nothing to resume.
                        level = 0;
                        score = 0;
                        lives = 4;
                        saveProgress(false);
                        stopMainSong();
                        state = 3;
                    }
                    break;
                case 21:
                    // Only the -6 soft key leaves this message screen.
                    if (screen.keyCode == -6) {
                        playMainSong();
                        menuIndex = 0;
                        state = 0;
                    }
                    break;
                // state for leel completed..
                case 22:
                    // Accepts codes -5..57, which excludes both soft keys, and only after the
                    // carpet has moved fully past the left edge; play then resumes with the idle
                    // frames.
                    if ((screen.keyCode >= -5 && screen.keyCode <= Canvas.KEY_NUM9) && carpetSprite.getX() < -carpetSprite.getWidth()) {
                        resetWood();
                        monkey.setFrameSequence(Monkey.idleFrames);
                        state = 2;
                    }
                    break;
                case 9:
                    // Leaving the title sets a new 500 ms delay so the same key can't trigger the
                    // first main-menu item, and gives the cursor the pose frames 17..22 with its
                    // reference pixel at 15,15.
                    if ((screen.keyCode >= -7 && screen.keyCode <= Canvas.KEY_NUM9) && inputDelayUntil < System.currentTimeMillis()) {
                        resetWood();
                        inputDelayUntil = System.currentTimeMillis() + 500L;
                        int[] pose = {17, 18, 19, 20, 21, 22};
                        cursorSprite.defineReferencePixel(15, 15);
                        cursorSprite.setFrameSequence(pose);
                        playMainSong();
                        menuIndex = 0;
                        state = 0;
                    }
                    break;
                case 8:
                    // Dropping the names makes the next high-score visit read the table again,
                    // picking up any entry saved since.
                    if (screen.keyCode == -6) {
                        scoreNames = null;
                        System.gc();
                        playMainSong();
                        menuIndex = 0;
                        state = 0;
                    }
                    break;
                // The sound screen is reached from both the main menu and the pause menu, so its
                // exit path depends on menuIndex.
                case 11:
                    // leaving the sound settings..
                    if (screen.keyCode == -6) {
                        System.gc();
                        // Saved while state is still 11, so the partial save stores the volume
                        // byte. The main menu set menuIndex to 0 before opening this screen, while
                        // the pause menu left it at 1, which selects the branch below.
                        saveProgress(true);
                        playMainSong();
                        arrowSprites[1].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[3].setTransform(Sprite.TRANS_NONE);
                        // coz this similar method of sound is used when from puause state..ther should go to the game again
                        if (menuIndex == 1) {
                            // Returning to the pause menu stops the main song that the sound
                            // screen kept playing.
                            stopMainSong();
                            menuIndex = 0;
                            state = 1;
                        } else {
                            menuIndex = 0;
                            state = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Cleared whether or not the state used the key, so one press acts at most once.
            screen.keyDown = false;
        }
        // Held keys are polled every tick for continuous actions: help and credits scrolling,
        // volume steps and play in Level.update.
        int keyStates = screen.getKeyStates();
        graphics.setColor(0);
        // Phase two draws by state: 0 main menu, 1 pause, 2 play, 3 new game, 4 next level, 5
        // exit, 6 game over, 7 continue, 8 high scores, 9 title, 10 name entry, 11 sound, 12
        // language, 13 help, 14 winner screen, 15 level summary, 16 exit prompt, 17 leave-game
        // prompt, 18 splash, 19 credits, 20 overwrite-save prompt, 21 no saved game, 22 level end,
        // 23 wipe.
        switch (state) {
            case 0:
                // playMainSong only builds a player when none is usable, so calling it every tick
                // keeps the song alive and reapplies the current volume.
                playMainSong();
                drawMainMenu(0);
                updateLeaves(0);
                break;
            // Splash runs 71 ticks, about 4.3 s at 60 ms, before the title.
            case 18:
                // state for showing the initial screen...
                ++frameCounter;
                // For the first 40 ticks the logo is shown and the strip redrawn logoRows times;
                // afterwards the strip is drawn once per tick.
                if (frameCounter < 40) {
                    graphics.drawImage(logoImages[0], 56, 120, Graphics.TOP | Graphics.LEFT);
                    //for the rolling logo
                    int limit = logoRows;
                    // Redraws the same eight strip copies 20 px apart, logoRows times in all.
                    while (limit > 0) {

                        for (int i = 0; i < 8; ++i) {
                            graphics.drawImage(logoImages[2], 16, i * 20 + 48, Graphics.TOP | Graphics.LEFT);
                        }
                        --limit;
                    }
                    // The redraw count drops by one each of those ticks.
                    --logoRows;
                } else {
                    for (int i = 0; i < 8; ++i) {
                        graphics.drawImage(logoImages[2], 16, i * 20 + 48, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Switching to state 9 also enables the title's key handling in phase one.
                if (frameCounter > 70) {
                    state = 9;
                }
                break;

            case 9:
                // state for showing the title screen
                graphics.drawImage(logoImages[1], 0, 0, Graphics.TOP | Graphics.LEFT);
                // The wood board moves down 8 px per tick from -153 until its y reaches -60 or
                // more; from -153 that takes 12 ticks (ending at -57), after which the two prompt
                // lines appear.
                graphics.drawImage(titleImage, 70, 180, Graphics.TOP | Graphics.LEFT);
                // for the wood sliding effect
                if (woodSprite.getY() < -60) {
                    // The x stays fixed at 8 while y steps down.
                    woodSprite.setPosition(8, woodSprite.getY() + 8);
                    woodSprite.paint(graphics);
                } else {
                    woodSprite.paint(graphics);
                    drawMessage(pressKeyLabels[language], 10, true);
                    drawMessage(continueLabels[language], 30, true);
                }
                break;

            // Redraws the pause menu without moving the selection and adds the pause heading above
            // it.
            case 1: // for pause state
                drawPauseMenu(0);
                drawLabel(56, pauseLabels);
                updateLeaves(0);
                break;
            // Reached after a level summary; the new level number is set before the layers are
            // rebuilt because both builders switch on level.
            case 4: // the stateInit for lefel changing.....
                level = level + 1;
                levelScene = null;// nullify this to free up the memory
                System.gc();
                // clear all all the previous loaded mapppy...
                buildCollisionLayer();
                // Layers and fruits are rebuilt before the new Level is constructed, so it is made
                // with the current level's layout in place.
                buildWallLayer();
                spawnFruits();
                if (levelScene == null) {
                    levelScene = new Level(level, this);
                }
                // Java's % keeps the sign of a negative value, so Math.abs is what keeps wipeType
                // in 0..2.
                wipeType = Math.abs(random.nextRandomBits() % 3);
                state = 23;
                break;
            // Level.update gets the held-key bits and returns the next state, so the scene itself
            // ends play by returning another state number.
            case 2: // for playin the game...
                state = levelScene.update(keyStates);
                break;
            case 3:
                // the stateInit for a new game.....
                level = 1;
                // New game starts at level 1 with 4 lives, then follows the same setup as a level
                // change without the increment.
                score = 0;
                lives = 4;
                buildCollisionLayer();
                buildWallLayer();
                spawnFruits();
                // A Level is built only when none is held; otherwise the existing one is reused.
                if (levelScene == null) {
                    levelScene = new Level(level, this);
                }
                wipeType = Math.abs(random.nextRandomBits() % 3);
                state = 23;
                break;
            // The language screen redraws every tick and calls selectLanguage with the current
            // language, which only draws the list and moves the cursor.
            case 12:
                // state for changin the language..
                playMainSong();
                backgroundSprite.paint(graphics);
                drawLabel(56, languageLabels);
                menuIndex = 0;
                selectLanguage(language);
                // The back label sits at the bottom left, above the -6 soft key that leaves the
                // screen.
                drawLabelAt(2, 320 - fontHeight, backLabels);
                break;
            // Help is drawn as one long column shifted by scrollOffset; only two screen areas are
            // flushed, so text outside them never shows.
            case 13:
                // help screen..
                backgroundSprite.paint(graphics);
                graphics.setColor(0x0);
                arrowSprites[0].paint(graphics);
                arrowSprites[1].paint(graphics);
                // Auto mode moves up 1 px per tick and wraps to 0 past -440, a cycle of 441 ticks
                // or about 26 s; manual mode moves 2 px per held tick within 0..-440 and draws the
                // pressed arrow.
                if (autoScroll) {
                    scrollOffset--;
                    if (scrollOffset < -440) {
                        scrollOffset = 0;
                    }
                } else if (!autoScroll) {
                    if (((keyStates & GameCanvas.UP_PRESSED) != 0) && scrollOffset <= 0) {
                        arrowSprites[2].paint(graphics);
                        scrollOffset += 2;
                    }
                    if (((keyStates & GameCanvas.DOWN_PRESSED) != 0) && scrollOffset >= -440) {
                        arrowSprites[3].paint(graphics);
                        scrollOffset -= 2;
                    }
                }
                // The heading scrolls with the text because it also adds scrollOffset.
                drawLabel(56 + scrollOffset, helpLabels);
                // draw the scrollin help text info..
                if (language == 0) {
                    // Lines are 16 px apart starting at y 80; the point icons and their values sit
                    // in the gap before the second heading at y 352.
                    graphics.setFont(plainFont);
                    graphics.drawString("\u5e6b\u52a9\u9019\u96bb\u9811\u76ae\u5f4c\u7334\u5728", textX, 80 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u4e0d\u540c\u7684\u95dc\u5361\u88e1,\u5403\u5230\u6700", textX, 96 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u65b0\u9bae\u7684\u6c34\u679c.\u5403\u5230\u9999\u8549", textX, 112 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5c31\u53ef\u5f97\u5230\u984d\u5916\u7684\u9ede\u6578.", textX, 128 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5047\u5982\u4f60\u5728\u540c\u4e00\u95dc\u5361\u5167", textX, 144 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5df2\u7d93\u6536\u96c6\u5230\u6240\u6709\u7684\u8292", textX, 160 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u679c\u4f60\u53ef\u63d0\u524d\u5230\u4e0b\u4e00\u95dc.", textX, 176 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u4e0d\u540c\u95dc\u5361\u6709\u4e0d\u540c\u7684\u6575\u4eba", textX, 192 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5982\u8718\u86db,\u871c\u8702,\u7375\u72ac..\u7b49.", textX, 208 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u7576\u5230\u4e0b\u4e00\u95dc\u6642\u9700\u99f1\u99dd\u6216", textX, 224 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u9e1a\u9d61\u5e36\u4f60\u5230\u4e0b\u4e00\u95dc,\u722c\u4e0a", textX, 240 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u99f1\u99dd\u6216\u9e1a\u9d61\u8981\u6309\u5411\u4e0a\u9375", textX, 256 + scrollOffset, Graphics.TOP | Graphics.HCENTER);

                    // The second heading and the control lines follow the first block at the same
                    // 16 px pitch.
                    drawLabel(352 + scrollOffset, howToPlayLabels);
                    graphics.setFont(plainFont);
                    graphics.drawString("\u6309\u93756/\u5411\u53f3\u79fb\u9375/\u5411\u53f3\u8df3,", textX, 384 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u93754/\u5411\u5de6\u79fb\u9375/\u5411\u5de6\u8df3", textX, 400 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u93752/\u5411\u4e0a\u722c,\u6293\u85e4\u8513", textX, 416 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u93758/\u5411\u4e0b\u722c", textX, 432 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u5de6\u53f3\u8edf\u9375\u53ef\u66ab\u505c\u904a\u6232", textX, 448 + scrollOffset, Graphics.TOP | Graphics.HCENTER);

                    // draw th icons for the scores and wat it denotes
                    points10Icon.setPosition(55, 272 + scrollOffset);
                    // Icon positions are set each tick for the current offset and painted after
                    // the language branch.
                    points50Icon.setPosition(100, 304 + scrollOffset);
                    points20Icon.setPosition(160, 272 + scrollOffset);
                    graphics.drawString("10", 64, 288 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                    graphics.drawString("20", 168, 288 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                    graphics.drawString("50", 112, 320 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                } else if (language == 1) {
                    graphics.setFont(plainFont);
                    graphics.drawString("\u5e2e\u52a9\u8fd9\u53ea\u987d\u76ae\u5f25\u7334\u5728", textX, 80 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u4e0d\u540c\u7684\u5173\u5361\u91cc,\u5403\u5230\u6700", textX, 96 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u65b0\u9c9c\u7684\u6c34\u679c.\u5403\u5230\u9999\u8549", textX, 112 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5c31\u53ef\u5f97\u5230\u989d\u5916\u7684\u70b9\u6570.", textX, 128 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5047\u5982\u4f60\u5728\u540c\u4e00\u5173\u5361\u5185", textX, 144 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5df2\u7ecf\u6536\u96c6\u5230\u6240\u6709\u7684\u8292\u679c,", textX, 160 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u4f60\u53ef\u63d0\u524d\u5230\u4e0b\u4e00\u5173.", textX, 176 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u4e0d\u540c\u5173\u5361\u6709\u4e0d\u540c\u7684\u654c\u4eba,", textX, 192 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5982\u8718\u86db,\u871c\u8702,\u730e\u72ac..\u7b49.", textX, 208 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u5f53\u5230\u4e0b\u4e00\u5173\u65f6\u9700\u9a86\u9a7c\u6216", textX, 224 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u9e66\u9e49\u5e26\u4f60\u5230\u4e0b\u4e00\u5173,\u722c", textX, 240 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u4e0a\u9a86\u9a7c\u6216\u9e66\u9e49\u8981\u6309\u5411\u4e0a\u952e", textX, 256 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    drawLabel(352 + scrollOffset, howToPlayLabels);
                    graphics.setFont(plainFont);
                    graphics.drawString("\u6309\u952e6/\u5411\u53f3\u79fb\u952e/\u5411\u53f3\u8df3", textX, 384 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u952e4/\u5411\u5de6\u79fb\u952e/\u5411\u5de6\u8df3", textX, 400 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u952e2/\u5411\u4e0a\u722c,\u6293\u85e4\u8513", textX, 416 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u952e8/\u5411\u4e0b\u722c", textX, 432 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u6309\u5de6\u53f3\u8f6f\u952e\u53ef\u6682\u505c\u6e38\u620f", textX, 448 + scrollOffset, Graphics.TOP | Graphics.HCENTER);

                    points10Icon.setPosition(55, 272 + scrollOffset);
                    points50Icon.setPosition(100, 304 + scrollOffset);
                    points20Icon.setPosition(160, 272 + scrollOffset);
                    graphics.drawString("10", 64, 288 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                    graphics.drawString("20", 168, 288 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                    graphics.drawString("50", 112, 320 + scrollOffset, Graphics.TOP | Graphics.RIGHT);

                } else {
                    // This block is longer, so the icons move down to 352 and the second heading
                    // to 432.
                    graphics.setFont(plainFont);
                    graphics.drawString("\u041f\u043e\u043c\u043e\u0449\u044c", textX, 80 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0421\u043e\u0431\u0438\u0440\u0430\u0439\u0442\u0435 \u043c\u0430\u043d\u0433\u043e \u0438", textX, 96 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u044f\u0431\u043b\u043e\u043a\u0430\u043c\u0438", textX, 112 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u043d\u0430 \u0443\u0440\u043e\u0432\u043d\u0435.\u0425\u0432\u0430\u0442\u0430\u0439\u0442\u0435 \u0431\u0430\u043d\u0430\u043d\u044b", textX, 128 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u043f\u043e\u043b\u0443\u0447\u0438\u0442\u0435 \u0431\u043e\u043d\u0443\u0441\u043d\u044b\u0435 \u043e\u0447\u043a\u0438.", textX, 144 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 ", textX, 160 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u043f\u0435\u0440\u0435\u0439\u0442\u0438 \u043d\u0430 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0443\u0440\u043e\u0432\u0435\u043d\u044c", textX, 176 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0435\u0441\u043b\u0438 \u0432\u0441\u0435 \u043c\u0430\u043d\u0433\u043e \u043d\u0430 \u0443\u0440\u043e\u0432\u043d\u0435", textX, 192 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0431\u044b\u043b\u0438 \u0441\u043e\u0431\u0440\u0430\u043d\u044b.\u041d\u0430 \u0440\u0430\u0437\u043d\u044b\u0445", textX, 208 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0443\u0440\u043e\u0432\u043d\u044f\u0445,\u0440\u0430\u0437\u043d\u044b\u0435 \u0432\u0440\u0430\u0433\u0438", textX, 224 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u043e\u043f\u0430\u0441\u043d\u043e\u0441\u0442\u0438,", textX, 240 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041f\u0430\u0443\u043a\u0438,\u041f\u0447\u0435\u043b\u044b \u0438 \u0442.\u0434", textX, 256 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0447\u0442\u043e\u0431\u044b \u043f\u043e\u043f\u0430\u0441\u0442\u044c \u043d\u0430", textX, 272 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0432\u0435\u0440\u0431\u043b\u044e\u0434\u0430/\u0438\u0433\u0440\u043e\u043a \u0434\u043e\u043b\u0436\u0435\u043d", textX, 288 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u043d\u0430\u0436\u0430\u0442\u044c \u043a\u043b\u0430\u0432\u0438\u0448\u0443 2", textX, 304 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0438\u043b\u0438 \u0434\u0436\u043e\u0439\u0441\u0442\u0438\u043a\u043e\u043c/\u0432\u0432\u0435\u0440\u0445", textX, 320 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0440\u044f\u0434\u043e\u043c \u0441 \u0432\u0435\u0440\u0431\u043b\u044e\u0434\u043e\u043c.", textX, 336 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    // Control lines from y 464 run past 688, beyond the -440 scroll limit's full
                    // reach of the flushed window.
                    drawLabel(432 + scrollOffset, howToPlayLabels);
                    graphics.setFont(plainFont);
                    graphics.drawString("\u041a\u041b\u0410\u0412\u0418\u0428\u0410 6/ \u0412\u041f\u0420\u0410\u0412\u041e", textX, 464 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435/ \u041f\u0440\u044b\u0433\u043d\u0443\u0442\u044c \u0432\u043f\u0440\u0430\u0432\u043e", textX, 480 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041a\u041b\u0410\u0412\u0418\u0428\u0410 4/ \u0412\u041b\u0415\u0412\u041e", textX, 512 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0435/ \u041f\u0440\u044b\u0433\u043d\u0443\u0442\u044c \u0432\u043b\u0435\u0432\u043e", textX, 528 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041a\u041b\u0410\u0412\u0418\u0428\u0410 2/ \u041f\u0420\u042b\u0416\u041e\u041a", textX, 560 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0421\u043b\u0435\u0437\u0442\u044c, \u0432\u0441\u043a\u0430\u043a\u0438\u0432\u0430\u0442\u044c, \u043b\u043e\u0432\u0438\u0442\u044c", textX, 576 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString(" ", textX, 592 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041a\u041b\u0410\u0412\u0418\u0428\u0410 8/ \u0412\u041d\u0418\u0417", textX, 624 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u0421\u043b\u0435\u0437\u0442\u044c", textX, 640 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041f\u0435\u0440\u0435\u0432\u043e\u0434 QRS (Example)", textX, 672 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("\u041f\u0430\u0443\u0437\u0430", textX, 688 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    // draw th icons for the scores and wat it denotes
                    points10Icon.setPosition(55, 352 + scrollOffset);
                    // The same three icons, placed 80 px lower than in the other two layouts.
                    points50Icon.setPosition(100, 384 + scrollOffset);
                    points20Icon.setPosition(160, 352 + scrollOffset);
                    graphics.drawString("10", 64, 368 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                    graphics.drawString("20", 168, 368 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                    graphics.drawString("50", 112, 400 + scrollOffset, Graphics.TOP | Graphics.RIGHT);
                }
                // Painted after every branch so the icons always match the offset set above.
                points10Icon.paint(graphics);
                points50Icon.paint(graphics);
                points20Icon.paint(graphics);
                // Any held key after the entry delay stops automatic scrolling for the rest of
                // this visit.
                if (keyStates != 0) {
                    if (inputDelayUntil < System.currentTimeMillis()) {
                        autoScroll = false;
                    }
                }
                // Only the 50×20 back-label area and the 220×250 text window are flushed; state 13
                // is excluded from the full flush at the end of run().
                graphics.setColor(243, 184, 44);
                drawLabelAt(2, 320 - fontHeight, backLabels);
                screen.flushGraphics(1, 306, 50, 20);
                screen.flushGraphics(0, 40, 220, 250);
                // Repainting the backdrop after the flush clears the buffer for the next tick,
                // since the next frame is drawn over it.
                backgroundSprite.paint(graphics);
                break;
            // Shown after a level is won; leaving it saves progress and goes to state 4 for the
            // next level.
            case 15:
                // state for levl completed...
                backgroundSprite.paint(graphics);
                // The pose sprite is made once per visit and stays until a key nulls it, so the
                // random pose does not change each tick.
                if (chosenSprite == null) {
                    chosenSprite = new Sprite(monkeyImage, 40, 40);
                    // Math.abs of a signed remainder gives 0..3, picking one of four pose
                    // sequences; the default branch is a fallback.
                    switch (Math.abs(random.nextRandomBits() % 4)) {
                        case 0:
                            chosenSprite.setFrameSequence(Monkey.poseFramesA);
                            break;
                        case 1:
                            chosenSprite.setFrameSequence(Monkey.poseFramesB);
                            break;
                        case 2:
                            chosenSprite.setFrameSequence(Monkey.poseFramesD);
                            break;
                        case 3:
                            chosenSprite.setFrameSequence(Monkey.poseFramesC);
                            break;
                        default:
                            chosenSprite.setFrameSequence(Monkey.poseFramesC);
                            break;
                    }
                    // Places the pose by its reference pixel, so the spot on screen does not
                    // depend on the frame's top-left corner.
                    chosenSprite.setRefPixelPosition(96, 142);
                }
                chosenSprite.paint(graphics);
                // Advances the pose only on ticks where nextRandomBits() % 3 is 0, which slows and
                // roughens the animation.
                if (random.nextRandomBits() % 3 == 0) {
                    chosenSprite.nextFrame();
                }
                drawLabel(56, congratsLabels);
                // Language 2 puts the level and completed labels on two rows at x 64; the others
                // share x 96 with the number at x 152 in between.
                if (language == 2) {
                    drawLabelAt(64, 96, levelLabels);
                    drawLabelAt(64, 120, completedLabels);
                } else {
                    drawLabelAt(96, 120, completedLabels);
                    drawLabelAt(96, 96, levelLabels);
                }
                // Right-anchored at x 152 so the number ends at the same spot whatever its length.
                graphics.drawString("" + level, 152, 96, Graphics.TOP | Graphics.RIGHT);
                drawLabelAt(72, 208, scoreLabels);
                graphics.drawString("     " + score, 96, 208, Graphics.TOP | Graphics.LEFT);
                drawMessage(pressKeyLabels[language], 256, false);
                drawMessage(continueLabels[language], 272, false);
                updateLeaves(0);
                break;
            // Drawn while Level returns state 14; its key handling sets up name entry.
            case 14:
                playMainSong();
                backgroundSprite.paint(graphics);
                winnerSprite.paint(graphics);
                winnerSprite.nextFrame();
                // An inline three-language array, indexed by language like the fields.
                drawLabel(56, new String[]{"\u904a\u6232", "\u6e38\u620f", "\u0418\u0413\u0420\u0410"});
                drawLabel(80, completedLabels);
                drawLabelAt(88, 192, scoreLabels);
                graphics.drawString("" + score, 128, 192, Graphics.TOP | Graphics.LEFT);
                drawMessage(pressKeyLabels[language], 256, false);
                drawMessage(continueLabels[language], 272, false);
                updateLeaves(0);
                break;
            // First the carpet flies out, then either game over starts or the wood board slides
            // down with a prompt.
            case 22: // level completed...
                graphics.drawImage(levelScene.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The carpet moves 6 px left and up per tick until its x is below minus its width,
                // which also unlocks the key check for this state.
                if (carpetSprite.getX() > -carpetSprite.getWidth()) {
                    carpetSprite.setPosition(carpetSprite.getX() - 6, carpetSprite.getY() - 6);
                    carpetSprite.nextFrame();
                    carpetSprite.paint(graphics);
                } else if (lives < 1 && monkey.getY() >= 256) {// game over...
                    // Game over needs no lives left and the monkey at y 256 or lower on screen;
                    // track 1 plays, the scene is dropped and keys wait 500 ms.
                    playTrack(1);
                    levelScene = null;
                    System.gc();
                    overSprite.setRefPixelPosition(144, 112);
                    int[] overSequence = {0, 1, 2, 2, 1, 0};
                    overSprite.setFrameSequence(overSequence);
                    // Keeps the key that ended the level from also skipping the game-over screen.
                    inputDelayUntil = System.currentTimeMillis() + 500L;
                    state = 6;
                } else if (woodSprite.getY() < -30) {
                    // Here the board stops once y reaches -30 or more: from -153 that is 16 steps
                    // of 8, ending at -25.
                    woodSprite.setPosition(8, woodSprite.getY() + 8);
                    woodSprite.paint(graphics);
                } else {
                    woodSprite.paint(graphics);
                    drawMessage(pressKeyLabels[language], 40, true);
                    drawMessage(continueLabels[language], 60, true);
                }
                // The HUD is drawn last so it stays on top of the background, carpet and board.
                drawHud();
                break;
            // Game over screen; its key handling decides between name entry and a plain reset.
            case 6:
                // game over menu...
                backgroundSprite.paint(graphics);
                // The animated sprite is drawn under white outline arcs and two small filled blue
                // arcs.
                overSprite.paint(graphics);
                overSprite.nextFrame();
                graphics.setColor(0xffffff);
                graphics.drawArc(40, 48, 152, 40, 0, 360);
                graphics.drawArc(112, 96, 32, 8, 0, 360);
                graphics.drawArc(144, 104, 16, 8, 0, 360);
                graphics.setColor(0, 0, 128);
                graphics.fillArc(48, 64, 8, 8, 0, 360);
                graphics.fillArc(176, 64, 8, 8, 0, 360);
                // Score is right-anchored at x 176 beside its label.
                drawLabel(62, gameOverLabels);
                drawLabelAt(56, 192, scoreLabels);
                graphics.drawString("" + score, 176, 192, Graphics.TOP | Graphics.RIGHT);
                drawMessage(pressKeyLabels[language], 256, false);
                drawMessage(continueLabels[language], 272, false);
                break;
            // Exit path: the partial save runs with state 5, which matches neither 11 nor 12, so
            // the current buffer is written unchanged.
            case 5:
                // cancel the timer task..and save the progress...
                saveProgress(true);
                // Cancelling the task stops future ticks; the rest of this tick still runs.
                cancel();
                // clear all the possible elements to go into midp...
                System.gc();
                stopMainSong();
                // callkin the destroy app and then terminate it..
                midlet.destroyApp(true);
                // Destroy is called before notifying, so the MIDlet's cleanup runs while this task
                // still holds the midlet.
                midlet.notifyDestroyed();
                break;
            // Name entry stays drawn while screen.entering is true; once GameScreen clears it, the
            // next tick stores the entry.
            case 10:
                // name enteirng menu...
                if (!screen.entering) // store the string
                {
                    // then show the high scores...
                    saveHighScore();
                    // entering is set back to true so the next visit opens in entry mode; the game
                    // is reset and saved and the high-score screen follows.
                    screen.entering = true;
                    scoreNames = null;
                    playMainSong();
                    level = 0;
                    lives = 4;
                    score = 0;
                    saveProgress(false);
                    state = 8;
                    break;
                } else {
                    // Entry mode draws the heading, a double box for the text, the level reached
                    // and the score.
                    backgroundSprite.paint(graphics);
                    drawLabel(56, wellDoneLabels);
                    //drawing the rect to wich text coloumn
                    graphics.setColor(0);
                    graphics.drawRect(56, 104, 120, 24);
                    graphics.drawRect(59, 106, 112, 18);
                    drawLabelAt(48, 80, playerNameLabels);
                    // Level 14 shows the champion label in place of the level line.
                    if (level == 14) {
                        drawLabel(152, championLabels);
                    } else {
                        drawLabelAt(64, 144, levelLabels);
                        graphics.drawString("" + level, 152, 144, Graphics.TOP | Graphics.RIGHT);
                        // make adjustment with the text..two languages need to be fixed...
                        if (language == 2) {
                            drawLabelAt(64, 168, completedLabels);
                        } else {
                            drawLabelAt(96, 144, completedLabels);
                        }
                    }
                    drawLabelAt(80, 208, scoreLabels);
                    graphics.drawString("   " + score, 112, 208, Graphics.TOP | Graphics.LEFT);
                    // Characters are drawn 8 px apart from x 72 (i << 3), and the underscore is
                    // placed at 75 + cursor × 8 under the current one.
                    for (int i = 0; i < screen.text.length; i++) {
                        graphics.drawChar(screen.text[i], 72 + (i << 3), 108, Graphics.TOP | Graphics.LEFT);
                    }
                    // underscore under the current character
                    String[] cursorChars = {"_", "_", "_"};
                    // A three-entry array is passed because drawLabelAt indexes it by language.
                    drawLabelAt(75 + (screen.cursor << 3), 110, cursorChars);

                    // The cursor moves right by itself once the current character is not a space
                    // and GameScreen's deadline has passed; it stops at maxLength - 1 and clears
                    // repeatCount.
                    if (screen.cursor < GameScreen.maxLength - 1 && screen.text[screen.cursor] != ' ' && screen.deadline < System.currentTimeMillis()) {
                        screen.cursor++;
                        screen.repeatCount = 0;
                    }
                    // The save label appears only after the cursor has moved past the first
                    // character.
                    if (screen.cursor >= 1) {
                        drawLabelAt(240 - (saveLabels[language].length() * charWidth), 320 - fontHeight, saveLabels);
                    }
                    drawLabelAt(1, 320 - fontHeight, clearLabels);
                }
                break;
            // Each wipe grows its clip by 8 px per tick: 368 px takes 46 ticks (about 2.8 s), 380
            // px takes 48; then play starts and the counter resets.
            case 23: // wipe effect between the levels...
                switch (wipeType) {
                    // Square reveal: the clip is wipeProgress wide and high from the top-left
                    // corner.
                    case 0:
                        if (wipeProgress < 368) {
                            graphics.setClip(0, 0, wipeProgress, wipeProgress);
                            graphics.drawImage(levelScene.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                            drawHud();
                            wipeProgress += 8;
                        } else {
                            wipeProgress = 0;
                            state = 2;
                        }
                        break;
                    // Full-height strip widening to the right.
                    case 1:
                        if (wipeProgress < 368) {
                            graphics.setClip(0, 0, wipeProgress, 320);
                            graphics.drawImage(levelScene.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                            drawHud();
                            wipeProgress += 8;
                        } else {
                            wipeProgress = 0;
                            state = 2;
                        }
                        break;
                    // Full-width band growing downward.
                    case 2: //throgh bottm
                        if (wipeProgress < 380) {
                            graphics.setClip(0, 0, 240, wipeProgress);
                            graphics.drawImage(levelScene.background, 0, 0, Graphics.TOP | Graphics.LEFT);
                            drawHud();
                            wipeProgress += 8;
                        } else {
                            wipeProgress = 0;
                            state = 2;
                        }
                        break;
                }
                break;
            // Continue: loadProgress sets level to the stored level + 1 and builds that level
            // directly, with no further increment.
            case 7:
                loadProgress();
                buildCollisionLayer();
                buildWallLayer();
                spawnFruits();
                // A Level is built only when none is held.
                if (levelScene == null) {
                    levelScene = new Level(GameLoop.level, this);
                }
                wipeType = Math.abs(random.nextRandomBits() % 3);
                state = 23;
                break;
            // Like help but the scroll limit is -400 and the heading does not move with the text.
            case 19:
                // credits menu
                playMainSong();
                backgroundSprite.paint(graphics);
                graphics.setColor(0x0);
                arrowSprites[0].paint(graphics);
                arrowSprites[1].paint(graphics);
                // Auto mode wraps past -400 to 0; manual mode moves 2 px per held tick within
                // 0..-400.
                if (autoScroll) {
                    scrollOffset--;
                    if (scrollOffset < -400) {
                        scrollOffset = 0;
                    }
                } else if (!autoScroll) {
                    if (((keyStates & GameCanvas.UP_PRESSED) != 0) && scrollOffset <= 0) {
                        arrowSprites[2].paint(graphics);
                        scrollOffset += 2;
                    }
                    if (((keyStates & GameCanvas.DOWN_PRESSED) != 0) && scrollOffset >= -400) {
                        arrowSprites[3].paint(graphics);
                        scrollOffset -= 2;
                    }
                }
                // This heading is fixed at y 48; only the lines below it scroll.
                drawLabel(48, creditsLabels);
                if (language == 0) {
                    graphics.drawString("1.0.0©2009", textX, 64 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("版權所有", textX, 80 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("遊戲開發和發行", textX, 96 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Example Studio", textX, 112 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                } else if (language == 1) {
                    graphics.drawString("1.0.0©2009", textX, 64 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("版权所有", textX, 80 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("游戏开发和发行", textX, 96 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Example Studio", textX, 112 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawString("1.0.0©2009", textX, 64 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Все права защищены", textX, 80 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Публикация & Развитие", textX, 96 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("By", textX, 112 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Example Studio", textX, 128 + scrollOffset, Graphics.TOP | Graphics.HCENTER);
                }

                // Any held key after the entry delay stops automatic scrolling for the rest of the
                // visit.
                if (keyStates != 0) {
                    if (inputDelayUntil < System.currentTimeMillis()) {
                        autoScroll = false;
                    }
                }
                graphics.setColor(243, 184, 44);
                // Fills a 50×18 strip under the back label before drawing it.
                graphics.fillRect(1, 320 - fontHeight, 50, 18);
                drawLabelAt(2, 320 - fontHeight, backLabels);
                // Flushes only the label area and a 220×225 text window from y 65; the backdrop
                // repainted after it clears the buffer for the next tick.
                screen.flushGraphics(1, 306, 50, 20);
                screen.flushGraphics(0, 65, 220, 225);
                backgroundSprite.paint(graphics);
                break;
            // Asked when a new game is chosen while a resumable save exists.
            case 20:
                // state for delting oerwriting old files..
                backgroundSprite.paint(graphics);
                // The prompt sprite uses frames 3 and 4, set when the main menu opened this
                // screen.
                overSprite.paint(graphics);
                overSprite.nextFrame();
                graphics.setColor(0);
                if (language == 0) {
                    graphics.drawString("刪除儲存記錄 ?", 120, 120, Graphics.TOP | Graphics.HCENTER);
                } else if (language == 1) {
                    graphics.drawString("删除储存记录 ?", 120, 120, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawString("Удалить сохранения?", 120, 120, Graphics.TOP | Graphics.HCENTER);
                }

                // No is right-aligned at the bottom using the estimated width; yes sits at the
                // bottom left.
                drawLabelAt(240 - (noLabels[language].length() * charWidth), 306, noLabels);
                drawLabelAt(1, 306, yesLabels);
                break;
            // Reached when continue finds no level in 2..14.
            case 21:
                // no saved game to continue
                backgroundSprite.paint(graphics);
                if (language == 0) {
                    graphics.drawString("\u6c92\u6709\u7d00\u9304\u53ef\u5132\u5b58", 120, 120, Graphics.TOP | Graphics.HCENTER);
                } else if (language == 1) {
                    graphics.drawString("\u6ca1\u6709\u7eaa\u5f55\u53ef\u50a8\u5b58", 120, 120, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawString("\u041d\u0435\u0442 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0439", 120, 120, Graphics.TOP | Graphics.HCENTER);
                }
                // Only the -6 soft key leaves this screen, back to the main menu.
                drawLabelAt(2, 320 - fontHeight, backLabels);
                break;
            // Asked from the pause menu before leaving the game in progress.
            case 17:
                backgroundSprite.paint(graphics);
                if (language == 0) {
                    graphics.drawString("要離開現在進行的遊戲 ?", 120, 128, Graphics.TOP | Graphics.HCENTER);
                } else if (language == 1) {
                    graphics.drawString("要离开现在进行的游戏 ?", 120, 128, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawString("Покинуть игру", 120, 128, Graphics.TOP | Graphics.HCENTER);
                }
                // draw the labels for yes nd no..
                drawLabelAt(240 - (noLabels[language].length() * charWidth), 320 - fontHeight, noLabels);
                // Yes is drawn at y 306 while no uses 320 - fontHeight.
                drawLabelAt(1, 306, yesLabels);
                overSprite.paint(graphics);
                overSprite.nextFrame();
                break;
            // Exit prompt from the main menu; both answers are handled in phase one.
            case 16:
                // state for message to exit the game
                backgroundSprite.paint(graphics);
                if (language == 0) {
                    graphics.drawString("要離開現在進行的遊戲", 120, 112, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("確認嗎 ?", 120, 144, Graphics.TOP | Graphics.HCENTER);
                } else if (language == 1) {
                    graphics.drawString("要离开现在进行的游戏", 120, 112, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("确认吗 ?", 120, 144, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawString("Покинуть игру", 120, 112, Graphics.TOP | Graphics.HCENTER);
                    graphics.drawString("Вы уверены?", 120, 144, Graphics.TOP | Graphics.HCENTER);
                }

                // The same yes/no layout as the leave-game prompt, with yes also at 320 -
                // fontHeight.
                drawLabelAt(240 - (noLabels[language].length() * charWidth), 320 - fontHeight, noLabels);
                drawLabelAt(1, 320 - fontHeight, yesLabels);
                overSprite.paint(graphics);
                overSprite.nextFrame();
                break;
            // The table is reloaded only when scoreNames was nulled, which happens after each new
            // entry.
            case 8:
                // state for showing the high scores..
                playMainSong();
                // The font is fetched and set on every tick.
                highScoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                graphics.setFont(highScoreFont);
                graphics.setColor(0);
                backgroundSprite.paint(graphics);
                if (scoreNames == null) {
                    scoreNames = loadHighScores(scores);
                }
                // Rows are 30 px apart from y 104; a row with a negative score, as left by the
                // first-run seed, is skipped.
                for (int n = 0; n < 5; n++) {
                    // Names are drawn at x 56 and scores at x 152 with anchor 0.
                    if (scores[n] >= 0) {
                        graphics.drawString(scoreNames[n], 56, 104 + n * 30, 0);
                        graphics.drawString("" + scores[n], 152, 104 + n * 30, 0);
                    }
                }
                drawLabel(56, scoreHeaderLabels);
                drawLabelAt(2, 320 - fontHeight, backLabels);
                break;
            // Volume changes while a direction is held, 10 per tick, and playMainSong applies it
            // at once.
            case 11:
                // loudness controlling state..
                playMainSong();
                backgroundSprite.paint(graphics);
                arrowSprites[0].paint(graphics);
                arrowSprites[1].paint(graphics);
                arrowSprites[4].paint(graphics);
                // Compares the whole key-state value, so a step happens only when right or left is
                // the only key held.
                switch (keyStates) {
                    case GameCanvas.RIGHT_PRESSED:
                        // Upper bound 100: at 90 a step gives 100, and at 100 the test 110 < 101
                        // fails.
                        if (volume + 10 < 101) {
                            arrowSprites[3].paint(graphics);
                            volume += 10;
                            playMainSong();
                        }
                        break;
                    case GameCanvas.LEFT_PRESSED:
                        // Lower bound 0: at 0 the test -10 > -10 fails, so volume never goes
                        // negative.
                        if (volume - 10 > -10) {
                            graphics.setColor(0xffffff);
                            arrowSprites[2].paint(graphics);
                            volume -= 10;
                            playMainSong();
                        }
                        break;
                }

                // One icon per 10 volume at x = 48 + 12i (i << 3 plus i << 2); volume 30 gives
                // icons at 60, 72 and 84.
                int volumeIcons = volume / 10;
                if (volumeIcons > 0) {
                    for (int i = 1; i <= volumeIcons; ++i) {
                        // One sprite is moved and painted repeatedly to draw every icon.
                        points10Icon.setPosition(48 + (i << 3) + (i << 2), 128);
                        points10Icon.paint(graphics);
                    }
                }
                drawLabel(56, soundLabels);
                graphics.setColor(0);
                graphics.drawRect(56, 123, 130, 24);
                graphics.drawRect(58, 125, 126, 20);
                graphics.drawString("" + volume, 120, 168, Graphics.TOP | Graphics.RIGHT);
                drawLabelAt(2, 320 - fontHeight, backLabels);
                break;
        }
        // Help and credits already flushed their own areas and repainted the backdrop, so a full
        // flush here would show that blank backdrop.
        if (state != 13 && state != 19) {
            screen.flushGraphics();
        }
    }

    /*
     * this method is to select the diff languge..
     */
    private void selectLanguage(int index) {
        // change the index
        menuIndex += index;
        // validate the choice
        if (menuIndex == -1) {
            // Applies the absolute index in menuIndex and wraps it into 0 to 2. It redraws the
            // language list and makes the result the current language. Language names are drawn 32
            // px apart from y 90, centred.
            menuIndex = languageNamesRussian.length - 1;
        } else if (menuIndex == languageNamesRussian.length) {
            // Wrap applies only one step past either end, matching the ±1 the callers pass.
            menuIndex = 0;
        }
        // Rows are 32 px apart from y 90 (i << 3 << 2 is i × 32), centred at x 120, written in the
        // current language.
        graphics.setFont(menuFont);
        for (int i = 0; i < languageNamesTraditional.length; i++) {
            if (language == 0) {
                graphics.drawString(languageNamesTraditional[i].toString(), 120, 90 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            } else if (language == 1) {
                graphics.drawString(languageNamesSimplified[i].toString(), 120, 90 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            } else {
                graphics.drawString(languageNamesRussian[i].toString(), 120, 90 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            }
        }
        // for cursor animation..
        int cursorX;
        // The cursor x eases toward 56 by a quarter of the gap plus 1, then 4 is subtracted, so it
        // settles where the two cancel: at x 44, 44 + 3 + 1 - 4 = 44.
        cursorX = cursorSprite.getX();
        if (cursorX < 56) {
            cursorX += ((56 - cursorX) / 4) + 1;
        } else if (cursorX > 56) {
            cursorX -= ((cursorX - 56) / 4) + 1;
        }

        // The cursor y eases toward 64 + 32 × index: by a third of the gap plus 1 going down and a
        // quarter plus 1 going up. The step never exceeds the gap, so it lands exactly; from 64 to
        // 96 it goes 75, 83, 88, 91, 93, 95, 96.
        int cursorY = cursorSprite.getY();
        int targetY = 64 + (menuIndex << 3 << 2);
        if (cursorY < targetY) {
            cursorY += ((targetY - cursorY) / 3) + 1;
        } else if (cursorY > targetY) {
            cursorY -= ((cursorY - targetY) / 4) + 1;
        }
        cursorSprite.setPosition(cursorX - 4, cursorY);

        // Frames advance only on ticks where nextRandomBits() % 3 is 0.
        if (random.nextRandomBits() % 3 == 0) {
            cursorSprite.nextFrame();
        }
        cursorSprite.paint(graphics);
        // Picking a row sets the language at once; the title image keeps the one chosen at
        // start-up.
        if (language != menuIndex) {
            language = menuIndex;
            System.gc();
        }
        // Leaves menuIndex at 0 so the next call's addition again yields an absolute index.
        menuIndex = 0;
    }

    /*
     * routine to draw the pause menu..
     */
    private void drawPauseMenu(int key) {
        // key is -1 or +1 to move, -5 to activate the highlighted row, 0 just to redraw.
        backgroundSprite.paint(graphics);
        // check here which key is pressed nd act accordingly..
        if (key == -5) {
            // After an activation key becomes 0, so the selection does not move, and menuIndex is
            // not reset; the sound screen reads that to know where to return.
            key = 0;
            // 0 resumes play, 1 opens the sound screen, 2 asks whether to leave the game.
            switch (menuIndex) {
                case 0:
                    // continue playin the game..
                    state = 2;
                    break;
                case 1:
                    // set the delay..so that it does nt come in loop..
                    inputDelayUntil = System.currentTimeMillis() + 500L;
                    // The delay keeps the select key from also changing the volume on the first
                    // sound-screen tick.
                    playMainSong();
                    // Mirrors arrows 1 and 3 to face the other way and places the arrows around
                    // the volume bar at y 168.
                    arrowSprites[1].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[3].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[0].setPosition(51, 168);
                    arrowSprites[1].setPosition(176, 168);
                    arrowSprites[2].setPosition(51, 168);
                    arrowSprites[3].setPosition(176, 168);
                    arrowSprites[4].setPosition(144, 168);
                    state = 11;
                    break;

                case 2:
                    // Sets the yes/no prompt animation frames and position before state 17 draws
                    // it.
                    overSprite.setFrameSequence(new int[]{3, 4, 4, 3});
                    overSprite.setPosition(96, 176);
                    state = 17;
                    break;
            }
        }
        //increase it..
        menuIndex += key;
        //now check validity
        if (menuIndex == -1) {
            // Wraps -1 to the last row and one past the end to 0.
            menuIndex = pauseMenuRussian.length - 1;
        } else if (menuIndex == pauseMenuRussian.length) {
            menuIndex = 0;
        }
        // get the desired menu 
        graphics.setFont(menuFont);
        // Rows sit at y 90 + 32i, centred at x 120.
        for (int i = 0; i < pauseMenuTraditional.length; i++) {
            if (language == 0) {
                graphics.drawString(pauseMenuTraditional[i].toString(), 120, 90 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            } else if (language == 1) {
                graphics.drawString(pauseMenuSimplified[i].toString(), 120, 90 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            } else {
                graphics.drawString(pauseMenuRussian[i].toString(), 120, 90 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            }
        }
        // move the cursor towards the selected item
        int cursorX;
        // With the -5 offset the cursor x settles at 40, where 40 + 4 + 1 - 5 = 40.
        cursorX = cursorSprite.getX();
        if (cursorX < 56) {
            cursorX += ((56 - cursorX) / 4) + 1;
        } else if (cursorX > 56) {
            cursorX -= ((cursorX - 56) / 4) + 1;
        }

        int cursorY = cursorSprite.getY();
        // The target is 28 px above each row (62 + 32i against rows at 90 + 32i), with the same
        // easing as the language screen.
        int targetY = 62 + (menuIndex << 3 << 2);
        if (cursorY < targetY) {
            cursorY += ((targetY - cursorY) / 3) + 1;
        } else if (cursorY > targetY) {
            cursorY -= ((cursorY - targetY) / 4) + 1;
        }
        // The x offset here is 5, against 4 on the language screen and 6 on the main menu.
        cursorSprite.setPosition(cursorX - 5, cursorY);

        if (random.nextRandomBits() % 3 == 0) {
            cursorSprite.nextFrame();
        }
        cursorSprite.paint(graphics);
    }

    /*
     * draw the main menu of the application 
     * takin the index suplied by the user...
     */
    private void drawMainMenu(int key) {
        // key is -1 or +1 to move, -5 to act on the highlighted row, 0 just to redraw; rows are 0
        // new game, 1 continue, 2 high scores, 3 sound, 4 language, 5 help, 6 exit.
        backgroundSprite.paint(graphics);
        // check here which key is pressed nd act accordingly..
        if (key == -5) {
            // An activation does not move the selection; the new state takes effect on the next
            // tick, after this call draws the menu once more.
            key = 0;
            switch (menuIndex) {
                case 0:
                    // this is a level 1 staring option
                    if (inputDelayUntil < System.currentTimeMillis()) {
                        // New game is ignored until the input delay has passed, so the title key
                        // can't start a game by itself.
                        loadProgress();
                        // A stored level 2..14 means a resumable save: a save holding completed
                        // level 3 loads as 4 and brings up the overwrite prompt, while a fresh or
                        // reset save loads as 1 and starts at once.
                        if (level > 1 && level < 15) {
                            overSprite.setFrameSequence(new int[]{3, 4, 4, 3});
                            overSprite.setPosition(88, 160);
                            state = 20;
                        } else {
                            // The main song stops before gameplay states, which do not call
                            // playMainSong.
                            stopMainSong();
                            state = 3;
                        }
                    }
                    break;
                case 1:
                    // continue play option
                    loadProgress();
                    // The same 2..14 test; outside it, the no-saved-game screen is shown.
                    if (level > 1 && level < 15) {
                        stopMainSong();
                        state = 7;
                    } else {
                        stopMainSong();
                        state = 21;
                    }
                    break;
                case 2:
                    // for highscores..
                    inputDelayUntil = System.currentTimeMillis() + 500L;
                    // Each settings entry sets a 500 ms delay so the select key is not reused on
                    // the new screen.
                    playMainSong();
                    state = 8;
                    break;
                case 3:
                    // state for changing sound level options
                    inputDelayUntil = System.currentTimeMillis() + 500L;
                    playMainSong();
                    // Mirrors arrows 1 and 3 and places the arrows around the volume bar;
                    // menuIndex is zeroed below, which sends the sound screen back here.
                    arrowSprites[1].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[3].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[0].setPosition(51, 168);
                    arrowSprites[1].setPosition(176, 168);
                    arrowSprites[2].setPosition(51, 168);
                    arrowSprites[3].setPosition(176, 168);
                    arrowSprites[4].setPosition(144, 168);
                    state = 11;
                    break;
                case 4:
                    // for laguage shanges this is state ...
                    inputDelayUntil = System.currentTimeMillis() + 500L;
                    playMainSong();
                    state = 12;
                    break;
                case 5:
                    // for help menu...
                    inputDelayUntil = System.currentTimeMillis() + 500L;
                    playMainSong();
                    // Turns the four arrows to point up and down and places them at the sides of
                    // the help window at y 256; leaving help clears these transforms.
                    arrowSprites[0].setTransform(Sprite.TRANS_ROT90);
                    arrowSprites[1].setTransform(Sprite.TRANS_ROT270);
                    arrowSprites[2].setTransform(Sprite.TRANS_ROT90);
                    arrowSprites[3].setTransform(Sprite.TRANS_ROT270);
                    arrowSprites[0].setPosition(26, 256);
                    arrowSprites[1].setPosition(201, 256);
                    arrowSprites[2].setPosition(26, 256);
                    arrowSprites[3].setPosition(201, 256);
                    // Makes sure the 50-point icon shown on the help screen is visible.
                    points50Icon.setVisible(true);
                    state = 13;
                    break;
                case 6:
                    // exit confirmation
                    overSprite.setFrameSequence(new int[]{3, 4, 4, 3});
                    // Sets the prompt sprite for the exit question drawn in state 16.
                    overSprite.setPosition(96, 176);
                    state = 16;
                    break;
            }
            // Any activation resets the highlight to the first row.
            menuIndex = 0;
        }
        //now render th menu
        graphics.setFont(menuFont);
        //increase it..
        menuIndex += key;
        //now check validity
        if (menuIndex == -1) {
            // Wraps -1 to row 6 and 7 to row 0.
            menuIndex = mainMenuTraditional.length - 1;
        } else if (menuIndex == mainMenuTraditional.length) {
            menuIndex = 0;
        }
        // get the desired menu 
        for (int i = 0; i < mainMenuTraditional.length; i++) {
            if (language == 0) {
                graphics.drawString(mainMenuTraditional[i].toString(), 120, 80 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            } else if (language == 1) {
                graphics.drawString(mainMenuSimplified[i].toString(), 120, 80 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            } else {
                graphics.drawString(mainMenuRussian[i].toString(), 120, 80 + (i << 3 << 2), Graphics.TOP | Graphics.HCENTER);
            }
        }
        // move the cursor towards the selected item
        int cursorX;
        cursorX = cursorSprite.getX();
        if (cursorX < 56) {
            cursorX += ((56 - cursorX) / 4) + 1;
        } else if (cursorX > 56) {
            cursorX -= ((cursorX - 56) / 4) + 1;
        }

        int cursorY = cursorSprite.getY();
        // The target is 26 px above each row (54 + 32i against rows at 80 + 32i), with the same
        // easing as the other menus.
        int targetY = 54 + (menuIndex << 3 << 2);
        if (cursorY < targetY) {
            cursorY += ((targetY - cursorY) / 3) + 1;
        } else if (cursorY > targetY) {
            cursorY -= ((cursorY - targetY) / 4) + 1;
        }
        // With the -6 offset the cursor x settles at 36, where 36 + 5 + 1 - 6 = 36.
        cursorSprite.setPosition(cursorX - 6, cursorY);
        if (random.nextRandomBits() % 3 == 0) {
            cursorSprite.nextFrame();
        }
        cursorSprite.paint(graphics);
    }

    /*
     * this method is to draw the selected label 
     * supplied to it..and some default position and one sting..
     */
    private void drawLabel(int y, String[] str) {
        // Draws str[language] centred at x 120 in the bold medium font in brown, then leaves the
        // colour at black for later drawing; the font stays changed.
        graphics.setColor(0x81460D);
        graphics.setFont(labelFont);
        graphics.drawString(str[language], 120, y, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(0);
    }

    /*
     * this method is to draw the selected label 
     * supplied to it..and some default position and one sting..
     */
    private void drawLabelAt(int x, int y, String[] str) {
        // Draws str[language] left-aligned at the given point in the menu font in a dark green,
        // then resets the colour to black.
        graphics.setColor(0x1e00);
        graphics.setFont(menuFont);
        graphics.drawString(str[language], x, y, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(0);
    }

    /*
     * fills proper blocks h block so that its a nicely disposed lvel colors...
     */
    private static void buildWallLayer() {
        // Fills the 60×36 wall layer of 4×8 px tiles (240×288 px) for the current level.
        // Tile 1 is drawn and 0 is empty.
        if (wallLayer == null) {
            // The tile image and layer are made once and reused; each call only rewrites cells.
            try {
                Image img = Image.createImage("/f3.png");
                wallLayer = new TiledLayer(60, 36, img, 4, 8);
            } catch (Exception e) {
            }
        }
        // fill the bg values fresh so that it clears the old ones..
        wallLayer.fillCells(0, 0, 60, 36, 0);
        // Fifteen level numbers share five layouts: {1, 9, 12}, {2, 6, 11}, {3, 7, 13}, {4, 8, 14}
        // and {5, 10}; any other level, such as 0, leaves the layer all zero.
        switch (level) {
            case 1:
            case 9:
            case 12:
                // fillCells takes column, row, width and height in cells, then the tile. Cells
                // (28, 18, 4, 10) cover pixels x 112..127 and y 144..223.
                wallLayer.fillCells(6, 12, 48, 6, 1);
                wallLayer.fillCells(16, 8, 32, 3, 1);
                wallLayer.fillCells(13, 11, 40, 1, 1);
                wallLayer.fillCells(21, 6, 21, 2, 1);
                wallLayer.fillCells(28, 18, 4, 10, 1);
                break;
            case 2:
            case 6:
            case 11:
                // This layout is five one-column bars hanging from the top row at different
                // lengths.
                wallLayer.fillCells(5, 0, 1, 15, 1);
                wallLayer.fillCells(16, 0, 1, 26, 1);
                wallLayer.fillCells(26, 0, 1, 19, 1);
                wallLayer.fillCells(36, 0, 1, 14, 1);
                wallLayer.fillCells(46, 0, 1, 26, 1);
                break;
            case 3:
            case 7:
            case 13:
                wallLayer.fillCells(5, 1, 1, 18, 1);
                wallLayer.fillCells(17, 0, 1, 18, 1);
                wallLayer.fillCells(30, 0, 1, 15, 1);
                wallLayer.fillCells(42, 0, 1, 15, 1);
                wallLayer.fillCells(54, 0, 1, 29, 1);
                break;
            case 4:
            case 8:
            case 14:
                // One-column bars starting part way down the layer.
                wallLayer.fillCells(3, 1, 1, 26, 1);
                wallLayer.fillCells(15, 8, 1, 14, 1);
                wallLayer.fillCells(32, 15, 1, 6, 1);
                wallLayer.fillCells(45, 14, 1, 8, 1);
                wallLayer.fillCells(55, 8, 1, 19, 1);
                break;
            case 5:
            case 10:
                // Four bars; this group has no third level.
                wallLayer.fillCells(4, 5, 1, 22, 1);
                wallLayer.fillCells(21, 0, 1, 12, 1);
                wallLayer.fillCells(39, 6, 1, 13, 1);
                wallLayer.fillCells(54, 5, 1, 22, 1);
                break;
        }

    }

    /*
     *fills proper blocks h block so that its a nicely disposed lvel colors
     */
    private static void buildCollisionLayer() {
        // Made once from the same tile image as the wall layer but with 8×8 cells, so each cell is
        // 8 px square.
        if (collisionLayer == null) {
            try {
                Image img = Image.createImage("/f3.png");
                collisionLayer = new TiledLayer(40, 40, img, 8, 8);
            } catch (Exception ex) {
                System.out.println("cannot create collision layer");
            }
        }

        // Cleared before every build so no ledge from the previous level remains.
        collisionLayer.fillCells(0, 0, 40, 40, 0);
        // Same level groups as buildWallLayer; any other level leaves no ledges at all.
        switch (level) {
            case 1:
            case 9:
            case 12:
                // The floor band: cells (0, 33, 34, 2) cover x 0..271 and y 264..279.
                collisionLayer.fillCells(0, 33, 34, 2, 1);
                break;
            case 2:
            case 6:
            case 11:
                collisionLayer.fillCells(0, 33, 35, 2, 1);
                break;
            case 3:
            case 7:
            case 13:
                // This layout splits the floor at column 16 and adds raised one-row ledges.
                collisionLayer.fillCells(0, 33, 16, 1, 1);
                collisionLayer.fillCells(17, 34, 20, 1, 1);
                collisionLayer.fillCells(0, 9, 5, 1, 1);
                collisionLayer.fillCells(5, 8, 9, 1, 1);
                collisionLayer.fillCells(15, 7, 3, 1, 1);
                collisionLayer.fillCells(18, 6, 10, 1, 1);
                collisionLayer.fillCells(13, 21, 17, 1, 1);
                collisionLayer.fillCells(6, 20, 7, 1, 1);
                break;
            case 4:
            case 8:
            case 14:
                collisionLayer.fillCells(0, 33, 34, 3, 1);
                collisionLayer.fillCells(0, 9, 16, 1, 1);
                collisionLayer.fillCells(15, 7, 3, 1, 1);
                collisionLayer.fillCells(18, 6, 8, 1, 1);
                collisionLayer.fillCells(19, 15, 6, 1, 1);
                collisionLayer.fillCells(25, 16, 6, 1, 1);
                collisionLayer.fillCells(5, 25, 3, 1, 1);
                collisionLayer.fillCells(13, 25, 4, 1, 1);
                collisionLayer.fillCells(22, 25, 3, 1, 1);
                break;
            case 5:
            case 10:
                // A three-row floor plus four stepped ledges near the top.
                collisionLayer.fillCells(0, 33, 36, 3, 1);
                collisionLayer.fillCells(1, 7, 7, 1, 1);
                collisionLayer.fillCells(8, 8, 6, 1, 1);
                collisionLayer.fillCells(14, 11, 10, 1, 1);
                collisionLayer.fillCells(24, 12, 6, 1, 1);
                break;
        }
    }

    /*
     * place the bricks proerly..acoordin to the lvel
     */
    private static void spawnFruits() {
        // Replaces bonuses and fruits with fresh 16×16 sprites for the current level, using the
        // same level groups as the layers. fruitCount and bonusCount give the array lengths. A
        // level outside those groups keeps the previous arrays.
        try {
            // Loads the sheet again on every call; any failure is swallowed and leaves the
            // previous arrays.
            Image fruitImages = Image.createImage("/xplod.png");
            // Uses the same level groups as the two layers; each group creates fresh Marker
            // objects, so collected items from the last level do not carry over.
            switch (level) {
                case 1:
                case 9:
                case 12:
                    // Bonuses and fruits use different frame sequences of the same image.
                    bonusCount = 2;
                    // Every marker gets the shared graphics and the 16×16 frame size.
                    bonuses = new Marker[bonusCount];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(fruitImages, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    // Bonuses sit at fixed pixel positions, here at the left and right edges at y
                    // 112.
                    bonuses[0].setPosition(16, 112);
                    bonuses[1].setPosition(216, 112);
                    fruitCount = 14;
                    fruits = new Marker[fruitCount];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(fruitImages, 16, 16, graphics);
                        fruits[i].setFrameSequence(fruitFrames);
                    }
                    // Fruit positions are pixel coordinates within the 240-wide play area.
                    fruits[0].setPosition(32, 96);
                    fruits[1].setPosition(56, 240);
                    fruits[2].setPosition(48, 128);
                    fruits[3].setPosition(80, 64);
                    fruits[4].setPosition(96, 96);
                    fruits[5].setPosition(104, 48);
                    fruits[6].setPosition(112, 80);
                    fruits[7].setPosition(136, 80);
                    fruits[8].setPosition(144, 40);
                    fruits[9].setPosition(152, 128);
                    fruits[10].setPosition(160, 48);
                    fruits[11].setPosition(184, 80);
                    fruits[12].setPosition(192, 120);
                    fruits[13].setPosition(176, 152);
                    break;
                case 2:
                case 6:
                case 11:
                    bonusCount = 2;
                    bonuses = new Marker[bonusCount];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(fruitImages, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(8, 112);
                    bonuses[1].setPosition(200, 48);

                    fruitCount = 10;
                    fruits = new Marker[fruitCount];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(fruitImages, 16, 16, graphics);
                        fruits[i].setFrameSequence(fruitFrames);
                    }
                    fruits[0].setPosition(16, 96);
                    fruits[1].setPosition(56, 80);
                    fruits[2].setPosition(56, 128);
                    fruits[3].setPosition(56, 176);
                    fruits[4].setPosition(96, 128);
                    fruits[5].setPosition(136, 104);
                    fruits[6].setPosition(176, 112);
                    fruits[7].setPosition(176, 144);
                    fruits[8].setPosition(176, 184);
                    fruits[9].setPosition(176, 64);

                    break;
                case 3:
                case 7:
                case 13:
                    bonusCount = 2;
                    bonuses = new Marker[bonusCount];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(fruitImages, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(64, 56);
                    bonuses[1].setPosition(216, 128);

                    fruitCount = 14;
                    fruits = new Marker[fruitCount];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(fruitImages, 16, 16, graphics);
                        fruits[i].setFrameSequence(fruitFrames);
                    }
                    fruits[0].setPosition(48, 32);
                    fruits[1].setPosition(40, 80);
                    fruits[2].setPosition(64, 200);
                    fruits[3].setPosition(80, 72);
                    fruits[4].setPosition(120, 64);
                    fruits[5].setPosition(128, 16);
                    fruits[6].setPosition(120, 128);
                    fruits[7].setPosition(120, 208);
                    fruits[8].setPosition(152, 104);
                    fruits[9].setPosition(176, 32);
                    fruits[10].setPosition(144, 144);
                    fruits[11].setPosition(200, 128);
                    fruits[12].setPosition(192, 16);
                    fruits[13].setPosition(200, 80);
                    break;
                case 4:
                case 8:
                case 14:
                    // This group has a single bonus.
                    bonusCount = 1;
                    bonuses = new Marker[bonusCount];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(fruitImages, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(88, 248);

                    // Thirteen markers are created, and the position calls below cover indices
                    // 0..11.
                    fruitCount = 13;
                    fruits = new Marker[fruitCount];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(fruitImages, 16, 16, graphics);
                        fruits[i].setFrameSequence(fruitFrames);
                    }

                    fruits[0].setPosition(56, 16);
                    fruits[1].setPosition(176, 8);
                    fruits[2].setPosition(56, 80);
                    fruits[3].setPosition(128, 88);
                    fruits[4].setPosition(176, 64);
                    fruits[5].setPosition(56, 144);
                    fruits[6].setPosition(144, 120);
                    fruits[7].setPosition(120, 168);
                    fruits[8].setPosition(216, 176);
                    fruits[9].setPosition(8, 80);
                    fruits[10].setPosition(8, 184);
                    fruits[11].setPosition(8, 128);

                    break;
                case 5:
                case 10:
                    bonusCount = 2;
                    bonuses = new Marker[bonusCount];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(fruitImages, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(104, 16);
                    bonuses[1].setPosition(160, 56);

                    // This group has the most fruit: 18 markers.
                    fruitCount = 18;
                    fruits = new Marker[fruitCount];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(fruitImages, 16, 16, graphics);
                        fruits[i].setFrameSequence(fruitFrames);
                    }
                    // Indices 0..7 form a row at y 216 spaced 8 px, from x 80 to 136.
                    fruits[0].setPosition(80, 216);
                    fruits[1].setPosition(88, 216);
                    fruits[2].setPosition(96, 216);
                    fruits[3].setPosition(104, 216);
                    fruits[4].setPosition(112, 216);
                    fruits[5].setPosition(120, 216);
                    fruits[6].setPosition(128, 216);
                    fruits[7].setPosition(136, 216);
                    fruits[8].setPosition(144, 72);
                    fruits[9].setPosition(80, 80);
                    fruits[10].setPosition(16, 64);
                    fruits[11].setPosition(16, 144);
                    fruits[12].setPosition(16, 224);
                    fruits[13].setPosition(120, 32);
                    fruits[14].setPosition(152, 112);
                    fruits[15].setPosition(208, 56);
                    fruits[16].setPosition(208, 112);
                    fruits[17].setPosition(208, 208);
                    break;
            }
        } catch (Exception e) {
        }
    }

    // apply the volume to the main song...
    private void applyVolume() {
        // Volumes up to 10 are doubled (10 gives 20, 0 stays 0) and higher ones pass as they are;
        // any failure, such as no player yet, is only logged.
        try {
            volumeControl = (VolumeControl) songPlayer.getControl("VolumeControl");

            if (volume <= 10) {
                volumeControl.setLevel(volume << 1);
            } else {
                volumeControl.setLevel(volume);
            }

        } catch (Exception e) {
            System.out.println("here is the fault");
        }

    }

    /**
     * Builds, realizes, prefetches and starts a player set to loop forever (-1) when none exists
     * or the old one is unrealized or closed; a running or stopped player is left as it is. Volume
     * is applied at the end either way.
     */
    private void playMainSong() {
        // create the player if it is missing or closed...
        if (songPlayer == null) {
            // Volume is applied before start so the song begins at the stored level.
            try {
                songPlayer = Manager.createPlayer(getClass().getResourceAsStream("/mgsong9.mid"), "audio/midi");
                songPlayer.realize();
                songPlayer.prefetch();
                // check for the looping...
                songPlayer.setLoopCount(-1);
                applyVolume();
                songPlayer.start();
            } catch (Exception ex) {
                System.out.println("main song file not found" + ex.getMessage());
            }
        } else if (songPlayer.getState() == Player.UNREALIZED || songPlayer.getState() == Player.CLOSED) {
            // Reached after stopMainSong closed the player.
            try {
                songPlayer = Manager.createPlayer(getClass().getResourceAsStream("/mgsong9.mid"), "audio/midi");
                songPlayer.realize();
                songPlayer.prefetch();
                // check for the looping...
                songPlayer.setLoopCount(-1);
                applyVolume();
                songPlayer.start();
            } catch (Exception ex) {
                System.out.println("main song file not found" + ex.getMessage());
            }
        }
        // Runs on every call, so menu states that call this each tick pick up volume changes.
        applyVolume();
    }

    /**
     * Stops and closes the main song, but only if it is currently playing. Before the first
     * playMainSong there is no player, and nothing to stop.
     */
    private void stopMainSong() {
        // Stops and closes only a started player; a closed player makes the next playMainSong
        // build a new one.
        if (songPlayer != null && songPlayer.getState() == Player.STARTED) {
            try {
                songPlayer.stop();
                songPlayer.close();
            } catch (Exception e) {
                System.out.println("Cant stop the media " + e.getMessage());
            }

        }
    }

    /**
     * Fills each of the 12 player slots by index; a slot whose stream or player can't be made is
     * logged and stays null.
     */
    private void loadSounds() {
        String ext = "mid";
        // init the index and load the sound as needed
        trackIndex = 0;
        // trackIndex is a field here, so it stays at the slot count after loading.
        while (trackIndex < songPlayers.length) {
            try {
                InputStream stream = getClass().getResourceAsStream(trackResources[trackIndex]);
                // The file extension decides between a MIDI and a WAV player.
                if (trackResources[trackIndex].endsWith(ext)) {
                    songPlayers[trackIndex] = Manager.createPlayer(stream, "audio/midi");
                } else {
                    songPlayers[trackIndex] = Manager.createPlayer(stream, "audio/X-wav");
                }
                songPlayers[trackIndex].realize();
            } catch (Exception e) {
                System.out.println(" " + e.getMessage());
            }
            trackIndex++;
        }
        // Slot 0 loops forever when played.
        songPlayers[0].setLoopCount(-1);
    }

    /*
     * plays a requiered track..init requierd loudness..
     * to restart a track..actually made for sound effects...
     */
    public final void playTrack(int track) {
        // Sets the track's volume with the same mapping as applyVolume: up to 10 is doubled,
        // higher values pass as they are.
        volumeControl = (VolumeControl) songPlayers[track].getControl("VolumeControl");
        if (volume <= 10) {
            volumeControl.setLevel(volume << 1);
        } else {
            volumeControl.setLevel(volume);
        }
        try {
            // A track already playing is left running rather than restarted.
            if (songPlayers[track].getState() != Player.STARTED) {
                songPlayers[track].start();
            }
            // Remembered so stopTrack knows which player to stop.
            currentTrack = track;
        } catch (Exception e) {
        }
    }

    /*
     * stops the current track
     */
    public final void stopTrack() {
        // Stops the last track started by playTrack if it is still playing; before any playTrack
        // the index is -1 and the exception that follows is swallowed.
        try {
            if (songPlayers[currentTrack].getState() == Player.STARTED) {
                songPlayers[currentTrack].stop();
            }
        } catch (Exception e) {
        }
    }

    /*
     * call the pause routine
     */
    public final void pause() {
        // Only the first call until resume() does anything.
        if (!paused) {
            paused = true;
            // During play, the effect track stops and the pause menu will show on resume; in other
            // states only the main song stops.
            if (state == 2) {
                // stop the current running track..
                stopTrack();
                // show the pause menu
                state = 1;
            } else {
                // stop all trach
                stopMainSong();
            }

        }
    }

    /*
     * called when user resume wit the game
     */
    public final void resume() {
        // Resuming only clears the flag; menu states restart the main song themselves through
        // playMainSong each tick.
        paused = false;
    }

    /**
     * partial=true changes only the byte tied to the current state, volume in state 11 and
     * language in state 12, so callers must save before changing state. false refreshes level,
     * lives and score. Either way the whole 12-byte buffer is written as record 1 of "monkeyDB".
     */
    private void saveProgress(boolean partial) {
        if (partial) {
            // In any other state a partial save writes the buffer as it is.
            if (state == 11) {
                // even if we saved only volume..
                saveBuffer[10] = (byte) volume;
            } else if (state == 12) {
                // mainly for changing language...
                saveBuffer[11] = (byte) language;
            }
        } else {
            // Level as two digits: level 12 gives [0] = 1 and [1] = 2.
            saveBuffer[1] = (byte) (level % 10);
            saveBuffer[0] = (byte) (level / 10);
            saveBuffer[2] = (byte) lives;
            // to fill up the scores..
            saveBuffer[9] = (byte) (score % 10);
            // Digits are taken from the units up; score 4567 gives [9] = 7, [8] = 6, [7] = 5, [6]
            // = 4, and anything above seven digits is dropped.
            saveBuffer[8] = (byte) ((score / 10) % 10);
            saveBuffer[7] = (byte) ((score / 100) % 10);
            saveBuffer[6] = (byte) ((score / 1000) % 10);
            saveBuffer[5] = (byte) ((score / 10000) % 10);
            saveBuffer[4] = (byte) ((score / 100000) % 10);
            saveBuffer[3] = (byte) ((score / 1000000) % 10);
        }
        try {
            // Opened with create=true; the first save adds record 1 and later saves overwrite it.
            recordStore = RecordStore.openRecordStore("monkeyDB", true);
            if (recordStore.getNumRecords() > 0) {
                // Always 12 bytes, the length loadProgress decodes.
                recordStore.setRecord(1, saveBuffer, 0, 12);
            } else {
                recordStore.addRecord(saveBuffer, 0, 12);
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("cant write into rs : " + ex);
        }
    }

    /**
     * Loads record 1 of "monkeyDB" into saveBuffer, replacing the array object, and decodes level,
     * score, lives, volume and language from it. If the store can't be read, as on a first run
     * before any save, the catch sets fallback values, puts volume and language into saveBuffer for
     * the next save, and returns.
     */
    private void loadProgress() {
        // open the record store...
        try {
            // Reads record 1 and replaces saveBuffer with the stored array.
            recordStore = RecordStore.openRecordStore("monkeyDB", true);
            // extract the info in a byte array..
            saveBuffer = recordStore.getRecord(1);
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            // prblm in loading the record...
            System.out.println("cant open recordStore" + ex);
            // closeRecordStore can fail here, for instance when opening failed, and that failure
            // is ignored.
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
            }
            // fall back to defaults..
            lives = 4;
            // Level 0 on this path stays 0 rather than becoming 1.
            level = 0;
            score = 0;
            volume = 20;
            // Puts the fallback volume and current language into the buffer so the next save
            // writes them.
            saveBuffer[10] = (byte) volume;
            saveBuffer[11] = (byte) language;
            return;
        }
        // After the winner screen the record keeps volume and language but the game restarts at
        // level 0 with 4 lives and score 0; the flag is cleared so later loads decode normally.
        if (loadPending == true) {
            loadPending = false;
            level = 0;
            score = 0;
            lives = 4;
            volume = saveBuffer[10];
            language = saveBuffer[11];
            return;
        }
        // Adds 1 to the stored completed level: bytes 0 and 3 give 0 × 10 + 3 + 1 = 4.
        level = (saveBuffer[0] * 10) + saveBuffer[1] + 1; // fix the prblm with 1 level...
        // Rebuilds the seven score digits from most significant byte 3 to units byte 9; bytes
        // 0,0,0,1,2,3,4 give 1234.
        score = saveBuffer[9] + (saveBuffer[8] * 10) + (saveBuffer[7] * 100) + (saveBuffer[6] * 1000) + (saveBuffer[5] * 10000) + (saveBuffer[4] * 100000) + (saveBuffer[3] * 1000000);
        // Lives, volume and language are single bytes, so language must be 0..2 to index the label
        // arrays.
        lives = saveBuffer[2];
        volume = saveBuffer[10];
        language = saveBuffer[11];
    }

    /**
     * Reads records 1..5 of "scoresDB": bytes 0..5 are the name and bytes 6..13 eight score
     * digits, most significant first. A first-run seed record decodes to score -1. On any failure
     * the error is logged, the remaining names stay null and the rest of scores keeps its earlier
     * values.
     */
    private String[] loadHighScores(int[] scores) {
        String[] names = new String[5];
        // open the record store...
        try {
            // Opened with create=true; the constructor has already seeded five records.
            recordStore = RecordStore.openRecordStore("scoresDB", true);
            // extract the info in a byte array..
            byte[] saveBuffer2 = recordStore.getRecord(1);
            // The six name bytes are decoded with the platform's default character encoding.
            names[0] = new String(saveBuffer2, 0, 6);
            // Byte 13 is units and byte 6 the ten-millions digit; a row with only byte 13 = 5 and
            // byte 12 = 2 decodes to 25.
            scores[0] = saveBuffer2[13] + (saveBuffer2[12] * 10) + (saveBuffer2[11] * 100) + (saveBuffer2[10] * 1000) + (saveBuffer2[9] * 10000) + (saveBuffer2[8] * 100000) + (saveBuffer2[7] * 1000000) + (saveBuffer2[6] * 10000000);

            saveBuffer2 = recordStore.getRecord(2);
            names[1] = new String(saveBuffer2, 0, 6);
            scores[1] = saveBuffer2[13] + (saveBuffer2[12] * 10) + (saveBuffer2[11] * 100) + (saveBuffer2[10] * 1000) + (saveBuffer2[9] * 10000) + (saveBuffer2[8] * 100000) + (saveBuffer2[7] * 1000000) + (saveBuffer2[6] * 10000000);

            saveBuffer2 = recordStore.getRecord(3);
            names[2] = new String(saveBuffer2, 0, 6);
            scores[2] = saveBuffer2[13] + (saveBuffer2[12] * 10) + (saveBuffer2[11] * 100) + (saveBuffer2[10] * 1000) + (saveBuffer2[9] * 10000) + (saveBuffer2[8] * 100000) + (saveBuffer2[7] * 1000000) + (saveBuffer2[6] * 10000000);

            saveBuffer2 = recordStore.getRecord(4);
            names[3] = new String(saveBuffer2, 0, 6);
            scores[3] = saveBuffer2[13] + (saveBuffer2[12] * 10) + (saveBuffer2[11] * 100) + (saveBuffer2[10] * 1000) + (saveBuffer2[9] * 10000) + (saveBuffer2[8] * 100000) + (saveBuffer2[7] * 1000000) + (saveBuffer2[6] * 10000000);

            saveBuffer2 = recordStore.getRecord(5);
            names[4] = new String(saveBuffer2, 0, 6);
            scores[4] = saveBuffer2[13] + (saveBuffer2[12] * 10) + (saveBuffer2[11] * 100) + (saveBuffer2[10] * 1000) + (saveBuffer2[9] * 10000) + (saveBuffer2[8] * 100000) + (saveBuffer2[7] * 1000000) + (saveBuffer2[6] * 10000000);

            recordStore.closeRecordStore();

        } catch (Exception ex) {
            System.out.println("cant open scores recordStore " + ex);
        }
        return names;
    }

    /**
     * Inserts the current score and the name from screen.text into the descending five-row table,
     * shifting lower rows down and dropping the last one.
     */
    private void saveHighScore() {
        // this means this game is no needed to be counted...
        if (score <= 0) {
            // A score of zero or less is never entered.
            return;
        }
        // Stays -1 when the score beats no row, and then nothing is written.
        int replacein = -1;
        int[] scores = new int[5];
        byte[][] scoreBuffer = new byte[14][5];
        try {
            recordStore = RecordStore.openRecordStore("scoresDB", true);
            scoreBuffer[0] = recordStore.getRecord(1);
            scores[0] = scoreBuffer[0][13] + (scoreBuffer[0][12] * 10) + (scoreBuffer[0][11] * 100) + (scoreBuffer[0][10] * 1000) + (scoreBuffer[0][9] * 10000) + (scoreBuffer[0][8] * 100000) + (scoreBuffer[0][7] * 1000000) + (scoreBuffer[0][6] * 10000000);

            scoreBuffer[1] = recordStore.getRecord(2);
            scores[1] = scoreBuffer[1][13] + (scoreBuffer[1][12] * 10) + (scoreBuffer[1][11] * 100) + (scoreBuffer[1][10] * 1000) + (scoreBuffer[1][9] * 10000) + (scoreBuffer[1][8] * 100000) + (scoreBuffer[1][7] * 1000000) + (scoreBuffer[1][6] * 10000000);

            scoreBuffer[2] = recordStore.getRecord(3);
            scores[2] = scoreBuffer[2][13] + (scoreBuffer[2][12] * 10) + (scoreBuffer[2][11] * 100) + (scoreBuffer[2][10] * 1000) + (scoreBuffer[2][9] * 10000) + (scoreBuffer[2][8] * 100000) + (scoreBuffer[2][7] * 1000000) + (scoreBuffer[2][6] * 10000000);

            scoreBuffer[3] = recordStore.getRecord(4);
            scores[3] = scoreBuffer[3][13] + (scoreBuffer[3][12] * 10) + (scoreBuffer[3][11] * 100) + (scoreBuffer[3][10] * 1000) + (scoreBuffer[3][9] * 10000) + (scoreBuffer[3][8] * 100000) + (scoreBuffer[3][7] * 1000000) + (scoreBuffer[3][6] * 10000000);

            scoreBuffer[4] = recordStore.getRecord(5);
            scores[4] = scoreBuffer[4][13] + (scoreBuffer[4][12] * 10) + (scoreBuffer[4][11] * 100) + (scoreBuffer[4][10] * 1000) + (scoreBuffer[4][9] * 10000) + (scoreBuffer[4][8] * 100000) + (scoreBuffer[4][7] * 1000000) + (scoreBuffer[4][6] * 10000000);

            // Scanning from the bottom up leaves the smallest beaten index, which is the insertion
            // point. With rows 500, 300, 200, -1, -1 and score 250, rows 4, 3 and 2 are beaten and
            // 1 and 0 are not, so replacein is 2.
            for (int n = 4; n >= 0; n--) {
                if (score > scores[n]) {
                    replacein = n;
                }
            }

            // now the score is in the higher position in the appropirate place
            if (replacein != -1) {
                // shift the values to accomodate...
                int n = 4;
                // Copies row n - 1 into row n from the bottom while n > replacein - 1; in the
                // example, rows 3→4 and 2→3 move and row 1 is copied into row 2, which is
                // overwritten next, giving 500, 300, 250, 200, -1. For replacein 0 the break at n
                // == 0 stops the copy after row 0→1.
                while (n > replacein - 1) {
                    System.arraycopy(scoreBuffer[n - 1], 0, scoreBuffer[n], 0, scoreBuffer[n].length);
                    if (--n == 0) {
                        break;
                    }
                }
                // the player's name..
                scoreBuffer[replacein][0] = (byte) screen.text[0];
                // Each char is cast to a byte, so only its low 8 bits are stored.
                scoreBuffer[replacein][1] = (byte) screen.text[1];
                scoreBuffer[replacein][2] = (byte) screen.text[2];
                scoreBuffer[replacein][3] = (byte) screen.text[3];
                scoreBuffer[replacein][4] = (byte) screen.text[4];
                scoreBuffer[replacein][5] = (byte) screen.text[5];

                // to fill up the scores..
                scoreBuffer[replacein][13] = (byte) (score % 10);
                // Eight digits from units (byte 13) up to ten-millions (byte 6).
                scoreBuffer[replacein][12] = (byte) ((score / 10) % 10);
                scoreBuffer[replacein][11] = (byte) ((score / 100) % 10);
                scoreBuffer[replacein][10] = (byte) ((score / 1000) % 10);
                scoreBuffer[replacein][9] = (byte) ((score / 10000) % 10);
                scoreBuffer[replacein][8] = (byte) ((score / 100000) % 10);
                scoreBuffer[replacein][7] = (byte) ((score / 1000000) % 10);
                scoreBuffer[replacein][6] = (byte) ((score / 10000000) % 10);

                // Only rows from the insertion point down changed, so only those records are
                // rewritten.
                for (int i = replacein; i < 5; i++) {
                    recordStore.setRecord(i + 1, scoreBuffer[i], 0, scoreBuffer[i].length);
                }
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("cant open scores recordStore for updation" + ex);
        }
    }

    /*
     * this method is to draw the hud of the 
     * given game..
     */
    public final void drawHud() {
        // The ground strip's bottom edge sits one pixel above the screen bottom.
        graphics.drawImage(groundImage, 0, 320 - groundImage.getHeight() - 1, Graphics.TOP | Graphics.LEFT);
        // printing out life
        for (int i = 1; i < lives; i++) {
            // Draws lives - 1 icons at x = 136 + 24i; with 4 lives they land at 160, 184 and 208.
            lifeIcon.setPosition(136 + i * 24, 288);
            lifeIcon.paint(graphics);
        }
        graphics.setFont(labelFont);
        // Language 2 moves both labels 16 px left compared with the other languages.
        if (language == 2) {
            drawLabelAt(16, 288, scoreLabels);
            drawLabelAt(96, 288, levelLabels);
        } else {
            drawLabelAt(32, 288, scoreLabels);
            drawLabelAt(112, 288, levelLabels);
        }

        graphics.setFont(labelFont);
        // Score is centred at x 40 and level at x 120, 11 px below the labels.
        graphics.drawString("" + score, 8 + 32, 288 + 11, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("" + level, 120, 288 + 11, Graphics.TOP | Graphics.HCENTER);
    }

    /*
     * this method is to paint ht leaves in the baxground
     */
    public final void updateLeaves(int y) {
        // m maintaining for leaves nd stars...
        for (int i = 0; i < 4; i++) {
            // Each leaf falls 2 px per tick for indices 0 and 1 and 3 px for 2 and 3 (i / 2 + 2),
            // and drifts sideways by nextRandom(3) in a direction that flips in bands about 30 px
            // tall.
            if (leafSprites[i].getY() < 33) {
                // x is not clamped, so drift can carry a leaf past either side edge.
                leafSprites[i].setPosition(leafSprites[i].getX() + random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 66) {
                leafSprites[i].setPosition(leafSprites[i].getX() - random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 99) {
                leafSprites[i].setPosition(leafSprites[i].getX() + random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 132) {
                leafSprites[i].setPosition(leafSprites[i].getX() - random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 165) {
                leafSprites[i].setPosition(leafSprites[i].getX() + random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 198) {
                leafSprites[i].setPosition(leafSprites[i].getX() - random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 230) {
                leafSprites[i].setPosition(leafSprites[i].getX() + random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 260) {
                leafSprites[i].setPosition(leafSprites[i].getX() - random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 290) {
                leafSprites[i].setPosition(leafSprites[i].getX() + random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else if (leafSprites[i].getY() < 320) {
                leafSprites[i].setPosition(leafSprites[i].getX() - random.nextRandom(3), leafSprites[i].getY() + (i / 2) + 2);
            } else {
                // A leaf at y 320 or below respawns above the top at a new random x, as in the
                // constructor.
                leafSprites[i].setPosition(random.nextRandom(210), -random.nextRandom(100));
            }
            // Leaves with y at or beyond 320 - y are neither animated nor drawn; every caller here
            // passes 0, so the cut-off is the screen bottom.
            if (leafSprites[i].getY() < 320 - y) {
                leafSprites[i].nextFrame();
                leafSprites[i].paint(graphics);
            }
        }
    }

    /**
     * Puts the board back at its start above the screen, the same spot the constructor sets, so
     * its next slide-in replays.
     */
    public final void resetWood() {
        textDrawCount = 0;
        woodSprite.setPosition(8, -153);
    }

    /**
     * Draws one centred line in the label font, yellow when yellow is true and brown otherwise. The
     * colour stays set afterwards.
     */
    public final void drawMessage(String string, int y, boolean yellow) {
        // Sets the label font and leaves it set for later drawing.
        graphics.setFont(labelFont);
        if (yellow) {
            // just draw the desired strig
            graphics.setColor(0xffff00);
            graphics.drawString(string, 120, y, Graphics.HCENTER | Graphics.TOP);
        } else {
            graphics.setColor(0x81460D);
            graphics.drawString(string, 120, y, Graphics.HCENTER | Graphics.TOP);
        }
        // counts drawn messages, capped at 10
        if (textDrawCount < 10) {
            textDrawCount++;
        }
    }

}
