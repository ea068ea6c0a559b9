/*
 * Builds one BuildInfo per servlet context and keeps it as a context attribute named after this
 * class, so later calls reuse it. A missing or unreadable manifest still produces a cached
 * instance with null fields, and the manifest is not read again.
 */
package oracle.xdo.servlet.config.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import javax.servlet.ServletContext;

import oracle.xdo.common.log.Logger;

/**
 * Build number and date of the deployed web application, read once per servlet context from
 * META-INF/MANIFEST.MF (Implementation-Version and Build-Date). Both are null when the manifest
 * does not carry them; callers then fall back to their own value.
 */
public class BuildInfo
{
  private static final String ATTRIBUTE = BuildInfo.class.getName();

  private String m_buildNumber;
  private String m_buildDate;

  private BuildInfo(Manifest mf)
  {
    if (mf != null)
    {
      Attributes a = mf.getMainAttributes();
      m_buildNumber = a.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
      m_buildDate = a.getValue("Build-Date");
    }
  }

  public static BuildInfo getBuildInfo(ServletContext ctx)
  {
    // Nothing locks between the check and the store. Concurrent first calls may each read the
    // manifest, and the last setAttribute wins; every such instance holds the same values.
    BuildInfo info = (BuildInfo) ctx.getAttribute(ATTRIBUTE);
    if (info == null)
    {
      Manifest mf = null;
      InputStream in = ctx.getResourceAsStream("/META-INF/MANIFEST.MF");
      if (in != null)
      {
        try
        {
          mf = new Manifest(in);
        }
        catch (IOException e)
        {
          Logger.log(e, 4);
        }
        finally
        {
          // Closing always runs. A failed close is only logged and does not discard a manifest
          // that was already read.
          try { in.close(); } catch (IOException e) { Logger.log(e, 1); }
        }
      }
      info = new BuildInfo(mf);
      ctx.setAttribute(ATTRIBUTE, info);
    }
    return info;
  }

  public String getBuildNumber() { return m_buildNumber; }

  public String getBuildDate() { return m_buildDate; }
}
