/*
 * Keeps the name as given and the password as a char array made once at construction. Every handle
 * call answers name and password callbacks with these same values, in array order.
 */
package oracle.xdo.security.jps;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * JAAS callback handler answering a login module with the given user name and password.
 */
public class XDOCallbackHandler implements CallbackHandler
{
  private final String m_username;
  private final char[] m_password;

  public XDOCallbackHandler(String username, String password)
  {
    m_username = username;
    // A null password becomes an empty array, so a PasswordCallback always receives a non-null
    // array.
    m_password = (password == null) ? new char[0] : password.toCharArray();
  }

  public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
  {
    for (Callback cb : callbacks)
    {
      if (cb instanceof NameCallback)
        ((NameCallback) cb).setName(m_username);
      else if (cb instanceof PasswordCallback)
        ((PasswordCallback) cb).setPassword(m_password);
      // other callbacks are passed over, as JPSManager's own handler does
    }
  }
}
