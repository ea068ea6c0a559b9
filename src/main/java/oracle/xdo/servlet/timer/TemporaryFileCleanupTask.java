/*
 * Periodically deletes temporary data older than a retention window of 1 to 7 days. The
 * constructor fixes that window from TEMP_FILE_RETENTION_DAYS, read from GlobalContext or, when
 * the context is not yet initialized, from a server configuration it loads into a static field.
 * Each run computes a cutoff from the window and hands it to TemporaryStorage. It then recursively
 * prunes three scheduler chunk directories under the shared temp directory and finally clears
 * expired metadata-cache entries.
 */
package oracle.xdo.servlet.timer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.servlet.http.HttpSession;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.semantic.DataModel;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileConfigProvider;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.webservice.util.WSConstants;

/**
 * This class extends {@code TimerTask} to periodically clean up temporary files.
 * 
 * @see XdoTimerTask
 */
public class TemporaryFileCleanupTask extends XdoTimerTask
{
	public static final int DEFAULT_RETENTION_TIME_DAYS = 1;
	public static final int MAX_RETENTION_DAYS = 7;
	/**
	 * Number of days since last modified that should be used as the criterion for clean up.  The default
	 * number is one (1).
	 */
	private int daysTillTempCleanUp = DEFAULT_RETENTION_TIME_DAYS;
	/** The earliest time of files to be deleted. */
	private Calendar tempCleanUpTime = null;
	/**
	 * Shared by all instances and replaced whenever any instance reads the configuration.
	 * Subclasses and the package reach it through getServerConfig.
	 */
	private static ServerConfig m_serverConfig = null;

    /** Default constructor */
    public TemporaryFileCleanupTask()
    {
    	// by default the time window will be one day
    	String daysTillCleanUp = GlobalContext.getProperty("TEMP_FILE_RETENTION_DAYS");
    	// If Global context is not initialized and the property is not specified
    	// read it from the server configuration.
		if (!GlobalContext.isInitilized() && daysTillCleanUp == null)
		{
    		Logger.log("GlobalContext not initialised. Reading server configuration file", 1);
    		readServerConfig();
    		if(m_serverConfig != null)
    			daysTillCleanUp = m_serverConfig.getProperty("TEMP_FILE_RETENTION_DAYS");
    	}
		// If specified the value should be 1 to 7
    	try
		{
			// Examples: "3" gives 3 days, "10" is capped to 7, "0" or "abc" falls back to 1, and a
			// blank value leaves the default untouched.
			if(daysTillCleanUp != null && !daysTillCleanUp.trim().isEmpty())
			{
				int cleanupDays = Integer.parseInt(daysTillCleanUp.trim());
				if(cleanupDays < 1)
					throw new NumberFormatException();
				else if(cleanupDays > MAX_RETENTION_DAYS)
				{
					Logger.log("Value specified for TEMP_FILE_RETENTION_DAYS exceeds maximum of seven days. Using the maximum value: "
							+ MAX_RETENTION_DAYS,
							3);
					daysTillTempCleanUp = MAX_RETENTION_DAYS;
				}
				else
				{
					Logger.log("Value specified for TEMP_FILE_RETENTION_DAYS: " + cleanupDays, 3);
					daysTillTempCleanUp = cleanupDays;
				}
			}
		}
		catch(NumberFormatException e)
		{
			Logger.log("Invalid value specified for TEMP_FILE_RETENTION_DAYS. " + "Using the default value: " +
					DEFAULT_RETENTION_TIME_DAYS, 3);
			daysTillTempCleanUp = DEFAULT_RETENTION_TIME_DAYS;
		}
    }

	@Override
	public void run() 
	{
		// Recomputed on every run; counting in hours means a three-day window moves the cutoff
		// back 72 hours from now.
		tempCleanUpTime = Calendar.getInstance();
		// go back the retention period, counted in hours
		tempCleanUpTime.add(Calendar.HOUR, -24 * Math.abs(daysTillTempCleanUp));	
		
		if (Logger.isEnabled(2))
		{
            Logger.log(this, "Cleaning up BIP temporary files. " + "Removing files older than " +
                       tempCleanUpTime.getTime(), 2);
		}
		TemporaryStorage.cleanAllOlderFiles(tempCleanUpTime);

		// A failure in this block only skips the chunk directories; the metadata cache below is
		// still cleaned.
		try
		{
			String dir = StorageManager.getSharedTempDirectory();
			if (dir != null)
			{
				
				Logger.log(this, "Cleaning up WS files in data, xml and document directories "
						+ "older than: " + tempCleanUpTime.getTime(), 3);

				Logger.log(this, "Cleaning up chunking data directory.", 2);
				cleanChunkDirs(dir + File.separator + WSConstants.WS_SCHEDULE_DATA_DIR, tempCleanUpTime);

				Logger.log(this, "Cleaning up chunking document directory.", 2);
				cleanChunkDirs(dir + File.separator + WSConstants.WS_SCHEDULE_DOCUMENT_DIR, tempCleanUpTime);

				Logger.log(this, "Cleaning up chunking xml directory.", 2);
				cleanChunkDirs(dir + File.separator + WSConstants.WS_SCHEDULE_XML_DIR, tempCleanUpTime);
			}
		}
		catch (Exception ex)
		{
			Logger.log(this, "Exception while getting scheduler temporary directory. ", 3);
		}
		
		// Remove expired entries from the metadata cache.
		DataModel.cleanupMetadataCache();
		
		if (Logger.isEnabled(2))
		{
			Logger.log(this, "BIP temporary files clean up completed.", 2);
		}
	}

