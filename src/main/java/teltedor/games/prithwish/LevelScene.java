/*
 * Builds and runs one level of the monkey game. The constructor loads a background and the level's
 * hazard sprites, then places the player and hides the camel. update draws and advances the level
 * by one tick and returns the next scene state: 2 while play goes on, 22 after the death fall, 15
 * after most finished levels and 14 after level 14. Much of the state is shared through static
 * fields of MonkeyGameTask and MonkeySprite, such as player, graphics, random, fruits, score and
 * playerState, so MonkeyGameTask.player must exist before construction. Each tick paints the
 * pickups, HUD and a falling leaf, plus at most one 50-point drop per scene, the death fall and
 * the level's hazards. Once everything is collected, either the camel sprite appears and riding it
 * far enough ends the level, or touching the door does.
 */
package teltedor.games.prithwish;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class LevelScene {

	//effects
	private int fallCounter;
	/**
	 * State of the 50-point drop. dropActive is true while the icon falls, and dropDone is set
	 * once it is caught or missed. dropDone is cleared only in the constructor, so each LevelScene
	 * gets one drop at most.
	 */
	private boolean dropActive, dropDone;
	private int dropTargetX, dropX;      // x where it lands
	private int dropTimer;               // ticks since it appeared
	/**
	 * falling and dropped drive the falling leaf, with dropX as its column and dropTimer as
	 * its fall steps.
	 */
	private boolean falling;
	private boolean dropped;


	//sprites
	private boolean finished = false;
	/**
	 * Static, so every LevelScene shares it. The constructor resets it to 2, and update returns it
	 * unless it exits early with 22.
	 */
	private static int sceneState;
	/**
	 * fallTicks drives the fall speed of the points icon (fallTicks >> 4 pixels per tick). The
	 * saved fields hold the player's reference pixel and playerState at the moment the drop is
	 * caught, so the star effect can restore them.
	 */
	private int fallTicks, savedRefX, savedRefY, savedState;
	/**
	 * Created only in levels 4, 8 and 14, the levels that end at a door instead of a ride.
	 */
	private Sprite doorSprite;
	/**
	 * Holds either camel.png or duck.png, depending on the level. It is created in every level
	 * from 1 to 14, including the door levels, where it stays hidden.
	 */
	private OscillatingSprite camel;
	private OscillatingSprite[] spiders, webs;
	/**
	 * Holds dog.png in levels 4, 8 and 14 and keeper.png in levels 5 and 10.
	 */
	private OscillatingSprite guardEnemy;
	/**
	 * Created only in levels 1, 7, 9, 11, 12 and 14.
	 */
	private OrbitingSprite[] arrows;
	/**
	 * ar1.png with the blinking sequence. It is painted in every level once everything is
	 * collected.
	 */
	private Sprite effectSprite;
	private BouncingSprite[] bees;




	/**
	 * Selects the background, the sprite set, the start position, the respawn position and the
	 * per-tick behaviour in update.
	 */
	private int levelNumber;
	/**
	 * Left null if the image fails to load or if lvl is outside 1 to 20.
	 */
	public Image background;

	/**
	 * Owner of shared sprites (leaf, points icon, star, wood, carpet, winner) and of sound and HUD
	 * drawing. Level 14's finish also clears its levelScene field.
	 */
	private MonkeyGameTask world;

	/**
	 * lvl drives three switches: the background, the sprites created, and the start positions. The
	 * player's collection flags are reset between the second and third switch.
	 */
	public LevelScene(int lvl, MonkeyGameTask world) {
		levelNumber = lvl;
		this.world = world;
		try {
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
			// A missing background is only logged; construction carries on with background left as
			// it was.
			System.out
					.println("didnt get the background Image");

		}

		// Sixteen entries: four of frame 0, four of frame 1, then the same again. Each nextFrame
		// call moves one step, so the effect blinks between its two frames every four ticks.
		final int[] collectEffectFrames = { 0, 0, 0, 0, 1, 1, 1, 1, 0, 0, 0,
				0, 1, 1, 1, 1 };

		// Six-step walk for camel.png. Only the levels that load camel.png (1, 6, 9 and 12) apply
		// it; duck.png keeps the sprite's default frame order.
		final int[] camelWalkFrames = { 0, 1, 2, 0, 3, 4 };

		// A level gets only the hazard arrays its case fills here. The per-level case in update
		// touches exactly those arrays, so adding a hazard to a level means editing both switches.
		switch (levelNumber) {
		case 1:
			try {

				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);

				camel = new OscillatingSprite(false, 200, -16, 320, 3,
						Image.createImage("/camel.png"), 72, 72);
				camel.setFrameSequence(camelWalkFrames);

				arrows = new OrbitingSprite[2];
				arrows[0] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);

				arrows[1] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
			} catch (IOException e) {
				// A failed load leaves the remaining sprites of this level null, since every
				// creation after the failing one is skipped.
				System.err
						.println(" 1st level resource not found....." + e);
			}
			break;
		case 2:
			try {
				camel = new OscillatingSprite(false, 104, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);

				webs = new OscillatingSprite[2];
				webs[0] = new OscillatingSprite(true, 64, -112, 104, 1,
						Image.createImage("/web.png"), 2, 112);
				webs[1] = new OscillatingSprite(true, 160, -112, 112, 2,
						Image.createImage("/web.png"), 2, 112);
				spiders = new OscillatingSprite[2];
				spiders[0] = new OscillatingSprite(true, 48, -8, 104, 1,
						Image.createImage("/spider.png"), 32, 40);
				spiders[1] = new OscillatingSprite(true, 144, -8, 112, 2,
						Image.createImage("/spider.png"), 32, 40);

				// Each spider's hit area shrinks to the 16 by 16 square at (16, 0) inside its 32
				// by 40 frame. The webs keep their default full-frame area.
				spiders[0].defineCollisionRectangle(16, 0, 16, 16);
				spiders[1].defineCollisionRectangle(16, 0, 16, 16);
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				System.out
						.println("Initialized level assets");
			} catch (IOException e) {
				System.out
						.println(" 2nd level resource not found");
			}
			break;
		case 3:
			try {
				camel = new OscillatingSprite(false, 112, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				// Both bees share one decoded Image, so it is loaded once.
				Image beeImage = Image.createImage("/bee1.png");
				bees = new BouncingSprite[2];
				bees[0] = new BouncingSprite(beeImage, 32, 32, 48, 30);
				bees[1] = new BouncingSprite(beeImage, 32, 32, 96, 120);

			} catch (IOException e) {
				System.out
						.println(" 3rd level resource not found");
			}
			break;
		case 4:
			try {
				doorSprite = new Sprite(Image.createImage("/door.png"), 32, 56);

				camel = new OscillatingSprite(false, 24, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
				guardEnemy = new OscillatingSprite(false, 236, -72, 328, 8,
						Image.createImage("/dog.png"), 48, 40);
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
			} catch (IOException e) {
				System.err
						.println("4th level resource not found....."
								+ e);
			}
			break;
		case 5:
			try {
				guardEnemy = new OscillatingSprite(false, 200, -8, 200, 8,
						Image.createImage("/keeper.png"), 48, 64);
				camel = new OscillatingSprite(false, 24, -8, 240, 10,
						Image.createImage("/duck.png"), 72, 72);
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 112, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
			} catch (IOException e) {
				System.err
						.println("5th level resource not found....."
								+ e);
			}
			break;
		case 6:
			try {
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 200, -16, 320, 3,
						Image.createImage("/camel.png"), 72, 72);
				camel.setFrameSequence(camelWalkFrames);
				Image beeImage = Image.createImage("/bee2.png");
				bees = new BouncingSprite[2];
				bees[0] = new BouncingSprite(beeImage, 32, 32, 48, 30);
				bees[1] = new BouncingSprite(beeImage, 32, 32, 96, 120);

				webs = new OscillatingSprite[2];
				webs[0] = new OscillatingSprite(true, 64, -112, 104, 3,
						Image.createImage("/web.png"), 2, 112);
				webs[1] = new OscillatingSprite(true, 160, -112, 112, 4,
						Image.createImage("/web.png"), 2, 112);
				spiders = new OscillatingSprite[2];
				spiders[0] = new OscillatingSprite(true, 48, -8, 104, 3,
						Image.createImage("/spider.png"), 32, 40);
				spiders[1] = new OscillatingSprite(true, 144, -8, 112, 4,
						Image.createImage("/spider.png"), 32, 40);

				spiders[0].defineCollisionRectangle(16, 0, 16, 16);
				spiders[1].defineCollisionRectangle(16, 0, 16, 16);
			} catch (IOException e) {
				System.out
						.println("6th level resource not found");
			}
			break;
		case 7:
			try {
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 112, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
				arrows = new OrbitingSprite[2];
				arrows[0] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);

				arrows[1] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				Image beeImage = Image.createImage("/bee2.png");
				bees = new BouncingSprite[2];
				bees[0] = new BouncingSprite(beeImage, 32, 32, 48, 30);
				bees[1] = new BouncingSprite(beeImage, 32, 32, 96, 120);

			} catch (Exception e) {
				System.out
						.println(" 7th level res not found");
			}
			break;
		case 8:
			try {
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 112, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);

				webs = new OscillatingSprite[3];
				webs[0] = new OscillatingSprite(true, 64, -112, 104, 2,
						Image.createImage("/web.png"), 2, 112);
				webs[1] = new OscillatingSprite(true, 128, -120, 104, 1,
						Image.createImage("/web.png"), 2, 112);
				webs[2] = new OscillatingSprite(true, 192, -112, 112, 2,
						Image.createImage("/web.png"), 2, 112);
				spiders = new OscillatingSprite[3];
				spiders[0] = new OscillatingSprite(true, 48, -8, 104, 2,
						Image.createImage("/spider.png"), 32, 40);
				spiders[1] = new OscillatingSprite(true, 112, -16, 104, 1,
						Image.createImage("/spider.png"), 32, 40);
				spiders[2] = new OscillatingSprite(true, 176, -8, 112, 2,
						Image.createImage("/spider.png"), 32, 40);
				guardEnemy = new OscillatingSprite(false, 236, -72, 328, 8,
						Image.createImage("/dog.png"), 48, 40);

				doorSprite = new Sprite(Image.createImage("/door.png"), 32, 56);

				spiders[0].defineCollisionRectangle(16, 0, 16, 16);
				spiders[1].defineCollisionRectangle(16, 0, 16, 16);
				spiders[2].defineCollisionRectangle(16, 0, 16, 16);
			} catch (Exception e) {
				System.out
						.println(" 8th level res not found");
			}
			break;
		case 9:
			try {
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 200, -16, 320, 3,
						Image.createImage("/camel.png"), 72, 72);
				camel.setFrameSequence(camelWalkFrames);

				arrows = new OrbitingSprite[3];
				arrows[0] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);

				arrows[1] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				arrows[2] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				Image beeImage = Image.createImage("/bee1.png");
				bees = new BouncingSprite[2];
				bees[0] = new BouncingSprite(beeImage, 32, 32, 48, 30);
				bees[1] = new BouncingSprite(beeImage, 32, 32, 96, 120);

			} catch (Exception e) {
				System.out
						.println(" 9th level res not found");
			}
			break;
		case 10:
			try {
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 112, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
				guardEnemy = new OscillatingSprite(false, 200, -8, 200, 8,
						Image.createImage("/keeper.png"), 48, 64);
				Image beeImage = Image.createImage("/bee2.png");
				bees = new BouncingSprite[2];
				bees[0] = new BouncingSprite(beeImage, 32, 32, 148, 30);
				bees[1] = new BouncingSprite(beeImage, 32, 32, 96, 120);

			} catch (Exception e) {
				System.out
						.println(" 10th level res not found");
			}
			break;
		case 11:
			try {

				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 112, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
				arrows = new OrbitingSprite[3];
				arrows[0] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);

				arrows[1] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				arrows[2] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				webs = new OscillatingSprite[3];
				webs[0] = new OscillatingSprite(true, 64, -112, 104, 3,
						Image.createImage("/web.png"), 2, 112);
				webs[1] = new OscillatingSprite(true, 128, -120, 104, 2,
						Image.createImage("/web.png"), 2, 112);
				webs[2] = new OscillatingSprite(true, 192, -112, 112, 5,
						Image.createImage("/web.png"), 2, 112);
				spiders = new OscillatingSprite[3];
				spiders[0] = new OscillatingSprite(true, 48, -8, 104, 3,
						Image.createImage("/spider.png"), 32, 40);
				spiders[1] = new OscillatingSprite(true, 112, -16, 104, 2,
						Image.createImage("/spider.png"), 32, 40);
				spiders[2] = new OscillatingSprite(true, 176, -8, 112, 5,
						Image.createImage("/spider.png"), 32, 40);

				spiders[0].defineCollisionRectangle(16, 0, 16, 16);
				spiders[1].defineCollisionRectangle(16, 0, 16, 16);
				spiders[2].defineCollisionRectangle(16, 0, 16, 16);
			} catch (Exception e) {
				System.out
						.println(" 11th level res not found");
			}
			break;
		case 12:
			try {
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				camel = new OscillatingSprite(false, 200, -16, 320, 3,
						Image.createImage("/camel.png"), 72, 72);
				camel.setFrameSequence(camelWalkFrames);

				// Level 12 has no bees, webs or spiders. Its six arrows are its only hazard, and
				// update loops over indices 0 to 5 to match.
				arrows = new OrbitingSprite[6];
				arrows[0] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);

				arrows[1] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				arrows[2] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				arrows[3] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				arrows[4] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				arrows[5] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);

			} catch (Exception e) {
				System.out
						.println(" 12th level res not found");
			}

			break;
		case 13:
			try {

				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				webs = new OscillatingSprite[3];
				webs[0] = new OscillatingSprite(true, 64, -112, 104, 3,
						Image.createImage("/web.png"), 2, 112);
				webs[1] = new OscillatingSprite(true, 128, -120, 104, 2,
						Image.createImage("/web.png"), 2, 112);
				webs[2] = new OscillatingSprite(true, 192, -112, 112, 5,
						Image.createImage("/web.png"), 2, 112);
				spiders = new OscillatingSprite[3];
				spiders[0] = new OscillatingSprite(true, 48, -8, 104, 3,
						Image.createImage("/spider.png"), 32, 40);
				spiders[1] = new OscillatingSprite(true, 112, -16, 104, 2,
						Image.createImage("/spider.png"), 32, 40);
				spiders[2] = new OscillatingSprite(true, 176, -8, 112, 5,
						Image.createImage("/spider.png"), 32, 40);

				spiders[0].defineCollisionRectangle(16, 0, 16, 16);
				spiders[1].defineCollisionRectangle(16, 0, 16, 16);
				spiders[2].defineCollisionRectangle(16, 0, 16, 16);
				Image beeImage = Image.createImage("/bee1.png");
				// Level 13 has three bees to match its three spiders; update walks both arrays
				// with the same index.
				bees = new BouncingSprite[3];
				bees[0] = new BouncingSprite(beeImage, 32, 32, 148, 30);
				bees[1] = new BouncingSprite(beeImage, 32, 32, 120, 120);
				bees[2] = new BouncingSprite(beeImage, 32, 32, 200, 140);
				camel = new OscillatingSprite(false, 112, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
			} catch (Exception e) {
				System.out
						.println(" 13th level res not found");
			}
			break;
		case 14:
			try {
				effectSprite = new Sprite(Image.createImage("/ar1.png"), 20, 12);
				effectSprite.setFrameSequence(collectEffectFrames);
				doorSprite = new Sprite(Image.createImage("/door.png"), 32, 56);

				camel = new OscillatingSprite(false, 24, -8, 240, 2,
						Image.createImage("/duck.png"), 72, 72);
				guardEnemy = new OscillatingSprite(false, 236, -72, 328, 8,
						Image.createImage("/dog.png"), 48, 40);
				arrows = new OrbitingSprite[2];
				arrows[0] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);

				arrows[1] = new OrbitingSprite(Image.createImage("/ar.png"), 32, 32);
				Image beeImage = Image.createImage("/bee2.png");
				// One bee only; update uses bees[0] directly for this level.
				bees = new BouncingSprite[1];
				bees[0] = new BouncingSprite(beeImage, 32, 32, 148, 130);

			} catch (Exception e) {
				System.out
						.println(" 13th level res not found");
			}
			break;

		}

		// Clears the player's progress so the new scene starts with nothing collected. The points
		// icon is parked at (100, -20), above the top edge, so a drop later falls into view from y
		// -20.
		MonkeyGameTask.player.halfCollected = false;
		world.points50Icon.setPosition(100, -20);
		world.points50Icon.setVisible(true);

		// dropDone is cleared only here, which limits each scene to one 50-point drop.
		dropDone = false;
		dropActive = false;
		finished = false;

		dropped = false;
		MonkeyGameTask.player.collected = 0;
		MonkeyGameTask.player.allCollected = false;
		// playerState 0 with idleFrames puts the player in its standing animation before the first
		// update.
		MonkeySprite.playerState = 0;
		MonkeyGameTask.player.setFrameSequence(MonkeySprite.idleFrames);

		// camel stays hidden until everything is collected. Its reference pixel is set per
		// creature: (32, 8) for the camel and (40, 24) or (24, 16) for the duck.
		switch (levelNumber) {
		case 1:
			camel.setVisible(false);
			// These start positions are the player's reference pixel. The respawn switch in update
			// repeats them, except that levels 3, 7 and 13 start at y 232 but respawn at y 240.
			MonkeyGameTask.player.setRefPixelPosition(88, 240);
			effectSprite.setRefPixelPosition(200, 160);
			camel.defineReferencePixel(32, 8);
			break;
		case 2:
			camel.setVisible(false);
			MonkeyGameTask.player.setRefPixelPosition(120, 240);
			camel.defineReferencePixel(40, 24);
			// Level 2 places effectSprite by its top-left corner with setPosition, while the other
			// levels place its reference pixel.
			effectSprite.setPosition(200, 160);
			break;
		case 3:

			camel.setVisible(false);
			MonkeyGameTask.player.setRefPixelPosition(120, 232);
			effectSprite.setRefPixelPosition(200, 160);
			camel.defineReferencePixel(40, 24);
			break;
		case 4:
			camel.setVisible(false);
			camel.defineReferencePixel(24, 16);
			MonkeyGameTask.player.setRefPixelPosition(136, 40);
			effectSprite.setRefPixelPosition(72, 192);
			// In the door levels the door's reference pixel sits at (104, 208). The player must
			// reach it after collecting everything.
			doorSprite.setRefPixelPosition(104, 208);
			break;
		case 5:
			camel.setVisible(false);
			camel.defineReferencePixel(40, 24);
			MonkeyGameTask.player.setRefPixelPosition(64, 40);
			effectSprite.setRefPixelPosition(200, 160);
			break;
		case 6:
			effectSprite.setRefPixelPosition(200, 160);
			MonkeyGameTask.player.setRefPixelPosition(120, 240);
			camel.defineReferencePixel(32, 8);
			camel.setVisible(false);
			break;
		case 7:
			camel.setVisible(false);
			MonkeyGameTask.player.setRefPixelPosition(120, 232);
			effectSprite.setRefPixelPosition(200, 160);
			camel.defineReferencePixel(40, 24);
			break;
		case 8:
			camel.setVisible(false);
			// Level 8 keeps the camel's default reference pixel; its camel never becomes visible.
			MonkeyGameTask.player.setRefPixelPosition(16, 56);
			effectSprite.setRefPixelPosition(72, 192);
			doorSprite.setRefPixelPosition(104, 208);
			break;
		case 9:
			camel.setVisible(false);
			MonkeyGameTask.player.setRefPixelPosition(120, 240);
			effectSprite.setRefPixelPosition(200, 160);
			camel.defineReferencePixel(32, 8);
			break;
		case 10:
			camel.setVisible(false);
			camel.defineReferencePixel(40, 24);
			MonkeyGameTask.player.setRefPixelPosition(16, 8);
			effectSprite.setRefPixelPosition(200, 160);
			break;
		case 11:
			camel.setVisible(false);
			MonkeyGameTask.player.setRefPixelPosition(120, 240);
			camel.defineReferencePixel(40, 24);
			effectSprite.setRefPixelPosition(200, 160);
			break;
		case 12:
			camel.setVisible(false);
			MonkeyGameTask.player.setRefPixelPosition(120, 240);
			effectSprite.setRefPixelPosition(200, 160);
			camel.defineReferencePixel(32, 8);
			break;
		case 13:
			camel.setVisible(false);
			MonkeyGameTask.player.setRefPixelPosition(120, 232);
			effectSprite.setRefPixelPosition(200, 160);
			camel.defineReferencePixel(40, 24);
			break;
		case 14:
			camel.setVisible(false);
			camel.defineReferencePixel(24, 16);
			MonkeyGameTask.player.setRefPixelPosition(136, 40);
			effectSprite.setRefPixelPosition(72, 192);
			doorSprite.setRefPixelPosition(104, 208);
			break;
		}
		// Play starts in state 2, which update keeps returning until the level ends or the player
		// finishes the death fall.
		sceneState = 2;

	}

	/**
	 * keyStates is a key bitmask; up together with touching the camel starts the ride.
	 */
	public final int update(int keyStates) {

		// star effect after catching the falling drop
		if (MonkeySprite.playerState == 6) {
			// While the pre-incremented animTimer is below 3, only the two side strips are drawn
			// over the last frame. After that the whole scene is redrawn each tick until the
			// player animation wraps.
			if (++MonkeySprite.animTimer < 3) {

				// Sixteen rows 20 pixels apart cover y 0 to 300 at x 0 and x 200, framing the play
				// area on both sides.
				for (int i = 0; i < 16; i++) {
					MonkeyGameTask.graphics.drawImage(
							MonkeyGameTask.logoImages[2], 0, i * 20, 0);
					MonkeyGameTask.graphics.drawImage(
							MonkeyGameTask.logoImages[2], 200, i * 20, 0);

				}
			} else {
				// animTimer is not reset in this method, so once it reaches 3, every later tick in
				// state 6 takes this full redraw path.
				MonkeyGameTask.graphics.drawImage(background, 0, 0, 0);
				for (int i = 0; i < 16; i++) {
					MonkeyGameTask.graphics.drawImage(
							MonkeyGameTask.logoImages[2], 0, i * 20, 0);
					MonkeyGameTask.graphics.drawImage(
							MonkeyGameTask.logoImages[2], 200, i * 20, 0);
				}

				// MonkeyGameTask.random is drawn and reset here as well as used as the number
				// source elsewhere in update.
				MonkeyGameTask.random.render(MonkeyGameTask.graphics);
				MonkeyGameTask.leftFireworks.render(MonkeyGameTask.graphics);

				// The star is painted before the player, so the player appears on top of it.
				world.starSprite.nextFrame();
				world.starSprite.paint(MonkeyGameTask.graphics);
				MonkeyGameTask.player.playSound();
				MonkeyGameTask.player.paint(MonkeyGameTask.graphics);
				MonkeyGameTask.player.nextFrame();
				// Frame 0 after nextFrame means the player sequence has wrapped past its last
				// frame. That ends the effect and restores the state saved when the drop was
				// caught.
				if (MonkeyGameTask.player.getFrame() == 0) {
					MonkeyGameTask.random.reset();
					MonkeyGameTask.leftFireworks.reset();
					// restore the player to its state before the effect
					world.stopTrack();

					switch (savedState) {
					case 0:
						MonkeyGameTask.player
								.setFrameSequence(MonkeySprite.idleFrames);
						break;
					case 1:
						MonkeyGameTask.player
								.setFrameSequence(MonkeySprite.walkFrames);
						break;
					case 2:
						// A saved state 2 uses hangFrames in levels 1 and 9 and pullUpFrames in
						// every other level.
						if (levelNumber == 1 || levelNumber == 9)
							MonkeyGameTask.player
									.setFrameSequence(MonkeySprite.hangFrames);
						else
							MonkeyGameTask.player
									.setFrameSequence(MonkeySprite.pullUpFrames);
						break;
					case 3:
						MonkeyGameTask.player
								.setFrameSequence(MonkeySprite.jumpFrames);
						break;
					case 4:
						MonkeyGameTask.player
								.setFrameSequence(MonkeySprite.fallFrames);
						break;
					}
					// States outside 0 to 4 keep whatever frame sequence the effect left but still
					// get playerState restored.
					MonkeySprite.playerState = savedState;
					// Puts the player back at the reference pixel saved when the drop was caught.
					MonkeyGameTask.player.setRefPixelPosition(savedRefX, savedRefY);
				}

			}
			// Returning here skips input, hazards and all collisions, so during the effect the
			// player cannot move or die.
			return sceneState;
		}

		// A normal tick repaints everything from the background up, so draw order below sets what
		// appears on top.
		MonkeyGameTask.graphics.drawImage(background, 0, 0, 0);

		//draw fruits
		for(int i = 0; i<MonkeyGameTask.fruits.length; i++){
			MonkeyGameTask.fruits[i].paint(MonkeyGameTask.graphics);
		}

		//draw bonuses
		for(int i = 0; i<MonkeyGameTask.bonuses.length; i++){
			MonkeyGameTask.bonuses[i].paint(MonkeyGameTask.graphics);
		}

		world.drawHud();

		// nextRandomBits can be negative, but a remainder of 0 arises for negative multiples too,
		// so the sign does not matter for this test.
		if ((MonkeyGameTask.random.nextRandomBits() % 3) == 0) {
			falling = true;
		}

		// The leaf moves and is drawn only on frames where falling is set. falling is cleared
		// only when a new fall starts, so if it is rolled again mid-fall it stays set and the leaf
		// moves every frame until it passes 264; the frame after that starts the next fall at
		// once.
		if (falling) {
			if (falling && !dropped) {
				falling = false;
				dropped = true;
				// Java's % keeps the sign, so the remainder lies in -7 to 7, and abs folds it to a
				// column from 0 to 140 in steps of 20. For example, -13 % 8 is -5, times 20 is
				// -100, giving dropX 100.
				dropX = Math.abs(MonkeyGameTask.random.nextRandomBits() % 8 * 20);
			}

			if (dropped) {
				// The leaf drops dropTimer >> 4 pixels per counted tick: none for ticks 1 to 15,
				// one pixel for ticks 16 to 31, then two. After 40 counted ticks it has moved 16 +
				// 18 = 34 pixels.
				dropTimer++;
				world.leafSprite.nextFrame();
				world.leafSprite.setRefPixelPosition(dropX,
						world.leafSprite.getRefPixelY() + (dropTimer >> 4));
				world.leafSprite.paint(MonkeyGameTask.graphics);
			}
			if (world.leafSprite.getRefPixelY() > 264) {
				dropped = false;
				dropTimer = 0;
				// The next fall restarts from y 64 rather than from the top edge.
				world.leafSprite.setRefPixelPosition(dropX, 64);
			}
		}

		if (MonkeyGameTask.player.allCollected) {
			// Runs only after everything is collected, on every tick from then on.
			world.updateLeaves(72);
		}

		//add some die effect
		if (MonkeySprite.playerState == 5 &&
				MonkeySprite.playerState != 0)
		{
			// Example of the speed-up: ticks 1 to 3 add nothing and ticks 4 to 7 add one pixel
			// each, so after 8 ticks the player has sunk 6 pixels.
			fallCounter++;
			// Clamps the falling player to x 224 at most, so the body falls within the screen
			// width.
			if (MonkeyGameTask.player.getX() > 224) {
				MonkeyGameTask.player.setPosition(224, MonkeyGameTask.player.getY()
						+ (fallCounter >> 2));
			} else
				MonkeyGameTask.player.setPosition(MonkeyGameTask.player.getX(),
						MonkeyGameTask.player.getY() + (fallCounter >> 2));
			// The player is painted only above y 240. While y is from 240 to 255 it falls unseen,
			// and the scene ends the fall at 256.
			if (MonkeyGameTask.player.getY() < 240) {
				MonkeyGameTask.player.paint(MonkeyGameTask.graphics);
				MonkeyGameTask.player.nextFrame();
			}
			if (MonkeyGameTask.player.getY() >= 256) {
				// With no lives left, fallCounter and playerState 5 are kept and no respawn
				// happens, but 22 is still returned below.
				if (MonkeyGameTask.player.getY() >= 256
						&& MonkeyGameTask.lives > 0) {
					// Respawn points per level follow the constructor's start positions.
					fallCounter = 0;
					MonkeySprite.playerState = 0;
					
					switch (levelNumber) {
					case 1:
					case 9:
					case 12:
						MonkeyGameTask.player.setRefPixelPosition(88, 240);
						break;
					case 2:
					case 3:
					case 6:
					case 7:
					case 11:
					case 13:
						MonkeyGameTask.player.setRefPixelPosition(120, 240);
						break;
					case 4:
					case 14:
						MonkeyGameTask.player.setRefPixelPosition(136, 40);
						break;
					case 5:
						MonkeyGameTask.player.setRefPixelPosition(64, 40);
						break;
					case 8:
						MonkeyGameTask.player.setRefPixelPosition(16, 56);
						break;
					case 10:
						MonkeyGameTask.player.setRefPixelPosition(16, 8);
						break;

					}
				}
				// Puts the carpet back at x 160 with its bottom edge on y 320.
				world.carpetSprite.setPosition(160, 320 - world.carpetSprite.getHeight());
				// Returning 22 skips input, the drop and all hazards for this tick. sceneState is
				// reset to 2 so the next normal tick reports play again.
				sceneState = 2;
				return 22;
			}
		}

		// check movement of blocks etc
		for(int i = 0; i<MonkeyGameTask.fruits.length; i++){
			if(MonkeyGameTask.fruits[i].collected){
				MonkeyGameTask.fruits[i].nextFrame();
				// Fruits and bonuses hide on frame 4 but keep their collected flag, so they keep
				// stepping frames while hidden.
				if(MonkeyGameTask.fruits[i].getFrame() == 4){
					//set it to unavailable till next reset
					MonkeyGameTask.fruits[i].setVisible(false);
				}
				
			}
		}

		for(int i = 0; i<MonkeyGameTask.bonuses.length; i++){
			if(MonkeyGameTask.bonuses[i].collected){
				MonkeyGameTask.bonuses[i].nextFrame();
				if(MonkeyGameTask.bonuses[i].getFrame() == 4){
					//set it to unavailable till next reset
					MonkeyGameTask.bonuses[i].setVisible(false);
				}
			}
		}

		// touching the camel while up is held makes the player ride it
		if (MonkeyGameTask.player.collidesWith(camel, true) && 
				(keyStates & GameCanvas.UP_PRESSED) != 0) {
					// Sprite.collidesWith reports no hit while either sprite is invisible, and
					// camel stays hidden until allCollected, so riding can start only after
					// everything is collected. finished is never cleared here: once set,
					// input is ignored for the rest of the scene and the wood is reset every
					// frame.
					finished = true;
		}

		// Once riding, handleInput is skipped, so the player moves only with the camel at the end
		// of update.
		if (!finished) {
			MonkeyGameTask.player.handleInput(keyStates);
		}

		// halfCollected is consumed here, and the drop starts only if none has run yet in this
		// scene.
		if (MonkeyGameTask.player.halfCollected && !dropActive && !dropDone) {
			MonkeyGameTask.player.halfCollected = false;
			dropActive = true;
			// Without abs the remainder may be negative, so dropTargetX ranges from 50 to 190 in
			// steps of 10. For example, -3 gives 90 and 5 gives 170.
			dropTargetX = 120 + (MonkeyGameTask.random.nextRandomBits() % 8 * 10);
		}

		if (dropActive && !dropDone) {
			world.points50Icon.setVisible(true);
			fallTicks++;
			// Only y changes from tick to tick; x is re-pinned to dropTargetX each time. Speed
			// follows fallTicks >> 4, as with the leaf.
			world.points50Icon
					.setPosition(dropTargetX, world.points50Icon.getY() + (fallTicks >> 4));
			world.points50Icon.paint(MonkeyGameTask.graphics);
			// A catch is refused during the star effect, although update returns early in that
			// state before reaching here anyway.
			if (MonkeyGameTask.player.collidesWith(world.points50Icon, true)
					&& MonkeySprite.playerState != 6) {
				dropActive = false;
				dropDone = true;
				fallTicks = 0;
				world.points50Icon.setVisible(false);
				MonkeyGameTask.graphics.setColor(0x00000000);
				// These are exactly the levels whose constructor case creates arrows, so arrows is
				// non-null inside this branch.
				if (levelNumber == 1 || levelNumber == 7 || levelNumber == 9
						|| levelNumber == 11 || levelNumber == 12
						|| levelNumber == 14) {
					for (int i = 0; i < arrows.length; i++)
						arrows[i].updateDirection();
				}

				// remember where the player was, to restore it after the star effect
				savedRefX = MonkeyGameTask.player.getRefPixelX();
				savedRefY = MonkeyGameTask.player.getRefPixelY();
				savedState = MonkeySprite.playerState;
				// The star is placed 35 left of and 40 above the player's reference pixel.
				world.starSprite.setPosition(savedRefX - 35, savedRefY - 40);
				MonkeyGameTask.score += 50;
				MonkeyGameTask.player.pickAnimation();
				MonkeyGameTask.player.halfCollected = false;
			} else if (world.points50Icon.getY() > 264) {
				MonkeyGameTask.player.halfCollected = false;
				dropActive = false;
				dropDone = true;
				fallTicks = 0;
				world.points50Icon.setVisible(false);
			}

		}

		if (finished)
			world.resetWood();

		// The prompt shows only before riding starts. Door levels never set finished, so their
		// prompt stays up until the scene ends.
		if (MonkeyGameTask.player.allCollected && !finished) {
			String msg1 = null, msg2 = null;
			switch (levelNumber) {
			case 1:
			case 6:
			case 9:
			case 12:
				// Languages 0 and 1 use one line held in msg1. Any other language value gets two
				// English lines.
				if (MonkeyGameTask.language == 0) {
					msg1 = "\u8df3\u4e0a\u99f1\u99dd";
				} else if (MonkeyGameTask.language == 1) {
					msg1 = "\u8df3\u4e0a\u9a86\u9a7c";
				} else {
					msg1 = "HOP";
					msg2 = "ON THE CAMEL";
				}
				break;
			case 2:
			case 3:
			case 5:
			case 7:
			case 10:
			case 11:
			case 13:
				if (MonkeyGameTask.language == 0)
					msg1 = "\u9a0e\u4e0a\u5c0f\u9ce5";
				else if (MonkeyGameTask.language == 1)
					msg1 = "\u9a91\u4e0a\u5c0f\u9e1f ";
				else {
					msg1 = "RIDE";
					msg2 = "ON THE BIRD";
				}
				break;
			case 4:
			case 8:
			case 14:
				if (MonkeyGameTask.language == 0)
					msg1 = "\u5230\u9054\u9580";
				else if (MonkeyGameTask.language == 1)
					msg1 = "\u5230\u8fbe\u95e8";
				else {
					msg1 = "REACH";
					msg2 = "THE DOOR";
				}
				break;
			}
			// The wood slides down 8 pixels per tick until its y is no longer below -30, and only
			// then is the prompt drawn. From -50 it goes to -42, -34 and -26, and the text appears
			// on the fourth tick.
			if (world.woodSprite.getY() < -30) {
				world.woodSprite.setPosition(8, world.woodSprite.getY() + 8);
				world.woodSprite.paint(MonkeyGameTask.graphics);
			} else {
				world.woodSprite.paint(MonkeyGameTask.graphics);
				world.drawFlashingText(msg1, 40, true);
				// msg2 is drawn only for language 2, even though every language other than 0 and 1
				// fills it.
				if (MonkeyGameTask.language == 2)
					world.drawFlashingText(msg2, 60, true);
			}
		}

		// Before everything is collected, each case moves and draws the level's hazards and kills
		// the player on contact. After that, the case shows the exit instead and stops drawing the
		// hazards.
		switch (levelNumber) {
		case 1:
			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				// The camel becomes visible only here, after this tick's boarding test above.
				// Boarding can therefore begin on the next tick at the earliest.
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				// Finishing by riding needs the rider on board, the camel moving forward, and its
				// reference x past 208 (232 in levels 3 and 7).
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					// Even levels play track 5 and odd levels track 6, so inside case 1 this
					// always picks track 6.
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					// Blocks input for 500 ms after the finish, measured from now.
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				// render arrow blocks
				for (int a = 0; a < 2; a++) {
					arrows[a].drawOrbit(MonkeyGameTask.graphics, 3);
					if (MonkeyGameTask.player.collidesWith(arrows[a], true)) {
						MonkeyGameTask.player.die();
						// Hiding the hit arrow also removes it from collidesWith, which ignores
						// invisible sprites. Each arrow can therefore kill once per scene, and
						// nothing in this class shows it again.
						arrows[a].setVisible(false);
					}
				}
			}
			break;
		case 2:
			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				// Spiders and webs are swung with argument 0 in every level that has them.
				spiders[0].swingAndPaint(MonkeyGameTask.graphics, 0);
				spiders[1].swingAndPaint(MonkeyGameTask.graphics, 0);
				webs[0].swingAndPaint(MonkeyGameTask.graphics, 0);
				webs[1].swingAndPaint(MonkeyGameTask.graphics, 0);

				for (int a = 0; a < spiders.length; a++) {

					if (MonkeyGameTask.player.collidesWith(spiders[a], true)) {
						MonkeyGameTask.player.die();
					}
				}
			}
			break;

		case 3:

			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				// Levels 3 and 7 need the camel past x 232 instead of 208 before the ride ends the
				// level.
				if (finished && camel.getRefPixelX() > 232
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				for (int a = 0; a < 2; a++) {
					bees[a].moveAndPaint(MonkeyGameTask.graphics);
					if (MonkeyGameTask.player.collidesWith(bees[a], true)) {
						MonkeyGameTask.player.die();
					}
				}
			}
			break;
		case 4:
			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();
				effectSprite.paint(MonkeyGameTask.graphics);
				// draw exit door ......
				if (MonkeyGameTask.player.collidesWith(doorSprite, true) & 
						MonkeySprite.playerState != 5) {
					// The door is painted only on the tick the player touches it, and a dying
					// player (state 5) cannot exit. The & operator evaluates both sides.
					doorSprite.paint(MonkeyGameTask.graphics);

					world.resetWood();
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			}
			//stop moveing the dog on death
			if (MonkeySprite.playerState != 5) {
				// Plays track 4 on ticks where the random value is a multiple of 13.
				if ((MonkeyGameTask.random.nextRandomBits() % 13) == 0)
					world.playTrack(4);
				// The argument is the vertical gap to the player divided by 30 with integer
				// division. For example, dog y 100 and player y 40 give 2, and a gap under 30
				// either way gives 0.
				guardEnemy
						.swingAndPaint(MonkeyGameTask.graphics, (guardEnemy.getY() - MonkeyGameTask.player
								.getY()) / 30);
			}
			// This contact test still runs while the player is dying, even though the dog then
			// stops moving.
			if (MonkeyGameTask.player.collidesWith(guardEnemy, true)) {
				MonkeyGameTask.player.die();

			}
			break;
		case 5:

			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				// In level 5 the keeper moves even while the player is dying, unlike the dog in
				// the door levels.
				guardEnemy.swingAndPaint(MonkeyGameTask.graphics,
						(guardEnemy.getY() - MonkeyGameTask.player.getY()) / 30);
				if (MonkeyGameTask.player.collidesWith(guardEnemy, true)) {
					MonkeyGameTask.player.die();
				}
			}

			break;
		case 6:

			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();
				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				for (int a = 0; a < 2; a++) {
					bees[a].moveAndPaint(MonkeyGameTask.graphics);
					if (MonkeyGameTask.player.collidesWith(bees[a], true)) {
						MonkeyGameTask.player.die();
					}
				}

				spiders[0].swingAndPaint(MonkeyGameTask.graphics, 0);
				spiders[1].swingAndPaint(MonkeyGameTask.graphics, 0);
				webs[0].swingAndPaint(MonkeyGameTask.graphics, 0);
				webs[1].swingAndPaint(MonkeyGameTask.graphics, 0);

				for (int a = 0; a < spiders.length; a++) {
					if (MonkeyGameTask.player.collidesWith(spiders[a], true)) {
						MonkeyGameTask.player.die();
					}
				}
			}
			break;
		case 7:
			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();
				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 232
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				for (int a = 0; a < 2; a++) {
					bees[a].moveAndPaint(MonkeyGameTask.graphics);
					if (MonkeyGameTask.player.collidesWith(bees[a], true)) {
						MonkeyGameTask.player.die();
					}

					// Level 7's arrows orbit with argument 2, while levels 1, 11, 12 and 14 pass
					// 3.
					arrows[a].drawOrbit(MonkeyGameTask.graphics, 2);
					if (MonkeyGameTask.player.collidesWith(arrows[a], true)) {
						MonkeyGameTask.player.die();
						arrows[a].setVisible(false);
					}
				}
			}
			break;
		case 8:

			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();
				effectSprite.paint(MonkeyGameTask.graphics);
				// draw exit door ......
				if (MonkeyGameTask.player.collidesWith(doorSprite, true) & 
						MonkeySprite.playerState != 5) {
					doorSprite.paint(MonkeyGameTask.graphics);

					world.resetWood();
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			}
			if (MonkeySprite.playerState != 5) {
				if ((MonkeyGameTask.random.nextRandomBits() % 13) == 0)
					world.playTrack(4);
				guardEnemy
						.swingAndPaint(MonkeyGameTask.graphics, (guardEnemy.getY() - MonkeyGameTask.player
								.getY()) / 30);
			}
			// Each spider is drawn with the web of the same index; level 8 creates three of each.
			for (int a = 0; a < spiders.length; a++) {
				spiders[a].swingAndPaint(MonkeyGameTask.graphics, 0);
				webs[a].swingAndPaint(MonkeyGameTask.graphics, 0);
				if (MonkeyGameTask.player.collidesWith(spiders[a], true)) {
					MonkeyGameTask.player.die();
				}
			}
			if (MonkeyGameTask.player.collidesWith(guardEnemy, true)) {
				MonkeyGameTask.player.die();

			}
			break;
		case 9:
			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				// render arrow blocks
				for (int a = 0; a < arrows.length; a++) {
					arrows[a].drawOrbit(MonkeyGameTask.graphics, 2);
					if (MonkeyGameTask.player.collidesWith(arrows[a], true)) {
						MonkeyGameTask.player.die();
						arrows[a].setVisible(false);
					}
				}
				for (int a = 0; a < 2; a++) {
					bees[a].moveAndPaint(MonkeyGameTask.graphics);
					if (MonkeyGameTask.player.collidesWith(bees[a], true)) {
						MonkeyGameTask.player.die();
					}
				}
			}
			break;
		case 10:
			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {

				guardEnemy.swingAndPaint(MonkeyGameTask.graphics,
						(guardEnemy.getY() - MonkeyGameTask.player.getY()) / 30);
				if (MonkeyGameTask.player.collidesWith(guardEnemy, true)) {
					MonkeyGameTask.player.die();
				}
				for (int a = 0; a < 2; a++) {
					bees[a].moveAndPaint(MonkeyGameTask.graphics);
					if (MonkeyGameTask.player.collidesWith(bees[a], true)) {
						MonkeyGameTask.player.die();
					}
				}
			}
			break;
		case 11:

			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {

				// Level 11 creates three arrows, three spiders and three webs, so one index serves
				// all three arrays.
				for (int a = 0; a < 3; a++) {
					// render arrow blocks
					arrows[a].drawOrbit(MonkeyGameTask.graphics, 3);
					if (MonkeyGameTask.player.collidesWith(arrows[a], true)) {
						MonkeyGameTask.player.die();
						arrows[a].setVisible(false);
					}
					// Rendr spiders

					spiders[a].swingAndPaint(MonkeyGameTask.graphics, 0);

					webs[a].swingAndPaint(MonkeyGameTask.graphics, 0);

					if (MonkeyGameTask.player.collidesWith(spiders[a], true)) {
						MonkeyGameTask.player.die();
					}
				}
			}
			break;
		case 12:
			if (MonkeyGameTask.player.allCollected) {

				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				// render arrow blocks
				for (int a = 0; a < 6; a++) {
					arrows[a].drawOrbit(MonkeyGameTask.graphics, 3);
					if (MonkeyGameTask.player.collidesWith(arrows[a], true)) {
						MonkeyGameTask.player.die();
						arrows[a].setVisible(false);
					}
				}

			}
			break;
		case 13:

			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();

				effectSprite.paint(MonkeyGameTask.graphics);
				camel.setVisible(true);
				camel.moveAndPaint(MonkeyGameTask.graphics);
				if (finished && camel.getRefPixelX() > 208
						&& camel.forward) {
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					sceneState = 15;
				}
				break;
			} else {
				// bees shares the spiders' index here; level 13 creates three of each.
				for (int a = 0; a < spiders.length; a++) {

					spiders[a].swingAndPaint(MonkeyGameTask.graphics, 0);

					webs[a].swingAndPaint(MonkeyGameTask.graphics, 0);

					bees[a].moveAndPaint(MonkeyGameTask.graphics);

					if (MonkeyGameTask.player.collidesWith(bees[a], true)) {
						MonkeyGameTask.player.die();
					}

					if (MonkeyGameTask.player.collidesWith(spiders[a], true)) {
						MonkeyGameTask.player.die();
					}
				}
			}
			break;
		case 14:

			if (MonkeyGameTask.player.allCollected) {
				effectSprite.nextFrame();
				effectSprite.paint(MonkeyGameTask.graphics);
				// draw exit door ......
				if (MonkeyGameTask.player.collidesWith(doorSprite, true) & 
						MonkeySprite.playerState != 5) {
					doorSprite.paint(MonkeyGameTask.graphics);

					world.resetWood();
					MonkeyGameTask.nextInputTime = System.currentTimeMillis()
							+ 500;
					if (levelNumber % 2 == 0)
						world.playTrack(5);
					else
						world.playTrack(6);

					// Finishing level 14 sets up the winner sprite and clears world.levelScene,
					// and it reports state 14 instead of 15.
					world.winnerSprite.setFrameSequence(MonkeySprite.hitFrames);
					world.winnerSprite.setRefPixelPosition(96, 120);
					world.levelScene = null;
					sceneState = 14;
				}
				break;
			}
			if (MonkeySprite.playerState != 5) {
				if ((MonkeyGameTask.random.nextRandomBits() % 13) == 0)
					world.playTrack(4);
				guardEnemy
						.swingAndPaint(MonkeyGameTask.graphics, (guardEnemy.getY() - MonkeyGameTask.player
								.getY()) / 30);
			}
			if (MonkeyGameTask.player.collidesWith(guardEnemy, true)) {
				MonkeyGameTask.player.die();

			}
			for (int a = 0; a < arrows.length; a++) {
				// render arrow blocks
				arrows[a].drawOrbit(MonkeyGameTask.graphics, 3);
				if (MonkeyGameTask.player.collidesWith(arrows[a], true)) {
					MonkeyGameTask.player.die();
					arrows[a].setVisible(false);
				}

			}
			// Level 14 has a single bee, addressed directly.
			bees[0].moveAndPaint(MonkeyGameTask.graphics);
			if (MonkeyGameTask.player.collidesWith(bees[0], true)) {
				MonkeyGameTask.player.die();
			}
			break;
		}
		// The rider is drawn facing the camel's direction, mirrored while the camel moves
		// backward, 5 left of and 8 above the camel's reference pixel.
		if (finished) {
			// draw the player riding on the camel, facing its direction
			if (camel.forward)
				MonkeyGameTask.player.setTransform(Sprite.TRANS_NONE);
			else
				MonkeyGameTask.player.setTransform(Sprite.TRANS_MIRROR);
			// setFrameSequence restarts the sequence at frame 0 and nextFrame steps it once, so
			// the rider shows the same idle frame on every tick.
			MonkeySprite.playerState = 0;
			MonkeyGameTask.player.setFrameSequence(MonkeySprite.idleFrames);
			MonkeyGameTask.player.nextFrame();
			// The rider's reference pixel is pinned 5 left of and 8 above the camel's each tick,
			// so the player moves only with the camel.
			MonkeyGameTask.player.setRefPixelPosition(camel.getRefPixelX() - 5,
					camel.getRefPixelY() - 8);
			MonkeyGameTask.player.paint(MonkeyGameTask.graphics);

		}
		// Returns 2 while play continues, 15 after a camel or door finish, or 14 after level 14's
		// door.
		return sceneState;
	}

}
