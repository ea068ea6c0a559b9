/*
 * Service contract that yields the replication SOAP port, either at the port's own address or at a
 * URL the caller supplies.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ReplicationService extends Service {
    public String getReplicationServiceSoapAddress();

    public ReplicationServiceSoap_PortType getReplicationServiceSoap() throws ServiceException;

    public ReplicationServiceSoap_PortType getReplicationServiceSoap(URL portAddress) throws ServiceException;
}
