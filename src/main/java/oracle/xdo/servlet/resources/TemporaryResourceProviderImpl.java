/*
 * Keeps per-user temporary resources under each user's home temp folder and runs a background task
 * that deletes old ones. Each public create, delete, get and write call maps the caller's name
 * through getAbsPath onto "/~" plus the global user's name plus GlobalContext.getUserTempDir(), so
 * a current user must be set on the calling thread. Reports, data models, report sets and layout
 * templates are placed or looked up one folder deeper, in a folder named by
 * ResourceServiceUtil.getNameFromPath of the file name. When an executor is given, the constructor
 * submits a CleanUpRunner that loops until destroy cancels it and shuts the executor down.
 */
package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Temporary resource provider implementation. Resources are kept under the
 * user's temp folder and old ones are removed by a background cleanup task.
 */
public class TemporaryResourceProviderImpl
{
  /**
   * Backing store for every operation; the paths handed to it are absolute, built by getAbsPath
   * or, in the cleanup task, from the home folders it lists.
   */
  private ResourceProvider provider = null;
  /**
   * Runs the cleanup task; when null no task is started, and runner and future stay null.
   */
  private ExecutorService executor = null;
  private CleanUpRunner runner = null;
  /**
   * Handle of the submitted cleanup task; destroy cancels it with interruption, which is what ends
   * the cleanup loop.
   */
  private Future<Object> future = null;
  /**
   * Principal the cleanup task installs as the global user while it runs, so the provider calls
   * made there act as this user.
   */
  private XDOPrincipal adminUser = null;

  /**
   * Constructor to create the temporary resource provider. The cleanup
   * thread runs every hour and removes files older than one day.
   * @param provider resource provider
   * @param adminUser user the cleanup thread runs as
   */
  public TemporaryResourceProviderImpl(ResourceProvider provider,
                                       XDOPrincipal adminUser)
  {
    // Defaults to a cached thread pool, a one-hour pause between passes and a one-day age limit.
    this(provider,adminUser,Executors.newCachedThreadPool(), 3600000, 86400000);
  }
  /**
   * Constructor to create the temporary resource provider
   * @param provider resource provider
   * @param adminUser user the cleanup thread runs as
   * @param sleepTimeMillis the time in milli-second the cleanup thread will wait
   * after each cleanup
   * @param millisTillCleanUp number of millis for cleaning up. Files created
   * before this period of time will be cleaned up
   */
  public TemporaryResourceProviderImpl(ResourceProvider provider,
                                       XDOPrincipal adminUser,
                                       int sleepTimeMillis,
                                       int millisTillCleanUp)
  {
    // Same as the full constructor with a new cached thread pool, so cleanup is always started.
    this(provider,
         adminUser,
         Executors.newCachedThreadPool(),
         sleepTimeMillis,
         millisTillCleanUp);
  }
  /**
   * Constructor to create the temporary resource provider
   * @param provider resource provider
   * @param adminUser user the cleanup thread runs as
   * @param executor executor mechanism for runnable thread; no cleanup is
   * started if <code>null</code>
   * @param sleepTimeMillis the time in milli-second the cleanup thread will wait
   * after each cleanup
   * @param millisTillCleanUp number of millis for cleaning up. Files created
   * before this period of time will be cleaned up
   */
  public TemporaryResourceProviderImpl(ResourceProvider provider,
                                       XDOPrincipal adminUser,
                                       ExecutorService executor,
                                       int sleepTimeMillis,
                                       int millisTillCleanUp)
  {
    this.provider = provider;
    this.adminUser = adminUser;
    this.executor = executor;
    // A null executor gives a provider with no background cleanup; destroy then has nothing to
    // cancel or shut down.
    if (executor != null)
    {
      if (Logger.isEnabled(2))
      {
        Logger.log("Initialize worker to clean up temporary files",
                   2);
      }
      initialize(sleepTimeMillis, millisTillCleanUp);
    }
  }
  /**
   * Initialize the cleanup process
   * @param sleepTimeMillis the time in milli-second the cleanup thread will
   * wait after each cleanup
   * @param millisTillCleanUp number of millis for cleaning up. Files created
   * before this period of time will be cleaned up
   */
  private void initialize(int sleepTimeMillis, int millisTillCleanUp)
  {
    // The runner fixes its first age cutoff in its constructor, at this moment, not when the pool
    // first runs it.
    runner = new CleanUpRunner(provider,adminUser, sleepTimeMillis, millisTillCleanUp);
    // The Future is kept so destroy can cancel the task; the task does not return normally.
    future = executor.submit(runner);
  }
  /**
   * Thread runner to clean up the files
   */
  private static class CleanUpRunner implements Callable<Object>
  {
    private ResourceProvider provider = null;
    private int sleepTimeMillis = 0;
    /**
     * Running age cutoff; any child whose last-modified time is at or before it is deleted. It
     * starts at construction time minus the age limit and is advanced in cleanUp.
     */
    private Calendar cleanUpTime = null;
    private XDOPrincipal adminUser = null;
    /**
     * 
     * @param provider resource provider
     * @param adminUser user the cleanup runs as
     * @param sleepTimeMillis the time in milli-second the cleanup thread will wait
     * after each cleanup
     * @param millisTillCleanUp number of millis for cleaning up. Files created
     * before this period of time will be cleaned up
     */
    CleanUpRunner(ResourceProvider provider,
                  XDOPrincipal adminUser,
                  int sleepTimeMillis,
                  int millisTillCleanUp)
    {
      this.provider = provider;
      this.adminUser = adminUser;
      this.sleepTimeMillis = sleepTimeMillis;
      cleanUpTime = Calendar.getInstance();
      // Math.abs makes a negative limit count the same as a positive one. Example: with the
      // one-day default built at time T, the first pass removes files modified at or before T
      // minus 86400000 ms.
      cleanUpTime.add(Calendar.MILLISECOND, -1*Math.abs(millisTillCleanUp));
    }

