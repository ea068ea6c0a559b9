/*
 * Remote contract for catalog metadata lookups, each taking a session token as its last argument.
 */
package oracle.xdo.service.report.saw.soap.v4;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MetadataServiceSoap_PortType extends Remote {

    public SASubjectArea[] getSubjectAreas(String sessionToken) throws RemoteException;

    /**
     * Lookups narrow from subject area to table to column; the detailLevel arguments choose how
     * much of each description is requested.
     */
    public SASubjectArea describeSubjectArea(String name, SASubjectAreaDetails detailLevel, String sessionToken) throws RemoteException;

    public SATable describeTable(String subjectAreaName, String name, SATableDetails detailLevel, String sessionToken) throws RemoteException;

    public SAColumn describeColumn(String subjectAreaName, String tableName, String name, String sessionToken) throws RemoteException;
}
