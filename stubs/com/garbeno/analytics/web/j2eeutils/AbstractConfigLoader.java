// Stand-in for the outside analytics web tier's configuration loader (com.garbeno.analytics.web.j2eeutils).
// No analytics instance configuration is installed here, so the configuration answers from the servlet's init
// parameters, then the web application's context parameters.
package com.garbeno.analytics.web.j2eeutils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import com.garbeno.analytics.utils.AbstractConfig;

public class AbstractConfigLoader
{
  public static AbstractConfig createAbstractConfig(final ServletConfig servletConfig, Logger logger)
    throws ServletException
  {
    if (servletConfig == null)
      throw new ServletException("No servlet configuration to read the analytics configuration from");
    if (logger != null)
      logger.log(Level.FINE, "Analytics configuration read from the servlet parameters");
    return new AbstractConfig()
    {
      public String getConfigParam(String key)
      {
        String value = servletConfig.getInitParameter(key);
        if (value == null && servletConfig.getServletContext() != null)
          value = servletConfig.getServletContext().getInitParameter(key);
        return value;
      }

      public String getMyJavaServerInfo()
      {
        return servletConfig.getServletContext() == null ? "unknown"
          : servletConfig.getServletContext().getServerInfo();
      }
    };
  }
}
