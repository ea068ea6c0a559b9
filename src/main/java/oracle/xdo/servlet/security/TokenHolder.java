/*
 * Maps web service tokens to authenticated principals through one shared instance created when the
 * class loads. Each public static call first goes to the provider when one is set. Otherwise it
 * works on an in-memory token map guarded by s_lock and mirrors changes into a serialized session
 * map kept under the config provider's session path. Additions and removals wait in static queues
 * until update() merges them with the stored map under a file lock and writes the result back. A
 * session counts as expired once its last access is at least the configured timeout ago.
 */
package oracle.xdo.servlet.security;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.util.IOUtil;

/*
 * Holds tokens to authenticate users in web service requests.
 */
public class TokenHolder
{
  /**
   * Default timeout in milliseconds, used when SAW_SESSION_TIMEOUT is missing or not a whole
   * number.
   */
  public static final long SESSIONCONTEXT_TIMEOUT = 1800000; // 30 minutes
  public static final String SESSION_PATH = "/.sessions";
  public static final String SESSION_FILE_EXT = ".session";

  /**
   * In-memory sessions keyed by token; filled by addPrincipal and by update() merging stored
   * sessions, and emptied by removePrincipal and by expiry.
   */
  private HashMap<String, WServiceSession> m_wserviceSessions;

  /**
   * Single shared instance built during class initialization, so its constructor reads
   * GlobalContext the first time a static method here runs.
   */
  private static TokenHolder s_holder = new TokenHolder();

  /**
   * Guards the in-memory map, both queues and each update() call; s_addLock and s_removeLock guard
   * only their own counters.
   */
  private static final Object s_lock = new Object();
  private static final Object s_addLock = new Object();
  private static final Object s_removeLock = new Object();

  /**
   * Number of addPrincipal and removePrincipal calls currently in progress, including those still
   * waiting for s_lock.
   */
  private static int s_addCounter    = 0;
  private static int s_removeCounter = 0;

  /**
   * Changes made in memory but not yet written to the stored session map; update() clears both
   * only after a successful write, so entries survive a failed read or write and go out with a
   * later update.
   */
  private static HashMap<String, WServiceSession> s_addQueue    = new HashMap<String, WServiceSession>();
  private static HashMap<String, WServiceSession> s_removeQueue = new HashMap<String, WServiceSession>();

  /**
   * Expiry window in milliseconds, used by isExpired and passed to the provider's cleanup.
   */
  private long m_timeOut = SESSIONCONTEXT_TIMEOUT;

  private TokenHolderProvider provider = null;

  /**
   * Private Shared Constructor
   */
  private TokenHolder()
  {
    // Every public method checks this field first and delegates to it when it is non-null.
    provider = new FileSystemTokenHolder();

    Logger.log("TokenHolder Provider="+provider.getClass().getName(), 3);

    // Sized up front for several hundred tokens.
    m_wserviceSessions = new HashMap<String, WServiceSession>(300, 0.75f);

    // The property is read as minutes: "30" gives 30*60*1000 = 1,800,000 ms, while a null or
    // non-numeric value makes parseInt throw NumberFormatException and the default is kept.
    String _timeOut  = GlobalContext.getProperty("SAW_SESSION_TIMEOUT");

    try {
      m_timeOut  = Integer.parseInt(_timeOut)*60*1000;
    } catch (NumberFormatException nfe) {
      m_timeOut = SESSIONCONTEXT_TIMEOUT;
    }
  }

  /**
   * Returns the principal for the authorization token.
   *
   * @param token The web service token the user is using to make a call.
   * @return The XDOPrincipal of the authenticated user.
   */
  public static XDOPrincipal getPrincipal(String token)
  {
    // With a provider set, the lookup belongs entirely to the provider; the rest of this method is
    // the in-memory path.
    if (s_holder.provider != null) {
      return s_holder.provider.getPrincipal(token);
    }

    if (token == null)
      return null;

    XDOPrincipal user = null;

    // A miss in memory may still be a token present in the stored session map, so update(token)
    // merges stored sessions in and the lookup is retried while s_lock is held.
    WServiceSession session = s_holder.m_wserviceSessions.get(token);

    if (session == null) {
      synchronized(s_lock) {
        s_holder.update(token);

        session = s_holder.m_wserviceSessions.get(token);
      }
    }

    if (session != null) {
      // An expired session yields null just like an unknown token; only the log message differs.
      if (isExpired(session)) {
        Logger.log("Failed to authenticate user with an expired token", 1);

        user = null;
      } else {
        user = session.getUser();

        Logger.log("User was authenticated with token:"+user.getName(), 1);
      }
    } else {
      Logger.log("Failed to authenticate user with an invalid token", 1);
    }

    return user;
  }

