/*
 * Window listener that disposes the window it was given as soon as that window's close box is
 * used.
 */
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowCloser
	extends WindowAdapter
{
	protected Window window;
	
	public
	WindowCloser( Window theWindow )
	{
		this.window = theWindow;
	}
	
	public
	void windowClosing( WindowEvent theEvent )
	{
		window.dispose();
	}
}
