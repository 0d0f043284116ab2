/*
 * Runs the whole game as a timer task that ticks every 60 ms and is driven by one shared integer,
 * state. The constructor prepares the score store, loads fonts, images and sounds, restores saved
 * progress and then schedules the task. Each run first handles a latched key press for the current
 * state, which may move to another state. It then paints that state into the canvas buffer and
 * flushes it. Gameplay itself is handed to levelScene.update, which returns the next state.
 * Progress and high scores are kept as decimal digits, one per byte, in two record stores,
 * monkeyDB and scoresDB.
 */
package teltedor.games.prithwish;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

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
 * A TimerTask that schedules itself in its own constructor, so building one instance starts the
 * loop. Many fields are public static so that other classes can read the level, the score, the
 * layers and the canvas without a reference to this object.
 */
final class MonkeyGameTask extends TimerTask {
    
    /**
     * Names read from scoresDB, six bytes each. Setting this to null makes the high-score screen
     * (state 8) read the store again on its next frame.
     */
    private String highScoreNames[] = null;
    /**
     * Scores of the five scoresDB records, kept highest first by saveHighScore. Slot 4 is
     * therefore the lowest score, and state 6 compares against it. A record that was never filled
     * decodes as -1.
     */
    private int highScores[]=new int[5];
    
    /**
     * When true, the next loadProgress call resets level, score and lives to a fresh game, keeps
     * only volume and language, and clears the flag. Only the game-won screen (state 14) sets it.
     */
    private boolean loadFromSave=false;
    
    /**
     * Shared game progress. level runs from 1 to 14 while playing; 0 is written to mean no saved
     * game. lives starts at 4 and score at 0 in every reset path.
     */
    public static int level,score,lives;
    /**
     * Theme and effect volume, kept between 0 and 100 in steps of 10 by the sound screen and
     * stored in byte 10 of the progress record.
     */
    private static int volume;
    /**
     * logoAniCount counts logo-splash frames. titlePosY starts at the height of logoImages[2] and
     * falls by one on each early splash frame.
     */
    private int logoAniCount, titlePosY;
    /**
     * While true, the help and credits screens scroll by themselves. A key pressed after
     * nextInputTime switches to manual scrolling until that screen is left.
     */
    private boolean autoScrollInfo = true;
    /**
     * Within this class it is used only through nextRandom and nextRandomBits: to place and drift
     * the falling leaves, to pick the wipe type and the level-complete pose, and to thin out
     * cursor animation frames.
     */
    public static Fireworks random=new Fireworks(false);
    public static Fireworks leftFireworks=new Fireworks(true);
    /**
     * Horizontal centre used for every help and credits line, which are drawn with HCENTER
     * anchoring.
     */
    private int helpTextX=116;
    //Levels Data
        public static TiledLayer collisionLayer,wallLayer;
        /**
         * Set together with the fruits array by createLevelSprites, always equal to its length.
         */
        public static int fruitCount;
        private static int bonusCount;
        public static Marker fruits[], bonuses[];
        /**
         * Frame sequences over the 16x16 frames of xplod.png. The two sequences differ only in
         * their first frame, 0 for fruit and 2 for bonuses.
         */
        private static int[] fruitFrames = {0, 4, 5, 6 , 7};
        private static int[] bonusFrames = {2, 4, 5, 6 , 7};
        private static String[] scoreLabels = {"分數", "分数", "POINTS"};
        /**
         * titleFont is used only to measure charWidth. highScoreFont is fetched again on every
         * high-score frame.
         */
        private static Font highScoreFont,titleFont;
    //Level data ends
        
    // Instructions Data
        private int helpScroll;
        /**
         * Set by pause and cleared by resume. While it is set, run returns before reading input or
         * painting, so the screen holds its last frame.
         */
        private boolean paused;
    // Instructions Data Ends
        
        static long nextInputTime;
        
        /**
         * Current screen. 0 main menu, 1 pause menu, 2 play, 3 new game, 4 next level, 5 exit, 6
         * game over, 7 continue saved game, 8 high scores, 9 intro, 10 name entry, 11 sound, 12
         * language, 13 help, 14 game won, 15 level done, 16 exit dialog, 17 quit-to-menu dialog,
         * 18 logo splash, 19 credits, 20 discard-save dialog, 21 no save, 22 carpet scene, 23 wipe
         * transition.
         */
        private static int state;
        /**
         * Owns the background thread that calls run. Exiting cancels this task through cancel() in
         * state 5.
         */
        private Timer timer;    
        /**
         * Scene for the current level. It is built only when null, so states 4 and 22 and the quit
         * dialog set it to null to force a rebuild. States 2, 22 and 23 dereference it.
         */
        public LevelScene levelScene;
        
        /**
         * Input and output surface. run reads its pressed latch, pendingKey, key states and
         * name-entry fields (active, chars, cursor, maxChars, commitTime, tapCount) and flushes
         * its buffer.
         */
        public static InputCanvas display;
        private TelteDor1 midlet;
        /**
         * Created in the constructor with the midlet and this task. The carpet scene reads its y
         * to detect a finished game and resets its frames before play resumes.
         */
        public static MonkeySprite player;  
    //Screen wipe data
        private int transitionType,transitionPosX;

        /**
         * The canvas's off-screen Graphics, taken once in the constructor. Every screen draws
         * through it and becomes visible only when flushGraphics is called.
         */
        public static Graphics graphics;
    //GamePlay Sprites
        private Sprite lifeIcon, points10Icon, arrowSprites[],points20Icon,overlayAnim,chosenSprite,menuCursor,backdrop;
        /**
         * Public sprites built in the constructor. points50Icon is reused on the help screen, and
         * the others are painted here or by other classes.
         */
        public Sprite winnerSprite,starSprite,leafSprite,carpetSprite,woodSprite,points50Icon;
    //Extras
        private Image leaveImage ;
        /**
         * Six slots are allocated, but only indices 0 to 3 are created and animated by
         * updateLeaves.
         */
        private Sprite leaves[];
    //Fonts 
        private Font menuFont,helpFont,labelFont;
        /**
         * Index 0 is drawn during the logo splash, 1 is the full-screen intro background and 2 is
         * the tile repeated down the splash.
         */
        public static Image logoImages[];
        /**
         * Loaded once with the traditional title and then replaced in the constructor by the title
         * for the restored language.
         */
        private static Image titleImage;
     //Labels
        private Image playerImage = null,groundImage;
        /**
         * Every label array is indexed by language: 0 traditional Chinese, 1 simplified Chinese, 2
         * English. All of them need three entries so that label[language] stays in range.
         */
        private static String[] 
                soundLabels = {"聲音", "声音", "SOUNDS"},
                instructionsLabels = {"指示", "指示", "INSTRUCTIONS"},
                highScoresLabels = {"分數", "分数", "HIGHSCORES"},
                howToPlayLabels = {"如何玩", "如何玩", "HOW TO PLAY"},
                languageLabels = {"語言", "語言", "LANGUAGE"},
                backLabels = {"回上頁", "回", "BACK"},
                pressKeyLabels = {"數鍵", "按键", "PRESS KEY"},    
                goodJobLabels = {"做得好", "做得好", "GOOD JOB"},
                saveLabels = {"儲存", "储存", "SAVE"},
                clearLabels = {"清除", "清除", "CLEAR"},
                gameOverLabels = {"遊戲結束", "游戏结束", "GAME OVER"},
                pausedLabels = {"遊戲暫停", "游戏暂停", "GAME PAUSED"},
                creditsLabels = {"爆笑孫悟空之花果山歷險", "爆笑孙悟空之花果山历险", "CRAZY MONKEY"},
                yesLabels = {"是", "是", "YES"},
                noLabels = {"否", "否", "NO"},
                congratsLabels = {"恭喜", "恭喜", "CONGRATS"},
                conqueredLabels = {"勝利", "胜利", "CONQUERED"},
                levelLabels = {"等級", "等级", "LEVEL"},
                completedLabels = {"完成", "完成", "COMPLETED"},
                scoreLabels2 = {"分數", "分数", "SCORE"},
                championLabels ={"冠軍", "冠军", "CHAMPION"},
                playerNameLabels={"玩家名字", "玩家名字", "PLAYER NAME"},
                pressAnyKeyLabels = {"按任何鍵繼", "按任何键继", "PRESS ANY KEY"},
                toContinueLabels = {"續遊戲", "续游戏", "TO CONTINUE"};

    //Draw Label Variables
        private int charWidth, lineHeight;
    //Sound data
        private Player m_kSound[] = new Player[12], m_kIntroSound;
        /**
         * m_iCurrentSound holds the id of the last effect started by playTrack and stays -1 until
         * then. i is a field used as the loop counter in loadSounds.
         */
        private int m_iCurrentSound = -1, i;
        /**
         * Resource paths read by loadSounds into m_kSound by index. Entry 0 is also the theme that
         * playMainSong loads into its own player, and entry 1 is played through playTrack(1) when
         * the game ends.
         */
        private String m_akSounds[] =  {       
            "/mgsong9.mid",
            "/over.mid",
            "/point.mid",
            "level_up.mid",
            "/bark.mid",
            "/Macarena.mid",
            "/energize.mid",
            "/trip.mid",
            "/gone.mid",
            "/death.mid",
        };
        /**
         * Holds whichever VolumeControl was fetched last, either from the theme player in
         * applyVolume or from an effect in playTrack.
         */
        private static VolumeControl m_kVolume;
    //The Spinning Menu
        public static int language = 2;
        /**
         * Highlighted row of the menu on screen. The main menu resets it to 0 after a selection,
         * but the pause menu leaves it at 1 after choosing Sounds, and that is how the sound
         * screen knows which menu to return to.
         */
        private int m_iCurrentItem;
        /**
         * The drawing loops take their length from the traditional arrays for all three languages,
         * so each simplified and English array must have the same number of entries as its
         * traditional twin.
         */
        private String[] m_asMainMenuTrad =           
            {"新遊戲", "繼續", "分數", "聲音", "語言", "幫助", "退出"},
        m_asMainMenuSimp = 
            {"新游戏", "继续", "分数", "声音", "語言", "帮助", "退出"},
        m_asMainMenuEnglish=    
            {"NEW GAME", "CONTINUE", "HIGH SCORES", "SOUND", "LANGUAGE","HELP", "EXIT"},
        m_asPause                                         
            = {"重新開始", "聲音", "回上頁"},
       m_asPauseSimp  
            = {"重新开始", "声音", "主目录"},
       m_asPauseEnglish                                                    
            = { "RESUME", "SOUND", "MAIN MENU"},
        m_asLanguageNamesTrad =
            {"繁體中文", "簡體中文", "英文"},
        m_asLanguageNamesSimp =
            {"繁体中文", "简体中文", "英文"},
        m_asLanguageNamesEnglish =
            {"TRADITIONAL", "SIMPLIFIED", "ENGLISH"};
                                                       
    //Save variables
        private RecordStore m_kSave;
        /**
         * Progress record layout: bytes 0 and 1 are the tens and units of level, byte 2 is lives,
         * bytes 3 to 9 are the score digits from the millions down to the units, byte 10 is volume
         * and byte 11 is language.
         */
        private byte[] byData = new byte[12];
    //Save Variables end.
    private int dotCount;

    /**
     * Static table filled only on exit, just before it is handed to the end-of-session manager.
     */
    static Hashtable configHashTable;


