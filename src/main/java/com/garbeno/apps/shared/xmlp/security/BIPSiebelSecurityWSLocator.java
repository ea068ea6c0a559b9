/*
 * Hands out stubs for the security port. A caller first stores an address with
 * setBIPSiebelSecurityWSPortEndpointAddress and then asks for the port, which parses that address
 * into a URL and builds a stub tied to this service. The URL overload ignores the stored address.
 */
package com.garbeno.apps.shared.xmlp.security;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * Axis service of the security web service. It has no built-in address: the caller sets the
 * port's endpoint address before asking for the port.
 */
public class BIPSiebelSecurityWSLocator extends Service implements BIPSiebelSecurityWS {

  private static final long serialVersionUID = 1L;

  /**
   * This stays null until the setter runs, and the no-argument getBIPSiebelSecurityWSPort fails
   * for as long as it is null.
   */
  private String m_portAddress = null;

  public BIPSiebelSecurityWSLocator() {
  }

  public String getBIPSiebelSecurityWSPortAddress() {
    return m_portAddress;
  }

  public void setBIPSiebelSecurityWSPortEndpointAddress(String address) {
    m_portAddress = address;
  }

  public BIPSiebelSecurityWSPort getBIPSiebelSecurityWSPort() throws ServiceException {
    if (m_portAddress == null)
      throw new ServiceException("No endpoint address set for BIPSiebelSecurityWSPort");
    try {
      return getBIPSiebelSecurityWSPort(new URL(m_portAddress));
    } catch (MalformedURLException e) {
      // A string that URL cannot parse, such as one with no scheme, reaches the caller as a
      // ServiceException rather than a runtime error.
      throw new ServiceException(e);
    }
  }

  public BIPSiebelSecurityWSPort getBIPSiebelSecurityWSPort(URL portAddress) throws ServiceException {
    BIPSiebelSecurityWSPortStub stub = new BIPSiebelSecurityWSPortStub(portAddress, this);
    // The stub's createCall copies this cached port name onto every Call it builds.
    stub.setPortName("BIPSiebelSecurityWSPort");
    return stub;
  }

}
