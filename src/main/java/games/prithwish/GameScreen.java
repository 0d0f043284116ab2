/*
 * Full-screen game canvas that stores raw key presses for polling. While entering is true, it
 * turns key releases into multi-tap text entry in a six-slot character buffer. Digit keys write
 * letters at the cursor, and repeated taps of the same key cycle that slot. Other key codes erase,
 * reset the tap or end entry. Visibility changes go to the owning GameLoop as resume and pause.
 */
package games.prithwish;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas {

    public static int maxLength = 6;
    public boolean entering = false;

    /**
     * One slot per maxLength position; a space marks an empty slot, and both the tap logic and the
     * erase logic test for it.
     */
    public char[] text = {' ', ' ', ' ', ' ', ' ', ' '};
    public int cursor;
    public int repeatCount = 0;
    /**
     * The last digit key released; releasing it again on a filled slot cycles that slot's letter
     * instead of starting a new one.
     */
    private int lastKey = -1;
    public long deadline;
    private static long timeoutMillis = 3000;
    public static Graphics screenGraphics;

    private GameLoop owner;

    public boolean keyDown;
    public int keyCode;

    public GameScreen(GameLoop owner) {
	// Passing false keeps keyPressed and keyReleased events arriving, and the whole class depends
	// on them.
	super(false);
	setFullScreenMode(true);
	// The field is static, so each new screen replaces the shared graphics handle.
	screenGraphics = getGraphics();
	System.out.println("canvas width = "
			   + getWidth());
	System.out.println("canvas height = "
			   + getHeight());
	this.owner = owner;
    }

    /**
     * Showing the screen resumes the game loop and hiding it pauses it.
     */
    protected final void showNotify() {
	owner.resume();
    }

    protected final void hideNotify() {
	owner.pause();
    }

  public final void keyPressed(int keyCode) {
      // The latest press is stored in public fields for other code to poll.
      keyDown = true;
      this.keyCode = keyCode;
  }

  /**
   * Entry keys count only while entering is true.
   */
  public final void keyReleased(int keyCode) {
      if (entering) {
	  if ((keyCode >= Canvas.KEY_NUM1) && (keyCode <= Canvas.KEY_NUM9)) {
	      // Multi-tap cycle for key 2: the first tap gives A, then B at count 1 and C at count 2.
	      // Count 3 gives the digit '2' itself, since KEY_NUM2 equals the character code of '2'.
	      // The next tap returns to A with count 0. Keys 7 and 9 have four letters, so their digit
	      // comes at count 4. Key 1 has no case, so repeating it leaves '-'.
	      if ((lastKey == keyCode) && text[cursor] != ' ') {
		  repeatCount++;
		  deadline = System.currentTimeMillis() + timeoutMillis;
		  lastKey = keyCode;
		  switch(keyCode) {
		  case Canvas.KEY_NUM2:
		      if (repeatCount < 3) {
			  text[cursor] = (char)(65 + repeatCount);
		      } else if (repeatCount == 3) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 65;
		      }
		      break;
		  case Canvas.KEY_NUM3:
		      if (repeatCount < 3) {
			  text[cursor] = (char)(68 + repeatCount);
		      } else if (repeatCount == 3) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 68;
		      }
		      break;
		  case Canvas.KEY_NUM4:
		      if (repeatCount < 3) {
			  text[cursor] = (char)(71 + repeatCount);
		      } else if (repeatCount == 3) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 71;
		      }
		      break;
		  case Canvas.KEY_NUM5:
		      if (repeatCount < 3) {
			  text[cursor] = (char)(74 + repeatCount);
		      } else if (repeatCount == 3) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 74;
		      }
		      break;
		  case Canvas.KEY_NUM6:
		      if (repeatCount < 3) {
			  text[cursor] = (char)(77 + repeatCount);
		      } else if (repeatCount == 3) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 77;
		      }
		      break;
		  case Canvas.KEY_NUM7:
		      if (repeatCount < 4) {
			  text[cursor] = (char)(80 + repeatCount);
		      } else if (repeatCount == 4) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 80;
		      }
		      break;
		  case Canvas.KEY_NUM8:
		      if (repeatCount < 3) {
			  text[cursor] = (char)(84 + repeatCount);
		      } else if (repeatCount == 3) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 84;
		      }
		      break;
		  case Canvas.KEY_NUM9:
		      if (repeatCount < 4) {
			  text[cursor] = (char)(87 + repeatCount);
		      } else if (repeatCount == 4) {
			  text[cursor] = (char)(keyCode);
		      } else {
			  repeatCount = 0;
			  text[cursor] = 87;
		      }
		      break;
		  }

	      } else {
		  // A different key or an empty slot starts a new letter. The cursor moves on only past a
		  // filled slot and never beyond the last index, so on slot 5 the letter is overwritten.
		  if (cursor < maxLength) {
		      if ((text[cursor] != ' ') && (cursor < (maxLength - 1))) {
			  cursor++;
		      }
		      repeatCount = 0;
		      deadline = System.currentTimeMillis() + timeoutMillis;
		      lastKey = keyCode;
		      switch(keyCode) {
		      case Canvas.KEY_NUM1:
			  text[cursor] = '-';
			  break;
		      case Canvas.KEY_NUM2:
			  text[cursor] = 'A';
			  break;
		      case Canvas.KEY_NUM3:
			  text[cursor] = 'D';
			  break;
		      case Canvas.KEY_NUM4:
			  text[cursor] = 'G';
			  break;
		      case Canvas.KEY_NUM5:
			  text[cursor] = 'J';
			  break;
		      case Canvas.KEY_NUM6:
			  text[cursor] = 'M';
			  break;
		      case Canvas.KEY_NUM7:
			  text[cursor] = 'P';
			  break;
		      case Canvas.KEY_NUM8:
			  text[cursor] = 'T';
			  break;
		      case Canvas.KEY_NUM9:
			  text[cursor] = 'W';
			  break;
		      }
		  }
	      }
	  } else {
	      // -8 or -6 erase: a filled slot is blanked in place, while a blank one steps the cursor
	      // back and blanks that slot. At index 0 only a filled slot is blanked.
	      if (((keyCode == -8) || (keyCode == -6)) && ((cursor > 0) || (text[0] != ' '))) {
		  if (text[cursor] != ' ') {
		      text[cursor] = ' ';
		      deadline = System.currentTimeMillis();
		  } else {
		      cursor -= 1;
		      text[cursor] = ' ';
		      deadline = System.currentTimeMillis();
		  }
	      } else {
		  if (keyCode == -4) {
		      deadline = System.currentTimeMillis();
		      repeatCount = 0;
		      // 0 matches no digit key, so the next digit starts a fresh letter instead of
		      // cycling.
		      lastKey = 0;
		  } else {
		      // Entry ends only once the cursor has advanced past slot 0.
		      if ((keyCode == -7) && cursor >= 1) {
			  entering = false;
		      }
		  }
	      }
	  }
      }
  }
}
