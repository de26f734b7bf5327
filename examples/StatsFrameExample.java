/** Opens a StatsFrame for the item names given, with a few counts recorded */

public class StatsFrameExample
{
	public static
	void main( String[] theArgs )
	{
		String[] names = theArgs;
		if (names.length == 0)  names = new String[] { "Apples", "Pears", "Plums" };
		StatsFrame frame = new StatsFrame( names, "Statistics", true, null, null );
		for (int i=0; i<names.length; i++)
		{
			for (int j=0; j<=i; j++)
			{
				frame.recordSuccess( i );
			}
			frame.recordAttempt( i );
		}
		frame.setVisible( true );
	}
}
