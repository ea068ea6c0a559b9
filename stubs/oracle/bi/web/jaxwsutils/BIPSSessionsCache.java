// Stand-in for the outside analytics web tier's session cache (oracle.bi.web.jaxwsutils): hands out
// sessions of the analytics server; a handle closed without an error goes back to the cache.
package oracle.bi.web.jaxwsutils;

public interface BIPSSessionsCache
{
  SessionHandle getSession() throws Exception;

  SessionHandle getSessionWithServerHint(String serverID) throws Exception;

  void shutdown();

  /** One session taken from the cache. */
  interface SessionHandle
  {
    String getSessionID();

    void close();

    void close(Exception error);
  }
}
