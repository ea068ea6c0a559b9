/*
 * Narrows list-of-values data for a chain of dependent parameters, so each parameter offers only
 * values found in rows that match the choice made for the parameter before it. The setters must
 * first supply the parameter order, the table data handler, the parameter-to-formula mapping and
 * the user's input values. resolveLOVValues() then walks the parameters in order and passes one
 * row-selection array through the per-parameter calls, each of which may clear rows for the later
 * ones. The resulting value lists are stored by XML column name and read through
 * getFilteredDataForColumn.
 */
package oracle.xdo.service.report.saw;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.common.log.Logger;

public class SawLOVDataHandler
{
  protected SawTableDataHandler mTableDataHandler;
  protected Hashtable mUserInputParameters;
  protected Hashtable mColumnNameMapping;
  /**
   * Maps a parameter name to its column formula, which the table data handler uses to find that
   * column's values.
   */
  protected Hashtable mColumnFormulaMapping;
  /**
   * Order matters: the first name is filtered only by the row selection, and each later one by the
   * user's value for the name just before it.
   */
  protected Vector mParameterNames = null;

  // key is column name and value is filtered list of values.
  protected Hashtable mFilteredTableData;

  public SawLOVDataHandler()
  {
    mUserInputParameters = null;
    mColumnNameMapping = null;
    mColumnFormulaMapping = null;
    mFilteredTableData = null;
  }

  public void setParameterNames(Vector paramNames)
  {
    mParameterNames = paramNames;
  }

  public void setUserInputParameters(Hashtable params)
  {
    mUserInputParameters = params;
  }

  public void setColumnNameMapping(Hashtable columnNameMapping)
  {
    mColumnNameMapping = columnNameMapping;
  }

  public void setColumnFormulaMapping(Hashtable columnFormulaMapping)
  {
    mColumnFormulaMapping = columnFormulaMapping;
  }

  public void setTableDataHandler(SawTableDataHandler handler)
  {
    mTableDataHandler = handler;
  }

  /**
   * Must be called after resolveLOVValues(), which creates the result map; the name is converted
   * to the XML column name the lists are keyed by, and a column with no stored list gives null.
   */
  public Vector getFilteredDataForColumn(String columnName)
  {
    columnName = mTableDataHandler.getXMLColumnName(columnName);
    Logger.log("SawLOVDataHandler.getFilteredDataForColumn column name is: '" + columnName + "'", 1);
    return (Vector) mFilteredTableData.get(columnName);
  }

