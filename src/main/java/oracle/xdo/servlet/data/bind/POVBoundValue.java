/*
 * Holds four attributes naming a data source, an application, a cube and a member, which can be
 * set through the constructor or the setters. getValue answers with a ValueSetImpl that pairs each
 * attribute name, as a label, with its current value. The request, context and requested type are
 * ignored, and nothing is fetched from the data source. A log message at level 1 records that only
 * the attribute values are returned.
 */
package oracle.xdo.servlet.data.bind;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.server.ValueSetImpl;

public class POVBoundValue implements BoundValue {
  private static final long serialVersionUID = 3141620156571353921L;
  private String dataSourceName;
  private String appName;
  private String cubeName;
  private String memberName;

  public POVBoundValue() {
  }

  public POVBoundValue(String dataSourceName, String appName, String cubeName,
                       String memberName) {
    this.dataSourceName = dataSourceName;
    this.appName = appName;
    this.cubeName = cubeName;
    this.memberName = memberName;
  }

  @Override
  public Object getValue(ReportRequest request, ReportContext ctx, int type)
    throws DataException {

    Logger.log("POVBoundValue.getValue() returns the attributes values as the valueset, use the MDXServlet to obtain the values",
        1);
    ValueSetImpl valueSet = new ValueSetImpl();
    // Labels and values are index-aligned, so label i describes value i. Unset attributes appear
    // as null values.
    String[] labels = {"dataSourceName", "appName", "cubeName", "memberName"};
    String[] values = {dataSourceName, appName, cubeName, memberName};
    valueSet.setLabels(labels);
    valueSet.setValues(values);

    return valueSet;
  }

  public String getDataSourceName() {
    return dataSourceName;
  }

  public void setDataSourceName(String dataSourceName) {
    this.dataSourceName = dataSourceName;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getCubeName() {
    return cubeName;
  }

  public void setCubeName(String cubeName) {
    this.cubeName = cubeName;
  }

  public String getMemberName() {
    return memberName;
  }

  public void setMemberName(String memberName) {
    this.memberName = memberName;
  }
}
