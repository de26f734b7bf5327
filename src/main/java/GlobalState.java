/**
 * Holds one shared, mutable static depth value, starting at zero.
 */
public class GlobalState
{
	public static int depth = 0;
}
