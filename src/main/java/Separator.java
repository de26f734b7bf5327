/*
 * Canvas that draws one horizontal line across its middle, asking for a 5-pixel height.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

public class Separator
	extends Canvas
{
	public
	void paint( Graphics theGraphics )
	{
		int y = getHeight() / 2;
		theGraphics.drawLine( 0, y, getWidth(), y );
	}
	
	public
	Dimension getPreferredSize()
	{
		return new Dimension( 1, 5 );
	}
}
