/*
 * Answers each NameCallback in the array with the name given at construction, passing it on as it
 * is even when null. It keeps no other state, so one handler gives the same name on every handle
 * call.
 */
package oracle.xdo.security.jps;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * JAAS callback handler for the user assertion login module: it supplies the asserted user name
 * only; no password is given.
 */
public class AssertionCallbackHandler implements CallbackHandler
{
  private final String m_username;

  public AssertionCallbackHandler(String username)
  {
    m_username = username;
  }

  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
  {
    // Callbacks are visited in array order, and this loop never raises
    // UnsupportedCallbackException.
    for (Callback cb : callbacks)
    {
      if (cb instanceof NameCallback)
        ((NameCallback) cb).setName(m_username);
      // other callbacks are passed over, as JPSManager's own handler does
    }
  }
}
