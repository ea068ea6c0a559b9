/*
 * Carries the filter expressions for a report as a plain serializable bean. The array is stored
 * and returned by reference, without copying.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.io.Serializable;

/**
 * Axis bean for the report parameters of the v4 analytics SOAP API: the filter expressions applied
 * to a report.
 */
public class ReportParams implements Serializable {
  private String[] filterExpressions;

  public String[] getFilterExpressions() {
    return filterExpressions;
  }

  public void setFilterExpressions(String[] filterExpressions) {
    this.filterExpressions = filterExpressions;
  }
}