    @Override
    public Object call() throws Exception
    {
      // Every provider call in cleanUp, and the home lookup in getUserHome, runs with the admin
      // principal as the global user.
      GlobalUser.set(adminUser);
      try
      {
        cleanUp();
      }
      catch (Exception e)
      {
        // The InterruptedException caused by destroy also lands here, is logged and rethrown, so
        // the future completes exceptionally.
        Logger.log(e, 4);
        throw e;
      }
      finally
      {
        // Clearing the user in finally means the admin principal is not left set after the task
        // ends, whatever the outcome.
        GlobalUser.set(null);
      }
      return null;
    }
    /**
     * clean up
     * @throws InterruptedException
     */
    private void cleanUp() throws InterruptedException
    {
      // isRun is never cleared, so the loop ends only when an exception leaves it, such as the
      // InterruptedException thrown by sleep after destroy.
      boolean isRun = true;
      while (isRun)
      {
        // The cutoff is read before it is advanced, so this pass uses the old value.
        long timeLimit = cleanUpTime.getTimeInMillis();
        if (Logger.isEnabled(2))
        {
          Logger.log(this,
                     "Start to clean up tempory files. Removing files older than " +
                     cleanUpTime.getTime(),
                     2);
        }
        // update clean up time
        cleanUpTime.add(Calendar.MILLISECOND, sleepTimeMillis);
        // The cutoff has just moved forward by exactly sleepTimeMillis, however long this pass
        // took; with the defaults the second pass removes files at or before T minus 86400000 plus
        // 3600000 ms.
        if (Logger.isEnabled(2))
        {
          Logger.log(this,
                     "next clean up time will be: " + cleanUpTime.getTime(),
                     2);
        }
          int count = 0;
          int error = 0;
          // Holds the provider's user home folders plus the global user's own home; getUserHome
          // returns an empty list rather than null when none is found.
          List<Resource> userHomes = getUserHome();
          String tempDir = GlobalContext.getUserTempDir();
          if (userHomes != null && userHomes.size() > 0)
          {
            for (Resource home : userHomes)
            {
              // Lists every entry, hidden ones included, in the home path followed by the same
              // temp dir suffix that getAbsPath uses.
              Resource[] children = provider.getChildren(home.getAbsolutePath()+tempDir,ResourceTypes.ALL_RESOURCE_TYPES_INCLUDE_HIDDEN);
              if (children != null && children.length > 0)
              {
                for (Resource child: children)
                {
                  if (Logger.isEnabled(1))
                  {
                    Logger.log(this,
                               child.getAbsolutePath() + ", last modified: " +
                               new Date(child.lastModified()),
                               1);
                  }
                  // A time equal to the cutoff counts as old.
                  if (child.lastModified() <= timeLimit)
                  {
                    try
                    {
                      // Typed resources go to their matching delete call; a layout template is
                      // deleted as a template only when its metadata holds a DefaultLocale
                      // property, and anything else, other templates included, falls through to
                      // deleteResource.
                      short type = child.getResourceType();
                      if (Resource.REPORT == type)
                      {
                        provider.deleteReport(child.getAbsolutePath());
                      } else if (Resource.DATAMODEL == type)
                      {
                        provider.deleteDataModel(child.getAbsolutePath());
                      } else if (Resource.REPORT_SET == type)
                      {
                        provider.deleteReportSet(child.getAbsolutePath());
                      } else if (ResourceTypes.isLayoutTemplate(type) &&
                               child.getMetadata() != null &&
                               child.getMetadata().getProperty(Constants.PropertyKey.DefaultLocale) !=
                               null)
                      {
                        provider.deleteTemplate(child.getAbsolutePath());
                      } else
                      {
                        provider.deleteResource(child.getAbsolutePath());
                      }
                      ++count;
                    }
                    catch (IOException e)
                    {
                      // Only IOException is caught per child, so a failed delete is counted and
                      // the pass continues; any other exception ends the pass and the task.
                      Logger.log("failed to delete " + child.getAbsolutePath(),
                                 4);
                      Logger.log(e, 4);
                      ++error;
                    }
                  }
                }
              }
            }
          }
          if (Logger.isEnabled(2))
          {
            Logger.log(this,
                       "Cleaned up " + count +
                       " temporary files, failed: " + error,
                       2);
          }
          
          // Pause before the next pass; cancel(true) from destroy interrupts this sleep, and the
          // exception ends the loop.
          Thread.sleep(sleepTimeMillis);
        } // end while loop        
    }
    
