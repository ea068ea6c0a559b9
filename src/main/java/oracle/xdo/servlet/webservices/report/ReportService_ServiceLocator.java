/*
 * Each getReportService call asks PortTypeStub.create for a port. It passes the
 * ReportService_PortType interface, the ReportService class and a null address.
 */
package oracle.xdo.servlet.webservices.report;

import javax.xml.rpc.ServiceException;

import oracle.xdo.servlet.webservices.PortTypeStub;

/**
 * Hands out the report service port. It has no address until the caller sets the stub's end
 * point address property (the proxies do it with setEndpoint).
 */
public class ReportService_ServiceLocator {
  public ReportService_PortType getReportService() throws ServiceException {
    return PortTypeStub.create(ReportService_PortType.class, ReportService.class, null);
  }
}
