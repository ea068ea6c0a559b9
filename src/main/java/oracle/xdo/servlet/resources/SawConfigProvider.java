/*
 * Implements every ConfigProvider member with a constant result and touches no storage, so callers
 * get no configuration, stream, lock, resource or manager and must handle null, while each delete
 * or write reports failure.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

// Stub implementation: every method returns null or false.

public class SawConfigProvider implements ConfigProvider {

	/**
	 * Returns false whatever the path, so a caller checking the result sees the deletion as
	 * failed.
	 */
	public boolean deleteResource(String absPath) {
		return false;
	}

	public CUPSConfig getCUPSConfig() {
		return null;
	}

	public InputStream getConfigInputStream(String absPath)
			throws ResourceNotFoundException {
		return null;
	}

	public OutputStream getConfigOutputStream(String absPath)
			throws ResourceNotFoundException {
		return null;
	}

	public DataSourceConfig getDataSourceConfig() {
		return null;
	}

	/**
	 * The refresh flag is ignored; both overloads give the same null result.
	 */
	public DataSourceConfig getDataSourceConfig(boolean refresh) {
		return null;
	}

	public InputStream getDeliveryConfig() throws ResourceNotFoundException {
		return null;
	}

	public OutputStream getDeliveryConfigOutputStream()
			throws ResourceNotFoundException {
		return null;
	}

	/**
	 * No lock object is returned, so callers cannot hold a lock through this provider.
	 */
	public FileLock getLock(String absPath) {
		return null;
	}

	public PKIConfig getPKIConfig() {
		return null;
	}

	public InputStream getPolicyConfig() throws ResourceNotFoundException {
		return null;
	}

	public OutputStream getPolicyConfigOutputStream()
			throws ResourceNotFoundException {
		return null;
	}

	public InputStream getPrincipalConfig() throws ResourceNotFoundException {
		return null;
	}

	public OutputStream getPrincipalConfigOutputStream()
			throws ResourceNotFoundException {
		return null;
	}

	public Resource getResource(String absPath) {
		return null;
	}

	/**
	 * The content stream is neither read nor closed here, so the caller still owns it and must
	 * close it.
	 */
	public boolean writeResource(String absPath, InputStream content) {
		return false;
	}

	public InputStream getTempInputStream(String absPath) {
		return null;
	}

	public boolean deleteTempResource(String absPath) {
		return false;
	}

	public boolean writeTempResource(String absPath, InputStream content) {
		return false;
	}

	public FileLock getSchedulerLock(String absPath) {
		return null;
	}

	/**
	 * Ignores the passed lock as well as the path; the lock is not released here.
	 */
	public InputStream getTempInputStream(String absPath, FileLock fl) {
		return null;
	}

	/**
	 * As with the two-argument form, the stream and lock stay with the caller.
	 */
	public boolean writeTempResource(String absPath, InputStream content,
			FileLock fl) {
		return false;
	}

	public ConfigResourceMgr getConfigResourceMgr() {
		return null;
	}

}
