package com.garbeno.apps.shared.xmlp.security;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Web Service interface
 */
public interface BIPSiebelSecurityWS extends Service {
	/**
	 * @return the address of the security port
	 */
	public String getBIPSiebelSecurityWSPortAddress();

	public BIPSiebelSecurityWSPort getBIPSiebelSecurityWSPort()
			throws ServiceException;

	/**
	 * Overload taking the port address explicitly. ServiceException signals that no port could be
	 * created.
	 */
	public BIPSiebelSecurityWSPort getBIPSiebelSecurityWSPort(URL portAddress)
			throws ServiceException;
}
