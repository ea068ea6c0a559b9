/*
 * check resolves the host to all its addresses and accepts it only if isPublic holds for each, so
 * one private address fails the whole name; isPublic applies the JDK address predicates, then byte
 * checks for ranges they miss.
 */
package oracle.xdo.common.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.xdo.common.log.Logger;

/**
 * Checks that a data source host of a managed service instance points only at public addresses:
 * every address the name resolves to must not be loopback, wildcard, link-local, private
 * (site-local), multicast or IPv6 unique-local; the IPv4 class E range (240.0.0.0/4) passes
 * only when allowed. A name that does not resolve is not valid.
 */
public class OAIsAddressValid
{
  public static boolean check(String host, boolean allowClassE)
  {
    if (host == null || host.trim().length() == 0)
      return false;
    InetAddress[] addresses;
    try
    {
      addresses = InetAddress.getAllByName(host.trim());
    }
    catch (UnknownHostException e)
    {
      Logger.log("Host name cannot be resolved: " + host, Logger.STATEMENT);
      return false;
    }
    for (InetAddress a : addresses)
    {
      if (!isPublic(a, allowClassE))
      {
        Logger.log("Host " + host + " resolves to a non-public address " + a.getHostAddress(),
                   Logger.STATEMENT);
        return false;
      }
    }
    return true;
  }

  private static boolean isPublic(InetAddress a, boolean allowClassE)
  {
    if (a.isLoopbackAddress() || a.isAnyLocalAddress() || a.isLinkLocalAddress()
        || a.isSiteLocalAddress() || a.isMulticastAddress())
      return false;
    byte[] b = a.getAddress();
    // Anything not IPv4 is an IPv6 address and gets the unique-local check, where masking the
    // first byte with 0xFE matches both fc and fd.
    if (a instanceof Inet4Address)
    {
      int first = b[0] & 0xFF;
      // A first byte of 0, or from 240 up without class E, is refused; for the NAT range the mask
      // keeps the top two bits of the second byte, so 100 gives 64 and is refused while 128
      // passes.
      if (first == 0 || (first >= 240 && !allowClassE))
        return false;
      // carrier-grade NAT range 100.64.0.0/10
      return !(first == 100 && (b[1] & 0xC0) == 64);
    }
    // IPv6 unique local addresses fc00::/7
    return (b[0] & 0xFE) != 0xFC;
  }
}
