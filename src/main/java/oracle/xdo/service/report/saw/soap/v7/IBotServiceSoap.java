package oracle.xdo.service.report.saw.soap.v7;

import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Port of IBotService; no operation of it is called from this code base.
 */
@WebService(name = "IBotServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v7")
@XmlSeeAlso({ObjectFactory.class})
public interface IBotServiceSoap {
}
