// Stand-in for the outside analytics server (oracle.bi.nanserver.fwk.context): the context service of the
// current analytics session. No analytics server is configured here, so there is no session and every call
// refuses.
package oracle.bi.nanserver.fwk.context;

import java.util.Locale;

import oracle.bi.nanserver.fwk.exception.BISvsException;

public class ContextSvs
{
  public void setValue(String name, Scope scope, Object value) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; context value " + name + " cannot be set");
  }

  public void setConfigProperty(String name, String value) throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; property " + name + " cannot be set");
  }

  public Locale getCurUserLocale() throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; there is no current user");
  }

  public Locale getCurUserLocaleL10N() throws BISvsException
  {
    throw new BISvsException("No analytics server is configured; there is no current user");
  }
}
