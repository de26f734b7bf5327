/*
 * Flow layout that centres each row and packs its components with no gaps between them.
 */
import java.awt.FlowLayout;

public class FlowPanelLayout
	extends FlowLayout
{
	public
	FlowPanelLayout( String theName )
	{
		super( FlowLayout.CENTER, 0, 0 );
	}
}
