package oracle.xdo.servlet.data.bind;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.server.ValueSetImpl;

/** 
 * The DSS LOV bound value is holding the labels, values for the DSS LOV(List Of Values).
 * The DSSLOVBoundValue holds the datasetname,dataset columns for labels,values .
 */
public class DSSLOVBoundValue  implements BoundValue
{
  
  private static final long serialVersionUID = 7844828069074896977L;
  
  // the dataset name
  String dataSetName;
  /** the label column */
  String labelColumn;
  /** the value column */
  String valueColumn;
  
  /** Default constructor */
    public DSSLOVBoundValue()
      {
      }
    
    /** Constructs a DSSLOVBoundValue with the dataset name, label column, and value column.
     * @param dataSetName the dataset name.
     * @param labelColumn the dataset column name for label.
     * @param valueColumn the dataset column name for value.
     */
      public DSSLOVBoundValue( String dataSetName, String labelColumn,String valueColumn)
        {
          // Arguments are stored as given, without checks.
          this.dataSetName=dataSetName;
          this.labelColumn=labelColumn;
          this.valueColumn=valueColumn;
        }
  /**
   * Returns the held attributes (dataset name, label column, value column)
   * wrapped by a ValueSetImpl.
   */
  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    // Returns a description of the held settings rather than data. request, ctx and type are
    // ignored.
    Logger.log("DSSLOVBoundValue.getValue() returns the attributes values as the valueset, use the DSSServlet to obtain the values", 1);
    // rather than looking up the values, just return the holding attributes for 
   // the valueset
    ValueSetImpl valueSet = new ValueSetImpl();
    
    // labels[i] names values[i]. Null fields pass through as they are.
    String[] labels = { "dataSetName" , "labelColumn", "valueColumn" };
    String[] values = { dataSetName , labelColumn , valueColumn };
    valueSet.setLabels(labels);
    valueSet.setValues(values);
    
    return valueSet;
  }

  /** Returns the DSS lov data set name
   */
  public String getDataSetName() {
      return dataSetName;
  }

  /** set the DSS lov data set name
   */
  public void setDataSetName(String dataSetName) {
      this.dataSetName = dataSetName;
  }

  /** Returns the DSS lov label column
   */
  public String getLabelColumn() {
      return labelColumn;
  }

  /** set the DSS lov label column
   */
  public void setLabelColumn(String labelColumn) {
      this.labelColumn = labelColumn;
  }

  /** Returns the DSS lov value column
   */
  public String getValueColumn() {
      return valueColumn;
  }

  /** set the DSS lov value column
   */
  public void setValueColumn(String valueColumn) {
      this.valueColumn = valueColumn;
  }
   
}
