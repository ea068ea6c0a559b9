/*
 * Keeps an in-memory map of CUPS server records keyed by server name and mirrors every add, update
 * and delete into the stored configuration through CUPSConfigHandler. The map is built by init,
 * and every other method uses it directly, so init must run before any lookup or change.
 * refreshPrinterList queries a live CUPS server over IPP, stores the printers it finds on the
 * cached server record, and writes that record back through the handler. Subclasses supply input
 * and output streams through the two abstract methods.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.delivery.DeliveryException;
import oracle.xdo.delivery.ipp.IPPPrinter;
import oracle.xdo.delivery.ipp.IPPUtil;
import oracle.xdo.service.delivery.DeliveryConfigLoader;
import oracle.xdo.servlet.config.delivery.CUPSConfigHandler;
import oracle.xdo.servlet.config.delivery.CUPSPrinterData;
import oracle.xdo.servlet.config.delivery.CUPSServerData;
import oracle.xdo.servlet.ui.admin.AdminException;

public abstract class CUPSConfig {
    /**
     * Server name to CUPSServerData. It is null until init runs, and each successful reload
     * replaces the whole table rather than clearing it.
     */
    private Hashtable m_servers;

    public CUPSConfig() {
    }

    /**
     * The map is built only once, and later calls leave it alone. If the handler returns null
     * servers, the empty 20-slot table stays in place.
     */
    public void init() {
        if (m_servers == null) {
            m_servers = new Hashtable(20);                        
            reloadServerList();                     
        } 
    }

    public abstract java.io.InputStream getInputStream() throws ResourceNotFoundException;
    
    public abstract java.io.OutputStream getOutputStream() throws ResourceNotFoundException;

    /**
     * serverName must be a key in the map, because the lookup result is used without a check. The
     * port is stored as its decimal string, so 631 becomes "631".
     */
    public Properties getServerProperties(String serverName) {
        Properties props = new Properties();
        CUPSServerData server = (CUPSServerData)m_servers.get(serverName);
        
        props.setProperty("host", server.getHost());
        props.setProperty("port", String.valueOf(server.getPort()));
        
        return props;
    }

    /**
     * Both the server and the printer must exist. The four printer fields are copied under fixed
     * keys.
     */
    public Properties getPrinterProperties(String serverName, 
        String printerName) {
        Properties props = new Properties();
        CUPSServerData server = (CUPSServerData)m_servers.get(serverName);
        CUPSPrinterData printer = server.getPrinter(printerName);
        
        props.setProperty("uri", printer.getURI());
        props.setProperty("model", printer.getModel());
        props.setProperty("location", printer.getLocation());
        props.setProperty("information", printer.getInformation());
        
        return props;        
    }
    
    /**
     * The server is persisted first and cached only if the handler does not throw. It is keyed by
     * getNewName, not getName.
     */
    public void addServer(CUPSServerData newServer) throws AdminException {
        String name = newServer.getNewName();
        CUPSConfigHandler.addServer(newServer);
        m_servers.put(name, newServer);
    }

    /**
     * The handler runs before the map changes, so a thrown AdminException leaves the cache
     * untouched. On a rename from "a" to "b", entry "a" is removed and the record is stored under
     * "b". With no new name, the record is re-put under the old name.
     */
    public void updateServer(CUPSServerData server) throws AdminException {
        String oldName = server.getName();
        String newName = server.getNewName();
        
        CUPSConfigHandler.updateServer(server);    
        
        if (newName != null && !newName.equals(oldName))
            m_servers.remove(oldName);
        m_servers.put(newName != null ? newName : oldName, server);
    }
    
    /**
     * The server is removed from the stored configuration first, then from the cache.
     */
    public void deleteServer(String name) {
        CUPSConfigHandler.deleteServer(name);
        m_servers.remove(name);
    }
    
    /**
     * Names come back in Hashtable enumeration order, which is unspecified. getServers returns a
     * sorted view instead.
     */
    public String[] getServerNames() {
        Vector names = new Vector();
        
        for (Enumeration keys = m_servers.keys(); keys.hasMoreElements();) {
            names.addElement(keys.nextElement());
        }
        
        return (String[])names.toArray(new String[0]);
    }
    
    public String[] getPrinterNames(String serverName) {
        CUPSServerData server = (CUPSServerData)m_servers.get(serverName);
        CUPSPrinterData[] printers = server.getPrinters();
        String[] printerNames = new String[printers.length];
        
        for (int i = 0; i < printers.length; i++) {
            printerNames[i] = printers[i].getName();
        }
        
        return printerNames;
    }
    
    public CUPSServerData getServer(String name) {
        return (CUPSServerData)m_servers.get(name);
    }
    
    /**
     * Arrays.sort on objects relies on CUPSServerData being Comparable, and the result is ordered
     * by that comparison.
     */
    public CUPSServerData[] getServers() {
        Vector servers = new Vector();
        for (Enumeration e = m_servers.keys(); e.hasMoreElements();) {
            servers.addElement(m_servers.get(e.nextElement()));
        }
        
        CUPSServerData[] cupservers = 
            (CUPSServerData[])servers.toArray(new CUPSServerData[0]);
        Arrays.sort(cupservers);
            
        return cupservers;        
    }

    public CUPSPrinterData getPrinter(String serverName, String printerName) {
        CUPSServerData server = (CUPSServerData)m_servers.get(serverName);
        
        return server.getPrinter(printerName);
    }
	
    /**
     * A null result from the handler keeps the current map. Otherwise a fresh map replaces it, so
     * servers no longer in the configuration drop out of the cache.
     */
    public void reloadServerList() {
        CUPSServerData[] newServers = CUPSConfigHandler.getServers();
        if (newServers != null) {
            m_servers = new Hashtable(newServers.length);
            for (int i = 0; i < newServers.length; i++) {
                CUPSServerData current = newServers[i];
                m_servers.put(current.getName(), current);
            }
        }
    }
    /**
     * Works like reloadServerList() but also stamps each fresh record with the given session token
     * before caching it.
     */
    public void reloadServerList(String sessionToken) {
        CUPSServerData[] newServers = CUPSConfigHandler.getServers();
        if (newServers != null) {
            Arrays.sort((Object[])newServers);
            m_servers = new Hashtable(newServers.length);
            for (int i = 0; i < newServers.length; i++) {
                CUPSServerData current = newServers[i];
                current.setSetssionToken(sessionToken);
                m_servers.put(current.getName(), current);
            }
        }
    }
    
    /**
     * A null name refreshes every cached server in turn. An exception for one server is swallowed
     * so that the remaining servers are still refreshed.
     */
    public void refreshPrinterList(String serverName)
        throws DeliveryException, 
               AdminException,
               oracle.xdo.service.delivery.DeliveryException {
        if (serverName == null) {
            for (Enumeration keys = m_servers.keys(); keys.hasMoreElements();) {
                String name = (String)keys.nextElement();
                try {
                    refreshPrinterList(name);
                }
                catch (Exception e) {
                }
            }
        }
        else {
            CUPSServerData server = (CUPSServerData)m_servers.get(serverName);
            // The proxy flag is true only when the stored value equals the string "true". A
            // missing key or any other value gives false.
            final boolean useProxy = "true".equals(DeliveryConfigLoader.getConfig().getProperties()
                .get("USE_SYSTEM_PROXY_SETTINGS:Boolean"));
            IPPPrinter[] prns = 
                IPPUtil.getPrintersOnCUPS(server.getHost(), server.getPort(), useProxy);
            // Printers are copied field by field in the order the CUPS server returned them, and
            // they replace the record's previous list completely.
            CUPSPrinterData[] newPrinters = new CUPSPrinterData[prns.length];
            
            for (int i = 0; i < prns.length; i++) {
                IPPPrinter current = prns[i];
                CUPSPrinterData printer = new CUPSPrinterData(current.getName(), 
                    current.getUri(),
                    current.getModel(), 
                    current.getLocation(), 
                    current.getInformation());
                newPrinters[i] = printer;
            }
            // The cached record object is changed in place and then persisted, so the map and the
            // configuration end up with the same printer list.
            server.setPrinterData(newPrinters);
            CUPSConfigHandler.updateServer(server);
        }
    }
}