    /**
     * The order matters. The canvas must exist before graphics is read from it, sounds are loaded
     * before any music plays, and loadProgress must run before the title image is chosen because
     * it restores language. The timer is scheduled last, so run never sees fields left unset.
     */
    public MonkeyGameTask(TelteDor1 myMidlet) {
        // Create the high score records if they do not exist yet.
        try {
            // The store is created if missing. A non-empty store is left as it is. Otherwise five
            // records get IDs 1 to 5, which are the IDs that loadHighScores and saveHighScore read
            // and write.
            m_kSave = RecordStore.openRecordStore("scoresDB", true);
            if (m_kSave.getNumRecords() > 0) {
                m_kSave.closeRecordStore();
            } else {
                // Fourteen bytes: six for the name and eight for the score digits. With only the
                // last byte set to -1, the digit sum decodes as -1. State 8 hides any row below 0,
                // and any positive score beats such a row in saveHighScore.
                byte[] highScoreData = new byte[14];
                highScoreData[13] = -1;
                m_kSave.addRecord(highScoreData, 0, 14);
                m_kSave.addRecord(highScoreData, 0, 14);
                m_kSave.addRecord(highScoreData, 0, 14);
                m_kSave.addRecord(highScoreData, 0, 14);
                m_kSave.addRecord(highScoreData, 0, 14);
                m_kSave.closeRecordStore();
            }
        } catch (Exception e) {
            // A failure is only printed. The store may then lack the five records, and the later
            // reads will fail and be printed in the same way.
            System.out.println("cant write into rs : " + e);
        }

        //Load Canvas and create graphics
        display = new InputCanvas(this);
        // Must follow the InputCanvas construction above, since graphics comes from the canvas
        // just created.
        graphics = InputCanvas.graphics;
        this.midlet = myMidlet;
        // Replaces the array from the field initializer with a new one of the same size, 12 slots,
        // which loadSounds walks in full.
        m_kSound = new Player[12];
        logoImages = new Image[3];
        arrowSprites = new Sprite[5];
        leaves = new Sprite[6];
        // Sound players are created before any image, so a missing image resource does not prevent
        // sound loading.
        loadSounds();

        //Fill The initial Splash
        graphics.setColor(0);
        // The game assumes a 240x320 screen throughout. This black fill is the backdrop of the
        // logo splash.
        graphics.fillRect(0, 0, 240, 320);
        // The first frame that run paints is therefore the logo splash.
        state = 18;

        //Load All Images
        if (playerImage == null) {
            // All fonts and images load inside one try. The first missing resource skips every
            // later assignment in the block and leaves those fields null.
            try {
                menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                helpFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                // lineHeight places bottom-row labels at y 320 - lineHeight. charWidth
                // right-aligns labels at 240 - length * charWidth: for example, a 2-letter "NO"
                // with charWidth 8 would start at x 224.
                lineHeight = menuFont.getHeight();
                charWidth = titleFont.charWidth('B');

                //Decoration Sprites
                carpetSprite = new Sprite(Image.createImage("/carpet.png"), 120, 48);
                // Frames are 216x135. Starting at y -153 places the board fully above the screen;
                // states 9 and 22 slide it down, and resetWood puts it back here.
                woodSprite = new Sprite(Image.createImage("/wood.png"), 216, 135);                
                woodSprite.setPosition(8, -153);
                
                //Leaves
                    int[] 
                    leaveFrames = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 3, 3, 3, 2, 2, 2, 1, 1, 1, 0, 0},
                    leaveFrames2 = {5, 6, 6, 7, 7, 8, 8, 9, 9, 9, 9, 8, 8, 7, 7, 7, 5, 5},
                    leaveFrames3 = {10, 11, 11, 12, 12, 13, 13, 14, 14, 13, 13, 12, 12, 11, 11, 11, 10, 10},
                    leaveFrames4 = {15, 16, 16, 17, 17, 18, 18, 19, 19, 18, 18, 17, 17, 16, 16, 16, 15, 15};
                // The leaf sheet is cut into 48x32 frames. Each sequence rises through a few
                // frames and falls back so the leaf seems to sway.
                leaveImage = Image.createImage("/leave.png");
                leaves[0] = new Sprite(leaveImage, 48, 32);
                leaves[0].setFrameSequence(leaveFrames);
                // Each leaf starts at a random x and a random height above the top edge, which is
                // the same respawn rule that updateLeaves applies when a leaf drops off the
                // bottom.
                leaves[0].setPosition(random.nextRandom(210), -random.nextRandom(100));

                leaves[1] = new Sprite(leaveImage, 48, 32);
                leaves[1].setFrameSequence(leaveFrames2);
                leaves[1].setPosition(random.nextRandom(210), -random.nextRandom(100));

                leaves[2] = new Sprite(leaveImage, 48, 32);
                leaves[2].setFrameSequence(leaveFrames3);
                leaves[2].setPosition(random.nextRandom(210), -random.nextRandom(100));

                leaves[3] = new Sprite(leaveImage, 48, 32);
                leaves[3].setFrameSequence(leaveFrames4);
                leaves[3].setPosition(random.nextRandom(210), -random.nextRandom(100));
                leafSprite = new Sprite(Image.createImage("/leaf.png"), 32, 16);
                leafSprite.setFrameSequence(leaveFrames);

                //Decoration Items
                groundImage = Image.createImage("/st.png");
                carpetSprite = new Sprite(Image.createImage("/carpet.png"), 120, 48);
                starSprite = new Sprite(Image.createImage("/star.png"), 72, 88);

                //Controls
                Image arrowImage = Image.createImage("/12.png");
                // All five arrows share 12x12 frames of one sheet. Arrows 2 and 3 are drawn at the
                // same spots as 0 and 1 and are painted only while a direction is held, so they
                // show as the pressed look.
                arrowSprites[0] = new Sprite(arrowImage, 12, 12);
                arrowSprites[1] = new Sprite(arrowImage, 12, 12);
                arrowSprites[2] = new Sprite(arrowImage, 12, 12);
                arrowSprites[3] = new Sprite(arrowImage, 12, 12);
                arrowSprites[4] = new Sprite(arrowImage, 12, 12);
                // Frame 11 for the idle pair, frame 10 for the pressed pair and frame 12 for arrow
                // 4, which only the sound screen draws.
                arrowSprites[0].setFrame(11);
                arrowSprites[1].setFrame(11);
                arrowSprites[2].setFrame(10);
                arrowSprites[3].setFrame(10);
                arrowSprites[4].setFrame(12);
                arrowImage = Image.createImage("/12.png");

                //Monkey Player
                playerImage = Image.createImage("/player.png");
                // The monkey uses 40x40 frames of player.png. The menu cursor, winner sprite and
                // level-complete pose cut the same sheet the same way.
                player = new MonkeySprite(playerImage, 40, 40,
                        midlet, this);
                //Backdrop data
                menuCursor = new Sprite(playerImage, 40, 40); 
                // Full-screen panel that almost every menu, dialog and info screen paints first to
                // clear the previous frame.
                backdrop =  new Sprite(Image.createImage("/tr.png"));
                lifeIcon = new Sprite(Image.createImage("/life.png"));
                
                //Logos
                logoImages[0] = Image.createImage("/logo.png");
                logoImages[1] = Image.createImage("/spl.png");
                logoImages[2] = Image.createImage("/b.png");                
                titleImage = Image.createImage("/title_t.png");                
                // Sets how many splash frames the title-tile loop runs, since the splash
                // decrements titlePosY once per frame.
                titlePosY = logoImages[2].getHeight();
                
                // The three point icons are frames 0, 2 and 3 of the same 16x16 sheet that the
                // fruit and bonus markers use. The help screen labels them 10, 20 and 50.
                Image pointImages = Image.createImage("/xplod.png");
                points10Icon = new Sprite(pointImages, 16, 16);
                points10Icon.setFrame(0);
                points50Icon = new Sprite(pointImages, 16, 16);
                points50Icon.setFrame(3);
                points20Icon = new Sprite(pointImages, 16, 16);
                points20Icon.setFrame(2);               
                
                //Game Over Anim.
                overlayAnim = new Sprite(Image.createImage("/over.png"), 52, 48);
                winnerSprite = new Sprite(playerImage, 40, 40);
                
                // Leaves the small bold font selected on graphics for the first screens.
                highScoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                graphics.setFont(highScoreFont);

            } catch (Exception e) {
                System.out.println("some res not found");
            }
        }

        // Fills highScores in place and returns the names.
        highScoreNames = loadHighScores(highScores);

        //Collect all the g----b
        System.gc();

