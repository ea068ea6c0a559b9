package oracle.xdo.online.interactive;

import java.util.Map;

/**
 * Abstract base class for chart context
 *
 */
public abstract class DVTContext 
{
	/**
	 * Only the data type map is kept, by reference; subclasses parse the two XML strings. The map
	 * is looked up by binding path when values are formatted.
	 */
	public DVTContext(String chartXpt, String graphXML, Map<String, String> dataType) {
		this.dataType = dataType;
	}
  // Local variables 
  // ----------------
  
  protected String objectID; // the Chart/Gauge id

  protected String[] colPath; // the column data binding path

  protected String[] rowPath; // the row data binding path

  protected String[] colLabels; // the column label values

  protected String[] rowLabels; // the row label values

  /**
   * Separator for column labels. Can be changed by Property key="chartX1Separator"
   * in ChartXPT.
   */
  protected String mColValSeparator = "-";

  /**
   * Separator for row labels. Can be changed by Property key="chartLegendLabelSeparator"
   * in ChartXPT.
   */
  protected String mRowValSeparator = "-";
  
  /**
   * map containing data type for each path
   */
  protected Map<String, String> dataType;
  
  // Public Interface 
  // ----------------

  /** Returns the id of the Chart/Gauge. */
  public String getChartID() {
    return objectID;
  }

  /**
   * Returns the column label at the given index.
   * 
   * @param colIdx
   *          the column index, start counting with 0.
   * @return the column label or null, if colIdx is < 0 or >=
   *         colLabels.length
   */
  public String getColLabel(int colIdx) {
    // colLabels must already be set. An out-of-range index returns null instead of throwing.
    if(colIdx < 0 || colLabels.length <= colIdx)
      return null;
    return colLabels[colIdx];
  }

  /**
   * Returns the row label at the given index.
   * 
   * @param rowIdx
   *          the row index, start counting with 0.
   * @return the row label or null, if rowIdx is < 0 or >= rowLabels.length
   */
  public String getRowLabel(int rowIdx) {
    if(rowIdx < 0 || rowLabels.length <= rowIdx)
      return null;
    return rowLabels[rowIdx];
  }

  /** Returns the column data binding path of the given level, or null. */
  public String getColPath(int level) {
    // Returns null when no paths were set or when level is past the end.
    if(colPath == null || colPath.length <= level)
      return null;
    return colPath[level];
  }

  /**
   * Returns the number of column data binding paths.
   */
  public int getColCount() {
    // This counts column binding paths, not labels, and needs colPath to be set.
    return colPath.length;
  }

  /** Returns the row data binding path of the given level, or null. */
  public String getRowPath(int level) {
    if(rowPath == null || rowPath.length <= level)
      return null;
    return rowPath[level];
  }

  /** Returns the number of row data binding paths. */
  public int getRowCount() {
    // This counts row binding paths, not labels, and needs rowPath to be set.
    return rowPath.length;
  }

}