  /**
   * Associates the web service token with a new principal
   */
  public static void addPrincipal(String token, XDOPrincipal user)
  {
    if (s_holder.provider != null) {
      s_holder.provider.addPrincipal(token, user);

      return;
    }

    // Counted before taking s_lock so that the thread holding s_lock can see adds waiting behind
    // it and leave the write to them.
    synchronized(s_addLock) {
      s_addCounter++;
    }

    WServiceSession session = new WServiceSession(user);

    synchronized(s_lock) {
      // An existing token keeps its current session; the new one is neither stored nor queued.
      if (!s_holder.m_wserviceSessions.containsKey(token)) {
        s_holder.m_wserviceSessions.put(token, session);

        s_addQueue.put(token, session);

        // With two adds in flight, the first sees s_addCounter 2 and only queues its token; the
        // second enters after the first has decremented, sees 1, and its update() writes both
        // queued tokens.
        if (s_addCounter <= 1 && s_removeCounter < 1)
          s_holder.update();
      }

      synchronized(s_addLock) {
        s_addCounter--;
      }
    }
  }

  /**
   * Removes the web service token and its associated principal
   */
   public static void removePrincipal(String token)
  {
    if (s_holder.provider != null) {
      s_holder.provider.removePrincipal(token);

      return;
    }

    if (token == null)
      return;

    synchronized(s_removeLock) {
      s_removeCounter++;
    }

    synchronized(s_lock) {
      // Only a token that was held in memory is queued for removal from the stored map; an unknown
      // token changes nothing.
      WServiceSession session = s_holder.m_wserviceSessions.remove(token);

      if (session != null) {
        s_removeQueue.put(token, session);

        // Same batching rule as in addPrincipal, with the roles of the two counters swapped.
        if (s_removeCounter <= 1 && s_addCounter < 1)
          s_holder.update();
      }

      synchronized (s_removeLock) {
        s_removeCounter--;
      }
    }
  }

