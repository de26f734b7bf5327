/*
 * Exercises StatsFrame through its fields and public calls: each test opens a frame over three
 * item names, records successes and attempts, then reads the fields' text and positions. Frames
 * opened through open are kept in a list, and disposeFrames releases them after each test. One
 * helper builds the single-table form and one the two-table form. Expected values show that a
 * success also counts as an attempt and that percentages are rounded whole numbers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class StatsFrameTest
{
	private static final String[] NAMES = { "Red", "Green", "Blue" };
	/**
	 * Every frame a test opens, so disposeFrames can release each one.
	 */
	private final List<StatsFrame> frames = new ArrayList<StatsFrame>();
	
	private
	StatsFrame open( StatsFrame theFrame )
	{
		// Added before showing, so the frame is disposed even if a later step throws.
		frames.add( theFrame );
		theFrame.setVisible( true );
		return theFrame;
	}
	
	private
	StatsFrame openOneTable( boolean showTotalsFlag, Applet theApplet )
	{
		return open( new StatsFrame( NAMES, "Stats", showTotalsFlag, theApplet, null ) );
	}
	
	private
	StatsFrame openTwoTables( boolean showTotalsFlag )
	{
		// Two-table form: two headings first, then the one-table arguments plus two numbers.
		return open( new StatsFrame( "Left", "Right", NAMES, "Stats", showTotalsFlag, null, null, 200, 200 ) );
	}
	
	/** A count field shows the successes, the hidden separator, then the attempts */
	
	private static
	void assertShown( int theSuccesses, int theAttempts, int thePercent, NumberField theCountField, NumberField thePercentField )
	{
		// Only the ends are checked, and the text is the failure message.
		String text = theCountField.getText();
		assertTrue( text, text.startsWith( ""+theSuccesses ) && text.endsWith( ""+theAttempts ) );
		// The percent field holds the bare whole number, e.g. 67 for 2 of 3.
		assertEquals( ""+thePercent, thePercentField.getText() );
	}
	
	private static
	void click( StatsFrame theFrame, Object theButton )
	{
		// Calls the listener directly with the button as source, so no real click or event queue
		// is needed.
		theFrame.actionPerformed( new ActionEvent( theButton, ActionEvent.ACTION_PERFORMED, "" ) );
	}
	
	@After
	public
	void disposeFrames()
	{
		for (StatsFrame frame : frames)
		{
			frame.dispose();
		}
	}
	
	@Test
	public
	void oneTableShowsEachRowAndTheTotals()
	{
		StatsFrame frame = openOneTable( true, null );
		// Two successes and one attempt on Red give 2 of 3 attempts, and 66.7 percent shows as 67,
		// so it is rounded.
		frame.recordSuccess( 0 );
		frame.recordSuccess( 0 );
		frame.recordAttempt( 0 );
		frame.recordAttempt( 1 );
		
		assertEquals( "Green", frame.itemLabels[1].getText() );
		assertShown( 2, 3, 67, frame.successFields[0], frame.percentFields[0] );
		assertShown( 0, 1, 0, frame.successFields[1], frame.percentFields[1] );
		// Zero attempts show 0 percent.
		assertShown( 0, 0, 0, frame.successFields[2], frame.percentFields[2] );
		// Totals add the rows: 2+0+0 successes over 3+1+0 attempts is 2 of 4, 50 percent.
		assertShown( 2, 4, 50, frame.totalSuccessField, frame.totalPercentField );
		
		// rows stand one under another, the totals below the table and in its columns
		assertTrue( frame.itemLabels[1].getY() > frame.itemLabels[0].getY() );
		assertTrue( frame.percentFields[0].getX() > frame.successFields[0].getX() );
		assertEquals( frame.itemLabels[0].getY(), frame.percentFields[0].getY() );
		// Compares parents because the total label sits in its own container below the rows.
		assertTrue( frame.totalLabel.getParent().getY() > frame.itemLabels[2].getParent().getY() );
		// The same x shows the totals row uses the table's column widths.
		assertEquals( frame.percentFields[0].getX(), frame.totalPercentField.getX() );
	}
	
	@Test
	public
	void twoTablesCountEveryRecordInBoth()
	{
		StatsFrame frame = openTwoTables( true );
		// One record on index 1 must reach both tables: the success gives 1 of 1, the attempt
		// makes it 1 of 2.
		frame.recordSuccess( 1 );
		frame.recordAttempt( 1 );
		
		assertShown( 1, 2, 50, frame.successFields[1], frame.percentFields[1] );
		assertShown( 1, 2, 50, frame.wideSuccessFields[1], frame.widePercentFields[1] );
		assertShown( 1, 2, 50, frame.totalSuccessField, frame.totalPercentField );
		assertShown( 1, 2, 50, frame.secondTotalSuccessField, frame.secondTotalPercentField );
	}
	
	@Test
	public
	void recordsWithoutRefreshShowAtTheNextRefresh()
	{
		StatsFrame frame = openOneTable( true, null );
		// With false, the counts change but the fields keep their old text.
		frame.recordSuccess( 0, false );
		frame.recordAttempt( 0, false );
		
		assertEquals( 1, frame.successCounts[0] );
		assertEquals( 2, frame.attemptCounts[0] );
		assertShown( 0, 0, 0, frame.successFields[0], frame.percentFields[0] );
		
		// A refreshing record on another row redraws every row, so row 0 now shows 1 of 2.
		frame.recordAttempt( 1 );
		assertShown( 1, 2, 50, frame.successFields[0], frame.percentFields[0] );
	}
	
	@Test
	public
	void anIndexPastTheLastItemIsIgnored()
	{
		StatsFrame frame = openOneTable( true, null );
		// NAMES.length is one past the last index; nothing may be counted, not even in the totals.
		frame.recordSuccess( NAMES.length );
		frame.recordAttempt( NAMES.length );
		
		assertShown( 0, 0, 0, frame.totalSuccessField, frame.totalPercentField );
	}
	
	@Test
	public
	void pausedCountingCountsNothingUntilResumed()
	{
		StatsFrame frame = openOneTable( true, null );
		frame.setCounting( false );
		frame.recordSuccess( 0 );
		frame.recordAttempt( 0 );
		
		assertFalse( frame.isCounting() );
		assertEquals( 0, frame.totalAttempts );
		
		// After resuming, only the new success counts, 1 of 1, so records made while paused were
		// dropped, not held.
		frame.setCounting( true );
		frame.recordSuccess( 0 );
		assertShown( 1, 1, 100, frame.totalSuccessField, frame.totalPercentField );
	}
	
	@Test
	public
	void resetButtonZeroesEveryCountInBothTables()
	{
		StatsFrame frame = openTwoTables( true );
		frame.recordSuccess( 0 );
		frame.recordAttempt( 2 );
		// Reset arrives through actionPerformed, the path a pressed button takes.
		click( frame, frame.resetButton );
		
		for (int i=0; i<NAMES.length; i++)
		{
			assertShown( 0, 0, 0, frame.successFields[i], frame.percentFields[i] );
			assertShown( 0, 0, 0, frame.wideSuccessFields[i], frame.widePercentFields[i] );
		}
		assertShown( 0, 0, 0, frame.totalSuccessField, frame.totalPercentField );
		assertShown( 0, 0, 0, frame.secondTotalSuccessField, frame.secondTotalPercentField );
	}
	
	@Test
	public
	void closeButtonHidesWithOrWithoutAnAppletAndTheCloseBoxDisposes()
	{
		// With an applet owner or without one, the close button must leave the frame hidden.
		StatsFrame owned = openOneTable( true, new Applet() );
		click( owned, owned.closeButton );
		assertFalse( owned.isVisible() );
		
		StatsFrame alone = openOneTable( true, null );
		click( alone, alone.closeButton );
		assertFalse( alone.isVisible() );
		
		// WINDOW_CLOSING from the close box must dispose the frame, so it is no longer
		// displayable.
		alone.dispatchEvent( new WindowEvent( alone, WindowEvent.WINDOW_CLOSING ) );
		assertFalse( alone.isDisplayable() );
	}
	
	@Test
	public
	void showingAgainKeepsTheWindowShowingAndRefreshed()
	{
		StatsFrame frame = openOneTable( true, null );
		// Left unrefreshed, then shown again: showing must refresh the fields to 1 of 1 and keep
		// the total label bold.
		frame.recordSuccess( 0, false );
		frame.setVisible( true );
		
		assertTrue( frame.isShowing() );
		assertShown( 1, 1, 100, frame.successFields[0], frame.percentFields[0] );
		assertTrue( frame.totalLabel.getFont().isBold() );
	}
	
	@Test
	public
	void noTotalsRowForOneItemOrWhenTurnedOff()
	{
		// A single item gets no totals row even with the flag on.
		StatsFrame single = open( new StatsFrame( new String[] { "Only" }, "Stats", true, null, null ) );
		StatsFrame oneTable = openOneTable( false, null );
		StatsFrame twoTables = openTwoTables( false );
		
		assertNull( single.totalLabel );
		// Exact child counts, two for one table and five for two, show nothing was added for
		// totals.
		assertEquals( 2, single.getComponentCount() );
		assertNull( oneTable.totalLabel );
		assertEquals( 2, oneTable.getComponentCount() );
		assertNull( twoTables.totalLabel );
		assertNull( twoTables.secondTotalLabel );
		assertEquals( 5, twoTables.getComponentCount() );
	}
}
