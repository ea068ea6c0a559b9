/*
 * Remote contract for exporting, importing, marking and purging replicated catalog content; each
 * operation takes a session token as its final argument.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

public interface ReplicationServiceSoap_PortType extends Remote {

    public void export(String outputLocation, CatalogItemsFilter filter, ExportImportFlags flags, String sessionToken) throws RemoteException;

    /**
     * Carries a leading underscore because import is a reserved Java word; it returns the
     * ImportError array from the remote side.
     */
    public ImportError[] _import(String inputLocation, ExportImportFlags flags, Calendar sinceDate, boolean overwriteAll, boolean continueUponError, CatalogItemsFilter filter, String sessionToken) throws RemoteException;

    public void markForReplication(String path, boolean recursive, String sessionToken) throws RemoteException;

    public void purgeLog(String[] replicationGUIDs, Calendar untilDate, String sessionToken) throws RemoteException;
}