  // Clusters web service sessions to other nodes by updating
  // the sessions file
  private void update() {
    update(null);
  }
  /**
   * Called with s_lock held. A non-null reqToken that is present after the merge gets tickle() and
   * is put back into the stored map, which forces a write.
   */
  private void update(String reqToken) {

	ConfigProvider provider = GlobalContext.getConfigProvider();
    // The lock serializes read-merge-write cycles on the session resource; if no lock is
    // available, the queues stay as they are for a later call.
    FileLock lock = provider.getLock(SESSION_PATH);

    if (lock == null) {
      Logger.log("TokenHolder.update(): Could not obtain lock to clustered sessions",
                 5);

      return;
    }

    ObjectOutputStream objOut = null;

    try {
      Logger.log("TokenHolder.update(): checking for new clustered web service sessions",
                 1);

      // A null result means the resource could not be read as a map; returning here keeps the
      // queues, and finally still releases the lock.
      HashMap<String, WServiceSession> session = read();

      if (session == null)
        return;

      // Queued adds are applied before queued removals, so a token present in both queues ends up
      // removed.
      if (s_addQueue.size() > 0) {
        for (String s : s_addQueue.keySet())
          session.put(s, s_addQueue.get(s));
      }

      if (s_removeQueue.size() > 0) {
        for (String s : s_removeQueue.keySet())
          session.remove(s);
      }

      Vector<String> v = new Vector<String>();

      // Non-expired stored sessions fill gaps in memory but never replace a session already held
      // here. Expired tokens are collected first and removed afterwards, because removing from
      // session while iterating its key set would throw ConcurrentModificationException.
      for (String token : session.keySet()) {
        WServiceSession wsession = session.get(token);

        if (isExpired(wsession))
          v.add(token);
        else
          if (!m_wserviceSessions.containsKey(token))
            m_wserviceSessions.put(token, session.get(token));
      }

      String[] tokens = v.toArray(new String[v.size()]);

      boolean expiredSession = false;

      if (tokens.length > 0) {
        Logger.log("Total number of expired sessions: "+tokens.length, 1);

        for (int i=0; i<tokens.length; i++) {
          m_wserviceSessions.remove(tokens[i]);
          session.remove(tokens[i]);
        }

        expiredSession = true;
      }

      boolean reqTokenExists = false;

      if (reqToken != null) {
        WServiceSession wsession = s_holder.m_wserviceSessions.get(reqToken);

        if (wsession != null) {
          wsession.tickle();

          session.put(reqToken, wsession);

          reqTokenExists = true;
        }
      }

      // Writes only when something changed: queued edits, dropped expired sessions or a tickled
      // request token; otherwise the lock is released and the resource is left untouched.
      if (s_addQueue.size() > 0 || s_removeQueue.size() > 0 || expiredSession || reqTokenExists) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        objOut = new ObjectOutputStream(out);
        objOut.writeObject(session);
        objOut.flush();

        Logger.log("Web service sessions size:"+out.size(), 1);

        // The whole map is serialized into memory and handed over as one stream; the queues are
        // cleared only after writeResource returns without an exception.
        provider.writeResource(SESSION_PATH, new ByteArrayInputStream(out.toByteArray()));

        s_addQueue.clear();
        s_removeQueue.clear();
      }
    } catch (IOException ioe) {
      Logger.log(ioe, 4);
    } finally {
      // Runs on every exit from the try, including the early return after a failed read, so an
      // obtained lock is released.
      IOUtil.closeOutputStream(objOut);
      lock.release();
    }
  }

  // Reads the serialized web service sessions from the sessions file
  private HashMap<String, WServiceSession> read() {
    ObjectInputStream objIn = null;
    InputStream in = null;

    try {
      ConfigProvider provider = GlobalContext.getConfigProvider();
      Resource sessions = provider.getResource(SESSION_PATH);

      if (sessions == null) {
        // A missing resource is treated as an empty store, so the first update starts from nothing
        // and writes the queued entries.
        return new HashMap<String, WServiceSession>(1);
      }

      in = sessions.getInputStream();
      objIn = new ObjectInputStream(in);

      Object o = objIn.readObject();

      // Content that is not a HashMap, or any read failure below, gives null, which makes update()
      // skip its write.
      if (!(o instanceof HashMap))
        return null;

      return (HashMap<String, WServiceSession>)o;
    } catch (IOException ioe) {
      Logger.log(ioe, 4);
    } catch (ClassNotFoundException e) {
      Logger.log(e, 4);
    } finally {
      IOUtil.closeInputStream(objIn);
      IOUtil.closeInputStream(in);
    }

    return null;
  }

  /**
   * The boundary counts as expired: with the 1,800,000 ms default, a session last accessed exactly
   * 1,800,000 ms ago returns true, and one accessed 1,799,999 ms ago returns false.
   */
  public static boolean isExpired(WServiceSession session)
  {
    long diff = System.currentTimeMillis() - session.getLastAccessed();

    if (diff >= s_holder.m_timeOut) {
      return true;
    } else {
      return false;
    }
  }
  
  public static void cleanUpExpiredSessions()
  {
    // Only the provider has a bulk cleanup; the in-memory path drops expired sessions inside
    // update().
    if(s_holder.provider != null) {
      s_holder.provider.removeExpiredSessions(s_holder.m_timeOut);
    }
  }
  
  /*****************************************************************
   * Converts a WServiceSession to a byte array
   ****************************************************************/
  public static byte[] toByteArray(WServiceSession sessionInfo)
  {
    byte[] byteArray = null;
    ObjectOutputStream objOut = null;
    ByteArrayOutputStream out = null;

    try {
      out = new ByteArrayOutputStream();
      // The buffered layer holds bytes until flush(), so the flush must come before toByteArray or
      // the array could be short; on IOException the method returns null.
      objOut = new ObjectOutputStream(new BufferedOutputStream(out));
      objOut.writeObject(sessionInfo);
      objOut.flush();

      byteArray = out.toByteArray();
    } catch (IOException e) {
      Logger.log("Exception converting session object to byte[] in TokenHolder", e, 4);
    } finally {
      IOUtil.closeOutputStream(objOut);
      IOUtil.closeOutputStream(out);
    }

    return byteArray;
  }
}
