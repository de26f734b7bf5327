/**
 * Holds one shared, mutable static level, starting at zero.
 */
public class DebugFlags
{
	public static int level = 0;
}
