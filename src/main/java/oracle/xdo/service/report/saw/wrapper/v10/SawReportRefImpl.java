/*
 * Wraps a v10 ReportRef, passing its report path and report XML strings straight to the raw
 * object. A null argument to the constructor makes an empty ReportRef from the factory, so the
 * wrapped object is never null.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import oracle.xdo.service.report.saw.soap.v10.ReportRef;
import oracle.xdo.service.report.saw.wrapper.SawReportRef;

public class SawReportRefImpl implements SawReportRef {

    private ReportRef reportRef = null;

    public SawReportRefImpl() {
        this( null );
    }

    public SawReportRefImpl( ReportRef reportRef ) {
        if ( reportRef != null ) {
            this.reportRef = reportRef;
        }
        else {
            this.reportRef = JaxbObjectFactory.getFactory().createReportRef();
        }
    }

    public String getReportPath() {
        return reportRef.getReportPath();
    }

    public void setReportPath(String value) {
        reportRef.setReportPath( value );
    }

    public String getReportXml() {
        return reportRef.getReportXml();
    }

    public void setReportXml(String value) {
        reportRef.setReportXml( value );
    }

    /**
     * Returns the live raw object, not a copy, so later setter calls still change it.
     */
    public Object getReportRef() {
        return reportRef;
    }

}