    /**
     * Get all the user's home.
     * @return the user home folders plus the current user's home
     */
    private List<Resource> getUserHome() 
    {
      // May be null; the sizing and the null check below handle that.
      Resource[] userHomes = this.provider.getUserHomeFolders();
      // This is the principal that call installed, adminUser; its name is used unchecked, so it
      // must not be null here.
      XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
      Resource myHome = provider.getResource("/~" + user.getName());
      // Exact capacity: for example 3 provider homes plus a found own home gives 4; with nothing
      // found the immutable empty list is returned untouched, since neither add runs.
      int size = (userHomes != null? userHomes.length: 0) + (myHome != null? 1:0);
      List<Resource> homes = size > 0? new ArrayList<Resource>(size) : 
                                       Collections.<Resource>emptyList();
      if (userHomes != null)
      {
        for (int i = 0, len = userHomes.length; i < len; i++)
        {
          Resource home = userHomes[i];
          homes.add(home);
        }
      }
      if (myHome != null)
      {
        homes.add(myHome);
      }
      return homes;
    }
    
  }

  /**
   * Get absolute path which is under user's home and temp.
   * @param filename path relative to the user's temp folder
   * @return the absolute path
   * @throws SecurityException if there is no current user
   */
  String getAbsPath(String filename) throws SecurityException
  {
    // Example: for user alice and a temp dir value D, both "a.xdo" and "/a.xdo" become "/~alice" +
    // D + "/a.xdo"; with no current user a SecurityException is thrown before any provider call.
    XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
    if (user != null)
    {
      String tempDir = GlobalContext.getUserTempDir();
      return filename.startsWith("/")? "/~" + user.getName() + tempDir + filename: 
                                       "/~" + user.getName() + tempDir + "/" + filename;
    }
    throw new SecurityException("Unknown user");
  }
  