        // Restores volume and language, and also level, lives and score, before the title image
        // for that language is chosen.
        loadProgress();
        titleImage = null;
        try{
        // Language 0 loads the traditional title, 1 the simplified title and any other value the
        // English title.
        if (language == 0) {
            titleImage = Image.createImage("/title_t.png");
        }
        else if (language == 1) {
            titleImage = Image.createImage("/title_s.png");
        }
        else {
            titleImage = Image.createImage("/title_e.png");
        }
        }catch(Exception e){
            System.out.println("Exception in loading images "+e.getMessage());
        }
        //Schedule the game loop
        timer = new Timer();
        // Timer.schedule with a period runs at a fixed delay: the first run comes after 60 ms,
        // then one follows every 60 ms, about 16 frames a second. Frame counts below convert at
        // that rate.
        timer.schedule(this, 60, 60);
    }
    
    //This is the game loop
    public final void run() {        
        
       //Do not run the game loop, unless the canvas is shown /active
        if(!display.isShown())  
            return;
        
       //Check if the game is paused explicity. If yes skip this frame
        if (paused) 
            return;

       //Check for keyboard events.. If it is pressed then go into the following state..
        if (display.pressed) {
            // Input phase. display.pressed latches one key press and pendingKey holds its code.
            // Negative codes -1 and -2 pair with '2' and '8' to move up and down, -5 pairs with
            // '5' to select, and -6 and -7 are the soft keys under the left and right bottom
            // labels.
            switch (state) {
                case 0://Main menu
                    // Passing -1 or 1 moves the highlight one row with wrap-around, and -5
                    // activates the highlighted item.
                    switch (display.pendingKey) {
                        case -1:
                        case '2':
                            updateMainMenu(-1);
                            break;
                        case -2:
                        case '8':
                            updateMainMenu(1);
                            break;
                        case -5:
                        case '5':
                            updateMainMenu(-5);
                            break;
                    }
                    break;
                    
                // Same key mapping as the main menu, applied to the three pause items.
                case 1://Pause menu
                    switch (display.pendingKey) {
                        case -1:
                        case '2':
                            updatePauseMenu(-1);
                            break;
                        case -2:
                        case '8':
                            updatePauseMenu(1);
                            break;
                        case -5:
                        case '5':
                            updatePauseMenu(-5);
                            break;
                    }
                    break;
                    
                case 2://During game, a soft key opens the pause menu
                    // Either soft key pauses play. The running effect is stopped and the code
                    // cleared before switching to the pause menu.
                    if (display.pendingKey ==-6||display.pendingKey==-7) {
                        stopTrack();
                        display.pendingKey = 0;
                        state = 1;
                    }
                    break;
                case 6://Game over screen
                    // Any code from -7 to '9' (57) counts as a key here, covering the soft keys,
                    // the game-action codes and digits. Input is ignored until nextInputTime,
                    // which the carpet scene sets 500 ms ahead when it enters this state.
                    if (display.pendingKey >=-7 && display.pendingKey <= '9') {
                        if (nextInputTime < System.currentTimeMillis()) {
                            // A high score must beat the lowest stored entry and also reach 140.
                            // With the store still holding -1 placeholders, a score of 150 opens
                            // name entry, while 130 resets to the menu.
                            if(score>highScores[4]&&score>=140){
                                stopTrack();
                                // Name entry in state 10 stays on screen while display.active is
                                // true. The score is saved once the canvas sets it to false.
                                display.active=true;
                                state=10;
                            }else{
                            // Writing level 0 makes the next loadProgress return level 1, which
                            // the menus read as no saved game.
                            level = 0;
                            lives = 4;
                            score = 0;
                            System.out.println("ressetting the game on gameOver");
                            saveProgress(false);
                            stopTrack();
                            playMainSong();
                            m_iCurrentItem = 0;
                            state = 0;
                            }
                            // Puts the board back at the top for whichever screen slides it in
                            // next.
                            resetWood();
                        }
                    }
                    break;
                case 8://Back from top 5 scores
                    // Only the left soft key, under BACK, leaves the table. Dropping the names
                    // makes the next visit read the store again.
                    if (display.pendingKey ==-6) {
                        highScoreNames=null;
                        System.gc();
                        playMainSong();
                        m_iCurrentItem = 0;
                        state = 0;
                    }
                    break;
                case 9://Continue from intro splash
                    // Leaving the intro also arms a 500 ms guard, so the same press does not
                    // immediately start a new game from the main menu.
                    if (display.pendingKey >=-7 && display.pendingKey <= '9') 
                        if (nextInputTime < System.currentTimeMillis()) {
                            resetWood();
                            nextInputTime=System.currentTimeMillis()+500;
                            // Frames 17 to 22 of the monkey sheet animate the menu cursor. The
                            // cursor is built from that sheet in the constructor.
                            int index[]={17, 18, 19, 20, 21, 22};
                            menuCursor.defineReferencePixel(15, 15);                             
                            menuCursor.setFrameSequence(index);
                            playMainSong();
                            m_iCurrentItem = 0;
                            state = 0;
                        }                    
                    break;
                case 11://Sound Settings
                    // Left soft key leaves the sound screen.
                    if (display.pendingKey ==-6) {
                        //Collect all the g----b
                        System.gc();                        
                        // Must run while state is still 11, because saveProgress(true) writes the
                        // volume byte only in that state.
                        saveProgress(true);
                        playMainSong();
                        arrowSprites[1].setTransform(Sprite.TRANS_NONE);          
                        arrowSprites[3].setTransform(Sprite.TRANS_NONE);
                        // m_iCurrentItem is 1 only when the sound screen was opened from the pause
                        // menu; the main menu resets it to 0. That case returns to the pause menu
                        // with the theme stopped.
                        if (m_iCurrentItem == 1) {
                            stopMusic();
                            m_iCurrentItem = 0;
                            state = 1;
                        } else {
                            m_iCurrentItem = 0;
                            state = 0;
                        }
                    }
                    break;
                case 12://Language settings
                    // updateLanguageMenu adds its argument to m_iCurrentItem, which is 0 here, so
                    // language ± 1 becomes the new index. For example, language 0 moved up gives
                    // -1, which wraps to 2, English.
                    if (display.pendingKey ==-1 || display.pendingKey =='2') {
                        updateLanguageMenu(language - 1);
                    }
                    if (display.pendingKey ==-2 || display.pendingKey =='8') {
                        updateLanguageMenu(language + 1);
                    }
                    // As with sound, the save must happen before state leaves 12 so that byte 11
                    // gets the new language.
                    if (display.pendingKey ==-6) {
                        //Collect all the g----b
                        System.gc(); 
                        saveProgress(true);
                        m_iCurrentItem = 0;
                        state = 0;
                    }
                    break;
                case 13://Help screen
                    // Restores the arrow rotations set for scrolling and rewinds the text so the
                    // next visit starts at the top with auto-scroll.
                    if (display.pendingKey ==-6) {
                        helpScroll = 0;
                        autoScrollInfo = true;
                        //Collect all the g----b
                        System.gc();
                        playMainSong();
                        arrowSprites[0].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[1].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[2].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[3].setTransform(Sprite.TRANS_NONE);
                        m_iCurrentItem = 0;
                        state = 0;
                    }
                    break;
                case 14://Continue game from Win screen
                    // Stores the finished run and arms loadFromSave, so the next loadProgress
                    // resets to a new game, then opens name entry.
                    if (display.pendingKey >=-7 && display.pendingKey <= '9') 
                        if (nextInputTime < System.currentTimeMillis()) {                            
                            display.active=true;
                            playMainSong();
                            resetWood();                            
                            loadFromSave=true;
                            saveProgress(false);
                            state = 10;
                        }       
                    break;
                case 15://Level completed
                    // Saves the finished level before state 4 increments level, so a later
                    // continue resumes one level on.
                    if (display.pendingKey >=-7 && display.pendingKey <= '9') {
                        if (nextInputTime < System.currentTimeMillis()) {
                            // Clearing chosenSprite makes the next level-complete screen pick a new
                            // pose.
                            chosenSprite=null;
                            //Collect all the g----b
                            System.gc();                                                    
                            resetWood();
                            saveProgress(false);
                            state = 4;
                        }
                    }
                    break;
                // Exit dialog: the right soft key (NO) returns to the menu and the left one (YES)
                // goes to state 5, which exits.
                case 16:
                    if (display.pendingKey ==-7) {
                        playMainSong();
                        m_iCurrentItem = 0;
                        state = 0;
                    } else if (display.pendingKey ==-6) {
                        state = 5;
                    }
                    break;
                // Quit dialog: NO returns to the pause menu. YES reaches the menu only when a
                // scene exists, and that scene is dropped.
                case 17:
                    if (display.pendingKey ==-7) {
                        display.pendingKey = 0;
                        state = 1;
                    } else if (display.pendingKey ==-6) {
                        display.pendingKey = 0;
                        if (levelScene != null) {
                            playMainSong();
                            m_iCurrentItem = 0;
                            state = 0;
                            levelScene = null;
                            //Collect all the g----b
                            System.gc();
                        }
                    }
                    break;
                // Discard dialog: NO keeps the save and continues it in state 7. YES overwrites it
                // with level 0 and starts a new game.
                case 20:
                    if (display.pendingKey ==-7) {
                        stopMusic();
                        state = 7;
                    } else if (display.pendingKey ==-6) {
                        level = 0;
                        score = 0;
                        lives = 4;
                        saveProgress(false);
                        stopMusic();
                        state = 3;
                    }
                    break;
                case 19:                  
                    if (display.pendingKey ==-6) {
                        helpScroll = 0;
                        autoScrollInfo = true;
                        //Collect all the g----b
                        System.gc();
                        playMainSong();
                        arrowSprites[0].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[1].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[2].setTransform(Sprite.TRANS_NONE);
                        arrowSprites[3].setTransform(Sprite.TRANS_NONE);
                        m_iCurrentItem = 0;
                        state = 0;
                    }
                    break;
                case 21:
                    if (display.pendingKey ==-6) {
                        playMainSong();
                        m_iCurrentItem = 0;
                        state = 0;
                    }
                    break;
                case 22:
                    // Accepts codes -5 to '9', which excludes the soft keys. Play resumes only
                    // after the carpet has moved fully off the left edge.
                    if (display.pendingKey >=-5 && display.pendingKey <= '9') 
                        if (carpetSprite.getX() < -carpetSprite.getWidth()) {
                            resetWood();
                            player.setFrameSequence(MonkeySprite.idleFrames);
                            state = 2;
                        }
                    break;
            } 
            // Cleared after any state has handled the press, so each press acts once however long
            // it is held.
            display.pressed = false;
        }    
        
       //Get Current state of the key
       int iKeyBuffer = display.getKeyStates();
        
       //paint the current state of the game
       graphics.setColor(0);
       
       //Take care of the current state
        switch (state) {
            
            case 16://Shows yes no Dialog before exiting the game
                // States 16 and 17 run no menu logic while painting. They only draw the dialog and
                // advance the overlay animation chosen when the dialog opened.
                backdrop.paint(graphics);
                if (language == 0) {
                    graphics.drawString("要離開現在進行的遊戲", 120, 112, Graphics.HCENTER | Graphics.TOP);
                    graphics.drawString("確認嗎 ?", 120, 144, Graphics.HCENTER | Graphics.TOP);
                } else if (language == 1) {
                    graphics.drawString("要离开现在进行的游戏", 120, 112, Graphics.HCENTER | Graphics.TOP);
                    graphics.drawString("确认吗 ?", 120, 144, Graphics.HCENTER | Graphics.TOP);
                } else {
                    graphics.drawString("Quit The Current Game", 120, 112, Graphics.HCENTER | Graphics.TOP);
                    graphics.drawString("Are You Sure?", 120, 144, Graphics.HCENTER | Graphics.TOP);
                }
                // NO is right-aligned using the estimate from charWidth, and YES sits at x 1. The
                // two labels match the soft keys -7 and -6 above.
                drawLabel(240 - noLabels[language].length() * charWidth, 320 - lineHeight, noLabels);
                drawLabel(1, 320 - lineHeight, yesLabels);
                overlayAnim.paint(graphics);
                overlayAnim.nextFrame();
                break;
            case 17://Shows yes no Dialog before returning to main menu
                backdrop.paint(graphics);
                if (language == 0) {
                    graphics.drawString("要離開現在進行的遊戲 ?", 120, 128, Graphics.HCENTER | Graphics.TOP);
                } else if (language == 1) {
                    graphics.drawString("要离开现在进行的游戏 ?", 120, 128, Graphics.HCENTER | Graphics.TOP);
                } else {
                    graphics.drawString("Quit The Current Game?", 120, 128, Graphics.HCENTER | Graphics.TOP);
                }
                drawLabel(240 - noLabels[language].length() * charWidth, 320 - lineHeight, noLabels);
                // This dialog places YES at the fixed y 306, while NO uses 320 - lineHeight.
                drawLabel(1, 306, yesLabels);
                overlayAnim.paint(graphics);
                overlayAnim.nextFrame();
                break;
            case 18://Logo splash
                // The logo shows for frames 1 to 39. From frame 40 only the tile strip is redrawn
                // over it. The constructor clears the screen to black once, and the splash never
                // clears it again.
                logoAniCount++;
                if (logoAniCount < 40) {
                    graphics.drawImage(logoImages[0], 56, 120, 0);
                    // The inner loop draws the same eight tiles at x 16 and y 48 to 188 in steps
                    // of 20. The outer loop repeats that identical drawing titlePosY times, which
                    // becomes one time fewer on each frame.
                    for (int y = titlePosY; y > 0; y--) 
                        for (int i = 0; i < 8; i++) 
                            graphics.drawImage(logoImages[2], 16, i * 20 + 48, 0);                                             
                    titlePosY--;
                }else{
                    for (int i = 0; i < 8; i++) 
                            graphics.drawImage(logoImages[2], 16, i * 20 + 48, 0);
                }
                // Frame 71, about 4.3 s at 60 ms, switches to the intro screen.
                if(logoAniCount>70)
                    state=9;
                break;
            case 0: //Main Menu
                // Called every frame: it builds the theme only when no usable player exists, and
                // otherwise just reapplies the volume.
                playMainSong();
                updateMainMenu(0);
                updateLeaves(0);
                break;
            case 1: //Pause Menu
                updatePauseMenu(0);
                drawCenteredLabel(56, pausedLabels);
                updateLeaves(0);
                break;
            case 2: //Gameplay
                // The scene gets the held-key bitmask and returns the next state. Returning 2
                // keeps playing.
                state = levelScene.update(iKeyBuffer);
                break;
            case 9://Intro Menu
                // The board slides 8 px a frame from -153 and stops after 12 moves at y -57. Only
                // then does the key prompt appear.
                graphics.drawImage(logoImages[1], 0, 0, 0);
                graphics.drawImage(titleImage, 70, 180, 0);
                if (woodSprite.getY() < -60) {
                    woodSprite.setPosition(8, woodSprite.getY() + 8);
                    woodSprite.paint(graphics);
                } else {
                    woodSprite.paint(graphics);
                    drawFlashingText(pressAnyKeyLabels[language], 10, true);
                    drawFlashingText(toContinueLabels[language], 30, true);
                }
                break;
            case 3://Start of Game            
                // A new game resets progress here. The collision and wall layers must be built for
                // the level before LevelScene is constructed.
                level = 1;
                score = 0;
                lives = 4;               
                buildCollisionLayer();
                buildWallLayer();
                createLevelSprites();
                if(levelScene==null)
                    levelScene = new LevelScene(level, this);
                // Math.abs of a value mod 3 gives 0, 1 or 2, choosing one of the three wipes in
                // state 23.
                transitionType=Math.abs(random.nextRandomBits()%3);
                state = 23;
                break;
            case 4://Next Level
                // levelScene is dropped before the rebuild so that the check below creates a scene
                // for the new level.
                level++;
                levelScene=null;
                System.gc();
                buildCollisionLayer();
                buildWallLayer();
                createLevelSprites();
                if(levelScene==null)
                    levelScene = new LevelScene(level, this);
                transitionType=Math.abs(random.nextRandomBits()%3);
                state = 23;
                break;
            // Saves, stops this timer task and the music, and destroys the midlet. With
            // partial true outside states 11 and 12, the record is rewritten as held.
            case 5://Exit the game
                {
                    // Saves with partial true, cancels this timer task so run is not scheduled
                    // again, stops the theme, then asks the midlet to destroy itself.
                    saveProgress(true);
                    cancel();
                    System.gc();
                    stopMusic();
                    midlet.destroyApp(true);
                }
                
                // After destroyApp, a config table is built and passed with the midlet to a
                // manager whose showAtEnd is called.
                configHashTable = new Hashtable();
                configHashTable.put("appId","APP_ID");
                configHashTable.put("viewMandatory", "true");
                VservManager vservManager = new VservManager(midlet, configHashTable); 
                vservManager.showAtEnd();                 
                // Returning here skips the final flushGraphics.
                return;
            case 6://Game Over Screen                
                // The overlay was placed at reference point (144, 112) with frames 0, 1, 2, 2, 1,
                // 0 by the carpet scene before it switched here.
                backdrop.paint(graphics);
                overlayAnim.paint(graphics);
                overlayAnim.nextFrame();      
                graphics.setColor(0xffffff);
                // White outlines: a wide ring round the title and two small rings below it,
                // followed by two filled navy dots inside the ring.
                graphics.drawArc(40, 48, 152, 40, 0, 360);
                graphics.drawArc(112, 96, 32, 8, 0, 360);
                graphics.drawArc(144, 104, 16, 8, 0, 360);
                graphics.setColor(0, 0, 128);
                graphics.fillArc(48, 64, 8, 8, 0, 360);
                graphics.fillArc(176, 64, 8, 8, 0, 360);
                drawCenteredLabel(62, gameOverLabels);         
                drawLabel(56, 192 , scoreLabels2);
                // Right-aligned, so the score ends at x 176 however many digits it has.
                graphics.drawString("" + score, 176, 192, Graphics.RIGHT | Graphics.TOP);                
                drawFlashingText(pressAnyKeyLabels[language], 256, false);
                drawFlashingText(toContinueLabels[language], 272, false);
                break;
            case 7://Continue the saved game
                // Resumes at one past the stored level, then builds the layers and scene as a new
                // game does.
                loadProgress();
                buildCollisionLayer();
                buildWallLayer();
                createLevelSprites();
                if(levelScene==null)
                    levelScene = new LevelScene(level, this);
                transitionType=Math.abs(random.nextRandomBits()%3);
                state = 23;
                break;
            case 8://Highscore display      
                playMainSong();
                // Font and colour are set again on each frame because other screens leave other
                // fonts selected.
                highScoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                graphics.setFont(highScoreFont);
                graphics.setColor(0);
                backdrop.paint(graphics);                
                // Reloaded when a name was just saved or when leaving this screen cleared the
                // names.
                if (highScoreNames == null) 
                    highScoreNames=loadHighScores(highScores);
                
                // Rows whose score is below 0, the placeholders, are skipped, so a fresh store
                // shows only the heading. Row i is drawn at y 104 + 30i.
                for (int i = 0; i < 5; i++) {
                    if (highScores[i] >= 0) {
                        graphics.drawString(highScoreNames[i], 56, 104 + i * 30, 0);
                        graphics.drawString("" + highScores[i], 152, 104 + i * 30, 0);
                    }
                }
                drawCenteredLabel(56, highScoresLabels);
                drawLabel(2, 320 - lineHeight, backLabels);                
                break;
            case 10: //Get Player Name                
                // display.active turns false once the name is confirmed on the canvas. The score
                // is then written, progress is reset to level 0, and the table is shown.
                if (display.active == false) {
                    saveHighScore();
                    display.active = true;
                    highScoreNames=null;
                    playMainSong();
                    level = 0;
                    lives = 4;
                    score = 0;
                    saveProgress(false);
                    state = 8;
                } else {                    
                    backdrop.paint(graphics);
                    drawCenteredLabel(56, goodJobLabels);
                    graphics.setColor(0);
                    graphics.drawRect(56, 104, 120, 24);
                    graphics.drawRect(59, 106, 112, 18);
                    drawLabel(48, 80, playerNameLabels);
                    // Level 14 is the last level, so the title CHAMPION replaces the level line.
                    if (level == 14) {//Game Finished
                        drawCenteredLabel(152, championLabels);
                    } else {
                        drawLabel(64, 144, levelLabels);
                        graphics.drawString("" + level, 152, 144, Graphics.RIGHT | Graphics.TOP);
                        if(language==2){
                            drawLabel(64, 168, completedLabels);
                        }else{
                            drawLabel(96, 144, completedLabels);
                        }
                    }
                    drawLabel(80, 208 , scoreLabels2);
                    graphics.drawString("   " + score, 112, 208, Graphics.LEFT | Graphics.TOP);
                    // Characters are spaced 8 px apart from x 72. The underscore is drawn 3 px
                    // further right at 75 + cursor * 8, so cursor 2 puts it at x 91.
                    for (int i = 0; i < display.chars.length; i++) {
                        graphics.drawChar(display.chars[i],  72 + (i << 3), 108, Graphics.TOP | Graphics.LEFT);
                    }                    
                    // All three entries are "_", so drawLabel prints the same mark in every
                    // language.
                    String pos[] = {"_","_","_"};
                    drawLabel(75 + (display.cursor << 3), 110,pos);
                    // Once a non-blank character sits at the cursor and display.commitTime has
                    // passed, the cursor moves on, stopping one cell short of maxChars.
                    if (display.cursor < display.maxChars - 1) {
                        if (display.chars[display.cursor] != ' ') {
                            if (display.commitTime < System.currentTimeMillis()) {
                                display.cursor++;
                                display.tapCount = 0;
                            }
                        }
                    }
                    // SAVE appears only after the cursor has left the first cell, which means at
                    // least one character has been committed.
                    if (display.cursor >= 1) 
                        drawLabel( 240 - saveLabels[language].length()*charWidth, 320 - lineHeight, saveLabels);
                    drawLabel(1,320 - lineHeight,clearLabels);                    
                }                
                break;
            case 11: //Sound Menu               
                playMainSong();
                backdrop.paint(graphics);
                arrowSprites[0].paint(graphics);
                arrowSprites[1].paint(graphics);
                arrowSprites[4].paint(graphics);
                // The switch compares the whole bitmask, so a step happens only while LEFT or
                // RIGHT is held alone. Each frame held moves the volume by 10.
                switch (iKeyBuffer) {
                    case GameCanvas.LEFT_PRESSED:

                            // The test holds only while volume is at least 10, so the volume stops
                            // at 0. The right-hand test below stops it at 100.
                            if (volume - 10 > -10) {
                                graphics.setColor(255, 255, 255);
                                arrowSprites[2].paint(graphics);
                                volume -= 10;
                                playMainSong();
                            }
                        
                        break;
                    case GameCanvas.RIGHT_PRESSED:

                            if (volume + 10 < 101) {
                                arrowSprites[3].paint(graphics);
                                volume += 10;
                                playMainSong();
                            }
                        
                        break;
                }
                // One icon per 10 of volume. Volume 30 draws three icons at x 60, 72 and 84 on y
                // 128.
                int iVol = volume / 10;
                if (iVol > 0) 
                    for (int i = 1; i <= iVol; i++) {
                        points10Icon.setPosition(48 + i * 12, 128);
                        points10Icon.paint(graphics);
                    }
                
                drawCenteredLabel(56, soundLabels);
                graphics.setColor(0);
                graphics.drawRect(56, 123, 130, 24);
                graphics.drawRect(58, 125, 126, 20);
                // The number is right-aligned at x 120.
                graphics.drawString("" + volume, 120, 168, Graphics.RIGHT | Graphics.TOP);
                drawLabel(2, 320 - lineHeight, backLabels);
                break;
            case 12://Language menu               
                playMainSong();
                backdrop.paint(graphics);
                drawCenteredLabel(56, languageLabels);
                // Resetting to 0 on every frame makes the next call treat language as the row
                // index, so the cursor sits on the current language.
                m_iCurrentItem = 0;
                updateLanguageMenu(language);
                drawLabel(2, 320 - lineHeight , backLabels);
                break;
            case 13: //Help screen               
                backdrop.paint(graphics);
                graphics.setColor(0);
                arrowSprites[0].paint(graphics);
                arrowSprites[1].paint(graphics);
                // Auto-scroll moves up 1 px a frame and snaps back after passing -440, a cycle of
                // 441 frames or about 26 s.
                if (autoScrollInfo) {
                    helpScroll--;
                    if (helpScroll < -440) 
                        helpScroll = 0;                    
                } else {
                     if (!autoScrollInfo) {
                          // Manual scrolling moves 2 px a frame. The checks run before the step,
                          // so the offset can reach 2 at the top and -442 at the bottom.
                          if ((iKeyBuffer & GameCanvas.UP_PRESSED)!=0) {
                             if (helpScroll <= 0) {
                                 arrowSprites[2].paint(graphics);
                                 helpScroll += 2;
                             }
                         }
                          if ((iKeyBuffer & GameCanvas.DOWN_PRESSED)!=0 ) {
                             if (helpScroll >= -440) {
                                 arrowSprites[3].paint(graphics);
                                 helpScroll -=2;
                             }                            
                        }
                    }
                }
                // Every help line is drawn at its fixed y plus helpScroll, so the whole text moves
                // as one block.
                drawCenteredLabel(56+helpScroll, instructionsLabels);
                if (language == 0) {                    
                     graphics.setFont(helpFont);   
                     graphics.drawString("幫助這隻頑皮彌猴在", helpTextX, 80+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("不同的關卡裡,吃到最", helpTextX, 96+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("新鮮的水果.吃到香蕉", helpTextX, 112+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("就可得到額外的點數.", helpTextX, 128+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("假如你在同一關卡內", helpTextX, 144+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("已經收集到所有的芒", helpTextX, 160+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("果你可提前到下一關.", helpTextX, 176+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("不同關卡有不同的敵人", helpTextX, 192+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("如蜘蛛,蜜蜂,獵犬..等.", helpTextX, 208+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("當到下一關時需駱駝或", helpTextX, 224+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("鸚鵡帶你到下一關,爬上", helpTextX, 240+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("駱駝或鸚鵡要按向上鍵", helpTextX, 256+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     drawCenteredLabel(352+helpScroll, howToPlayLabels);                     
                     graphics.setFont(helpFont);   
                     graphics.drawString("按鍵6/向右移鍵/向右跳,", helpTextX, 384+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("按鍵4/向左移鍵/向左跳",helpTextX, 400+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     graphics.drawString("按鍵2/向上爬,抓藤蔓",helpTextX, 416+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     graphics.drawString("按鍵8/向下爬",helpTextX, 432+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     graphics.drawString("按左右軟鍵可暫停遊戲",helpTextX, 448+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     points10Icon.setPosition(55,272+helpScroll);
                     points50Icon.setPosition(100,304+helpScroll);
                     points20Icon.setPosition(160,272+helpScroll);
                     graphics.drawString("10", 64,288+helpScroll, Graphics.RIGHT | Graphics.TOP);
                     graphics.drawString("20", 168,288+helpScroll, Graphics.RIGHT | Graphics.TOP);
                     graphics.drawString("50", 112,320+helpScroll, Graphics.RIGHT | Graphics.TOP);
                } else if (language == 1) {
                     graphics.setFont(helpFont);   
                     graphics.drawString("帮助这只顽皮弥猴在", helpTextX, 80+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("不同的关卡里,吃到最", helpTextX, 96+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("新鲜的水果.吃到香蕉", helpTextX, 112+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("就可得到额外的点数.", helpTextX, 128+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("假如你在同一关卡内", helpTextX, 144+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("已经收集到所有的芒果,", helpTextX, 160+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("你可提前到下一关.", helpTextX, 176+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("不同关卡有不同的敌人,", helpTextX, 192+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("如蜘蛛,蜜蜂,猎犬..等.", helpTextX, 208+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("当到下一关时需骆驼或", helpTextX, 224+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("鹦鹉带你到下一关,爬", helpTextX, 240+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("上骆驼或鹦鹉要按向上键", helpTextX, 256+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     drawCenteredLabel(352+helpScroll, howToPlayLabels);                     
                     graphics.setFont(helpFont);   
                     graphics.drawString("按键6/向右移键/向右跳", helpTextX, 384+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("按键4/向左移键/向左跳",helpTextX, 400+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     graphics.drawString("按键2/向上爬,抓藤蔓",helpTextX, 416+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     graphics.drawString("按键8/向下爬",helpTextX, 432+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     graphics.drawString("按左右软键可暂停游戏",helpTextX, 448+helpScroll, Graphics.HCENTER | Graphics.TOP);
                     points10Icon.setPosition(55,272+helpScroll);
                     points50Icon.setPosition(100,304+helpScroll);
                     points20Icon.setPosition(160,272+helpScroll);
                     graphics.drawString("10", 64,288+helpScroll, Graphics.RIGHT | Graphics.TOP);
                     graphics.drawString("20", 168,288+helpScroll, Graphics.RIGHT | Graphics.TOP);
                     graphics.drawString("50", 112,320+helpScroll, Graphics.RIGHT | Graphics.TOP);
                } else {
                     graphics.setFont(helpFont);   
                     graphics.drawString("Help the Crazy Monkey", helpTextX, 80+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("feed on mangoes and", helpTextX, 96+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("apples in the various", helpTextX, 112+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("levels.Grabbing bananas", helpTextX, 128+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("fetch you bonus points.", helpTextX, 144+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("You can advance to the", helpTextX, 160+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("next level,if all the", helpTextX, 176+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("mangoes in a level have", helpTextX, 192+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("been collected.Different", helpTextX, 208+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("levels have different", helpTextX, 224+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("enemies like Arrows,", helpTextX, 240+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Spiders,Bees,Hounds", helpTextX, 256+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Shopkeeper.To climb on", helpTextX, 272+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("camel/parrot the player", helpTextX, 288+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("has to press JoyStick Up", helpTextX, 304+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("while standing/hanging", helpTextX, 320+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("next to the camel/parrot.", helpTextX, 336+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     drawCenteredLabel(432+helpScroll, howToPlayLabels);                     
                     graphics.setFont(helpFont);   
                     graphics.drawString("KEY 6/JOYSTICK Right", helpTextX, 464+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("Move/Jump Right ", helpTextX, 480+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("KEY 4/JOYSTICK Left", helpTextX, 512+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("Move/Jump Left ", helpTextX, 528+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("KEY 2/JOYSTICK Up", helpTextX, 560+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Climb,JumpUp,Catch", helpTextX, 576+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Tree,Vines,Poles. ", helpTextX, 592+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("KEY 8/JOYSTICK Down", helpTextX, 624+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Climb Down",  helpTextX, 640+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Left/Right Soft Key", helpTextX, 672+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Pause Game", helpTextX, 688+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     points10Icon.setPosition(55,352+helpScroll);
                     points50Icon.setPosition(100,384+helpScroll);
                     points20Icon.setPosition(160,352+helpScroll);
                     graphics.drawString("10", 64,368+helpScroll, Graphics.RIGHT | Graphics.TOP);
                     graphics.drawString("20", 168,368+helpScroll, Graphics.RIGHT | Graphics.TOP);
                     graphics.drawString("50", 112,400+helpScroll, Graphics.RIGHT | Graphics.TOP);

                }
                // The point icons were positioned inside the language branch above, because the
                // English text is longer and pushes them lower.
                points10Icon.paint(graphics);
                points50Icon.paint(graphics);
                points20Icon.paint(graphics);
                // Any held key after nextInputTime ends auto-scrolling until the screen is left.
                if (iKeyBuffer != 0) {
                    if (nextInputTime < System.currentTimeMillis()) {
                        autoScrollInfo = false;
                    }
                }
                graphics.setColor(243, 184, 44);
                drawLabel( 2, 320 - lineHeight,backLabels);               
                // This screen flushes only two rectangles, the back label and the band from y 40
                // to 290. Text scrolled outside that band never reaches the display, which is why
                // run skips the full flush for states 13 and 19.
                display.flushGraphics(1,306,50,20);//back label
                display.flushGraphics(0,40,220,250);//help text
                // Repaints the backdrop into the buffer after the flush, so the buffer holds no
                // leftover text when the next frame starts.
                backdrop.paint(graphics);
                break;
            case 14://The last level has been won
                playMainSong();
                backdrop.paint(graphics);
                winnerSprite.paint(graphics);
                winnerSprite.nextFrame();                
                String titles[]={"遊戲", "游戏", "GAME"};
                drawCenteredLabel(56, titles);
                drawCenteredLabel(80, completedLabels);
                drawLabel(88,192 ,scoreLabels2);
                graphics.drawString("" + score, 128, 192, 0);
                drawFlashingText(pressAnyKeyLabels[language], 256, false);
                drawFlashingText(toContinueLabels[language], 272, false);
                updateLeaves(0);
                break;
            case 15: //Level completed
                backdrop.paint(graphics);
                // The pose is picked once per level-complete screen. Leaving the screen clears
                // chosenSprite so the next visit picks again.
                if(chosenSprite==null){
                    chosenSprite = new Sprite(playerImage, 40, 40);
                    // Math.abs of a value mod 4 gives 0 to 3, one of four animations from
                    // MonkeySprite.
                    switch(Math.abs(random.nextRandomBits()%4)){
                        case 0:
                            chosenSprite.setFrameSequence(MonkeySprite.swingFrames);
                            break;
                        case 1:
                            chosenSprite.setFrameSequence(MonkeySprite.throwFrames);
                            break;
                        case 2:
                            chosenSprite.setFrameSequence(MonkeySprite.hitFrames);
                            break;
                        case 3:
                            chosenSprite.setFrameSequence(MonkeySprite.slideFrames);
                            break;
                        default:
                            chosenSprite.setFrameSequence(MonkeySprite.slideFrames);
                            break;
                    }
                    chosenSprite.setRefPixelPosition(96, 142);
                }
                chosenSprite.paint(graphics);
                // The pose advances only on frames where nextRandomBits() % 3 is 0, which slows
                // the animation.
                if(random.nextRandomBits()%3==0)
                    chosenSprite.nextFrame();
                drawCenteredLabel(56, congratsLabels);
                if(language==2){
                    drawLabel(64, 96, levelLabels);
                    drawLabel(64, 120, completedLabels);
                }else{
                    drawLabel(96, 120, completedLabels);
                    drawLabel(96, 96, levelLabels);                    
                }
                // The level number ends at x 152.
                graphics.drawString("" + level, 152, 96, Graphics.TOP | Graphics.RIGHT);
                drawLabel(72, 208, scoreLabels2);
                graphics.drawString("     " + score, 96, 208, 0);
                drawFlashingText(pressAnyKeyLabels[language], 256, false);
                drawFlashingText(toContinueLabels[language], 272, false);
                updateLeaves(0);
                break;   
             case 19://Credits Menu
                 playMainSong();
                 backdrop.paint(graphics);
                 graphics.setColor(0);
                 arrowSprites[0].paint(graphics);
                 arrowSprites[1].paint(graphics);
                 // Same scrolling as help, but the auto cycle snaps back after passing -400, and
                 // manual scrolling stops near -402.
                 if (autoScrollInfo) {
                     helpScroll--;
                     if (helpScroll < -400) 
                         helpScroll = 0;                        
                } else {
                     if (!autoScrollInfo) {
                         if ((iKeyBuffer & GameCanvas.UP_PRESSED)!=0) {
                             if (helpScroll <= 0) {
                                 arrowSprites[2].paint(graphics);
                                 helpScroll += 2;
                             }
                         }
                         if ((iKeyBuffer & GameCanvas.DOWN_PRESSED)!=0 ) {
                             if (helpScroll >= -400) {
                                 arrowSprites[3].paint(graphics);
                                 helpScroll -=2;
                             }                            
                        }
                    }
                 }
                 drawCenteredLabel(48, creditsLabels);
                 if (language == 0) {
                     graphics.drawString("1.0.0©2009", helpTextX, 64+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("版權所有", helpTextX, 80+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("遊戲開發和發行",  helpTextX, 96+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Sample Studio", helpTextX, 112+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                 } else if (language == 1) {                     
                     graphics.drawString("1.0.0©2009", helpTextX, 64+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("版权所有", helpTextX, 80+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("游戏开发和发行",  helpTextX, 96+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Sample Studio", helpTextX, 112+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                } else {
                     graphics.drawString("1.0.0©2009", helpTextX, 64+helpScroll, Graphics.HCENTER | Graphics.TOP); 
                     graphics.drawString("All Rights Reserved", helpTextX, 80+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Published & Developed", helpTextX, 96+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("By",  helpTextX, 112+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                     graphics.drawString("Sample Studio", helpTextX, 128+helpScroll, Graphics.HCENTER | Graphics.TOP);   
                }
                 if (iKeyBuffer != 0) {
                     if (nextInputTime < System.currentTimeMillis()) {
                         autoScrollInfo = false;
                     }
                 }
                 graphics.setColor(243, 184, 44);
                 // Fills a yellow box behind BACK, since the partial flush below shows this corner
                 // directly.
                 graphics.fillRect(1,320 - lineHeight, 50,18);
                 drawLabel(2, 320 - lineHeight, backLabels);
                 // As on the help screen, only the label corner and the band from y 65 to 290 are
                 // flushed.
                 display.flushGraphics(1,306,50,20);//back label
                 display.flushGraphics(0,65,220,225);//credits
                 backdrop.paint(graphics);
                break;
            case 20://Saved Game Discard dialog
                backdrop.paint(graphics);
                // Uses the frames 3, 4, 4, 3 that the main menu set when it opened this dialog.
                overlayAnim.paint(graphics);
                overlayAnim.nextFrame();                
                graphics.setColor(0);
                if (language == 0) {
                    graphics.drawString("刪除儲存記錄 ?", 120, 120, Graphics.HCENTER | Graphics.TOP);
                } else if (language == 1) {
                    graphics.drawString("删除储存记录 ?", 120, 120, Graphics.HCENTER | Graphics.TOP);
                } else {
                    graphics.drawString("Delete The Saved Data?", 120, 120, Graphics.HCENTER | Graphics.TOP);
                }
                drawLabel(240 - noLabels[language].length() * charWidth,  306, noLabels);
                drawLabel(1, 306, yesLabels);
                break;
            case 21://No saved games to Resume
                backdrop.paint(graphics);
                // Shown when Continue finds no level from 2 to 14. Only BACK (the left soft key)
                // leaves.
                if (language == 0) {
                    graphics.drawString("沒有紀錄可儲存",120, 120, Graphics.HCENTER | Graphics.TOP);
                } else if (language == 1) {
                    graphics.drawString("没有纪录可储存",120, 120, Graphics.HCENTER | Graphics.TOP);
                } else {
                    graphics.drawString("No Game Saved", 120, 120, Graphics.HCENTER | Graphics.TOP);
                }
                drawLabel(2, 320 - lineHeight , backLabels);
                break;
            case 22://Carpet animation and continue prompt
                // The scene's background fills the screen under the carpet, so levelScene must be
                // non-null in this state.
                graphics.drawImage(levelScene.background, 0, 0, 0);
                // The carpet moves 6 px up and 6 px left each frame until its x passes minus its
                // own width.
                if(carpetSprite.getX()>-carpetSprite.getWidth()){
                    carpetSprite.setPosition(carpetSprite.getX() - 6, carpetSprite.getY() - 6);
                    carpetSprite.nextFrame();
                    carpetSprite.paint(graphics);                    
                }else if(lives<1&&player.getY()>=256){
                    playTrack(1);
                    levelScene=null;
                    System.gc();
                    // The overlay sheet is placed and given the game-over frame order here, before
                    // state 6 paints it.
                    overlayAnim.setRefPixelPosition(144, 112);
                    int anim[]={0, 1, 2, 2, 1, 0};
                    overlayAnim.setFrameSequence(anim);
                    nextInputTime=System.currentTimeMillis()+500;
                    state=6;
                }else if (woodSprite.getY() < -30) {
                    woodSprite.setPosition(8, woodSprite.getY() + 8);
                    woodSprite.paint(graphics);
                }else{
                    woodSprite.paint(graphics);
                    drawFlashingText(pressAnyKeyLabels[language], 40, true);
                    drawFlashingText(toContinueLabels[language], 60, true);
                }
                drawHud();
                break;
            case 23://Screen Wipe Transition
                // Each wipe widens a clip by 8 px a frame and redraws the level background and HUD
                // inside it, so the new level is revealed progressively.
                switch(transitionType){
                    case 0:
                        // Type 0 grows a square from the top-left corner, taking 46 frames to
                        // reach 368. Its last clip, 360x360, covers the whole screen, and that
                        // clip stays set when play starts.
                        if(transitionPosX<368){
                            graphics.setClip(0,0,transitionPosX,transitionPosX);
                            graphics.drawImage(levelScene.background, 0, 0, 0);
                            drawHud();                            
                            transitionPosX+=8;
                        }else{
                            transitionPosX=0;
                            state=2;
                        }
                        break;
                    case 1:
                        if(transitionPosX<368){
                            // Type 1 reveals a full-height strip from left to right. Its last clip
                            // is 360 wide by 320 high.
                            graphics.setClip(0,0,transitionPosX,320);
                            graphics.drawImage(levelScene.background, 0, 0, 0);
                            drawHud();                            
                            transitionPosX+=8;
                        }else{
                            transitionPosX=0;
                            state=2;
                        }
                        break;
                    case 2:
                        // Type 2 reveals full-width from the top down and stops at 380. Its last
                        // clip, 240x376, also covers the screen.
                        if(transitionPosX<380){
                            graphics.setClip(0,0,240,transitionPosX);
                            graphics.drawImage(levelScene.background, 0, 0, 0);
                            drawHud();                            
                            transitionPosX+=8;
                        }else{
                            transitionPosX=0;
                            state=2;
                        }
                        break;                    
                }
                break;
        }
        // Help and credits flush their own rectangles, and every other state flushes the whole
        // buffer here.
        if(state!=13&&state!=19)
            display.flushGraphics();        
    }

    /**
     * State 12 passes a full index rather than a step. Because m_iCurrentItem is 0 on entry, the
     * sum is the target row, with -1 and 3 wrapping. Names are drawn in the current language 32 px
     * apart from y 90. The cursor is eased toward the row, then language is committed and the item
     * reset to 0.
     */
    private void updateLanguageMenu(int dir) {
        m_iCurrentItem += dir;
        if (m_iCurrentItem == -1) 
            m_iCurrentItem = m_asLanguageNamesTrad.length - 1;        
        else if (m_iCurrentItem == m_asLanguageNamesTrad.length)         
            m_iCurrentItem = 0;                   
        graphics.setFont(menuFont);        
        for (int i = 0; i < m_asLanguageNamesTrad.length; i++) {            
            if (language == 0) {
                graphics.drawString(m_asLanguageNamesTrad[i].toString(),120, 90 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);
                        
            } else if (language == 1) {
                graphics.drawString(m_asLanguageNamesSimp[i].toString(), 120, 90 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);
            } else {
                graphics.drawString(m_asLanguageNamesEnglish[i].toString(), 120, 90 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);
            }
        }        
        int x = menuCursor.getX();        
        // Moves x a quarter of the gap plus 1 toward 56. Because it is stored minus 4, x settles
        // where the step equals 4: from 40 the step is 5, giving 45 and then 41, which then stays.
        if (x < 56) 
            x += ((56 - x) / 4) + 1;
        else if (x > 56) 
            x -= ((x - 56) / 4) + 1;         
        // y moves toward cY by a third of the gap plus 1 when below and a quarter plus 1 when
        // above, and never overshoots. From y 64 to cY 96 it reaches 75, 83, 88, 91, 93, 95 and
        // 96.
        int y = menuCursor.getY();
        // Row i is shifted left by 3 and then by 2, which is i * 32. The cursor target is 26 px
        // above the text row at 90 + 32i.
        int cY = 64 + ((m_iCurrentItem<<3)<<2);        
        if (y < cY) 
            y += ((cY - y) / 3) + 1;        
        else if (y > cY) 
            y -= ((y - cY) / 4) + 1;        
        menuCursor.setPosition(x-4, y);
        if(random.nextRandomBits()%3==0)
            menuCursor.nextFrame();
        menuCursor.paint(graphics);
        // The names were already drawn in the old language. A change is seen from the next frame.
        if (language != m_iCurrentItem) {
            language = m_iCurrentItem;
            System.gc();            
        }
        m_iCurrentItem = 0;
    }

    /**
     * dir is -5 to act on the highlighted item, -1 or 1 to move, and 0 to repaint. After acting,
     * dir becomes 0 so the highlight stays, and the row count wraps the index.
     */
    private void updatePauseMenu(int dir) {
        backdrop.paint(graphics);
        if (dir == -5) {
            dir=0;
            switch (m_iCurrentItem) {
                case 0://Resume Game
                    // Resumes play without starting any music.
                    state = 2;
                    break;
                case 1://Sounds
                    // Opens the sound screen with a 500 ms input guard and the theme playing so
                    // that changes can be heard. m_iCurrentItem stays 1, which tells the sound
                    // screen to come back here.
                    nextInputTime=System.currentTimeMillis()+500;
                    playMainSong();
                    // Mirrors the right-hand arrows to face the other way. Leaving the sound screen
                    // resets them.
                    arrowSprites[1].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[3].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[0].setPosition(51, 168);
                    arrowSprites[1].setPosition(176, 168);
                    arrowSprites[2].setPosition(51, 168);
                    arrowSprites[3].setPosition(176, 168);
                    arrowSprites[4].setPosition(144, 168);
                    state = 11;
                    break;
                case 2://Go to Main menu
                {
                    // The dialog overlay loops frames 3, 4, 4, 3 at (96, 176).
                    int anim[] = {3, 4, 4, 3};
                    overlayAnim.setFrameSequence(anim);
                    overlayAnim.setPosition(96, 176);
                    state = 17;
                    break;
                }
            }
        }

        // With three items, stepping up from 0 gives -1, which wraps to 2, and stepping down past
        // 2 gives 3, which wraps to 0.
        m_iCurrentItem += dir;
        if (m_iCurrentItem == -1) 
            m_iCurrentItem = m_asPause.length - 1;                
        else if (m_iCurrentItem == m_asPause.length) 
            m_iCurrentItem = 0;                                    
        graphics.setFont(menuFont);        
        for (int i = 0; i < m_asPause.length; i++) 
            if (language == 0) 
                graphics.drawString(m_asPause[i].toString(), 120, 90 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);                            
            else if (language == 1) 
                graphics.drawString(m_asPauseSimp[i].toString(), 120, 90 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);                
            else 
                graphics.drawString(m_asPauseEnglish[i].toString(), 120, 90 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);                     
        int x = menuCursor.getX();        
        if (x < 56) 
            x += ((56 - x) / 4) + 1;        
        else if (x > 56) 
            x -= ((x - 56) / 4) + 1;                  
        int y = menuCursor.getY();
        // Pause rows start 2 px higher than language rows.
        int cY = 62 + ((m_iCurrentItem<<3)<<2);
        if (y < cY)             
            y += ((cY - y) / 3) + 1;        
        else if (y > cY)             
            y -= ((y - cY) / 4) + 1;                
        // Stored minus 5, so the x easing settles with getX() between 37 and 40.
        menuCursor.setPosition(x - 5, y);
        if(random.nextRandomBits()%3==0)
            menuCursor.nextFrame();
        menuCursor.paint(graphics);
    }

    /**
     * Items 0 to 6 are new game, continue, high scores, sound, language, help and exit. Unlike the
     * pause menu, any selection resets the highlight to 0.
     */
    private void updateMainMenu(int dir) {
        backdrop.paint(graphics);
        if (dir == -5) {
            dir=0;
            switch (m_iCurrentItem) {
                case 0://New Game
                    // Ignored until nextInputTime, which the intro sets 500 ms ahead, so the key
                    // that left the intro cannot also start a game.
                    if(nextInputTime<System.currentTimeMillis()){
                        loadProgress();
                        // loadProgress returns stored level + 1. Stored 0 (no save) gives 1, and
                        // stored 14 (game finished) gives 15; both skip the dialog. Stored 4 gives
                        // 5, which asks before discarding.
                        if(level>1&&level<15){
                            int index[]={3, 4, 4, 3};
                            overlayAnim.setFrameSequence(index);
                            overlayAnim.setPosition(88, 160);
                            state=20;
                        }else{
                            stopMusic();
                            state = 3;
                        }
                    }
                    break;
                case 1://Continue the Saved Game
                    // Uses the same 2 to 14 test as New Game. Without a save it shows the no-save
                    // screen.
                    loadProgress();
                    if(level>1&&level<15){
                        stopMusic();
                        state=7;
                    }else{
                        stopMusic();
                        state = 21;
                    }
                    break;
                case 2://High Scores
                    // The high-score, sound, language and help items each set a 500 ms guard and
                    // keep the theme playing as they switch screen.
                    nextInputTime=System.currentTimeMillis()+500;
                    playMainSong();                                        
                    state = 8;
                    break;
                case 3://Sounds
                    nextInputTime=System.currentTimeMillis()+500;
                    playMainSong();
                    arrowSprites[1].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[3].setTransform(Sprite.TRANS_MIRROR);
                    arrowSprites[0].setPosition(51, 168);
                    arrowSprites[1].setPosition(176, 168);
                    arrowSprites[2].setPosition(51, 168);
                    arrowSprites[3].setPosition(176, 168);
                    arrowSprites[4].setPosition(144, 168);
                    state = 11;
                    break;
                case 4://Languages
                    nextInputTime=System.currentTimeMillis()+500;
                    playMainSong();
                    state = 12;
                    break;
                case 5://Help Screen
                    nextInputTime=System.currentTimeMillis()+500;
                    playMainSong();                    
                    // Turns the arrows a quarter turn each way for the scrolling screens. Leaving
                    // the help screen resets them.
                    arrowSprites[0].setTransform(Sprite.TRANS_ROT90);
                    arrowSprites[1].setTransform(Sprite.TRANS_ROT270);
                    arrowSprites[2].setTransform(Sprite.TRANS_ROT90);
                    arrowSprites[3].setTransform(Sprite.TRANS_ROT270);
                    arrowSprites[0].setPosition(26, 256);
                    arrowSprites[1].setPosition(201, 256);
                    arrowSprites[2].setPosition(26, 256);
                    arrowSprites[3].setPosition(201, 256);
                    // The 50-point icon must be visible because the help text draws it next to its
                    // value.
                    points50Icon.setVisible(true);
                    state = 13;
                    break;
                case 6://Exit
                {
                    // Same overlay setup as the pause menu's quit dialog, leading to the exit
                    // confirmation.
                    int index[] = {3, 4, 4, 3};
                    overlayAnim.setFrameSequence(index);
                    overlayAnim.setPosition(96, 176);
                    state = 16;
                    break;
                }
            }
            // Resetting here is what lets the sound screen tell a main-menu visit (0) from a
            // pause-menu visit (1).
            m_iCurrentItem = 0;
        }
        graphics.setFont(menuFont);        
        m_iCurrentItem += dir;
        if (m_iCurrentItem == -1) 
            m_iCurrentItem = m_asMainMenuTrad.length - 1;        
        else if (m_iCurrentItem == m_asMainMenuTrad.length) 
            m_iCurrentItem = 0;                    
        for (int i = 0; i < m_asMainMenuTrad.length; i++) 
            if (language == 0) 
                graphics.drawString(m_asMainMenuTrad[i].toString(),120, 80 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);                
            else if (language == 1) 
                graphics.drawString(m_asMainMenuSimp[i].toString(),120, 80 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);                
            else 
                graphics.drawString(m_asMainMenuEnglish[i].toString(),120, 80 + ((i<<3)<<2), Graphics.HCENTER | Graphics.TOP);                   
         int x = menuCursor.getX();        
         if (x < 56) 
             x += ((56 - x) / 4) + 1;        
         else if (x > 56) 
             x -= ((x - 56) / 4) + 1;      
         int y = menuCursor.getY();
         // Main menu rows start at y 80 with the cursor 26 px above, at 54 + 32i.
         int cY = 54 + ((m_iCurrentItem<<3)<<2);
         if (y < cY) 
             y += ((cY - y) / 3) + 1;
         
         else if (y > cY) 
             y -= ((y - cY) / 4) + 1;     
         
         // Stored minus 6, so the x easing settles with getX() between 33 and 36.
         menuCursor.setPosition(x-6, y);
         if(random.nextRandomBits()%3==0)
            menuCursor.nextFrame();
         menuCursor.paint(graphics);
    }

    /**
     * Draws label[language] centred at x 120 in brown bold, then leaves the colour black for the
     * next drawing.
     */
    private void drawCenteredLabel(int y, String[] label) {
        graphics.setColor(0x81460D);
        graphics.setFont(labelFont);
        graphics.drawString(label[language], 120, y, Graphics.HCENTER | Graphics.TOP);
        graphics.setColor(0);
    }

    /**
     * Draws label[language] left-aligned at (x, y) in dark green menuFont, then restores black.
     */
    private void drawLabel(int x, int y, String label[]) {
        graphics.setColor(0x1E00);
        graphics.setFont(menuFont);
        graphics.drawString(label[language], x, y, Graphics.LEFT | Graphics.TOP);
        graphics.setColor(0);
    }

    /**
     * Static and shared with the level code. Sixty columns of 4 px and thirty-six rows of 8 px
     * span 240x288. Tile 1 marks walls and tile 0 is empty. Level groups 1/9/12, 2/6/11, 3/7/13,
     * 4/8/14 and 5/10 share layouts, and any other level leaves the layer empty.
     */
    private static void buildWallLayer() {
        if (wallLayer == null) 
            try {
                Image kImg = Image.createImage("/f3.png");                
                // The layer is built once, with 4x8 tiles, and reused for every later level.
                wallLayer = new TiledLayer(60, 36, kImg, 4, 8);
                } 
                catch (Exception e) 
                {
                }                
             // Clearing first keeps the previous level's walls from surviving into the new layout.
             wallLayer.fillCells(0, 0, 60, 36, 0);
             switch (level) {
                case 1:
                case 9:
                case 12:
                    // For example, columns 6 to 53 and rows 12 to 17 cover pixels x 24 to 215 and
                    // y 96 to 143.
                    wallLayer.fillCells(6, 12, 48, 6, 1);
                    wallLayer.fillCells(16, 8, 32, 3, 1);
                    wallLayer.fillCells(13, 11, 40, 1, 1);
                    wallLayer.fillCells(21, 6, 21, 2, 1);
                    wallLayer.fillCells(28, 18, 4, 10, 1);      
                    break;
                case 2:
                case 6:
                case 11:
                    // One column wide, so each call draws a vertical wall 4 px wide. Column 5 at
                    // rows 0 to 14 covers x 20 to 23, y 0 to 119.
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
                    wallLayer.fillCells(3, 1, 1, 26, 1);
                    wallLayer.fillCells(15, 8, 1, 14, 1);
                    wallLayer.fillCells(32, 15, 1, 6, 1);
                    wallLayer.fillCells(45, 14, 1, 8, 1);
                    wallLayer.fillCells(55, 8, 1, 19, 1);                    
                    break;
                case 5:
                case 10:
                    wallLayer.fillCells(4, 5, 1, 22, 1);
                    wallLayer.fillCells(21, 0, 1, 12, 1);
                    wallLayer.fillCells(39, 6, 1, 13, 1);
                    wallLayer.fillCells(54, 5, 1, 22, 1);                    
                    break;
            }
    }

    /**
     * 40x40 cells of 8x8 pixels cover 320x320. The layer is created once and refilled per level,
     * with the same level grouping as the wall layer. Row 33 starts at y 264 and is solid in every
     * layout.
     */
    private static void buildCollisionLayer() {
        if (collisionLayer == null) 
            try {
                Image iTile = Image.createImage("/f3.png");                
                collisionLayer = new TiledLayer(40, 40, iTile, 8, 8);
            } catch (Exception e) {
              System.out.println("cannot create collision layer");
            }//Creates a collision layer
        
        // Clearing first keeps the previous level's platforms from surviving into the new layout.
        collisionLayer.fillCells(0,0, 40, 40, 0); 
        switch (level) {
            case 1:
            case 9:
            case 12:
                // Thirty-four cells across and two down cover x 0 to 271 and y 264 to 279 as solid
                // ground.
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
                // The floor is split here: row 33 covers columns 0 to 15, and row 34 starts at
                // column 17, leaving an 8 px gap at x 128 to 135 and a step down of one row.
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
                collisionLayer.fillCells(0, 33, 36, 3, 1);
                collisionLayer.fillCells(1, 7, 7, 1, 1);
                collisionLayer.fillCells(8, 8, 6, 1, 1);
                collisionLayer.fillCells(14, 11, 10, 1, 1);
                collisionLayer.fillCells(24, 12, 6, 1, 1);
                break;
        }        
    }

    /**
     * Builds the bonus and fruit markers for the current level on the shared xplod.png image,
     * using the same level grouping as the layers. bonusCount and fruitCount equal the lengths of
     * the new arrays. Any failure is swallowed.
     */
    private static void createLevelSprites() {      
        Image iTile = null;
        try {
             // Each marker gets its own 16x16 sprite over this one image, plus the shared graphics
             // to draw with.
             iTile = Image.createImage("/xplod.png");            
            switch (level) {
                case 1:
                case 9:
                case 12:
                    bonusCount = 2;
                    bonuses = new Marker[2];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(iTile, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(16, 112);
                    bonuses[1].setPosition(216, 112);
                    
                    // Fourteen fruits whose positions come one per index below. Each array is
                    // replaced on every call, so markers from the previous level are discarded.
                    fruitCount = 14;
                    fruits = new Marker[14];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(iTile, 16, 16, graphics);
                        fruits[i].setFrameSequence(fruitFrames);
                    }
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
                    bonuses = new Marker[2];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(iTile, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(8, 112);
                    bonuses[1].setPosition(200, 48);
                                        
                    fruitCount = 10;
                    fruits = new Marker[10];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(iTile, 16, 16, graphics);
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
                    bonuses = new Marker[2];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(iTile, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(64, 56);                    
                    bonuses[1].setPosition(216, 128);                    
                    
                    fruitCount = 14;
                    fruits = new Marker[14];
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(iTile, 16, 16, graphics);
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
                    bonusCount = 1;
                    bonuses = new Marker[1];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(iTile, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(88, 248);
                    
                    // Thirteen markers are created with the fruit frames, and indices 0 to 11
                    // receive positions below.
                    fruitCount = 13;
                    
                    fruits = new Marker[13];
                    
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(iTile, 16, 16, graphics);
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
                    bonuses = new Marker[2];
                    for (int i = 0; i < bonusCount; i++) {
                        bonuses[i] = new Marker(iTile, 16, 16, graphics);
                        bonuses[i].setFrameSequence(bonusFrames);
                    }
                    bonuses[0].setPosition(104, 16);                    
                    bonuses[1].setPosition(160, 56);                    
                    
                                        
                    fruitCount = 18;
                    fruits = new Marker[18];
                    
                    for (int i = 0; i < fruitCount; i++) {
                        fruits[i] = new Marker(iTile, 16, 16, graphics);
                        fruits[i].setFrameSequence(fruitFrames);
                    }
                    // Eight fruits in one row at y 216, 8 px apart from x 80 to 136.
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

    /**
     * Fetches the theme player's VolumeControl and sets the level. Volumes of 10 or less are
     * doubled: 10 plays at 20, the same as 20, and 0 stays 0. A failure, such as no theme player
     * yet, is only printed.
     */
    private void applyVolume() {
        try {
            m_kVolume = (VolumeControl) m_kIntroSound.getControl("VolumeControl");
            if (volume <= 10) 
                m_kVolume.setLevel(volume << 1);            
            else 
                m_kVolume.setLevel(volume);
        } catch (Exception e) {
            System.out.println("here is the fault");
        }        
    }

    /**
     * Creates, prefetches and starts the looping theme from entry 0 when none exists or the
     * existing one is CLOSED or UNREALIZED. On every call, including those that find it playing,
     * the volume is applied again, which is how the sound screen's changes take effect.
     */
    private void playMainSong() {        
        if (m_kIntroSound == null) {                        
            try {                
                m_kIntroSound = Manager.createPlayer(getClass().getResourceAsStream(m_akSounds[0]), "audio/midi");
                m_kIntroSound.realize();
                m_kIntroSound.prefetch();
                m_kIntroSound.setLoopCount(-1);
                applyVolume();
                m_kIntroSound.start();
                        
            } catch (Exception ex) 
            {
                System.out.println("main song file not found" + ex.getMessage());
            }                        
        } else {
            // stopMusic closes the player, so this branch rebuilds the theme the next time a
            // screen asks for it.
            if (m_kIntroSound.getState() == Player.CLOSED ||
                    m_kIntroSound.getState() == Player.UNREALIZED) {
                try {                         
                    m_kIntroSound = Manager.createPlayer(getClass().getResourceAsStream(m_akSounds[0]), "audio/midi");
                    m_kIntroSound.realize();
                    m_kIntroSound.prefetch();
                    m_kIntroSound.setLoopCount(-1);
                    applyVolume();
                    m_kIntroSound.start();
                    
                } catch (Exception ex)
                {
                    System.out.println("main song file not found" + ex.getMessage());
                }
            }
        }        
       applyVolume();
    }

    /**
     * Stops and closes the theme player, so the next playMainSong builds a new one. Only a started
     * player is touched; before the first playMainSong there is none.
     */
    private void stopMusic() {
        // A player that is only prefetched or already stopped is left open. playMainSong keeps
        // such a player and does not restart it.
        if (m_kIntroSound != null && m_kIntroSound.getState() == Player.STARTED) {
            try {                 
                m_kIntroSound.stop(); 
                m_kIntroSound.close();
            } catch (Exception ex)
            {
                System.out.println("Cant stop the media " + ex.getMessage());
            }
        }        
    }

    //Load the sound clips
    private void loadSounds() {
        // Walks all 12 slots. A path ending in "mid" gets a MIDI player and any other an X-wav
        // player. Each slot is realized, and a failure only leaves that slot null.
        String extMidi = "mid";
        for (i = 0; i < m_kSound.length; i++) {            
            try {
                InputStream kIStream = getClass().getResourceAsStream(m_akSounds[i]);
                if(m_akSounds[i].endsWith(extMidi))
                    m_kSound[i] = Manager.createPlayer(kIStream, "audio/midi"); 
                else
                    m_kSound[i] = Manager.createPlayer(kIStream, "audio/X-wav");
                m_kSound[i].realize();
            }        
            catch (Exception e)
                {
                System.out.println(" "+e.getMessage());
                }
            
        }
        // Slot 0 loops indefinitely, like the theme player built from the same file.
        m_kSound[0].setLoopCount(-1);
    }


    /**
     * Sets the track's volume, starts it unless it is already playing, and
     * remembers it for stopTrack.
     */
    public final void playTrack(int id) {
        // Uses the same volume mapping as applyVolume and replaces m_kVolume with this track's
        // control.
        m_kVolume = (VolumeControl) m_kSound[id].getControl("VolumeControl");        
        if (volume <= 10) 
            m_kVolume.setLevel(volume << 1);        
        else 
            m_kVolume.setLevel(volume);
        
        try {
            // An effect that is still playing is not restarted, but it still becomes the current
            // sound.
            if (m_kSound[id].getState() != Player.STARTED)  
                m_kSound[id].start();                              
            m_iCurrentSound = id;
        } catch (Exception e) {
        }         
    }

    /**
     * Stops the effect last started by playTrack. Before any playTrack the index is -1, and the
     * resulting exception is caught, so the call does nothing.
     */
    public final void stopTrack() {
        try {
            if (m_kSound[m_iCurrentSound].getState() == Player.STARTED) 
                m_kSound[m_iCurrentSound].stop();                          
        } catch (Exception e) {
        }
    }

    /**
     * A second call while already paused changes nothing. During play the effect stops and state
     * moves to the pause menu, so resuming shows that menu. On other screens the theme is stopped
     * instead.
     */
    public final void pause() {
        if (!paused) {
            paused = true;
            if(state==2){
                stopTrack();
                state=1;
            }else
                stopMusic();
        }
    }

    /**
     * Only lets run paint again. State is not changed, so a game paused during play comes back on
     * the pause menu.
     */
    public final void resume() {
        paused = false;
    }

    /**
     * Writes the single 12-byte progress record of monkeyDB. With partial true, only the
     * setting that belongs to the current screen is updated: volume into byte 10 in state 11,
     * language into byte 11 in state 12. Any other state rewrites the buffer unchanged. With
     * false, level, lives and score are stored, and bytes 10 and 11 keep what byData already
     * holds.
     */
    private void saveProgress(boolean partial) {
        if (partial) {
            if (state == 11)
                byData[10] = (byte) volume;
            else if (state == 12)
                byData[11] = (byte) language;
        }
        else {
            // For example, level 12, lives 3 and score 1234 fill bytes 0 to 9 with 1, 2, 3, 0, 0,
            // 0, 1, 2, 3, 4. A score of ten million or more keeps only its low seven digits.
            byData[1] = (byte) (level % 10);
            byData[0] = (byte) (level / 10);
            byData[2] = (byte) lives;
            byData[9] = (byte) (score % 10);
            byData[8] = (byte) (score / 10 % 10);
            byData[7] = (byte) (score / 100 % 10);
            byData[6] = (byte) (score / 1000 % 10);
             
            byData[5] = (byte) (score / 10000 % 10);
            byData[4] = (byte) (score / 100000 % 10);
            byData[3] = (byte) (score / 1000000 % 10);
            
        }        
        try {
            // The store is created if needed. The first add gets record ID 1, the ID that
            // setRecord and loadProgress use afterwards.
            m_kSave = RecordStore.openRecordStore("monkeyDB", true);
            if (m_kSave.getNumRecords() > 0) 
                m_kSave.setRecord(1, byData, 0, 12);            
            else                
                m_kSave.addRecord(byData, 0, 12);            
            m_kSave.closeRecordStore();
        } catch (Exception e) {
            System.out.println("cant write into rs : " + e);
        }        
    }

    /**
     * Reads record 1 of monkeyDB into byData and decodes level, score, lives, volume and language.
     * The loaded level is one more than the stored one. A save written on the level-complete
     * screen therefore resumes at the following level. A stored level 0 loads as level 1, which the
     * menus treat as no saved game. With no record to read, as on a first run, the defaults are
     * kept, and volume and language go into byData for the next save.
     */
    private void loadProgress() {
        try {
            // getRecord returns a new array, which replaces byData. Later partial saves write into
            // that returned array.
            m_kSave = RecordStore.openRecordStore("monkeyDB", true);
            byData = m_kSave.getRecord(1);
            m_kSave.closeRecordStore();
        } catch (Exception e) {
            System.out.println("cant open recordStore" + e);
            try {
                m_kSave.closeRecordStore();
            } catch (Exception ex) {
            }
            // The failure path resets progress and keeps language as it is, so first-run defaults
            // are level 0, 4 lives, score 0 and volume 20.
            lives = 4;
            level = 0;
            score = 0;
            volume = 20;
            byData[10] = (byte) volume;
            byData[11] = (byte) language;
            return;
        }
        
        // Set only after winning. The saved run is discarded in favour of a fresh game, while
        // volume and language still come from the record.
        if(loadFromSave){
            loadFromSave=false;
            level = 0;
            score = 0;
            lives = 4;
            volume=byData[10];
            language=byData[11];
        }else{
            // For example, bytes 1 and 2 give 12 + 1 = 13. The score is rebuilt from the same
            // seven digit bytes that saveProgress wrote.
            level = byData[0] * 10 + byData[1] + 1;
            score = byData[9] + byData[8] * 10 + byData[7] * 100 + byData[6] * 1000 + byData[5] * 10000 + byData[4] * 100000 + byData[3] * 1000000;
            lives = byData[2];
            volume = byData[10];
            language = byData[11];
        }
    }

    /**
     * Reads records 1 to 5 in order. Bytes 0 to 5 form the name, decoded with the platform default
     * charset, and bytes 6 to 13 are eight score digits, most significant first. Scores go into
     * the caller's array and names are returned; a failure leaves the remaining names null.
     */
    private String[] loadHighScores(int highestScores[]) {
        byte temporaryBuffer[] = null;
        String highNames[]=new String[5];
        try {
            m_kSave = RecordStore.openRecordStore("scoresDB", true);
            temporaryBuffer = m_kSave.getRecord(1);
            // Each record must hold at least 14 bytes, as the constructor and saveHighScore write
            // them.
            highNames[0]=new String(temporaryBuffer, 0, 6);
            // A placeholder record, all zeros except byte 13 at -1, decodes to -1.
            highestScores[0] = temporaryBuffer[13] + temporaryBuffer[12] * 10 + temporaryBuffer[11] * 100 + temporaryBuffer[10] * 1000 + temporaryBuffer[9] * 10000 + temporaryBuffer[8] * 100000 + temporaryBuffer[7] * 1000000 + temporaryBuffer[6] * 10000000;
            
            temporaryBuffer = m_kSave.getRecord(2);
            highNames[1]=new String(temporaryBuffer, 0, 6);
            highestScores[1] = temporaryBuffer[13] + temporaryBuffer[12] * 10 + temporaryBuffer[11] * 100 + temporaryBuffer[10] * 1000 + temporaryBuffer[9] * 10000 + temporaryBuffer[8] * 100000 + temporaryBuffer[7] * 1000000 + temporaryBuffer[6] * 10000000;
            temporaryBuffer = m_kSave.getRecord(3);
            highNames[2]=new String(temporaryBuffer, 0, 6);
            highestScores[2] = temporaryBuffer[13] + temporaryBuffer[12] * 10 + temporaryBuffer[11] * 100 + temporaryBuffer[10] * 1000 + temporaryBuffer[9] * 10000 + temporaryBuffer[8] * 100000 + temporaryBuffer[7] * 1000000 + temporaryBuffer[6] * 10000000;
            temporaryBuffer = m_kSave.getRecord(4);
            highNames[3]=new String(temporaryBuffer, 0, 6);
            highestScores[3] = temporaryBuffer[13] + temporaryBuffer[12] * 10 + temporaryBuffer[11] * 100 + temporaryBuffer[10] * 1000 + temporaryBuffer[9] * 10000 + temporaryBuffer[8] * 100000 + temporaryBuffer[7] * 1000000 + temporaryBuffer[6] * 10000000;
            temporaryBuffer = m_kSave.getRecord(5);
            highNames[4]=new String(temporaryBuffer, 0, 6);
            highestScores[4] = temporaryBuffer[13] + temporaryBuffer[12] * 10 + temporaryBuffer[11] * 100 + temporaryBuffer[10] * 1000 + temporaryBuffer[9] * 10000 + temporaryBuffer[8] * 100000 + temporaryBuffer[7] * 1000000 + temporaryBuffer[6] * 10000000;
            m_kSave.closeRecordStore();
        } catch (Exception e) {
            System.out.println("cant open scores recordStore " + e);            
        }
        return highNames;
    }

    /**
     * Inserts the current score and the name typed on the canvas into the five ranked records,
     * shifting lower entries down one place and dropping the last.
     */
    private void saveHighScore() {
        // Scores of zero or less are never stored.
        if(score<=0)
            return;
        // Stays -1 when the score beats no stored entry, in which case nothing is written.
        int scoreIndex = -1;
        int scores[] = new int[5];
        byte[][] scoreBuffers = new byte[14][5];
        try {
            m_kSave = RecordStore.openRecordStore("scoresDB", true);
            scoreBuffers[0] = m_kSave.getRecord(1);
            scores[0] = scoreBuffers[0][13] + scoreBuffers[0][12] * 10 + scoreBuffers[0][11] * 100 + scoreBuffers[0][10] * 1000 + scoreBuffers[0][9] * 10000 + scoreBuffers[0][8] * 100000 + scoreBuffers[0][7] * 1000000 + scoreBuffers[0][6] * 10000000;
            scoreBuffers[1] = m_kSave.getRecord(2);
            scores[1] = scoreBuffers[1][13] + scoreBuffers[1][12] * 10 + scoreBuffers[1][11] * 100 + scoreBuffers[1][10] * 1000 + scoreBuffers[1][9] * 10000 + scoreBuffers[1][8] * 100000 + scoreBuffers[1][7] * 1000000 + scoreBuffers[1][6] * 10000000;
            scoreBuffers[2] = m_kSave.getRecord(3);
            scores[2] = scoreBuffers[2][13] + scoreBuffers[2][12] * 10 + scoreBuffers[2][11] * 100 + scoreBuffers[2][10] * 1000 + scoreBuffers[2][9] * 10000 + scoreBuffers[2][8] * 100000 + scoreBuffers[2][7] * 1000000 + scoreBuffers[2][6] * 10000000;
            scoreBuffers[3] = m_kSave.getRecord(4);
            scores[3] = scoreBuffers[3][13] + scoreBuffers[3][12] * 10 + scoreBuffers[3][11] * 100 + scoreBuffers[3][10] * 1000 + scoreBuffers[3][9] * 10000 + scoreBuffers[3][8] * 100000 + scoreBuffers[3][7] * 1000000 + scoreBuffers[3][6] * 10000000;
            scoreBuffers[4] = m_kSave.getRecord(5);
            scores[4] = scoreBuffers[4][13] + scoreBuffers[4][12] * 10 + scoreBuffers[4][11] * 100 + scoreBuffers[4][10] * 1000 + scoreBuffers[4][9] * 10000 + scoreBuffers[4][8] * 100000 + scoreBuffers[4][7] * 1000000 + scoreBuffers[4][6] * 10000000;
            // Walking from 4 down to 0 leaves the smallest index whose score is beaten. With
            // stored scores 500, 300, 200, -1, -1 and score 250, indices 4, 3 and 2 match, so the
            // new entry goes to 2.
            for (int i = 4; i >= 0; i--) 
                if (score > scores[i]) 
                    scoreIndex = i;                
            if (scoreIndex != -1) {
                // Copies each record's bytes into the buffer below it, from the bottom up, so that
                // no row is overwritten before it has been copied.
                int j = 4;
                while (j > scoreIndex - 1) {
                    System.arraycopy(scoreBuffers[j - 1], 0, scoreBuffers[j], 0, 14);
                    // Stops when j reaches 0, which happens only for scoreIndex 0. Without the
                    // stop the next pass would read row -1.
                    if(--j==0)
                        break;
                }
                // The first six canvas characters form the name. The casts keep only the low 8
                // bits of each char.
                scoreBuffers[scoreIndex][0] = (byte) display.chars[0];
                scoreBuffers[scoreIndex][1] = (byte) display.chars[1];
                scoreBuffers[scoreIndex][2] = (byte) display.chars[2];
                scoreBuffers[scoreIndex][3] = (byte) display.chars[3];
                scoreBuffers[scoreIndex][4] = (byte) display.chars[4];
                scoreBuffers[scoreIndex][5] = (byte) display.chars[5];
                // Eight digits, least significant in byte 13, matching the decoding in
                // loadHighScores.
                scoreBuffers[scoreIndex][13] = (byte) (score % 10);
                scoreBuffers[scoreIndex][12] = (byte) (score / 10 % 10);
                scoreBuffers[scoreIndex][11] = (byte) (score / 100 % 10);
                scoreBuffers[scoreIndex][10] = (byte) (score / 1000 % 10);
                scoreBuffers[scoreIndex][9] = (byte) (score / 10000 % 10);
                scoreBuffers[scoreIndex][8] = (byte) (score / 100000 % 10);
                scoreBuffers[scoreIndex][7] = (byte) (score / 1000000 % 10);
                scoreBuffers[scoreIndex][6] = (byte) (score / 10000000 % 10);
                // Rows above scoreIndex are unchanged, so only the new row and the shifted rows
                // below it are written back.
                for (int k = scoreIndex; k < 5; k++) 
                    m_kSave.setRecord(k + 1, scoreBuffers[k], 0, 14);                
            }
            m_kSave.closeRecordStore();
        } catch (Exception e) {
            System.out.println("cant open scores recordStore for updation" + e);
        }        
    }

    /**
     * Draws the ground strip at the bottom, the spare lives, the score and level labels, and their
     * values.
     */
    public final void drawHud() {
        // The ground image sits with its bottom edge 1 px above the screen's bottom edge.
        graphics.drawImage(groundImage, 0, 320 - groundImage.getHeight() - 1, 0);
        // Draws one icon fewer than lives, spaced 24 px apart. Four lives give icons at x 160, 184
        // and 208 on y 288.
        for (int i = 1; i < lives; i++) {
            lifeIcon.setPosition(136 + (i << 4) + (i << 3), 288);
            lifeIcon.paint(graphics);
        }
        graphics.setFont(labelFont);
        if(language==2){
            drawLabel(16, 288, scoreLabels2);
            drawLabel(96, 288, levelLabels);
        }else{
            drawLabel(32, 288, scoreLabels2);
            drawLabel(112, 288, levelLabels);
        }
        graphics.setFont(labelFont);
        // The values are centred at x 40 and x 120, under the labels drawn above.
        graphics.drawString("" + score, 40, 299, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("" + level, 120, 299, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Moves and paints the first four leaves. They fall 2 px a frame for leaves 0 and 1 and 3 px
     * for leaves 2 and 3, while drifting randomly right, then left, in bands about 30 px tall, and
     * respawn above the top once they reach y 320.
     */
    public final void updateLeaves(int scroll) {
        for (int i = 0; i < 4; i++) {
            // The band edges 33, 66, 99, 132, 165, 198, 230, 260, 290 and 320 alternate the drift
            // direction, giving a zigzag fall.
            if (leaves[i].getY() < 33) {
                leaves[i].setPosition(leaves[i].getX() + random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 66) {
                leaves[i].setPosition(leaves[i].getX() - random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 99) {
                leaves[i].setPosition(leaves[i].getX() + random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 132) {
                leaves[i].setPosition(leaves[i].getX() - random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 165) {
                leaves[i].setPosition(leaves[i].getX() + random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 198) {
                leaves[i].setPosition(leaves[i].getX() - random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 230) {
                leaves[i].setPosition(leaves[i].getX() + random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 260) {
                leaves[i].setPosition(leaves[i].getX() - random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 290) {
                leaves[i].setPosition(leaves[i].getX() + random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() < 320) {
                leaves[i].setPosition(leaves[i].getX() - random.nextRandom(3), leaves[i].getY() + 2 + (i >> 1));
                
            } else if (leaves[i].getY() >= 320) {
                leaves[i].setPosition(random.nextRandom(210), -random.nextRandom(100));
            }
            // A leaf is painted and animated only while above 320 - scroll. Every call here passes
            // 0, so the limit is the bottom edge.
            if (leaves[i].getY() < 320 - scroll) {
                leaves[i].nextFrame();
                leaves[i].paint(graphics);
            }
        }
    }

    /**
     * Resets dotCount and puts the board back fully above the screen at y -153, ready for another
     * slide-in.
     */
    public final void resetWood() {
        dotCount = 0;
        woodSprite.setPosition(8, -153);
    }

    /**
     * The text is yellow when yellow is true, brown otherwise. dotCount counts calls up to 10 and is
     * reset by resetWood.
     */
    public final void drawFlashingText(String string, int y, boolean yellow) {        
        graphics.setFont(labelFont);
        if (yellow) {
            graphics.setColor(0xFFFF00);            
            graphics.drawString(string, 120, y, Graphics.HCENTER | Graphics.TOP);            
        } else {
            graphics.setColor(0x81460D);
            graphics.drawString(string, 120, y, Graphics.HCENTER | Graphics.TOP);
        }
        // Stops counting at 10.
        if(dotCount<10)
        dotCount++;
    }
}
