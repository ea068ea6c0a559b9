package oracle.xdo.servlet.scheduler.quartz;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.scheduler.SchedulerConfigInfo;

import org.quartz.ee.servlet.QuartzInitializerServlet;
import org.quartz.impl.StdSchedulerFactory;

/**
 * This is an extension class for the org.quartz.ee.servlet.QuartzInitializerServlet.
 * This extension adds support of the Configuration client for the Quartz, by reading
 * quartz-config.properties file from the repository.
 *
 */
public class ExtendedQuartzInitializerServlet extends QuartzInitializerServlet
{
  /**
   * Empty until Quartz boots without a filled-in configuration; it then holds the message
   * explaining that Quartz's default config file was used.
   */
  private static String s_InitMessage = "";

  public static String getInitMessage()
  {
    return s_InitMessage;
  }

  /**
   * Set only by a failure in initQuartzWithConfigFile and never cleared here. It stays null when
   * initialization has not failed.
   */
  private static Exception s_InitException = null;

  public static Exception getInitException()
  {
    return s_InitException;
  }

  /**
   * Quartz is not started here. The servlet only registers itself with the re-initialization
   * service, and nothing is registered when that service is null.
   */
  public void init() throws ServletException
  {
    ReInitializeService reinitService =
      ReInitializeServiceFactory.getInstance().getService();
    if (reinitService != null)
    {
      reinitService.add(this);
    }
  }

  /**
   * Builds a StdSchedulerFactory from the repository copy of quartz-config.properties and stores
   * it in the servlet context. Does nothing until GlobalContext is initialized. Failures are
   * logged and kept in s_InitException rather than thrown.
   */
  public void initQuartzWithConfigFile(ServletContext sc)
  {
    ServletConfig pConfig = super.getServletConfig();

    if (GlobalContext.isInitilized())
    {
      InputStream in = null;
      OutputStream out = null;
      File tmpfile = null;
      Properties pr = new Properties();

      String defaultScheduler =
        SchedulerConfigInfo.getDefaultSchedulerName();
      // A null default scheduler name counts as quartz, and the name match ignores case.
      if ((defaultScheduler != null) &&
          !defaultScheduler.equalsIgnoreCase("quartz"))
      {
        Logger.log("The Default Scheduler is :" + defaultScheduler,
                   1);
        Logger.log("Skip Quartz initialization...", 1);

        return;
      }

      try
      {
        in =
          GlobalContext.getConfigProvider()
          .getConfigInputStream("Scheduler/quartz-config.properties");
        pr.load(in);

        Logger.log("Quartz configuration file has been loaded from the repository : Scheduler/quartz-config.properties",
                   1);

        // Adjust the job store and data source settings to the configured job store class
        filterConfig(pr);

        // Runs after filterConfig. With RAMJobStore every myDS key, the encrypted password
        // included, is already gone, so nothing is decrypted.
        decryptPassword(pr);

        Logger.log("Configuration properties for Quartz initialization : ",
                   1);

        String s = null;
        for (Enumeration enu = pr.keys(); enu.hasMoreElements(); )
        {
          s = (String)enu.nextElement();
          // Values of keys containing "password" are masked unless UNLIMITED_DEBUG_MODE is set.
          // The match is case-sensitive.
          if ((s.indexOf("password") != -1)
              && (GlobalContext.getProperty("UNLIMITED_DEBUG_MODE") == null))
          {
            Logger.log("[" + s + "]=[**********]", 1);
          }
          else
          {
            Logger.log("[" + s + "]=[" + pr.getProperty(s) + "]",
                       1);
          }
        }

        // Quartz is given a file path, so the filtered properties are written to a temporary file,
        // including the decrypted password.
        tmpfile = TemporaryStorage.getFile();
        out = new BufferedOutputStream(new FileOutputStream(tmpfile));
        String fileName = null;
        fileName = tmpfile.getAbsolutePath();
        pr.store(out, "Quartz configuration properties");
        out.flush();
        out.close();
        out = null;
        Logger.log("Quartz configuration was saved to the temp file in the local filesystem : " +
                   tmpfile, 1);
        // A leftover (USERNAME) placeholder means the configuration was never filled in.
        boolean isConfigured = isConfigured(tmpfile);

        QuartzServletConfig config =
          new QuartzServletConfig(pConfig);

        if (isConfigured)
        {
          Logger.log("Loading quartz configuration file : " + tmpfile.getAbsolutePath(),
                     1);

          // The config-file parameter is set on the wrapper only when the configuration has been
          // filled in.
          config.getAdditionalProperties().setProperty("config-file",
                                                       tmpfile.getAbsolutePath());
        }
        else
        {
          s_InitMessage =
              "Quartz configuration has not been setup yet. Using the Quartz's default config file to boot Quartz. ";
          Logger.log(s_InitMessage, 1);
        }

        StdSchedulerFactory factory;

        if (isConfigured)
        {
          factory = new StdSchedulerFactory(fileName);
        }
        else
        {
          factory = new StdSchedulerFactory();
        }
        // Stored under the attribute key that Quartz's servlet support uses for the scheduler
        // factory.
        sc.setAttribute("org.quartz.impl.StdSchedulerFactory.KEY", factory);

        // Released here on success. Nulling the reference keeps the finally block from closing it
        // a second time.
        TemporaryStorage.close(tmpfile);
        tmpfile = null;
      }
      catch (Exception e)
      {
        s_InitException = e;
        Logger.log(
          "Quartz scheduler failed to start. The connection information may be wrong, or the target database may be down. See the following Exception for more detail.",
          4);
        Logger.log(e);
      }
      finally
      {
        // Close errors are ignored so that cleanup never replaces the outcome already logged.
        if (out != null)
        {
          try
          {
            out.close();
          }
          catch (Exception e)
          {
          }
        }
        if (in != null)
        {
          try
          {
            in.close();
          }
          catch (Exception e)
          {
          }
        }
        if (tmpfile != null)
        {
          try
          {
            TemporaryStorage.close(tmpfile);
          }
          catch (Exception e)
          {
          }
        }
        out = null;
        in = null;
        tmpfile = null;
      }
    }
  }