	@Override
	public boolean cancel() 
	{
		return true;
	}

	@Override
	public void sessionCreated(HttpSession inSession) {}

	@Override
	public void sessionDestroyed(HttpSession inSession) {}
	
	private void readServerConfig()
	{
		InputStream propIS = null;
		ConfigProvider cp = null;
		m_serverConfig = new ServerConfig();
		// An explicit system property wins. Otherwise, on 12c, a non-empty first BI server
		// endpoint selects "saw" and an empty one selects "file". If resourceType is still null,
		// the SAW resource below is used, because only "file" selects the file resource.
		String resourceType = System.getProperty("xdo.server.resource.type");
		if(resourceType == null)
		{
			if(AdminUtils.is12c())
			{
				String[] biServerEndPoint = AdminUtils.getBIServerEndPoint();
				if(!biServerEndPoint[0].isEmpty())
					resourceType = "saw";
				else
					resourceType = "file"; 
				Logger.log("BIP auto detection : Using "+resourceType + " mode", 1);
			}
		}		
		ByteArrayInputStream configFile = null;
		Logger.log("ResourceType : "+resourceType, 1);
		if ("file".equals(resourceType))
		{
			configFile = new ByteArrayInputStream(
					SystemProperties.SERVER_CONFIG_FILE_RESOURCE.getBytes());
		}
		else
		{
			configFile = new ByteArrayInputStream(
					SystemProperties.SERVER_CONFIG_SAW_RESOURCE.getBytes());
		}
		try
		{
			// Configured twice. The built-in resource supplies the config type and root paths,
			// then xmlp-server-config.xml, read through the provider, is applied on top.
			ConfigHelper.configure(m_serverConfig, configFile);
		
			String configType = m_serverConfig.getConfigType();
			if("file".equalsIgnoreCase(configType))
				cp = new FileConfigProvider(
						m_serverConfig.getAdminRootPath(),
						m_serverConfig.getToolRootPath());

			propIS = cp.getConfigInputStream("/Configuration/xmlp-server-config.xml");
			ConfigHelper.configure(m_serverConfig, propIS);
		}
		catch(Exception e)
		{
			// Failures are logged at level 3 and leave m_serverConfig with whatever the earlier
			// steps set, and the constructor reads the property from that.
			Logger.log(e, 3);
		}
		finally
		{
			if (configFile != null)
			{
				try
				{
					configFile.close();
				}
				catch (IOException e)
				{
					Logger.log(e, 1);
				}
			}
		}
	}
	
	protected static ServerConfig getServerConfig()
	{
		return m_serverConfig;
	}
	
	/**
	 * Walks the tree depth first. Files modified at or before the cutoff are deleted, and each
	 * subdirectory is cleaned before being deleted itself if it is now empty or old. File.delete
	 * cannot remove an old directory that still holds newer files, and that case is logged at
	 * level 4. Missing or unwritable directories are skipped. Each recursive call catches its own
	 * Throwable, so one failing subtree does not stop its siblings.
	 */
	private void cleanChunkDirs(String folderPath,Calendar cleanUpTime)
	{
		try
		{
			File f = new File(folderPath);
			if (f.exists() && f.isDirectory() && f.canWrite())
			{
				//list all files in directory
				File[] chunks = f.listFiles();
				for (int k = 0; k < chunks.length; k++)
				{
					if (chunks[k].isFile()
							&& chunks[k].lastModified() <= cleanUpTime.getTimeInMillis())
					{
						// clean up files
						if (!chunks[k].delete())
						{
							Logger.log("TemporaryFileCleanupTask.cleanChunkDirs: Could not delete file: "
									+ chunks[k].getAbsolutePath(), 4);
						}
					}
					else if (chunks[k].isDirectory())
					{
						// recurse into sub directories
						cleanChunkDirs(chunks[k].getAbsolutePath(),cleanUpTime);
						
						// clean empty or old directories
						if (chunks[k].list().length == 0
								|| chunks[k].lastModified() <= cleanUpTime.getTimeInMillis())
						{
							if (!chunks[k].delete())
							{
								Logger.log("TemporaryFileCleanupTask.cleanChunkDirs: Could not delete directory: "
										+ chunks[k].getAbsolutePath(), 4);
							}
						}


					}
				}
			}
		}
		catch (Throwable t)
		{
			Logger.log("Exception in TemporaryFileCleanupTask.cleanChunkDirs:  "
					+ t.getMessage(), 4);
		}				
	}
}
