/*
 * Maps catalog paths into the current user's temporary area and forwards each call to a wrapped
 * ResourceProvider, so reports, data models, report sets, templates and plain resources are
 * created, read, written and deleted there. Most path-taking methods trim the path, return false,
 * null or an empty array when it is null or blank, and otherwise rewrite it with getTempAbsPath,
 * which reads the principal bound to the current thread through GlobalUser. Folder creation
 * throws, while copy, search, descendant listings and every rename except renameResource do
 * nothing or return empty results. The nested CleanUpRunner is a Callable that runs as an admin
 * principal and repeatedly deletes old items from every user's temporary folder.
 */
package oracle.xdo.servlet.resources.catalog;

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

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.Constants;
import oracle.xdo.servlet.resources.Constants.ExistOption;
import oracle.xdo.servlet.resources.Constants.Option;
import oracle.xdo.servlet.resources.Constants.PropertyKey;
import oracle.xdo.servlet.resources.Metadata;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.SearchResult;
import oracle.xdo.servlet.resources.SearchResultImpl;
import oracle.xdo.servlet.resources.TemporaryResourceProvider;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Implementation of ResourceProvider. In it, temporary resources
 * are those under the user's temporary folder, the save operations
 * based on this resource provider should just use the temporary directory
 * to save resources.
 */
