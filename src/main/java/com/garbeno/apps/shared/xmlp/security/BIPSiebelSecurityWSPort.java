/*
 * Declares the five remote operations of the security port; each takes one input wrapper and
 * returns its matching output wrapper, and any call may throw RemoteException as java.rmi.Remote
 * requires.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Operations available in this port
 */
public interface BIPSiebelSecurityWSPort extends Remote {
	public GetRoles2_Output getRoles2(GetRoles2_Input part1)
			throws RemoteException;

	public Authenticate_Output authenticate(Authenticate_Input part1)
			throws RemoteException;

	public GetAllUsers_Output getAllUsers(GetAllUsers_Input part1)
			throws RemoteException;

	public GetRoles_Output getRoles(GetRoles_Input part1) throws RemoteException;

	public GetAllRoles_Output getAllRoles(GetAllRoles_Input part1)
			throws RemoteException;
}
