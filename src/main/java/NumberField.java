/*
 * Label whose preferred size is fixed by the width and height given when it is built, not by its
 * text or font.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;

public class NumberField
	extends Label
{
	protected int width, height;
	
	public
	NumberField( String theText, int theWidth, int theHeight, int theAlignment )
	{
		super( theText, theAlignment );
		this.width = theWidth;
		this.height = theHeight;
	}
	
	public
	void showText( String theText )
	{
		setText( theText );
	}
	
	public
	void applyFont( Font theFont )
	{
		setFont( theFont );
	}
	
	/**
	 * The text never changes this size, so layouts keep the field's space as the shown number
	 * grows or shrinks.
	 */
	public
	Dimension getPreferredSize()
	{
		return new Dimension( width, height );
	}
}
