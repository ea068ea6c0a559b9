/*
 * Implements ConfigProvider with a fixed result for every method. Stream, config, resource,
 * manager and lock getters all return null. Every write and delete operation returns false. It
 * holds no state and reads none of its arguments, so callers must treat null or false as "nothing
 * available".
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

public class SawMtomConfigProvider implements ConfigProvider {
    public SawMtomConfigProvider() {
    
    }

    public InputStream getPrincipalConfig() throws ResourceNotFoundException {
        return null;

    }

    public OutputStream getPrincipalConfigOutputStream() throws ResourceNotFoundException {
        return null;

    }

    public InputStream getDeliveryConfig() throws ResourceNotFoundException {
        return null;

    }

    public OutputStream getDeliveryConfigOutputStream() throws ResourceNotFoundException {
        return null;

    }

    public InputStream getPolicyConfig() throws ResourceNotFoundException {
        return null;

    }

    public OutputStream getPolicyConfigOutputStream() throws ResourceNotFoundException {
        return null;

    }

    /**
     * Returns null for both overloads, whatever the reload flag.
     */
    public DataSourceConfig getDataSourceConfig() {
        return null;

    }

    public DataSourceConfig getDataSourceConfig(boolean reload) {
        return null;

    }

    public PKIConfig getPKIConfig() {
        return null;

    }

    public CUPSConfig getCUPSConfig() {
        return null;

    }
    
    public InputStream getConfigInputStream(String relativePath) throws ResourceNotFoundException{
        return null;
    }

    public Resource getResource(String absPath) {
        return null;
    }

    /**
     * The input stream is never read, so the caller keeps ownership of it and must close it.
     */
    public boolean writeResource(String absPath, InputStream in) {
        return false;
    }

    public ConfigResourceMgr getConfigResourceMgr() {
        return null;
    }
    
    /**
     * Callers asking for a template or scheduler lock get null, never a FileLock.
     */
    public FileLock getLock(String templatePath) {
        return null;
    }

    public OutputStream getConfigOutputStream(String relativePath) throws ResourceNotFoundException{
        return null;
    }

    public boolean deleteResource(String absPath) {
        return false;
    }
    
    public FileLock getSchedulerLock(String id) {
        return null;
    }     
    /**
     * The temp-resource methods ignore both the path and any lock passed in.
     */
    public InputStream getTempInputStream(String fullPath, FileLock lock) {
        return null;
    }

    public boolean writeTempResource(String fullPath, InputStream in, FileLock lock) {
        return false;
    }
    
    public InputStream getTempInputStream(String path) {
        return null;
    }

    public boolean deleteTempResource(String path) {
        return false;
    }

    public boolean writeTempResource(String path, InputStream in) {
        return false;
    }

}
