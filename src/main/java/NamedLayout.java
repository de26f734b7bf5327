/**
 * Grid layout with one column, so components stack top to bottom.
 */
public class NamedLayout
	extends GridPanelLayout
{
	public
	NamedLayout( String theName )
	{
		super( 0, 1 );
	}
}
