package oracle.xdo.service.report.saw.soap.v4;

import java.rmi.Remote;

/**
 * Port type of the job management service. No operation of it is called from this code base.
 */
public interface JobManagementServiceSoap_PortType extends Remote {
}
