// Stand-in for the outside analytics server (oracle.bi.nanserver.fwk.connection): a connection of a user to
// the analytics server. No analytics server is configured here, so creating one refuses.
package oracle.bi.nanserver.fwk.connection;

import oracle.bi.nanserver.fwk.exception.BISvsException;

public class JBIPSConnection
{
  private JBIPSConnection()
  {
  }

  public static JBIPSConnection createConnection(String user) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; no connection for " + user);
  }

  /**
   * The host and port setters keep nothing in this stub, unlike the analytics server's connection,
   * which uses them to reach the server.
   */
  public void setSawHost(String host)
  {
  }

  public void setSawPort(String port)
  {
  }
}
