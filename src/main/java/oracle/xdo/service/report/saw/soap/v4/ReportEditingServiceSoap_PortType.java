/*
 * Remote contract for report editing: applying parameters to a referenced report and generating
 * its SQL, both keyed by a session token.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ReportEditingServiceSoap_PortType extends Remote {

    public Object applyReportParams(ReportRef reportRef, ReportParams params, boolean executable, String sessionToken) throws RemoteException;

    public String generateReportSQL(ReportRef reportRef, ReportParams params, String sessionToken) throws RemoteException;
}
