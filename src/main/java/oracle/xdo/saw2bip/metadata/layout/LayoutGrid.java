package oracle.xdo.saw2bip.metadata.layout;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

/**
 * Grid of rows of cells. Column widths are kept in a separate list with one entry per column, and
 * every row is kept to at least that many cells.
 */
public class LayoutGrid extends Container<LayoutGrid.Row>
{
	public static final String PROP_MARGIN = "margin";
	public static final String PROP_SHOW_INTERACTIVE_COLEXP = "show-interactive-colexp";

	private static final String STR_SHOW_INTERACTIVE_COLEXP = "show-interactive-colexp";

	private List<Length> columnWidths = null;

	public LayoutGrid(int rows, int cols)
	{
		// A grid starts with at least one row and one column. The width split in
		// setParentContainer divides by the column count.
		if (rows <= 0 || cols <= 0)
			throw new IndexOutOfBoundsException();

		this.columnWidths = new ArrayList<Length>();
		for (int i = 0; i < cols; i++)
			this.columnWidths.add(new Length(100, Length.Unit.PX));
		for (int i = 0; i < rows; i++)
		{
			Row row = new Row();
			for (int j = 0; j < cols; j++)
			{
				Cell cell = new Cell();
				row.addComponent(cell);
			}
			addComponent(row);
		}

		defineProperty(PROP_MARGIN, Component.Margin.class, false, Component.Margin.NONE);
		defineProperty(PROP_SHOW_INTERACTIVE_COLEXP, Boolean.class, false, Boolean.FALSE);
	}

	public static class Row extends Container<Cell>
	{
		public Row()
		{
			
		}

		public Length getWidth()
		{
			// A row spans the whole grid. The cast assumes the row's parent is a LayoutGrid.
			LayoutGrid layoutGrid = (LayoutGrid)getParentContainer();
			return layoutGrid.getWidth();
		}

		public Length getHeight()
		{
			throw new UnsupportedOperationException();
		}
	}

	public static class Cell extends Container<Component>
	{
		public static final String PROP_BACKGROUND_COLOR = "background-color";
		public static final String PROP_BORDER_TOP = "border-top";
		public static final String PROP_BORDER_RIGHT = "border-right";
		public static final String PROP_BORDER_BOTTOM = "border-bottom";
		public static final String PROP_BORDER_LEFT = "border-left";
		public static final String PROP_PADDING = "padding";
		public static final String PROP_WIDTH = "width";
		public static final String PROP_HEIGHT = "height";
		public static final String PROP_TEXT_ALIGN = "text-align";
		public static final String PROP_VERTICAL_ALIGN = "vertical-align";

		Cell()
		{
			defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
			defineProperty(PROP_BORDER_TOP, Component.Border.class, false, Component.Border.valueOf("0px none #cccccc"));
			defineProperty(PROP_BORDER_RIGHT, Component.Border.class, false, Component.Border.valueOf("0px none #cccccc"));
			defineProperty(PROP_BORDER_BOTTOM, Component.Border.class, false, Component.Border.valueOf("0px none #cccccc"));
			defineProperty(PROP_BORDER_LEFT, Component.Border.class, false, Component.Border.valueOf("0px none #cccccc"));
			defineProperty(PROP_PADDING, Component.Padding.class, false, Component.Padding.valueOf("3px 3px 3px 3px"));
			defineProperty(PROP_WIDTH, Length.class, false, null);
			defineProperty(PROP_HEIGHT, Length.class, false, null);
			defineProperty(PROP_TEXT_ALIGN, Component.TextAlign.class, false, Component.TextAlign.LEFT);
			defineProperty(PROP_VERTICAL_ALIGN, Component.VerticalAlign.class, false, Component.VerticalAlign.TOP);
		}

		public Length getWidth()
		{
			// Stays -1 if this cell is not found in its row. getColumnWidth then throws
			// IndexOutOfBoundsException.
			int colIdx = -1;
			Row row = (Row)getParentContainer();
			for (int i = 0; i < row.getComponentCount(); i++)
			{
				Cell cell = row.getComponent(i);
				// Identity comparison, so the position of this exact cell is found.
				if (cell == this)
				{
					colIdx = i;
					break;
				}
			}
			LayoutGrid layoutGrid = (LayoutGrid)row.getParentContainer();
			return layoutGrid.getColumnWidth(colIdx);
		}