  /**
   * Returns false for null or blank names so callers quietly do nothing, and throws
   * IllegalArgumentException for any forward or back slash, which keeps callers to a single name
   * inside the temp folder; the trim affects only this check, and callers go on with the name as
   * passed.
   */
  private boolean validate(String filename)
  {
    if (filename == null || (filename = filename.trim()).length() == 0)
    {
      return false;
    }
    if (filename.contains("/") || filename.contains("\\"))
    {
      throw new IllegalArgumentException("No slash is allowed");
    }
    return true;
  }
  /**
   * Accepts only names ending in the data model extension; any other extension is logged and
   * returns false without touching the provider.
   */
  public boolean createDataModel(String dataModelFilename,
                                 InputStream content,
                                 Map<Constants.PropertyKey, String> properties) throws IOException,SecurityException
  {
    if (!validate(dataModelFilename))
      return false;
    if (!dataModelFilename.endsWith(ResourceTypes.getExtension(Resource.DATAMODEL)))
    {
      Logger.log("Extension is not of data model (filename: " +
                                dataModelFilename + ")",
                 4);
      return false;
    }
    // The file is nested in its own folder: getAbsPath receives getNameFromPath(name) + "/" +
    // name.
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(dataModelFilename)  + "/"+ dataModelFilename);
    // updateProperties runs only when the create returned true, and both must succeed for a true
    // result.
    return provider.createDataModel(absPath, content)
           && provider.updateProperties(absPath, properties);
  }

  /**
   * Same steps as createDataModel, checked against the report extension.
   */
  public boolean createReport(String reportFilename,
                              InputStream content,
                              Map<Constants.PropertyKey, String> properties) throws IOException,
                                                                          SecurityException
  {
    if (!validate(reportFilename))
      return false;

    if (!reportFilename.endsWith(ResourceTypes.getExtension(Resource.REPORT)))
    {
      Logger.log("Extension is not of report (filename: " + reportFilename +
                 ")", 4);
      return false;
    }
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(reportFilename)  + "/"+ reportFilename);
    return provider.createReport(absPath, content)
           && provider.updateProperties(absPath, properties);
  }

  /**
   * Same steps as createDataModel, checked against the report set extension.
   */
  public boolean createReportSet(String reportSetFilename,
                                 InputStream content,
                                 Map<Constants.PropertyKey, String> properties) throws IOException,
                                                                             SecurityException
  {
    if (!validate(reportSetFilename))
      return false;
    if (!reportSetFilename.endsWith(ResourceTypes.getExtension(Resource.REPORT_SET)))
    {
      Logger.log("Extension is not of report set (filename: " +
                                reportSetFilename + ")",
                 4);
      return false;
    }
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(reportSetFilename)  + "/"+ reportSetFilename);
    return provider.createReportSet(absPath, content)
           && provider.updateProperties(absPath, properties);
  }

  public boolean createTemplate(String templateFilename,
                             InputStream content,
                             Locale locale,
                             Map<Constants.PropertyKey, String> properties) throws IOException,
                                                                         SecurityException
  {
    if (!validate(templateFilename))
      return false;
    String extension = ResourceServiceUtil.getExtension(templateFilename);
    // Any extension that ResourceTypes maps to a layout template type is accepted.
    short type = ResourceTypes.getType(extension);
    if (!ResourceTypes.isLayoutTemplate(type))
    {
      Logger.log("Extension is not of template (filename: " +
                 templateFilename + ")", 4);
      return false;
    }
    // The folder name comes from the plain file name, while the file inside it is named by
    // ResourceServiceUtil.getName with the locale.
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(templateFilename) + "/"+ ResourceServiceUtil.getName(templateFilename, locale));
    // Properties go to createTemplate and are then written again by updateProperties after a
    // successful create.
    return provider.createTemplate(absPath,
                                             content,
                                             null,
                                             properties)
           && provider.updateProperties(absPath, properties);
  }

  /**
   * Blank names and wrong extensions return without deleting; a name with a slash throws
   * IllegalArgumentException from validate.
   */
  public void deleteDataModel(String dataModelFilename) throws IOException,
                                                               SecurityException
  {
    if (!validate(dataModelFilename))
      return;
    if (!dataModelFilename.endsWith(ResourceTypes.getExtension(Resource.DATAMODEL)))
    {
      Logger.log("Extension is not of data model (filename: " +
                                dataModelFilename + ")",
                 4);
      return;
    }
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(dataModelFilename)  + "/"+ dataModelFilename);
    provider.deleteDataModel(absPath);
  }

  public void deleteReport(String reportFilename) throws IOException,
                                                         SecurityException
  {
    if (!validate(reportFilename))
      return;
    if (!reportFilename.endsWith(ResourceTypes.getExtension(Resource.REPORT)))
    {
      Logger.log("Extension is not of report (filename: " + reportFilename +
                                ")", 4);
      return;
    }
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(reportFilename)  + "/"+ reportFilename);
    provider.deleteReport(absPath);
  }

  public void deleteReportSet(String reportSetFilename) throws IOException,
                                                               SecurityException
  {
    if (!validate(reportSetFilename))
      return;
    if (!reportSetFilename.endsWith(ResourceTypes.getExtension(Resource.REPORT_SET)))
    {
      Logger.log("Extension is not of report set (filename: " + reportSetFilename +
                                ")", 4);
      return;
    }
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(reportSetFilename)  + "/"+ reportSetFilename);
    provider.deleteReportSet(absPath);
  }

  /**
   * Skips validate, so the path may hold slashes and reach into subfolders of the temp folder; a
   * blank path does nothing.
   */
  public void deleteResource(String path) throws IOException, SecurityException
  {
    if (path == null || (path = path.trim()).length() == 0)
    {
      return;
    }
    String absPath = getAbsPath(path);
    provider.deleteResource(absPath);
  }

  public void deleteTemplate(String templateFilename) throws IOException,
                                                             SecurityException
  {
    if (!validate(templateFilename))
      return;
    String extension = ResourceServiceUtil.getExtension(templateFilename);
    short type = ResourceTypes.getType(extension);
    if (!ResourceTypes.isLayoutTemplate(type))
    {
      Logger.log("Extension is not of template (filename: " + templateFilename +
                 ")", 4);
      return;
    }
    // The inner file name is the given name as is, with no locale applied.
    String absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(templateFilename)  + "/"+ templateFilename);
    provider.deleteTemplate(absPath);
  }

  /**
   * Picks the lookup by extension: reports, data models and report sets are looked up only in
   * their nested folder; a layout template is tried nested first and then at the flat path; any
   * other type is read from the flat path under the temp folder.
   */
  public Resource getResource(String path) throws SecurityException
  {
    if (path == null || (path = path.trim()).length() == 0)
      return null;
    String absPath = null;
    String extension = ResourceServiceUtil.getExtension(path);
    short type = ResourceTypes.getType(extension);
    if (Resource.REPORT == type ||
        Resource.DATAMODEL == type ||
        Resource.REPORT_SET == type
        )
    {
      absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(path)  + "/"+ path);
      return provider.getResource(absPath);
    } else if (ResourceTypes.isLayoutTemplate(type))
    {
      absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(path)  + "/"+ path);
      Resource r = provider.getResource(absPath);
      if (r != null)
      {
        return r;
      }
    }
    return provider.getResource(getAbsPath(path));
  }

  /**
   * Reports, data models and report sets are always written into their nested folder; a layout
   * template is written there only if it already exists, otherwise at the flat path; other types
   * go to the flat path. Properties are updated only after a successful write.
   */
  public boolean writeResource(String path,
                                 InputStream content,
                                 Locale locale,
                                 Map<Constants.PropertyKey, String> properties) throws IOException,
                                                                          SecurityException
  {
    if (path == null || (path = path.trim()).length() == 0)
    {
      return false;
    }
    String absPath = null;
    String extension = ResourceServiceUtil.getExtension(path);
    short type = ResourceTypes.getType(extension);
    if ((Resource.REPORT == type) ||
          (Resource.DATAMODEL == type) ||
          (Resource.REPORT_SET == type)
      )
    {
      absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(path)  + "/"+ path);
      return provider.writeResource(absPath, content, locale) &&
           provider.updateProperties(absPath, properties);
    } else if (ResourceTypes.isLayoutTemplate(type))
    {
      absPath = getAbsPath(ResourceServiceUtil.getNameFromPath(path)  + "/"+ path);
      if (provider.resourceExists(absPath))
      {
        return provider.writeResource(absPath, content,locale) &&
               provider.updateProperties(absPath, properties);
      }
    }
    absPath = getAbsPath(path);
    return provider.writeResource(absPath, content, locale) &&
           provider.updateProperties(absPath, properties);
  }

  /**
   * Cancel comes before shutdown because shutdown alone does not interrupt a running task, so the
   * looping cleanup would keep going; cancel(true) interrupts it.
   */
  public void destroy()
  {
    if (this.future != null)
    {
      this.future.cancel(true);
    }
    if (this.executor != null)
    {
      this.executor.shutdown();
    }
    if (Logger.isEnabled(1))
    {
      if (this.future != null)
      {
        Logger.log(this, "Is future cancelled? " + future.isCancelled(), 1);
      }
      if (this.executor != null)
      {
        Logger.log(this, "Is executor shutdown? " + executor.isShutdown(), 1);
      }
    }
  }
}
