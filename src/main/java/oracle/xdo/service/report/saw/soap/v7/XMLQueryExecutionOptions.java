/*
 * JAXB schema type holding three flags and a row count for an XML query run. All four fields are
 * primitives, so every element is always written, and unset values go out as false or 0.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Schema type XMLQueryExecutionOptions, bound by JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XMLQueryExecutionOptions", propOrder = {"async", "maxRowsPerPage", "refresh", "presentationInfo"})
public class XMLQueryExecutionOptions {
  protected boolean async;
  // Sent as it is, because this class checks no range, so 0 or a negative value reaches the
  // service unchanged.
  protected int maxRowsPerPage;
  protected boolean refresh;
  protected boolean presentationInfo;

  public boolean isAsync() {
    return async;
  }

  public void setAsync(boolean value) {
    this.async = value;
  }

  public int getMaxRowsPerPage() {
    return maxRowsPerPage;
  }

  public void setMaxRowsPerPage(int value) {
    this.maxRowsPerPage = value;
  }

  public boolean isRefresh() {
    return refresh;
  }

  public void setRefresh(boolean value) {
    this.refresh = value;
  }

  public boolean isPresentationInfo() {
    return presentationInfo;
  }

  public void setPresentationInfo(boolean value) {
    this.presentationInfo = value;
  }
}
