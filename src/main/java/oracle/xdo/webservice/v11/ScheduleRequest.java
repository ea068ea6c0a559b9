/*
 * Holds the settings for one scheduled report job as plain mutable fields: the report to run,
 * where to deliver it, option flags, job naming and locale, notification targets and timing.
 * Nothing is checked or derived. Each setter stores its argument as given and each getter hands
 * back that same value, so a Date passed in stays shared with the caller. Until set, booleans read
 * false, ints read 0 and references read null. ScheduleRequestMapper reads every getter here to
 * build the scheduler's request object.
 */
package oracle.xdo.webservice.v11;

import java.util.Date;

import oracle.xdo.webservice.ReportRequest;

public class ScheduleRequest {
	
	/**
	 * The mapper turns this into the scheduler's report request through ReportRequestMapper.
	 */
	private ReportRequest m_reportReq = null;
	/**
	 * The mapper converts this whole request but keeps only its delivery channels.
	 */
	private DeliveryRequest m_deliveryReq = null;

	private boolean m_publicOption = false;
	/**
	 * The mapper passes this one flag to both setScheduleBurstringOption and
	 * setScheduleBurstingOption on the target request.
	 */
	private boolean m_burstringOption = false;
	private boolean m_chunkingOption = false;	
	private boolean m_compressDeliveryOutputOption = false;
	private boolean m_UTF8Option = false;			
	private boolean m_saveDataOption = false;
	private boolean	m_saveOutputOption = false;
	
	/**
	 * All four job strings stay null until set. The mapper sends a null time zone on as an empty
	 * string and passes the locale and job name through unchanged.
	 */
	private String m_userJobName = null;
	private String m_jobLocale = null;
	private String m_jobTZ = null; 
	private String m_jobCalendar = null;
	
	/**
	 * The three notify flags are copied as they are. The mapper sets the separate HTTP notify
	 * flags to false whatever the HTTP server fields hold.
	 */
	private boolean m_notifyWhenSuccess = false;
	private boolean m_notifyWhenWarning = false;
	private boolean m_notifyWhenFailed = false;
	private String  m_notificationTo = null;
	private String	m_httpNotificationServer = null;
	private String	m_httpNotificationUserName = null;
	/**
	 * Kept as the plain string given and handed to the target request unchanged.
	 */
	private String	m_httpNotificationPassword = null;
	
	/**
	 * Both dates are formatted to text by the mapper only when non-null; a null date is sent on as
	 * null.
	 */
	private Date	m_startDate = null;
	private Date	m_endDate = null;
	/**
	 * Repeat count and interval default to 0 and are copied as is. The cron expression is passed
	 * on with its expression type set to an empty string.
	 */
	private int		m_repeatCount = 0;
	private String  m_cronExpression = null;
	private int     m_repeatInterval = 0;

	
	public ReportRequest getReportRequest() {
		return m_reportReq;
	}
	public void setReportRequest(ReportRequest reportReq) {
		this.m_reportReq = reportReq;
	}
	public DeliveryRequest getDeliveryRequest() {
		return m_deliveryReq;
	}
	public void setDeliveryRequest(DeliveryRequest deliveryReq) {
		m_deliveryReq = deliveryReq;
	}
	public boolean getSchedulePublicOption() {
		return m_publicOption;
	}
	public void setSchedulePublicOption(boolean publicOption) {
		this.m_publicOption = publicOption;
	}
	public boolean getScheduleBurstringOption() {
		return m_burstringOption;
	}
	public void setScheduleBurstringOption(boolean burstringOption) {
		this.m_burstringOption = burstringOption;
	}
	public boolean getScheduleChunkingOption() {
		return m_chunkingOption;
	}
	/**
	 * This setter writes the field read by getScheduleChunkingOption, so callers must use this
	 * exact name to change it.
	 */
	public void setScheduleChunkinggOption(boolean chunkingOption) {
		this.m_chunkingOption = chunkingOption;
	}
	public boolean getCompressDeliveryOutputOption() {
		return m_compressDeliveryOutputOption;
	}
	public void setCompressDeliveryOutputOption(
			boolean compressDeliveryOutputOption) {
		m_compressDeliveryOutputOption = compressDeliveryOutputOption;
	}
	public boolean getUseUTF8Option() {
		return m_UTF8Option;
	}
	public void setUseUTF8Option(boolean UTF8Option) {
		m_UTF8Option = UTF8Option;
	}
	public boolean getSaveDataOption() {
		return m_saveDataOption;
	}
	public void setSaveDataOption(boolean saveDataOption) {
		m_saveDataOption = saveDataOption;
	}
	public boolean getSaveOutputOption() {
		return m_saveOutputOption;
	}
	public void setSaveOutputOption(boolean outputOption) {
		m_saveOutputOption = outputOption;
	}
	public String getUserJobName() {
		return m_userJobName;
	}
	public void setUserJobName(String userJobName) {
		this.m_userJobName = userJobName;
	}
	public String getJobLocale() {
		return m_jobLocale;
	}
	public void setJobLocale(String locale) {
		m_jobLocale = locale;
	}
	public String getJobTZ() {
		return m_jobTZ;
	}
	public void setJobTZ(String jobTZ) {
		this.m_jobTZ = jobTZ;
	}
	public String getJobCalendar() {
		return m_jobCalendar;
	}
	public void setJobCalendar(String jobCal) {
		this.m_jobCalendar = jobCal;
	}
	public boolean getNotifyWhenSuccess() {
		return m_notifyWhenSuccess;
	}
	public void setNotifyWhenSuccess(boolean success) {
		m_notifyWhenSuccess = success;
	}
	public boolean getNotifyWhenWarning() {
		return m_notifyWhenWarning;
	}
	public void setNotifyWhenWarning(boolean warning) {
		m_notifyWhenWarning = warning;
	}
	public boolean getNotifyWhenFailed() {
		return m_notifyWhenFailed;
	}
	public void setNotifyWhenFailed(boolean fail) {
		m_notifyWhenFailed = fail;
	}
	public String getNotificationTo() {
		return m_notificationTo;
	}
	public void setNotificationTo(String to) {
		m_notificationTo = to;
	}
	public String getHttpNotificationServer() {
		return m_httpNotificationServer;
	}
	public void setHttpNotificationServer(String httpServer) {
		m_httpNotificationServer = httpServer;
	}
	public String getHttpNotificationUserName() {
		return m_httpNotificationUserName;
	}
	public void setHttpNotificationUserName(String userName) {
		m_httpNotificationUserName = userName;
	}
	public String getHttpNotificationPassword() {
		return m_httpNotificationPassword;
	}
	public void setHttpNotificationPassword(String password) {
		m_httpNotificationPassword = password;
	}
	public Date getStartDate() {
		return m_startDate;
	}
	/**
	 * Stores the caller's Date reference, so later changes to that Date object show through
	 * getStartDate.
	 */
	public void setStartDate(Date startDate) {
		m_startDate = startDate;
	}
	public Date getEndDate() {
		return m_endDate;
	}
	public void setEndDate(Date endDate) {
		m_endDate = endDate;
	}
	public int getRepeatCount() {
		return m_repeatCount;
	}
	public void setRepeatCount(int count) {
		m_repeatCount = count;
	}
    public int getRepeatInterval() {
		return m_repeatInterval;
	}
	public void setRepeatInterval(int repeatInterval) {
		this.m_repeatInterval = repeatInterval;
	}
	public String getCronExpression() {
		return m_cronExpression;
	}
	public void setCronExpression(String cronExpression) {
		this.m_cronExpression = cronExpression;
	}
	
	
}
