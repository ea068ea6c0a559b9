package oracle.xdo.service.report.saw.soap.v10;

import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Port of ReportEditingService; no operation of it is called from this code base.
 */
@WebService(name = "ReportEditingServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({ObjectFactory.class})
public interface ReportEditingServiceSoap {
}
