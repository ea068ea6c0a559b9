package oracle.xdo.server;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Use this ServerSession interface to log on and off a session to the server, 
 * and also uttise its method to manage reports and the layout of the reports.
 */
public interface ServerSession
{
	/**
	 * Creates a folder with the given path. In the case that folder already 
	 * has existed, will do nothing
	 * @param reportFolderPath the folder path of the report to be created
	 * @throws ServerException if an error occurs
	 */
	public void createFolder(String reportFolderPath) throws ServerException;

	/**
	 * commits the reportDefinition in the folder specified by the path
	 * @param absPathReportFolder The absolute path of a folder to where the 
	 * report is committed
	 * @param reportDefinition A report definition which includes the report 
	 * meta data
	 * @throws ServerException if an error occurs
	 */
	public void commitReport(String absPathReportFolder, ReportDefinition reportDefinition)
			throws ServerException;

	/**
	 * Commits a report to the folder specified by the path
	 * @param reportFolderPath the absolute path of a folder to which the report
	 * is committed
	 * @param reportDefinition the input stream which provides the contents of 
	 * report
	 * @param overwriteIfExists If this value is true then an already existing 
	 * report will be overwritten
	 * @throws ServerException if an error occurs
	 */
	public void commitReport(String reportFolderPath, InputStream reportDefinition, 
        		boolean overwriteIfExists)
		throws ServerException;

	/**
	 * Creates the ReportRequest instance for report given the absPath of the 
	 * report.
	 * @param absPathReport The absolute path of the report to be creates in 
	 * the report request
	 * @return a ReportRequest instance which includes the report with 
	 * corresponding absPathReport
	 */
	public ReportRequest createReportRequest(String absPathReport);
	

	/** 
	 * Deletes the folder and all of its child items
	 * @param reportFolderPath the absolute path of the folder to be deleted
	 * @throws ServerException if an error occurs during the deleting progress
	 */
	public void deleteFolder(String reportFolderPath) throws ServerException;

	/**
	 * Deletes the report corresponding tp the specified absolute path
	 * @param absPathReport the absolute path of the report to be deleted
	 * @throws ServerException if an error occurs 
	 */
	public void deleteReport(String absPathReport) throws ServerException;

	/**
	 * Download the report or template of the report to the output stream
	 * @param absPathReport the absolute path of report which will be 
	 * downloaded
	 * @param output the output stream of the content
	 * @throws ServerException if an error occurs
	 */
	public void downloadReport(String absPathReport, OutputStream output) throws ServerException;

	/**
	 * Determines if the object specified by the path exists or not in the 
	 * persistence layer
	 * @param absPath the absolute path of the object to be determined
	 * @return true if it already exists; otherwise, return false
	 */
	public boolean exists(String absPath);

	/**
	 * Creates an instance of the report specifed by a given path without 
	 * reference to a report definition. Used only to hold report definition 
	 * before save.
	 * 
	 * @param absPathReport the absolute report path
	 * @return a report definition object if a report exists with this 
	 * absoluet path
	 */
	public ReportDefinition createReportDefinition(String absPathReport);

	/**
	 * Creates a report instance from report definition. This method will 
	 * initialize the dataModelSource before creating the Report instance 
	 * as it needs one.
	 * 
	 * @param absPathReport the absolute report path
	 * @return a report instance if a report with this absolute path exists
	 * @throws ReportException if an error occurs
	 */
	public Report getReport(String absPathReport) throws ReportException;

	/**
	 * Gets the report definition instance resulting from the report creation 
	 * wizard. After reading the report definition instance, call 
	 * getReport(String absPathReport) to first read data model definition.
	 * 
	 * @param absPathReport the absolute report path
	 * @return a report definition instance if a report with this absolute 
	 * path exists
	 * @throws ReportException if an error occurs
	 */
	public ReportDefinition getReportDefinition(String absPathReport) throws ReportException;
	
	/**
	 * Read-only properties of the repository behind this session, looked up by key through
	 * RepositoryContext.getProperty; nothing here sets them.
	 */
	public RepositoryContext getContext();
	
	/**
	 * Manager for layout templates. Its commit and remove methods act on the repository directly.
	 * ReportDefinition.addLayoutTemplate, by contrast, only changes a definition that still has to
	 * be stored through commitReport.
	 */
	public LayoutManager getLayoutManager();
	
	/**
	 * Scheduler working for this session. schedule returns job ids as Strings, the same form that
	 * getStatus, suspend, resume and unschedule take back.
	 */
	public Scheduler getScheduler();

	/**
	 * Session token for this session. Repository.getSession and SecurityManager.getSession both
	 * look up a session from such a token, so treat this value like a credential for as long as
	 * the session lasts.
	 */
	public String getSessionToken();

	/**
	 * Returns the list of items (Reports and Folders) in the folder 
	 * specified by the path. No sorting is done.
	 * 
	 * @param reportFolderPath the absolute path of the folder to be listed
	 * @return the array of all children in this folder including both reports and folders
	 */
	public Item[] listFolderChildren(String reportFolderPath);

	/**
	 * Implements the logout method
	 */
	public void logout();
}
