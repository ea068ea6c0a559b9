/*
 * Keeps one session id per thread in a static map guarded by a single lock. The first call from a
 * thread to createSessionID or getSessionID builds an id from a ten-character random prefix plus
 * the current time in milliseconds, and stores it. Later calls from that thread return the same id
 * until that same thread calls removeSession, since entries are keyed by the Thread object.
 */
package oracle.xdo.dataengine.common;

import java.security.SecureRandom;
import java.util.HashMap;

import oracle.xdo.dataengine.diagnostic.log.Logger;

public final class Session {
  private static final HashMap<Thread, String> s_sessionID =
    new HashMap<Thread, String>();

  private static final Object m_lock = new Object();

  /**
   * Gets the current session id
   */
  public static String getSessionID() {
    // Never returns null: if the thread has no id yet, one is created and stored.
    return createSessionID();
  }

  /**
   * Creates the session id for the current thread, or returns the existing one
   */
  public static String createSessionID() {
    String id = null;
    synchronized (m_lock) {
      if (!s_sessionID.containsKey(Thread.currentThread())) {
        // The random prefix makes a clash unlikely when two threads create ids in the same
        // millisecond.
        id = getRandomPrefix() + String.valueOf(System.currentTimeMillis());
        if (Logger.isEnabled(1))
          Logger.log("Storing Session thread :" + Thread.currentThread() +
                                       " : for id:" + id, 1);
        s_sessionID.put(Thread.currentThread(), id);
      } else {
        id = s_sessionID.get(Thread.currentThread());
      }
    }

    return id;
  }

  /**
   * Removes current session
   */
  public static void removeSession() {
    synchronized (m_lock) {
      if (s_sessionID.containsKey(Thread.currentThread())) {
        String id = s_sessionID.get(Thread.currentThread());
        s_sessionID.remove(Thread.currentThread());
        if (Logger.isEnabled(1))
            Logger.log("Removed Session thread :" + Thread.currentThread() +
                                         " : for id:" + id, 1);
        
      }
    }
  }

  public static String getRandomPrefix() {
    String chars =
      "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    StringBuffer prefix = new StringBuffer();
    try {
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        for (int i = 0; i < 10; i++) {
          // For each of the 10 positions in prefix, pull a random
          // character from the chars variable.
          Integer pos = sr.nextInt(chars.length());
          char ch = chars.charAt(pos);
          prefix.append(ch);
        }
    } catch (Exception e) {
        // Fallback when SHA1PRNG cannot be obtained: Math.random picks from the same 62
        // characters.
        for (int i = 0; i < 10; i++) {
            int pos = ((int) (Math.random() * 100)) % (chars.length());
            char ch = chars.charAt(pos);
            prefix.append(ch);
        }
    }
    return prefix.toString();
  }
}