  /**
   * Stores, for parameterName, the distinct values of its column in the rows still selected, and
   * narrows selectedRows in place by the previous parameter's user value, which may be a String or
   * a String[].
   */
  public void resolveLOVValues(String parameterName, String previousParameterName, boolean[] selectedRows)
  {
    Logger.log("Resolve LOV Values: " + parameterName, 1);
    Object userSelectedValue = null; // here the value should be String or String[]
    if (previousParameterName != null)
    {
      userSelectedValue = mUserInputParameters.get(previousParameterName);
    }
    if (userSelectedValue == null)
    { // there is no user selected value here, so only the currently selected rows are kept.
      // if the current value is not in the selected rows then it will be removed.
      String currentFormulaName = (String) mColumnFormulaMapping.get(parameterName); 
      Logger.log("Column formula name: " + currentFormulaName, 1);
      Vector currentLOVValues = mTableDataHandler.getDataForColumn(currentFormulaName);
      Vector newLOVValues = new Vector();
      if (currentLOVValues != null)
      {
        Logger.log("Current lov values size is: " + currentLOVValues.size(), 1);
      }
      else
      {
        Logger.log("Current lov values is null???", 1);
      }
      // A column whose length differs from the row count is treated as missing, so the stored list
      // is empty.
      if ((currentLOVValues != null) && (currentLOVValues.size() != selectedRows.length))
      {
        Logger.log("Current lov values size: " + currentLOVValues.size() + " != " + selectedRows.length, 1);
        currentLOVValues = null;
      }
      for (int i = 0; (currentLOVValues != null) && (i < selectedRows.length); i++)
      {
        if (selectedRows[i])
        {
          String valueToAdd = (String) currentLOVValues.elementAt(i);
          // Duplicates are dropped while the order of first occurrence is kept.
          if (!newLOVValues.contains(valueToAdd))
          {
            newLOVValues.addElement(currentLOVValues.elementAt(i));
          }
        }
      }
      // this is the list that will be displayed to the user.
      mFilteredTableData.put(mTableDataHandler.getXMLColumnName(currentFormulaName), newLOVValues);
      return;
    }
    Logger.log("User selected value is: " + userSelectedValue, 1);
    String previousFormulaName = (String) mColumnFormulaMapping.get(previousParameterName); 
    Vector userSelectedValues = new Vector();
    String currentFormulaName = (String) mColumnFormulaMapping.get(parameterName); 
    Vector previousLOVValues = mTableDataHandler.getDataForColumn(previousFormulaName);
    Vector currentLOVValues = mTableDataHandler.getDataForColumn(currentFormulaName);
    Vector filteredLOVValues = new Vector(); // this contains unique fields...
    // Both columns must line up with selectedRows row for row; otherwise an empty list is stored
    // and the selection is left unchanged.
    if ((previousLOVValues == null) || (currentLOVValues == null)
        || (previousLOVValues.size() != selectedRows.length) || (currentLOVValues.size() != selectedRows.length))
    {
      Logger.log("LOV column values missing or size != " + selectedRows.length, 1);
      mFilteredTableData.put(mTableDataHandler.getXMLColumnName(currentFormulaName), filteredLOVValues);
      return;
    }

    // Any other value type leaves userSelectedValues empty, so every row is cleared below and then
    // restored by the empty-result fallback.
    if (userSelectedValue instanceof String)
    {
      userSelectedValues.addElement(userSelectedValue);
    }
    else if (userSelectedValue instanceof String[])
    {
      String[] stringArrayValues = (String[]) userSelectedValue;
      for (int i = 0; i < stringArrayValues.length; i++)
      {
        userSelectedValues.addElement(stringArrayValues[i]);
      }
    }
    
    // first filter all the values and set the selectedRows values.
    boolean[] selectedRowsCopy = selectedRows.clone();
    // Example: previous column [East, East, West], current [NY, Boston, LA], all rows selected,
    // user chose "West": rows become [false, false, true] and the list is [LA], so the next
    // parameter sees only the third row.
    for (int i = 0; i < selectedRows.length; i++)
    {
      if (selectedRows[i])
      {
        String currentValue = (String) previousLOVValues.elementAt(i);
        if (!userSelectedValues.contains(currentValue))
        {
          selectedRows[i] = false;
        }
        else
        {
          String valueToAdd = (String) currentLOVValues.elementAt(i);
          if (!filteredLOVValues.contains(valueToAdd))
          {
            filteredLOVValues.addElement(valueToAdd);
          }
        }
      }
    }
    // If the choice matches no selected row, the saved selection is restored and all values of
    // those rows are offered, so the chain does not end in an empty list.
    if (filteredLOVValues.isEmpty())
    {
      Logger.log("filtered values are empty... resetting criteria", 1);
      for (int i = 0; i < selectedRowsCopy.length; i++)
      {
        selectedRows[i] = selectedRowsCopy[i]; // restore the selected rows since we have lost all the values
        if (selectedRows[i])
        {
          String valueToAdd = (String) currentLOVValues.elementAt(i);
          if (!filteredLOVValues.contains(valueToAdd))
          {
            filteredLOVValues.addElement(valueToAdd);
          }
        }
      }
    }
    Logger.log("Adding LOV Values count: " + filteredLOVValues.size(), 1);
    mFilteredTableData.put(mTableDataHandler.getXMLColumnName(currentFormulaName), filteredLOVValues); 
  }

  /**
   * Returns a new table with the same keys and a shallow clone of each Vector, so adding or
   * removing elements in the copy leaves the original lists unchanged; keys must be Strings and
   * values Vectors.
   */
  public Hashtable cloneTableData(Hashtable tableData)
  {
    Hashtable clonedTableData = new Hashtable();
    for (Enumeration keys = tableData.keys(); keys.hasMoreElements(); )
    {
      String key = (String) keys.nextElement();
      Vector value = (Vector) tableData.get(key);
      clonedTableData.put(key, value.clone());
    }
    return clonedTableData;
  }

  /**
   * Resets the result map, starts with every row selected, filters the first parameter with no
   * previous value, then filters each next parameter against its predecessor; with no parameters
   * the map stays empty.
   */
  public void resolveLOVValues()
  {
    mFilteredTableData = new Hashtable();
    int columnCount = mParameterNames.size();
    if (columnCount == 0)
    {// nothing to do
      return;
    }
    // One flag per data row; the per-parameter step compares each column's length with this count.
    int rowCount = mTableDataHandler.getRowCount();
    Logger.log("SawLOVDataHandler row count is: " + rowCount, 1);
    boolean[] selectedRows = new boolean[rowCount]; // this is a selection flag array
    String previousParameterName = (String) mParameterNames.elementAt(0);
    for (int i = 0; i < selectedRows.length; i++)
    {
      selectedRows[i] = true; // select all by default
    }
    Logger.log("SawLOVDataHandler resolve lov values for parameter: " + previousParameterName, 1);
    resolveLOVValues(previousParameterName, null, selectedRows);
    for (int i = 1; i < columnCount; i++)
    {
      String parameterName = (String) mParameterNames.elementAt(i);
      Logger.log("SawLOVDataHandler resolve lov values for parameter: " + parameterName, 1);
      resolveLOVValues(parameterName, previousParameterName, selectedRows);
      previousParameterName = parameterName;
    }
  }
}
