package teltedor.games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Marker extends Sprite
{
	/**
	 * The player sets it once this marker is collected.
	 */
	public boolean collected;

	public Marker(Image sheet, int width, int height, Graphics graphics)
	{
		super(sheet, width, height);
	}
}