  /**
   * This method will check the quartz configuration file and detect if
   * there's still some (USERNAME) place-holder that hasn't been filled up.
   *
   * @param configFile
   * @return true : the config file has been configured.
   */
  private static boolean isConfigured(File configFile)
  {
    // Returns false when the placeholder is found, and also when the file cannot be read.
    boolean isConfigured = true;
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new FileReader(configFile));
      String line = null;

      while ((line = reader.readLine()) != null)
      {
        // Only this exact text matches. Spaces around '=' would make the file count as configured.
        if (line.indexOf("org.quartz.dataSource.myDS.user=(USERNAME)") != -1)
        {
          isConfigured = false;
          break;
        }
      }

      reader.close();
      reader = null;
    }
    catch (Exception e)
    {
      isConfigured = false;
    }
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (Exception e)
        {
        }
      }
      reader = null;
    }

    return isConfigured;
  }

  /**
   * Adjusts the data source settings to the configured job store:
   *  1) JobStoreCMT: sets the job store data source to myDS2 and the
   *     non-managed data source to myDS.
   *  2) Otherwise the non-managed data source and the JNDI URL are removed;
   *     for RAMJobStore all job store settings (except the class and the
   *     misfire threshold) and all myDS data source settings are removed,
   *     for JobStoreTX the job store data source is set to myDS.
   *
   * @param pr properties to filter
   * @return Filtered properties
   */
  private static Properties filterConfig(Properties pr)
  {
    String name = null;
    if (
        "org.quartz.impl.jdbcjobstore.JobStoreCMT".equals(pr.getProperty("org.quartz.jobStore.class"))
        )
    {
      pr.setProperty("org.quartz.jobStore.dataSource",
                     "myDS2");
      pr.setProperty("org.quartz.jobStore.nonManagedTXDataSource",
                     "myDS");
    }
    else
    {
      // Every job store except JobStoreCMT loses these two keys, including when the class is
      // unset.
      pr.remove("org.quartz.jobStore.nonManagedTXDataSource");
      pr.remove("org.quartz.dataSource.myDS.jndiURL");

      if (
          "org.quartz.simpl.RAMJobStore".equals(pr.getProperty("org.quartz.jobStore.class"))
          )
      {
        for (Enumeration e = pr.keys(); e.hasMoreElements(); )
        {
          name = (String)e.nextElement();
          // Matching is by prefix, so org.quartz.dataSource.myDS2.* keys are removed too. The job
          // store class and misfireThreshold are kept.
          if (
              (name.startsWith("org.quartz.jobStore") &&
               !name.equals("org.quartz.jobStore.class") &&
               !name.equals("org.quartz.jobStore.misfireThreshold")) ||
              name.startsWith("org.quartz.dataSource.myDS")
              )
          {
            pr.remove(name);
          }
        }
      }
      else if (
               "org.quartz.impl.jdbcjobstore.JobStoreTX".equals(pr.getProperty("org.quartz.jobStore.class"))
               )
      {
        pr.setProperty("org.quartz.jobStore.dataSource",
                       "myDS");
      }
    }

    return pr;
  }

  /**
   * Decrypts the encrypted password and stores it as the plain password
   * property. If the decryption fails, an existing plain password is kept;
   * without one an error is logged. The encrypted password property is
   * always removed.
   *
   * @param pr The properties need to be filtered
   * @return properties been filtered / decrypted.
   */
  private static Properties decryptPassword(Properties pr) throws
    ProcessingException
  {
    if (pr.getProperty("org.quartz.dataSource.myDS.encryptedPassword") != null)
    {

      String password =
        SecurityHandler.getHandler().decrypt(pr.getProperty("org.quartz.dataSource.myDS.encryptedPassword"));
      if (password == null)
      {
        if (pr.getProperty("org.quartz.dataSource.myDS.password") == null)
        {
          Logger.log(
            "Failed to decrypt password in the quartz config file. Quartz connection will fail because no password available. ",
            4);
        }
        else
        {
          Logger.log(
            "Failed to decrypt password in the quartz config file. Using plain password for the quartz connection. ",
            1);
        }
      }
      else
      {
        pr.setProperty("org.quartz.dataSource.myDS.password", password);
      }
      pr.remove("org.quartz.dataSource.myDS.encryptedPassword");
    }

    return pr;
  }
}
