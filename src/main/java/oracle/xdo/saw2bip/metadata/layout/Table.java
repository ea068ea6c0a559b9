package oracle.xdo.saw2bip.metadata.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.metadata.expression.Expression;
import oracle.xdo.saw2bip.metadata.expression.TextLiteral;
import oracle.xdo.saw2bip.util.Color;
import oracle.xdo.saw2bip.util.Length;

/**
 * A table.
 *
 */
public class Table extends Component implements Filterable,
                                                ConditionallyFormattable {
  private static final String STR_LABEL                 = "label";
  private static final String STR_ALT_ROW_COLOR         = "alt-row-color";
  private static final String STR_PREVIEW_ROWS          = "preview-rows";

  public static final String PROP_MARGIN = "margin";
  public static final String PROP_ALT_ROW_COLOR = camelize(STR_ALT_ROW_COLOR);
  public static final String PROP_PREVIEW_ROWS = camelize(STR_PREVIEW_ROWS);
  public static final String PROP_SUMMARY = "summary";
  public static final String PROP_NAME = "name";

  /**
   * Constructs an empty table.
   */
  public Table()
  {
    setColumns(new ArrayList<Column>());
    setShowTotal(true);
    setTotals(new ArrayList<Total>());
    setFilters(new ArrayList<Filter>());
    setConditionalFormattings(new ArrayList<ConditionalFormatting>());

    // Defines properties and sets the default values
    defineProperty(PROP_MARGIN, Margin.class, false, Margin.valueOf("0px 0px 12px 0px"));
    defineProperty(PROP_ALT_ROW_COLOR, Color.class, false, null);
    defineProperty(PROP_PREVIEW_ROWS, Integer.class, false, 10);
    defineProperty(PROP_SUMMARY, String.class, false, null);
    defineProperty(PROP_NAME, String.class, false, null);
  }

  /**
   * Returns the number of columns.
   * @return Number of columns.
   */
  public int getColumnCount()
  {
    return m_Columns.size();
  }

  /**
   * Returns the column at the specified position.
   */
  public Column getColumn(int idx)
  {
    if((idx < 0) || (idx >= m_Columns.size()))
      throw new IndexOutOfBoundsException();

    return m_Columns.get(idx);
  }

  /**
   * Returns the index of the specified column.
   * @param column Table column.
   * @return Index of the column, or -1 if the column
   * is not contained in the table.
   */
  public int getColumnIndex(Column column)
  {
    if(column == null)
      throw new NullPointerException();

    return m_Columns.indexOf(column);
  }

  /**
   * Adds a column to the table at the specified position.
   * @param column Column to be added.
   * @param idx Position at which the column is to be added.
   */
  public void addColumn(Column column, int idx)
  {
    if(column == null)
      throw new NullPointerException();

    // A column belongs to at most one table. removeColumn clears the link so the column can be
    // added again.
    if(column.getContainingTable() != null)
      throw new IllegalStateException("Column is already added in a Table.");

    // An idx equal to the size appends.
    if((idx < 0) || (idx > m_Columns.size()))
      throw new IndexOutOfBoundsException();

    // Grouping columns must stay a leading run. A grouping column may go anywhere up to just after
    // the last grouping column, and any other column anywhere from there on. With two grouping
    // columns in front, a grouping column may go to 0..2 and other columns to 2..size.
    if(column instanceof GroupingColumn)
    {
      if(idx > getGroupingColumnCount())
        throw new UnsupportedOperationException("Group column cannot be inserted in this position.");
    }
    else
    {
      if(idx < getGroupingColumnCount())
        throw new UnsupportedOperationException("Non-group column cannot be inserted in this position.");
    }

    // Adds column
    m_Columns.add(idx, column);
    // setContainingTable and m_SubTotals are private to the nested classes, but the enclosing
    // Table may reach them directly.
    column.setContainingTable(this);

    // Creates subtotals array
    if(column instanceof GroupingColumn)
    {
      GroupingColumn groupingColumn = (GroupingColumn)column;
      Total subTotal;

      // This runs after the insertion, so the size already counts the new column. The grouping
      // column gets one subtotal for itself and one for each column to its right. Adding a
      // grouping column at 1 to a 3-column table gives size 4 and subtotals for indices 1, 2 and
      // 3.
      for(int i = idx; i < m_Columns.size(); i++)
      {
        // Total rejects a null formula, so each new cell starts with an empty text literal.
        subTotal = new Total(new TextLiteral(""));
        groupingColumn.m_SubTotals.add(subTotal);
      }
    }

    // Every grouping column to the left keeps one subtotal per column from its own position
    // onward, so it needs a new cell at the new column's offset from it. For a grouping column at
    // 0 and a new column at 3, the cell goes in at offset 3.
    for(int i = 0; i < idx; i++)
    {
      Column leftColumn = m_Columns.get(i);

      if(leftColumn instanceof GroupingColumn)
      {
        GroupingColumn leftGroupingColumn = (GroupingColumn)leftColumn;
        Total subTotal = new Total(new TextLiteral(""));
        leftGroupingColumn.m_SubTotals.add(idx - i, subTotal);
      }
    }

    // Adds a total cell
    Total total = new Total(new TextLiteral(""));
    // This keeps m_Totals aligned with m_Columns at the same index.
    m_Totals.add(idx, total);
  }

  /**
   * Adds a column to the table.
   */
  public void addColumn(Column column)
  {
    // Appending still obeys the grouping rule, so a grouping column is rejected here once any
    // non-grouping column is present.
    addColumn(column, getColumnCount());
  }

  /**
   * Removes the specified column from the table.
   * @param column Column to be removed.
   * @return <b>true</b> if the column was removed, <b>false</b> otherwise.
   */
  public boolean removeColumn(Column column)
  {
    boolean removed = false;

    if(column == null)
      throw new NullPointerException();

    // The match comes from List.indexOf, so the first matching column is removed. A column not in
    // the table gives false rather than an exception.
    int idx = m_Columns.indexOf(column);

    if(idx != -1)
    {
      removeColumn(idx);
      removed = true;
    }

    return removed;
  }

  /**
   * This mirrors addColumn. It removes the total at the same index, the cell at offset idx - i in
   * each grouping column i to the left, and all subtotals owned by the column itself. It returns
   * the removed column detached from its table.
   */
  public Column removeColumn(int idx)
  {
    Column column = null;
    int i;

    if((idx < 0) || (idx >= m_Columns.size()))
      throw new IndexOutOfBoundsException();

    // Removes a total cell
    m_Totals.remove(idx);

    // Removes a subtotal cell
    for(i = 0; i < idx; i++)
    {
      Column leftColumn = m_Columns.get(i);

      if(leftColumn instanceof GroupingColumn)
      {
        GroupingColumn leftGroupingColumn = (GroupingColumn)leftColumn;
        leftGroupingColumn.m_SubTotals.remove(idx - i);
      }
    }

    column = m_Columns.get(idx);

    if(column instanceof GroupingColumn)
    {
      GroupingColumn groupingColumn = (GroupingColumn)column;

      // This clears the column's own subtotals. addColumn appends subtotals to this list without
      // clearing it first, so leftovers would shift every offset if the column were added again.
      for(i = groupingColumn.m_SubTotals.size() - 1; i >= 0; i--)
        groupingColumn.m_SubTotals.remove(i);
    }

    // Removes the column
    column = m_Columns.remove(idx);
    // Cleared so the column passes the containing-table check in addColumn again.
    column.setContainingTable(null);

    return column;
  }

  /**
   * Returns the list of contained columns.
   * @return Columns.
   */
  List<Column> getColumns()
  {
    // This is a read-only view. Columns change only through addColumn and removeColumn, so totals
    // and subtotals stay in step.
    return Collections.unmodifiableList(m_Columns);
  }

  /**
   * Sets the list of contained columns.
   * @param columns Table columns.
   */
  private void setColumns(List<Column> columns)
  {
    if(columns == null)
      throw new NullPointerException();

    m_Columns = columns;
  }

  /**
   * Returns the number of grouping columns.
   * @return Number of grouping columns; 0 if no grouping column is found.
   */
  public int getGroupingColumnCount()
  {
    int groupingColumns = 0;
    Column column;

    // This counts only the leading run and relies on grouping columns all being in front. It
    // returns 0 for an empty table or one that starts with a non-grouping column.
    for(int i = 0; i < m_Columns.size(); i++)
    {
      column = m_Columns.get(i);

      if(!(column instanceof GroupingColumn))
        break;

      groupingColumns++;
    }

    return groupingColumns;
  }

  /**
   * Returns whether the Total row is visible.
   * @return <b>true</b> if the Total row is visible.
   * <b>false</b> otherwise.
   */
  public boolean isShowTotal()
  {
    return m_ShowTotal;
  }

  /**
   * Sets whether the Total row is visible.
   * @param showTotal Flag indicating whether
   * the Total row is visible.
   */
  public void setShowTotal(boolean showTotal)
  {
    m_ShowTotal = showTotal;
  }

  /**
   * Returns the total of the specified column.
   * @param column Column whose total
   * is to be returned.
   * @return Total.
   */
  public Total getTotal(Column column)
  {
    int idx;

    if(column == null)
      throw new NullPointerException();

    idx = getColumnIndex(column);

    // getColumnIndex returns -1 for a column not in this table.
    if(idx == -1)
      throw new IllegalArgumentException("Column is not contaied in this table.");

    return m_Totals.get(idx);
  }

  /**
   * Sets the total for the specified column.
   * @param column Column whose total is
   * to be set.
   * @param total Total.
   */
  void setTotal(Column column, Total total)
  {
    int idx;

    if((column == null) || (total == null))
      throw new NullPointerException();

    idx = getColumnIndex(column);

    if(idx == -1)
      throw new IllegalArgumentException("Column is not contaied in this table.");

    m_Totals.set(idx, total);
  }

  /**
   * Returns the list of total cells.
   * @return Total cells.
   */
  List<Total> getTotals()
  {
    // This is read-only because the list length is tied to the column count; single cells are
    // replaced through setTotal.
    return Collections.unmodifiableList(m_Totals);
  }

  /**
   * Sets the list of total cells.
   * @param totals Total cells.
   */
  private void setTotals(List<Total> totals)
  {
    if(totals == null)
      throw new NullPointerException();

    m_Totals = totals;
  }

  /**
   * Returns the number of filters owned by
   * the table.
   * @return Number of filters.
   */
  public int getFilterCount()
  {
    return m_Filters.size();
  }

  /**
   * Returns the filters owned by
   * the table.
   * @return Filters; empty if no filter is added.
   */
  public List<Filter> getFilters()
  {
    // This returns the live list, so callers add and remove filters on it directly.
    return m_Filters;
  }

  /**
   * Sets the filters owned by
   * the table.
   * @param filters Filters owned by the
   * table.
   */
  private void setFilters(List<Filter> filters)
  {
    if(filters == null)
      throw new NullPointerException();

    m_Filters = filters;
  }

  /**
   * Returns the number of conditional formattings
   * owned by the table.
   * @return Number of conditional formattings.
   */
  public int getConditionalFormattingCount()
  {
    return m_ConditionalFormattings.size();
  }

  /**
   * Returns the conditional formattings owned by
   * the table.
   * @return Conditional formattings; empty
   * if no conditional formatting is added.
   */
  public List<ConditionalFormatting> getConditionalFormattings()
  {
    // This returns the live list, so callers change it directly.
    return m_ConditionalFormattings;
  }

  /**
   * Sets the conditional formattings owned
   * by this table.
   * @param conditionalFormattings
   * Conditional formattings owned
   * by this table.
   */
  private void setConditionalFormattings(List<ConditionalFormatting> conditionalFormattings)
  {
    if(conditionalFormattings == null)
      throw new NullPointerException();

    m_ConditionalFormattings = conditionalFormattings;
  }

  /**
   * This sums all column widths. The unit comes from the parent container's width when the table
   * is contained and that width is known, otherwise px, and the parent width is then also passed
   * to each conversion. Two columns at the default 134px with no parent width give 268px, and an
   * empty table gives 0px.
   */
  public Length getWidth()
  {
    Column column;
    Length.Unit unit;
    Length length, parentWidth;
    double width;

    width = 0D;
    unit = Length.Unit.PX;
    parentWidth = null;

    if(isContained())
    {
      parentWidth = getParentContainer().getWidth();

      if(parentWidth != null)
        unit = parentWidth.getUnit();
    }

    for(int i = 0; i < m_Columns.size(); i++)
    {
      column = m_Columns.get(i);
      length = column.getWidth();

      width += (parentWidth != null) ?
               length.getValue(unit, parentWidth) :
               length.getValue(unit);
    }

    return new Length(width, unit);
  }

  public Length getHeight()
  {
    // Always throws, because a table reports no height.
    throw new UnsupportedOperationException();
  }

  /**
   * m_Columns and m_Totals are parallel: the total at index i belongs to the column at index i,
   * and every add or remove changes both.
   */
  private List<Column> m_Columns = null;
  private boolean m_ShowTotal = false;
  private List<Total> m_Totals = null;
  private List<Filter> m_Filters = null;
  private List<ConditionalFormatting> m_ConditionalFormattings = null;

  /**
   * A column.
   */
  public static class Column extends Component.Part
                             implements ConditionallyFormattable, Sortable {
    public static final String PROP_FONT_FAMILY = "font-family";
    public static final String PROP_FONT_SIZE = "font-size";
    public static final String PROP_FONT_STYLE = "font-style";
    public static final String PROP_FONT_WEIGHT = "font-weight";
    public static final String PROP_COLOR = "color";
    public static final String PROP_TEXT_DECORATION = "text-decoration";
    public static final String PROP_BACKGROUND_COLOR = "background-color";
    public static final String PROP_BORDER_TOP = "border-top";
    public static final String PROP_BORDER_RIGHT = "border-right";
    public static final String PROP_BORDER_BOTTOM = "border-bottom";
    public static final String PROP_BORDER_LEFT = "border-left";
    public static final String PROP_PADDING = "padding";
    public static final String PROP_TEXT_ALIGN = "text-align";
    public static final String PROP_VERTICAL_ALIGN = "vertical-align";
    public static final String PROP_TEXT_INDENT = "text-indent";
    public static final String PROP_WIDTH = "width";
    public static final String PROP_FORMAT_STYLE = camelize("format-style");
    public static final String PROP_FORMAT_MASK = camelize("format-mask");
    public static final String PROP_URL = "url";

    /**
     * Constructs a column with the specified
     * formula and header label.
     * @param formula Expression, typically a
     * DataElementRef.
     * @param headerLabel Header label.
     */
    public Column(Expression formula, String headerLabel)
    {
      Header header;

      setFormula(formula);
      // The defaults are not a running total, unsorted, priority 0 and no conditional formattings.
      setRunningTotal(false);
      setSortOrder(SortOrder.UNSORTED);
      setSortPriority(0);
      setConditionalFormattings(new ArrayList<ConditionalFormatting>());

      // Sets a header and the header label
      header = new Header();
      // The Header constructor has already defined the label property, so the label can be set
      // right after creation.
      header.setProperty(STR_LABEL, headerLabel);
      setHeader(header);

      // Defines properties and sets the default values
      defineProperty(PROP_COLOR, Color.class, false, Color.valueOf("#000000"));
      defineProperty(PROP_FONT_FAMILY, String.class, false, "Tahoma");
      defineProperty(PROP_FONT_SIZE, FontSize.class, false, FontSize.valueOf("8pt"));
      defineProperty(PROP_FONT_STYLE, FontStyle.class, true, FontStyle.NORMAL);
      defineProperty(PROP_FONT_WEIGHT, FontWeight.class, true, FontWeight.NORMAL);
      defineProperty(PROP_TEXT_DECORATION, TextDecoration.class, true, TextDecoration.NONE);
      defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, null);
      defineProperty(PROP_BORDER_TOP, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_PADDING, Padding.class, false, Padding.valueOf("4px 4px 4px 4px"));
      defineProperty(PROP_TEXT_ALIGN, TextAlign.class, false, TextAlign.LEFT);
      defineProperty(PROP_VERTICAL_ALIGN, VerticalAlign.class, false, VerticalAlign.TOP);
      defineProperty(PROP_TEXT_INDENT, Length.class, false, Length.valueOf("0px"));
      defineProperty(PROP_WIDTH, Length.class, false, Length.valueOf("134px"));
      defineProperty(PROP_FORMAT_STYLE, FormatStyle.class, true, FormatStyle.MS);
      defineProperty(PROP_FORMAT_MASK, String.class, false, null);
      defineProperty(PROP_URL, String.class, false, null);
    }

    /**
     * Returns the table which contains this column.
     * @return Table.
     */
    public Table getContainingTable()
    {
      // This is null until the column is added to a table, and again after it is removed.
      return m_Table;
    }

    /**
     * Only Table calls this, from addColumn and removeColumn.
     */
    private void setContainingTable(Table table)
    {
      m_Table = table;
    }

    /**
     * Returns the formula.
     * @return Formula.
     */
    public Expression getFormula()
    {
      return m_Formula;
    }

    /**
     * Sets the formula.
     * @param formula Expression, typically
     * DataElementRef.
     */
    public void setFormula(Expression formula)
    {
      if(formula == null)
        throw new NullPointerException();

      m_Formula = formula;
    }

    /**
     * Returns whether the column is running
     * total column.
     * @return <b>true</b> if running total.
     * <b>false</b> otherwise.
     */
    public boolean isRunningTotal()
    {
      return m_RunningTotal;
    }

    /**
     * Sets whether the column is running total.
     * @param runningTotal Flag.
     */
    public void setRunningTotal(boolean runningTotal)
    {
      m_RunningTotal = runningTotal;
    }

    // Sortable implementation
    public SortOrder getSortOrder()
    {
      return m_SortOrder;
    }

    public void setSortOrder(SortOrder sortOrder)
    {
      if(sortOrder == null)
        throw new NullPointerException();

      m_SortOrder = sortOrder;
    }

    public int getSortPriority()
    {
      return m_SortPriority;
    }

    public void setSortPriority(int sortPriority)
    {
      // Priority is limited to 0..4, and 0 is the constructor's default.
      if((sortPriority < 0) || (sortPriority > 4))
        throw new IllegalArgumentException("Sort priority number must be between 0 and 4.");

      m_SortPriority = sortPriority;
    }

    // ConditionallyFormattable implementation
	public int getConditionalFormattingCount()
	{
		return m_ConditionalFormattings.size();
	}
	
    public List<ConditionalFormatting> getConditionalFormattings()
    {
      return m_ConditionalFormattings;
    }

    private void setConditionalFormattings(List<ConditionalFormatting> conditionalFormattings)
    {
      if(conditionalFormattings == null)
        throw new NullPointerException();

      m_ConditionalFormattings = conditionalFormattings;
    }

    /**
     * Returns the header.
     * @return Header.
     */
    public Header getHeader()
    {
      return m_Header;
    }

    /**
     * Sets the header.
     * @param header Header.
     */
    void setHeader(Header header)
    {
      if(header == null)
        throw new NullPointerException();

      m_Header = header;
    }

    // Component implementation
    public Length getWidth()
    {
      // The width property is 134px unless changed, and Table.getWidth sums these values.
      return (Length)getProperty(PROP_WIDTH);
    }

    public Length getHeight()
    {
      return null;
    }

    private Table m_Table = null;
    private Expression m_Formula = null;
    private boolean m_RunningTotal = false;
    private SortOrder m_SortOrder = null;
    private int m_SortPriority = 0;
    private List<ConditionalFormatting> m_ConditionalFormattings = null;
    private Header m_Header = null;
  }

  /**
   * Grouping column.
   */
  public static class GroupingColumn extends Column {
    /**
     * Constructs a grouping column with the specified
     * formula and header label.
     * @param dataElementRef Formula to reference data element.
     * @param headerLabel Header label.
     */
    public GroupingColumn(DataElementRef dataElementRef, String headerLabel)
    {
      // A grouping column's formula is always a data element reference.
      super(dataElementRef, headerLabel);

      setShowTotals(false);
      // Table.addColumn fills this with one cell per column from this one to the right end; index
      // 0 is this column's own subtotal.
      setSubTotals(new ArrayList<Total>());
    }

    /**
     * Returns whether totals are shown for this
     * grouping column.
     * @return <b>true</b> if subtotal rows are
     * visible. <b>false</b> otherwise.
     */
    public boolean isShowTotal()
    {
      // This reports the flag set by setShowTotals, which is false by default.
      return m_ShowTotals;
    }

    /**
     * Sets whether totals are shown for this
     * grouping column.
     * @param showTotals Flag indicating whether
     * totals are shown for this grouping column.
     */
    public void setShowTotals(boolean showTotals)
    {
      m_ShowTotals = showTotals;
    }

    /**
     * Returns the subtotal under the specified column.
     * @param column Column whose subtotal is to be retrieved.
     * @return Subtotal cell.
     */
    public Total getSubTotal(Column column)
    {
      Table table;
      int groupingColumnIdx, columnIdx;
      Total cell = null;

      if(column == null)
        throw new NullPointerException();

      table = getContainingTable();

      if(table == null)
        throw new IllegalStateException("Grouping column is not contained in a Table.");

      // Subtotals are stored by offset from this column: a grouping column at 1 and a column at 3
      // give cell 2. A column outside the table has index -1, which is below this column's
      // position, so it is rejected as not grouped.
      groupingColumnIdx = table.getColumnIndex(this);
      columnIdx = table.getColumnIndex(column);

      if(groupingColumnIdx > columnIdx)
        throw new IllegalArgumentException("Referenced column is not grouped by this column.");

      cell = m_SubTotals.get(columnIdx - groupingColumnIdx);

      return cell;
    }

    /**
     * Sets the subtotal under the specified column.
     * @param column Column whose subtotal is to be set.
     * @param total Subtotal cell.
     */
    void setSubTotal(Column column, Total total)
    {
      Table table;
      int groupingColumnIdx, columnIdx;

      if((column == null) || (total == null))
        throw new NullPointerException();

      table = getContainingTable();

      if(table == null)
        throw new RuntimeException("Grouping column is not contained in a Table.");

      // The same offset rule as getSubTotal applies. Only the cell is replaced; the list length
      // never changes here.
      groupingColumnIdx = table.getColumnIndex(this);
      columnIdx = table.getColumnIndex(column);

      if(groupingColumnIdx > columnIdx)
        throw new IllegalArgumentException("Referenced column is not grouped by this column.");

      m_SubTotals.set(columnIdx - groupingColumnIdx, total);
    }

    /**
     * Returns the list of subtotals.
     * @return Subtotals.
     */
    List<Total> getSubTotals()
    {
      // This is read-only; Table changes the list's length directly as columns come and go.
      return Collections.unmodifiableList(m_SubTotals);
    }

    /**
     * Sets the list of subtotals.
     * @param subTotals Subtotal cells.
     */
    private void setSubTotals(List<Total> subTotals)
    {
      if(subTotals == null)
        throw new NullPointerException();

      m_SubTotals = subTotals;
    }

    private boolean m_ShowTotals = false;
    private List<Total> m_SubTotals = null;
  }

  /**
   * Header.
   */
  public static class Header extends Component.Part {
    public static final String PROP_COLOR = "color";
    public static final String PROP_FONT_FAMILY = "font-family";
    public static final String PROP_FONT_SIZE = "font-size";
    public static final String PROP_FONT_STYLE = "font-style";
    public static final String PROP_FONT_WEIGHT = "font-weight";
    public static final String PROP_TEXT_DECORATION = "text-decoration";
    public static final String PROP_BACKGROUND_COLOR = "background-color";
    public static final String PROP_BORDER_TOP = "border-top";
    public static final String PROP_BORDER_RIGHT = "border-right";
    public static final String PROP_BORDER_BOTTOM = "border-bottom";
    public static final String PROP_BORDER_LEFT = "border-left";
    public static final String PROP_PADDING = "padding";
    public static final String PROP_TEXT_ALIGN = "text-align";
    public static final String PROP_VERTICAL_ALIGN = "vertical-align";
    /**
     * This is the same key the Column constructor uses to set the header label.
     */
    public static final String PROP_LABEL = STR_LABEL;

    /**
     * Package-private, since only Column creates headers.
     */
    Header()
    {
      // Defines properties and sets the default values
      defineProperty(PROP_COLOR, Color.class, false, Color.valueOf("#000000"));
      defineProperty(PROP_FONT_FAMILY, String.class, false, "Tahoma");
      defineProperty(PROP_FONT_SIZE, FontSize.class, false, FontSize.valueOf("8pt"));
      defineProperty(PROP_FONT_STYLE, FontStyle.class, true, FontStyle.NORMAL);
      defineProperty(PROP_FONT_WEIGHT, FontWeight.class, true, FontWeight.NORMAL);
      defineProperty(PROP_TEXT_DECORATION, TextDecoration.class, true, TextDecoration.NONE);
      defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, Color.valueOf("#CFE0F1"));
      defineProperty(PROP_BORDER_TOP, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_PADDING, Padding.class, false, Padding.valueOf("2px 4px 2px 4px"));
      defineProperty(PROP_TEXT_ALIGN, TextAlign.class, false, TextAlign.LEFT);
      defineProperty(PROP_VERTICAL_ALIGN, VerticalAlign.class, false, VerticalAlign.TOP);
      defineProperty(PROP_LABEL, String.class, false, null);
    }

    // Component implementation
    public Length getWidth()
    {
      throw new UnsupportedOperationException();
    }

    public Length getHeight()
    {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Total cell.
   */
  public static class Total extends Component.Part {
    public static final String PROP_COLOR = "color";
    public static final String PROP_FONT_FAMILY = "font-family";
    public static final String PROP_FONT_SIZE = "font-size";
    public static final String PROP_FONT_STYLE = "font-style";
    public static final String PROP_FONT_WEIGHT = "font-weight";
    public static final String PROP_TEXT_DECORATION = "text-decoration";
    public static final String PROP_BACKGROUND_COLOR = "background-color";
    public static final String PROP_BORDER_TOP = "border-top";
    public static final String PROP_BORDER_RIGHT = "border-right";
    public static final String PROP_BORDER_BOTTOM = "border-bottom";
    public static final String PROP_BORDER_LEFT = "border-left";
    public static final String PROP_PADDING = "padding";
    public static final String PROP_TEXT_ALIGN = "text-align";
    public static final String PROP_VERTICAL_ALIGN = "vertical-align";
    public static final String PROP_FORMAT_STYLE = camelize("format-style");
    public static final String PROP_FORMAT_MASK = camelize("format-mask");
    public static final String PROP_URL = "url";

    /**
     * Constructs a total cell with the specified formula.
     * @param formula Total formula.
     */
    Total(Expression formula)
    {
      // Package-private, since Table creates every total and subtotal cell as its column is added.
      setFormula(formula);

      // Defines properties and sets the default values
      defineProperty(PROP_COLOR, Color.class, false, Color.valueOf("#000000"));
      defineProperty(PROP_FONT_FAMILY, String.class, false, "Tahoma");
      defineProperty(PROP_FONT_SIZE, FontSize.class, false, FontSize.valueOf("8pt"));
      defineProperty(PROP_FONT_STYLE, FontStyle.class, true, FontStyle.NORMAL);
      defineProperty(PROP_FONT_WEIGHT, FontWeight.class, true, FontWeight.NORMAL);
      defineProperty(PROP_TEXT_DECORATION, TextDecoration.class, true, TextDecoration.NONE);
      defineProperty(PROP_BACKGROUND_COLOR, Color.class, false, Color.valueOf("#CFE0F1"));
      defineProperty(PROP_BORDER_TOP, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.valueOf("1px solid #777777"));
      defineProperty(PROP_PADDING, Padding.class, false, Padding.valueOf("2px 4px 2px 4px"));
      defineProperty(PROP_TEXT_ALIGN, TextAlign.class, false, TextAlign.LEFT);
      defineProperty(PROP_VERTICAL_ALIGN, VerticalAlign.class, false, VerticalAlign.TOP);
      defineProperty(PROP_FORMAT_STYLE, FormatStyle.class, true, FormatStyle.MS);
      defineProperty(PROP_FORMAT_MASK, String.class, false, null);
      defineProperty(PROP_URL, String.class, false, null);
    }

    /**
     * Returns the formula.
     * @return Formula.
     */
    public Expression getFormula()
    {
      return m_Formula;
    }

    /**
     * Sets the formula.
     * @param formula Formula.
     */
    public void setFormula(Expression formula)
    {
      if(formula == null)
        throw new NullPointerException();

      m_Formula = formula;
    }

    private Expression m_Formula = null;
  }
}
