import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class GridPanelLayout
	implements LayoutManager
{
	protected int columns;
	
	/** Cells are filled row by row; the rows follow from the count of components */
	
	public
	GridPanelLayout( int theRows, int theColumns )
	{
		this.columns = theColumns;
	}
	
	public
	void addLayoutComponent( String theName, Component theComponent )
	{
	}
	
	public
	void removeLayoutComponent( Component theComponent )
	{
	}
	
	/** The widths of the columns and the heights of the rows, each the largest preferred size in it */
	
	protected
	int[][] measure( Container theParent )
	{
		int count = theParent.getComponentCount();
		int[][] sizes = { new int[columns], new int[(count + columns - 1) / columns] };
		for (int i=0; i<count; i++)
		{
			Dimension size = theParent.getComponent(i).getPreferredSize();
			sizes[0][i % columns] = Math.max( sizes[0][i % columns], size.width );
			sizes[1][i / columns] = Math.max( sizes[1][i / columns], size.height );
		}
		return sizes;
	}
	
	public
	Dimension preferredLayoutSize( Container theParent )
	{
		int[][] sizes = measure( theParent );
		Insets insets = theParent.getInsets();
		return new Dimension( insets.left + insets.right + sum( sizes[0] ),
			insets.top + insets.bottom + sum( sizes[1] ) );
	}
	
	public
	Dimension minimumLayoutSize( Container theParent )
	{
		return preferredLayoutSize( theParent );
	}
	
	public
	void layoutContainer( Container theParent )
	{
		int[][] sizes = measure( theParent );
		Insets insets = theParent.getInsets();
		// the last column takes the width that is left over
		sizes[0][columns-1] += Math.max( 0,
			theParent.getWidth() - insets.left - insets.right - sum( sizes[0] ) );
		int x = insets.left, y = insets.top;
		for (int i=0; i<theParent.getComponentCount(); i++)
		{
			int column = i % columns;
			if (column == 0)  x = insets.left;
			theParent.getComponent(i).setBounds( x, y, sizes[0][column], sizes[1][i / columns] );
			x += sizes[0][column];
			if (column == columns-1)  y += sizes[1][i / columns];
		}
	}
	
	protected static
	int sum( int[] theSizes )
	{
		int total = 0;
		for (int i=0; i<theSizes.length; i++)
		{
			total += theSizes[i];
		}
		return total;
	}
}
