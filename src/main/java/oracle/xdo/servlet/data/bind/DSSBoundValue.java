package oracle.xdo.servlet.data.bind;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.server.ValueSetImpl;

/** 
 * The DSSBoundValue to hold the attributes' values for DSS.
 * DSSBoundValue holds the datasetname,dataset columns for labels,values .  
 */
public class DSSBoundValue  implements BoundValue
{
  
  private static final long serialVersionUID = -2614644816789414079L;
  
  // the dataset name
  private String dataSetName;
  /** the label column */
  private String labelColumn;
  /** the value column */
  private String valueColumn;
 
  /** the dss namespace */
  protected String namespace;
  /** the dss ownerguid */
  protected String ownerGuid;
  
  /** Default constructor */
  public DSSBoundValue()
    {
    }
  
   /** Constructs a DSSBoundValue with the dataset name, label column, value column,
    * and dss namespace and ownerguid.
    * @param dataSetName the dataset name.
    * @param labelColumn the dataset column name for label.
    * @param valueColumn the dataset column name for value.
    * @param namespace the dss namespace.
    * @param ownerguid the dss ownerguid.
    */
    public DSSBoundValue( String dataSetName, String labelColumn,String valueColumn, String namespace, String ownerguid)
      {
        // Arguments are stored as given, without checks.
        this.dataSetName=dataSetName;
        this.labelColumn=labelColumn;
        this.valueColumn=valueColumn;
        this.namespace=namespace;
        this.ownerGuid=ownerguid;
      }
  
  /**
  * Returns the held attributes (dataset name, label column, value column)
  * wrapped by a ValueSetImpl.
  */
  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    // Returns the held settings, not looked-up data. request, ctx and type are ignored, and
    // namespace and ownerGuid are not included.
    Logger.log("DSSBoundValue.getValue() returns the attributes values as the valueset, use the MDXServlet to obtain the values", 1);
    // rather than looking up the values, just return the holding attributes for 
   // the valueset
    ValueSetImpl valueSet = new ValueSetImpl();
    
    // Positions pair up: labels[i] names values[i]. Null fields are passed through as they are.
    String[] labels = { "dataSetName" , "labelColumn", "valueColumn" };
    String[] values = { dataSetName , labelColumn , valueColumn };
    valueSet.setLabels(labels);
    valueSet.setValues(values);
    
    return valueSet;
  }

  public String getDataSetName() {
      return dataSetName;
  }

  public void setDataSetName(String dataSetName) {
      this.dataSetName = dataSetName;
  }

  public String getLabelColumn() {
      return labelColumn;
  }

  public void setLabelColumn(String labelColumn) {
      this.labelColumn = labelColumn;
  }

  public String getValueColumn() {
      return valueColumn;
  }

  public void setValueColumn(String valueColumn) {
      this.valueColumn = valueColumn;
  }

  public String getNamespace() {
      return namespace;
  }

  public void setNamespace(String namespace) {
      this.namespace = namespace;
  }

  public String getOwnerGuid() {
      return ownerGuid;
  }

  public void setOwnerGuid(String ownerguid) {
      this.ownerGuid = ownerguid;
  }
   
}
