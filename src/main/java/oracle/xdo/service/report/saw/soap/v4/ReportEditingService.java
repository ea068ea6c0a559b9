/*
 * Service contract that yields the report editing SOAP port, either at the port's own address or
 * at a URL the caller supplies.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ReportEditingService extends Service {
    public String getReportEditingServiceSoapAddress();

    public ReportEditingServiceSoap_PortType getReportEditingServiceSoap() throws ServiceException;

    public ReportEditingServiceSoap_PortType getReportEditingServiceSoap(URL portAddress) throws ServiceException;
}
