package teltedor.games.prithwish;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Marker extends Sprite
{
	/**
	 * Distinct from Sprite.isVisible; the player sets it once this marker is collected.
	 */
	public boolean visible;

	public Marker(Image sheet, int width, int height, Graphics graphics)
	{
		super(sheet, width, height);
	}
}
