/*
 * RMI remote interface with one call that turns a string into a string reply.
 */
package oracle.xdo.service.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServiceGatewayI extends Remote {
    /**
     * Remote callers must handle RemoteException for communication failures.
     */
    public String replyToXML(String xml) throws RemoteException;

}
