/*
 * Wraps a v7 ReportRef so that callers name a report by path or by XML through SawReportRef. Each
 * accessor goes straight to the wrapped object, and getReportRef returns that same object.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import oracle.xdo.service.report.saw.soap.v7.ReportRef;
import oracle.xdo.service.report.saw.wrapper.SawReportRef;

/**
 * Implements SawReportRef using ReportRef of soap v7.
 *
 */
public class SawReportRefImpl implements SawReportRef {
  private ReportRef reportRef = null;

  public SawReportRefImpl() {
    this(null);
  }

  public SawReportRefImpl(ReportRef reportRef) {
    // A null argument, including the one from the no-argument constructor, is replaced by an empty
    // ReportRef from the JAXB factory, so every accessor has an object to work on.
    if (reportRef != null){
      this.reportRef = reportRef;
    }
    else {
      this.reportRef = JaxbObjectFactory.getFactory().createReportRef();
    }
  }

  /**
   * {@inheritDoc}
   */
  public String getReportPath() {
    return reportRef.getReportPath();
  }

  /**
   * {@inheritDoc}
   */
  public void setReportPath(String value) {
    reportRef.setReportPath(value);
  }

  /**
   * {@inheritDoc}
   */
  public String getReportXml() {
    return reportRef.getReportXml();
  }

  /**
   * {@inheritDoc}
   */
  public void setReportXml(String value) {
    reportRef.setReportXml(value);
  }

  /**
   * {@inheritDoc}
   */
  public Object getReportRef() {
    return reportRef;
  }
}