public class TemporaryCatalogResourceProvider implements
                TemporaryResourceProvider
{
	/**
	 * Read once when the class loads and shared by every instance. CleanUpRunner appends it to
	 * each home folder path to find the temporary folder, while getTempAbsPath gets its prefix
	 * through TemporaryUtil.getParent instead.
	 */
	private static String userTempDir = GlobalContext.getUserTempDir();
	/**
	 * Every mapped operation ends up here, after its path has been rewritten into the temporary
	 * folder.
	 */
	private ResourceProvider provider = null;
	private XDOPrincipal adminUser = null;

	public TemporaryCatalogResourceProvider(ResourceProvider provider,
	                                        XDOPrincipal adminUser)
	{
		// The timing values are 3,600,000 ms (one hour) and 86,400,000 ms (one day); the delegated
		// constructor keeps only the provider and the principal.
		this(provider, adminUser, Executors.newCachedThreadPool(),
		     60 * 60 * 1000, 24 * 60 * 60 * 1000);
	}

	/**
	 * The executor and the timing arguments are ignored.
	 */
	@Deprecated
	public TemporaryCatalogResourceProvider(ResourceProvider provider,
	                                        XDOPrincipal adminUser,
	                                        ExecutorService executor,
	                                        final int sleepTimeMillis,
	                                        final int millisTillCleanUp)
	{
		// The executor and both timing arguments are dropped here, so no background work starts
		// when an instance is constructed.
		this.provider = provider;
		this.adminUser = adminUser;
	}

	/**
	 * Because the field is static, the new value applies to all instances and to any CleanUpRunner
	 * pass that starts after this call.
	 */
	public static void setTempDir(String userTempDir)
	{
		TemporaryCatalogResourceProvider.userTempDir = userTempDir;
	}

	/**
	 * Deletes temporary items older than a moving cutoff on every pass, then sleeps and repeats.
	 * It must run on its own thread because call() blocks inside the loop.
	 */
	private static class CleanUpRunner implements Callable<Object>
	{
		private ResourceProvider provider = null;
		private int sleepTimeMillis = 0;
		private Calendar cleanUpTime = null;
		private XDOPrincipal adminUser = null;

		/**
		 * @param provider
		 *            provider used to find and delete the temporary resources
		 * @param adminUser
		 *            user the clean up runs as
		 * @param sleepTimeMillis
		 *            sleep time before clean up again. E.g. if the value is
		 *            1000*60*60, the clean up will be done every one hour
		 * @param millisTillCleanUp
		 *            remove files that are older than this number of
		 *            milliseconds
		 */
		CleanUpRunner(ResourceProvider provider, XDOPrincipal adminUser,
		              int sleepTimeMillis, int millisTillCleanUp)
		{
			this.provider = provider;
			this.adminUser = adminUser;
			this.sleepTimeMillis = sleepTimeMillis;
			// The cutoff is construction time minus the age limit. For example, with
			// millisTillCleanUp of 86,400,000, items modified 24 hours or more before construction
			// qualify on the first pass. Math.abs makes a negative argument act like a positive
			// one.
			cleanUpTime = Calendar.getInstance();
			cleanUpTime.add(Calendar.MILLISECOND,
			                (-1) * Math.abs(millisTillCleanUp));
		}

		@Override
		public Object call() throws Exception
		{
			// getUserHome and the provider calls read the principal bound to the thread, so the
			// admin principal must be set before cleanUp runs.
			GlobalUser.set(adminUser);
			try
			{
				cleanUp();
			}
			catch (Exception e)
			{
				Logger.log(e, 4);
				// The exception is logged at level 4 and rethrown, so whoever holds the Future for
				// this Callable still sees the failure.
				throw e;
			}
			finally
			{
				// Clearing the principal in finally stops a pooled thread from carrying the admin
				// identity into its next task, whether cleanUp fails or not.
				GlobalUser.set(null);
			}
			return null;
		}

		private void cleanUp() throws InterruptedException
		{
			// Nothing sets isRun to false, so the loop ends only when an exception escapes, such
			// as InterruptedException from Thread.sleep.
			boolean isRun = true;
			while (isRun)
			{
				// The limit is read before the cutoff advances, so this pass uses the old cutoff
				// and the next pass uses the moved one.
				long timeLimit = cleanUpTime.getTimeInMillis();
				if (Logger.isEnabled(2))
				{
					Logger.log(this,
					           "Start to clean up tempory files. "
					                   + "Removing files older than "
					                   + cleanUpTime.getTime(), 2);
				}
				// The cutoff moves forward by the sleep interval on each pass. With an interval of
				// 3,600,000 ms it moves one hour per pass, so the age threshold stays roughly
				// constant as long as each pass starts on schedule.
				cleanUpTime.add(Calendar.MILLISECOND, this.sleepTimeMillis);
				if (Logger.isEnabled(2))
				{
					Logger.log(this, "next clean up time will be: "
					                 + cleanUpTime.getTime(), 2);
				}

				int count = 0;
				int error = 0;
				// get user homes
				List<Resource> userHomes = this.getUserHome();
				// If the provider reports no homes and the current user has no home folder, the
				// pass deletes nothing, but it still logs and sleeps.
				if (userHomes != null && userHomes.size() > 0)
				{
					for (Resource home : userHomes)
					{
						// get children
						Resource[] children =
							provider.getChildren(home.getAbsolutePath()
							                             + userTempDir,
							                     ResourceTypes.ALL_RESOURCE_TYPES_INCLUDE_HIDDEN);
						if (children != null && children.length > 0)
						{
							for (Resource child : children)
							{
								if (Logger.isEnabled(1))
								{
									Logger.log(this,
									           child.getAbsolutePath() + ", "
									                   + "last modified: "
									                   + new Date(child.lastModified()),
									           1);
								}

								// The comparison is inclusive, so an item modified exactly at the
								// cutoff millisecond is removed.
								if (child.lastModified() <= timeLimit)
								{
									try
									{
										// count goes up only after the delete returns. An
										// IOException is logged and counted in error, and the loop
										// moves on to the next child. Any other exception ends the
										// whole loop.
										this.removeResource(child);
										count++;
									}
									catch (IOException e)
									{
										Logger.log("failed to delete "
										                   + child.getAbsolutePath(),
										           4);
										Logger.log(e, 4);
										error++;
									}
								}
							}
						}
					}
				}
				if (Logger.isEnabled(2))
				{
					Logger.log(this, "Cleaned up " + count
					                 + " temporary files, " + "failed: "
					                 + error, 2);
				}
				// The first pass runs as soon as call() starts; each later pass begins after this
				// sleep.
				Thread.sleep(sleepTimeMillis);
			}
		}

		private void removeResource(Resource child) throws IOException
		{
			// A null child is skipped without error.
			if (child != null)
			{
				// Each of the three specific types has its own delete call. Layout templates are
				// split on their metadata, and every other type falls back to deleteResource.
				short type = child.getResourceType();
				// delete with the call matching the resource type
				if (Resource.REPORT == type)
				{
					provider.deleteReport(child.getAbsolutePath());
				}
				else if (Resource.DATAMODEL == type)
				{
					provider.deleteDataModel(child.getAbsolutePath());
				}
				else if (Resource.REPORT_SET == type)
				{
					provider.deleteReportSet(child.getAbsolutePath());
				}
				else if (ResourceTypes.isLayoutTemplate(type))
				{
					Metadata meta = child.getMetadata();
					// A template counts as a real template only when its metadata has a BaseName
					// property. A template with no metadata, or without that property, is removed
					// as a plain resource.
					if (meta != null
					    && meta.getProperty(Constants.PropertyKey.BaseName) != null)
					{
						// with base name, it is a real template
						provider.deleteTemplate(child.getAbsolutePath());
					}
					else
					{
						provider.deleteResource(child.getAbsolutePath());
					}
				}
				else
				{
					provider.deleteResource(child.getAbsolutePath());
				}
			}
		}

		private List<Resource> getUserHome()
		{
			// The provider's list of home folders is combined with the current user's own home,
			// which is looked up separately by the path "/~" plus the user name.
			Resource[] userHomes = provider.getUserHomeFolders();
			XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
			// The current user's home is appended after the provider's list even if that list
			// already contains it. Duplicates are not removed.
			Resource myHome = provider.getResource("/~" + user.getName());

			// The list is presized to the exact count. For example, 3 provider homes plus an
			// existing own home gives a size of 4; a null array with no own home gives 0.
			final int size =
				((userHomes != null ? userHomes.length : 0) + (myHome != null ? 1
				                                                              : 0));
			// The immutable empty list is used only when size is 0. In that case userHomes is null
			// or empty and myHome is null, so neither add below runs.
			List<Resource> homes =
				(size > 0 ? new ArrayList<Resource>(size) : Collections.EMPTY_LIST);
			if (userHomes != null)
			{
				for (int i = 0, len = userHomes.length; i < len; i++)
				{
					homes.add(userHomes[i]);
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
	 * Returns normally without calling the provider, unlike createFolder, which throws.
	 */
	@Override
	public void copy(String srcAbsPath, String destFolderAbsPath) throws IOException,
	                                                                     SecurityException
	{
		// not supported
	}

	@Override
	public void copy(String srcAbsPath, String destFolderAbsPath, String newName) throws IOException,
	                                                                                     SecurityException
	{
		// not supported
	}

	/**
	 * Creates data model from content stream in the user's temporary folder.
	 *
	 * @return true if successful
	 */
	@Override
	public boolean createDataModel(String absPath, InputStream content) throws IOException,
	                                                                           SecurityException
	{
		// The trim result is assigned back to the parameter, so " /a " is mapped as "/a". A null
		// or all-blank path returns false without calling the provider.
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			// The provider's result is returned as is. This method does not close content.
			return provider.createDataModel(tempAbsPath, content);
		}
		return false;

	}

	/**
	 * Creates data model from content stream, with properties.
	 */
	@Override
	public boolean createDataModel(String absPath, InputStream content,
	                               Map<Constants.PropertyKey, String> properties) throws IOException,
	                                                                                   SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.createDataModel(tempAbsPath, content, properties);
		}
		return false;
	}

	@Override
	public void createFolder(String folderAbsPath) throws SecurityException,
	                                                      IOException
	{
		// Any folder creation through this class fails with an unchecked exception, whatever the
		// path is.
		throw new UnsupportedOperationException();
	}

	@Override
	public void createFolder(String folderAbsPath,
	                         Map<Constants.PropertyKey, String> properties) throws SecurityException,
	                                                                               IOException,
	                                                                               IllegalArgumentException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean createReport(String absPath, InputStream content) throws IOException,
	                                                                        SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.createReport(tempAbsPath, content);
		}
		return false;
	}

	@Override
	public boolean createReport(String absPath, InputStream content,
	                            Map<Constants.PropertyKey, String> properties) throws IOException,
	                                                                                  SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.createReport(tempAbsPath, content, properties);
		}
		return false;
	}

	@Override
	public boolean createReportSet(String absPath, InputStream content) throws IOException,
	                                                                           SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.createReportSet(tempAbsPath, content);
		}
		return false;
	}

	@Override
	public boolean createReportSet(String absPath, InputStream content,
	                               Map<Constants.PropertyKey, String> properties) throws IOException,
	                                                                                     SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.createReportSet(tempAbsPath, content, properties);
		}
		return false;

	}

	@Override
	public boolean createTemplate(String absPath, InputStream content,
	                              Locale locale,
	                              Map<Constants.PropertyKey, String> properties) throws IOException,
	                                                                                    SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.createTemplate(tempAbsPath, content, locale,
			                               properties);
		}
		return false;
	}

	@Override
	public void deleteDataModel(String absPath) throws IOException,
	                                                   SecurityException
	{
		// A null or blank path makes this call do nothing: there is no exception and the provider
		// is not called.
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			provider.deleteDataModel(tempAbsPath);
		}
	}

	@Override
	public void deleteReport(String reportAbsPath) throws IOException,
	                                                      SecurityException
	{
		if (reportAbsPath != null && (reportAbsPath = reportAbsPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(reportAbsPath);
			provider.deleteReport(tempAbsPath);
		}
	}

	@Override
	public void deleteReportSet(String reportSetAbsPath) throws IOException,
	                                                            SecurityException
	{
		if (reportSetAbsPath != null
		    && (reportSetAbsPath = reportSetAbsPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(reportSetAbsPath);
			provider.deleteReportSet(tempAbsPath);
		}
	}

	@Override
	public void deleteResource(String absPath) throws IOException,
	                                                  SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			provider.deleteResource(tempAbsPath);
		}
	}

	@Override
	public void deleteTemplate(String templateAbsPath) throws IOException,
	                                                          SecurityException
	{
		if (templateAbsPath != null
		    && (templateAbsPath = templateAbsPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(templateAbsPath);
			provider.deleteTemplate(tempAbsPath);
		}
	}

	@Override
	public Resource[] getAllDataModelResources(String dataModelAbsPath,
	                                           Option... options)
	{
		if (dataModelAbsPath != null
		    && (dataModelAbsPath = dataModelAbsPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(dataModelAbsPath);
			return provider.getAllDataModelResources(tempAbsPath, options);
		}
		// Callers get an empty array rather than null when the path is blank, so they can iterate
		// over the result without a null check.
		return new Resource[0];
	}

	/**
	 * Returns an empty array regardless of what the catalog holds.
	 */
	@Override
	public String[] getAllFolderPathes()
	{
		// not supported
		return new String[0];
	}

	@Override
	public Resource[] getAllReportResources(String reportAbsPath,
	                                        Option... options)
	{
		if (reportAbsPath != null
		    && (reportAbsPath = reportAbsPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(reportAbsPath);
			return provider.getAllReportResources(tempAbsPath, options);
		}
		return new Resource[0];
	}

	@Override
	public Resource[] getAllReportSetResources(String absPath,
	                                           Option... options)
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.getAllReportSetResources(tempAbsPath, options);
		}
		return new Resource[0];
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * oracle.xdo.servlet.resources.TemporaryResourceProvider#getTemporaryPath
	 * (java.lang.String)
	 */
	@Override
	public String getTemporaryPath(String path)
	{
		// The path goes to getTempAbsPath as given. There is none of the null check and trimming
		// that the other path methods apply.
		return this.getTempAbsPath(path);
	}

	/**
	 * Maps a path into the user's temporary folder.
	 *
	 * @param absPath
	 *            If path already starts with /~${user}/Drafts/ or with the
	 *            temp path, it is returned directly. Otherwise it will be
	 *            prefixed with the temp path.
	 */
	private String getTempAbsPath(String absPath) {
		// The user comes from the current thread, so the same path maps to a different folder for
		// each caller.
		final XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
		// For a user named u1 this builds "/~u1/Drafts/". The trailing slash means a path of
		// exactly "/~u1/Drafts" does not match and is mapped further below.
		final String reportTemp =
			new StringBuilder().append("/~").append(user.getName()).append("/Drafts").append("/").toString();
		// Drafts paths are checked first and bypass temporary mapping entirely, so drafts stay in
		// the user's Drafts folder.
		if (absPath.startsWith(reportTemp)) {
			return absPath;
		}
		
		// Example: if getParent() returns "/~u1/T", then "a/r" and "/a/r" both become
		// "/~u1/T/a/r", while "/~u1/T/a/r" is returned unchanged.
		String parent = TemporaryUtil.getParent();
		if (!absPath.startsWith(parent)) {
			// the resource path is a relative path to the temporary folder
			// so prepend the temporary folder to the path
			return absPath.startsWith("/") ? parent + absPath : parent + "/" + absPath;
		}
		// Because a path that is already mapped is returned unchanged, mapping the same path twice
		// gives the same result.
		return absPath;
	}

	@Override
	public Resource[] getAllTemplateResources(String absPath, Option... options)
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.getAllTemplateResources(tempAbsPath, options);
		}
		return new Resource[0];
	}

	@Override
	public Resource[] getChildren(String folderAbsPath, short[] types) throws SecurityException
	{
		// Integer.MAX_VALUE is passed as the count so that, in practice, no limit is placed on the
		// number of children.
		return this.getChildren(folderAbsPath, types, Integer.MAX_VALUE);
	}

	@Override
	public Resource[] getChildren(String folderAbsPath, short[] types, int num,
	                              Option... options) throws SecurityException
	{
		// A count of 0 returns an empty array without calling the provider. Other counts,
		// including negative ones, are passed through unchanged.
		if (folderAbsPath != null && (folderAbsPath = folderAbsPath.trim()).length() != 0 && num != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(folderAbsPath);
			return provider.getChildren(tempAbsPath, types, num, options);
		}
		return new Resource[0];
	}

	/**
	 * Returns an empty array whatever folder or count is given; descendant searches are not run in
	 * the temporary area.
	 */
	public Resource[] getDescendantDataModels(String folderAbsPath, int num) throws SecurityException
	{
		// not supported
		return new Resource[0];
	}

	public Resource[] getDescendantReportSets(String folderAbsPath, int num) throws SecurityException
	{
		// not supported
		return new Resource[0];
	}

	@Override
	public Resource[] getDescendantReports(String folderAbsPath, int num) throws SecurityException
	{
		// not supported
		return new Resource[0];
	}

	public Resource[] getDescendantTemplates(String folderAbsPath, int num) throws SecurityException
	{
		// not supported
		return new Resource[0];
	}

	@Override
	public Resource getIcon(String iconAbsPath) throws SecurityException
	{
		// not supported
		return null;
	}

	/**
	 * The path is not mapped, and null is returned for every argument.
	 */
	@Override
	public Resource getLayoutTemplate(String reportAbsPath, String templateName) throws SecurityException
	{
		return null;
	}

	@Override
	public Resource[] getLayoutTemplate(String reportAbsPath, String templateName,
	                                    Locale locale) throws SecurityException
	{
		// An empty array is returned for every argument, whatever the locale.
		return new Resource[0];
	}

	@Override
	public Resource getResource(String absPath, Option... options) throws SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.getResource(tempAbsPath, options);
		}
		return null;
	}

	@Override
	public Resource[] getStartFolders()
	{
		return new Resource[0];
	}

	/**
	 * This provider presents no home folders of its own; the empty array tells callers that none
	 * exist.
	 */
	@Override
	public Resource[] getUserHomeFolders()
	{
		// return nothing
		return new Resource[0];
	}

	@Override
	public void renameDataModel(String dataModelAbsPath, String newDataModelName) throws IOException,
	                                                                                     SecurityException
	{
		// not supported
	}

	@Override
	public String renameFolder(String folderAbsPath, String newFolderName) throws IOException,
	                                                                              SecurityException
	{
		// not supported
		return null;
	}

	@Override
	public void renameReport(String reportAbsPath, String newReportName) throws IOException,
	                                                                            SecurityException
	{
		// not supported
	}

	@Override
	public void renameReportSet(String reportSetAbsPath, String newReportSetName) throws IOException,
	                                                                                    SecurityException
	{
		// not supported
	}

	@Override
	public void renameResource(String absPath, String newName) throws IOException,
	                                                                  SecurityException
	{
		
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			// Only the source path is mapped. newName is passed on untrimmed and unchanged.
			provider.renameResource(tempAbsPath, newName);
		}
	}

	@Override
	public void renameTemplate(String templateAbsPath, String newTemplateName) throws IOException,
	                                                                                  SecurityException
	{
		//not supported 
	}

	@Override
	public boolean resourceExists(String absPath)
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.resourceExists(tempAbsPath);
		}
		return false;
	}

	@Override
	public boolean resourceExists(String absPath, ExistOption option)
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.resourceExists(tempAbsPath, option);
		}
		return false;
	}

	@Override
	public SearchResult searchInPath(String keyword, String path,
	                                 boolean caseSensitive, short[] types,
	                                 Map<Constants.SearchProperty, String> properties)
	{
		// Every call returns a new result built from 0 and null; none of the search arguments are
		// read.
		return new SearchResultImpl(0, null);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.xdo.servlet.resources.ResourceProvider#updateProperties(java
	 * .lang.String, java.util.Map)
	 */
	@Override
	public boolean updateProperties(String absPath,
	                                Map<PropertyKey, String> properties) throws IOException,
	                                                                            SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			// The properties map is passed to the provider unchanged.
			return provider.updateProperties(tempAbsPath, properties);
		}
		return false;

	}

	/**
	 * Write the resource into the user's temporary folder.
	 *
	 * @return true if succeed, false otherwise
	 */
	@Override
	public boolean writeResource(String absPath, InputStream content) throws IOException,
	                                                                         SecurityException
	{

		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);
			return provider.writeResource(tempAbsPath, content);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * oracle.xdo.servlet.resources.ResourceProvider#writeResource(java.lang
	 * .String, java.io.InputStream, java.util.Locale)
	 */
	@Override
	public boolean writeResource(String absPath, InputStream content,
	                             Locale locale) throws IOException,
	                                                   SecurityException
	{
		if (absPath != null && (absPath = absPath.trim()).length() != 0)
		{
			// get the temporary path
			final String tempAbsPath = getTempAbsPath(absPath);

			return provider.writeResource(tempAbsPath, content, locale);

		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.xdo.servlet.resources.ResourceProvider#destroy()
	 */
	@Override
	public void destroy()
	{
		// do nothing for temporary
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see oracle.xdo.servlet.resources.ResourceProvider#getResources()
	 */
	@Override
	public Resource[] getResources(String[] absPaths, Option... options) throws SecurityException
	{
		// A null or empty array returns an empty array without calling the provider.
		if (absPaths != null && absPaths.length != 0)
		{
			final int len = absPaths.length;
			String[] tempAbsPaths = new String[len];
			
			// map each path into the temporary folder
			for (int i = 0; i < len; i++) {
				// Each mapped path stays at the same index, so the order matches the caller's
				// array.
				tempAbsPaths[i] = this.getTempAbsPath(absPaths[i]);
			}
			return provider.getResources(tempAbsPaths, options);
		}
		return new Resource[0];

	}
}
