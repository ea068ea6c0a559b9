/*
 * Wraps the security port behind a lazily created stub so callers can use the five operations
 * without touching the locator. The constructor tries to build the stub at once; if that fails the
 * field stays null, and the port getter and each operation retry initialization before delegating.
 * The endpoint address is synchronized in both directions: if it is set before the stub exists,
 * initialization pushes it onto the stub; otherwise initialization reads the stub's own address
 * back into the field.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class BIPSiebelSecurityWSPortProxy implements BIPSiebelSecurityWSPort {
	/**
	 * Null until setEndpoint is called or a successful initialization reads the address from the
	 * stub.
	 */
	private String _endpoint = null;
	private BIPSiebelSecurityWSPort bIPSiebelSecurityWSPort = null;

	public BIPSiebelSecurityWSPortProxy() {
		_initBIPSiebelSecurityWSPortProxy();
	}

	/**
	 * A ServiceException from the locator leaves the port null, so the next call through this
	 * proxy tries again.
	 */
	private void _initBIPSiebelSecurityWSPortProxy() {
		try {
			bIPSiebelSecurityWSPort = (new BIPSiebelSecurityWSLocator())
					.getBIPSiebelSecurityWSPort();
			if (bIPSiebelSecurityWSPort != null) {
				// An address chosen by the caller takes precedence over the one the stub was built
				// with.
				if (_endpoint != null)
					((Stub) bIPSiebelSecurityWSPort)._setProperty(
							"javax.xml.rpc.service.endpoint.address", _endpoint);
				else
					_endpoint = (String) ((Stub) bIPSiebelSecurityWSPort)
							._getProperty("javax.xml.rpc.service.endpoint.address");
			}

		} catch (ServiceException serviceException) {
		}
	}

	public String getEndpoint() {
		return _endpoint;
	}

	public void setEndpoint(String endpoint) {
		_endpoint = endpoint;
		if (bIPSiebelSecurityWSPort != null)
			((Stub) bIPSiebelSecurityWSPort)._setProperty(
					"javax.xml.rpc.service.endpoint.address", _endpoint);

	}

	public BIPSiebelSecurityWSPort getBIPSiebelSecurityWSPort() {
		if (bIPSiebelSecurityWSPort == null)
			_initBIPSiebelSecurityWSPortProxy();
		return bIPSiebelSecurityWSPort;
	}

	public GetRoles2_Output getRoles2(GetRoles2_Input part1)
			throws RemoteException {
		if (bIPSiebelSecurityWSPort == null)
			_initBIPSiebelSecurityWSPortProxy();
		return bIPSiebelSecurityWSPort.getRoles2(part1);
	}

	public Authenticate_Output authenticate(Authenticate_Input part1)
			throws RemoteException {
		if (bIPSiebelSecurityWSPort == null)
			_initBIPSiebelSecurityWSPortProxy();
		return bIPSiebelSecurityWSPort.authenticate(part1);
	}

	public GetAllUsers_Output getAllUsers(GetAllUsers_Input part1)
			throws RemoteException {
		if (bIPSiebelSecurityWSPort == null)
			_initBIPSiebelSecurityWSPortProxy();
		return bIPSiebelSecurityWSPort.getAllUsers(part1);
	}

	public GetRoles_Output getRoles(GetRoles_Input part1) throws RemoteException {
		if (bIPSiebelSecurityWSPort == null)
			_initBIPSiebelSecurityWSPortProxy();
		return bIPSiebelSecurityWSPort.getRoles(part1);
	}

	public GetAllRoles_Output getAllRoles(GetAllRoles_Input part1)
			throws RemoteException {
		if (bIPSiebelSecurityWSPort == null)
			_initBIPSiebelSecurityWSPortProxy();
		return bIPSiebelSecurityWSPort.getAllRoles(part1);
	}

}
