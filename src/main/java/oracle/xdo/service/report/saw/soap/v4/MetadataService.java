/*
 * Service contract for the metadata SOAP port, offering its address and a typed port, either with
 * no argument or bound to a supplied URL.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface MetadataService extends Service {
    public String getMetadataServiceSoapAddress();

    public MetadataServiceSoap_PortType getMetadataServiceSoap() throws ServiceException;

    public MetadataServiceSoap_PortType getMetadataServiceSoap(URL portAddress) throws ServiceException;
}