		public Length getHeight()
		{
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void setParentContainer(Container<?> parent)
	{
		super.setParentContainer(parent);

		Length parentWidth = parent.getWidth();
		if (parentWidth != null)
		{
			int columnCnt = getColumnCount();
			// Widths are cut to whole pixels, and the last column takes the remainder so the
			// columns add up to the parent width. Example: 500px over 3 columns gives 166, 166 and
			// 168.
			long parentWidthPx = (long)parentWidth.getValue(Length.Unit.PX);
			long columnWidthPx = parentWidthPx / columnCnt;
			long lastColumnWidthPx = parentWidthPx - (columnWidthPx * (columnCnt - 1));

			// reset column widths to match parent width
			for (int i = 0; i < columnCnt; i++)
			{
				Length columnWidth = (i < (columnCnt - 1)) ?
						new Length(columnWidthPx, Length.Unit.PX) :
						new Length(lastColumnWidthPx, Length.Unit.PX);
				setColumnWidth(i, columnWidth);
			}
		}
	}

	/**
	 * Derived from the column widths, always in pixels, not from a stored property.
	 */
	public Length getWidth()
	{
		double totalWidth = 0;

		for (int i = 0; i < getColumnCount(); i++)
		{
			Length columnWidth = getColumnWidth(i);
			totalWidth += columnWidth.getValue(Length.Unit.PX);
		}

		return new Length(totalWidth, Length.Unit.PX);
	}

	public Length getHeight()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the number of columns in this <code>LayoutGrid</code>.
	 * 
	 * @return The number of columns in this <code>LayoutGrid</code>.
	 */
	public int getColumnCount()
	{
		return this.columnWidths.size();
	}

	/**
	 * Returns the width for the column at the specified index.
	 * 
	 * @param colIdx Index (0-based) of the column.
	 * @return Width of the column.
	 * @throws IndexOutOfBoundsException If {@code colIdx} is invalid.
	 */
	public Length getColumnWidth(int colIdx)
	{
		return this.columnWidths.get(colIdx);
	}

	/**
	 * Sets the width for the column at the specified index.
	 * 
	 * @param colIdx Index (0-based) of the column.
	 * @param columnWidth Width for the column.
	 * @throws IndexOutOfBoundsException If {@code colIdx} is invalid.
	 * @throws NullPointerException If {@code columnWidth} is {@code null}.
	 */
	public void setColumnWidth(int colIdx, Length columnWidth)
	{
		if (columnWidth == null)
			throw new NullPointerException();

		this.columnWidths.set(colIdx, columnWidth);
	}

	/**
	 * Adds a new column to the grid.
	 * 
	 * @param columnWidth Width of the new column.
	 * @throws NullPointerException If {@code columnWidth} is {@code null}.
	 */
	public void addColumn(Length columnWidth)
	{
		if (columnWidth == null)
			throw new NullPointerException();

		// The width is appended, then one new cell goes at the end of each row, so column indices
		// stay aligned across rows.
		this.columnWidths.add(columnWidth);

		for (int i = 0; i < getComponentCount(); i++)
		{
			Row row = getComponent(i);
			Cell cell = new Cell();
			row.addComponent(cell);
		}
	}

	/**
	 * Removes a column from the grid.
	 * 
	 * @param colIdx Index (0-based) of the column to remove.
	 * @throws IndexOutOfBoundsException If {@code colIdx} is invalid.
	 */
	public void removeColumn(int colIdx)
	{
		// An invalid index throws here, before any row is changed. The cell at the same index is
		// then removed from every row.
		this.columnWidths.remove(colIdx);

		for (int i = 0; i < getComponentCount(); i++)
		{
			Row row = getComponent(i);
			Cell cell = row.getComponent(colIdx);
			row.removeComponent(cell);
		}
	}

	/**
	 * Returns the <code>Cell</code> at the specified row and column indices.
	 * 
	 * @param rowIdx Row index of the desired cell.
	 * @param colIdx Column index of the desired cell.
	 * @return The {@code Cell} at the specified row and column indices.
	 * @throws IndexOutOfBoundsException If either rowIdx or colIdx are out of bounds.
	 */
	public Cell getCell(int rowIdx, int colIdx)
	{
		return getComponent(rowIdx).getComponent(colIdx);
	}

	/**
	 * {@inheritDoc}
	 * Ensure that new {@code Row} has enough cells to match number of columns and that
	 * all other rows have enough cells if new {@code Row} has more cells.
	 * @throws NullPointerException If {@code row} is {@code null}.
	 * @see Cell
	 */
	public void addComponent(Row row, int idx)
	{
		// A null row throws NullPointerException here. A short row is padded with new cells up to
		// the column count.
		if (row.getComponentCount() < this.columnWidths.size())
		{
			// new row needs at least as many cells as there are columns
			for (int i = row.getComponentCount(); i < this.columnWidths.size(); i++)
			{
				Cell cell = new Cell();
				row.addComponent(cell);
			}
		}
		else if (row.getComponentCount() > this.columnWidths.size())
		{
			// all rows need to have at least as many cells as new row
			// if new row has more cells then we need to add cells to all other rows
			for (int i = 0; i < getComponentCount(); i++)
			{
				Row _row = getComponent(i);
				for (int j = this.columnWidths.size(); j < row.getComponentCount(); j++)
				{
					Cell cell = new Cell();
					_row.addComponent(cell);
				}
			}
			while (this.columnWidths.size() < row.getComponentCount())
				this.columnWidths.add(new Length(100, Length.Unit.PX));
		}

		// The row is inserted only after the padding loop, so that loop touches existing rows and
		// never the new one.
		super.addComponent(row, idx);
	}
}
