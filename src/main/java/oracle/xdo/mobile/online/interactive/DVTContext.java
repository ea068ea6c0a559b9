package oracle.xdo.mobile.online.interactive;

import java.util.Map;

/**
 * DVTContext describes an interface for context object that
 * encapsulates properties to be initialized from definition file
 * of a DVT object
 *
 */
public abstract class DVTContext
{
  
  protected String objectID;
  /**
   * One entry per column binding, i.e. per label level; this is not the number of labels.
   */
  protected String[] colPath;
  protected String[] rowPath;
  /**
   * One entry per grid column, read from LocalGridData in the graph XML.
   */
  protected String[] colLabels;
  protected String[] rowLabels;
  
  // Column/Row level local-value separator
  protected String mColValSeparator = "-";
  protected String mRowValSeparator = "-";
  
  protected Map<String, String> dataType;
  
  /**
   * Constructor
   * 
   * @param chartXpt -- chart XPT content
   * @param graphXML -- chart image XML content 
   */
  public DVTContext(String chartXpt, String graphXML, Map<String, String> dataType)
  {
    this.dataType = dataType;
  }

  /**
   * Obtain a chart object's ID
   * @return chart object ID  
   */
  public String getChartID()
  {
    return objectID;
  }
  
  /**
   * Obtain the chart's column layer label at a given position
   * 
   * @param colIdx -- column index
   * @return column label at given position
   */
  public String getColLabel(int colIdx)
  {
    // An index out of range gives null rather than an exception.
    if (colIdx < 0 || colLabels.length <= colIdx)
    {
      return null;
    }
    else
    {
      return colLabels[colIdx];
    }
  }
  
  /**
   * Obtain the chart's row layer label at a given position
   * 
   * @param rowIdx -- row index
   * @return row label at given position
   */
  public String getRowLabel(int rowIdx)
  {
    if (rowIdx < 0 || rowLabels.length <= rowIdx)
    {
      return null;
    }
    else
    {
      return rowLabels[rowIdx];
    }
  }
  
  /**
   * Obtain the chart's column path at a given level
   * 
   * @param level -- column level
   * @return column path at given level
   */
  public String getColPath(int level)
  {
    if (colPath == null || colPath.length <= level)
    {
      return null;
    }
    else
    {
      return colPath[level];
    }
  }
  
  /**
   * Obtain the number of column levels
   * 
   * @return number of column levels
   */
  public int getColCount()
  {
    // This is the number of column levels, i.e. bindings, and not the number of column labels.
    return colPath.length;
  }
  
  /**
   * Obtain the chart's row path at a given level
   * 
   * @param level -- row level
   * @return row path at given level
   */
  public String getRowPath(int level)
  {
    if (rowPath == null || rowPath.length <= level)
    {
      return null;
    }
    else
    {
      return rowPath[level];
    }
  }
  
  /**
   * Obtain the number of row levels
   * 
   * @return number of row levels
   */
  public int getRowCount()
  {
    return rowPath.length;
  }

}
