/*
 * Wraps a ServletConfig so that extra init parameters can be layered over the wrapped ones.
 * Parameter lookups check the added Properties first and fall back to the wrapped config, while
 * the servlet name, the context and the parameter-name listing come straight from the wrapped
 * config.
 */
package oracle.xdo.servlet.scheduler.quartz;

import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * A servlet configuration class to wrap the original ServletConfig with
 * some additional properties.
 *
 */
public class QuartzServletConfig implements ServletConfig
{
  private ServletConfig mConfig;
  private Properties mProp;

  public QuartzServletConfig(ServletConfig pConfig)
  {
    mConfig = pConfig;
    mProp = new Properties();
  }

  @Override
  public String getServletName()
  {
    return mConfig.getServletName();
  }

  @Override
  public ServletContext getServletContext()
  {
    return mConfig.getServletContext();
  }

  @Override
  public String getInitParameter(String string)
  {
    // A key set in the added properties hides the wrapped config's value of the same name.
    if (mProp.getProperty(string) != null)
    {
      return mProp.getProperty(string);
    }
    else
    {
      return mConfig.getInitParameter(string);
    }
  }

  @Override
  public Enumeration getInitParameterNames()
  {
    // Names come only from the wrapped config, so keys added through getAdditionalProperties are
    // not listed here even though getInitParameter returns them.
    return mConfig.getInitParameterNames();
  }

  Properties getAdditionalProperties()
  {
    return mProp;
  }
}
