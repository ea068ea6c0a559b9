// Stand-in for the outside analytics web tier's configuration exception (oracle.bi.web.common).
package oracle.bi.web.common;

public class AbstractConfigException extends com.garbeno.analytics.utils.AbstractConfigException
{
  public AbstractConfigException(Throwable cause)
  {
    super(cause);
  }
}
