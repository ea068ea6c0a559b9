/*
 * Schedules report jobs and lets callers manage and query them, using a scheduling service (Quartz
 * or ESS), the job tables reached through DataHandler, and the checkpoint admin for history rows.
 * A schedule call copies the request properties, checks the current user's schedule permission,
 * binds template parameters into the report context, inserts an on-hold JobInfo row, and then
 * registers a scheduler job named by the new row id. Delete, pause and resume act on the scheduler
 * first, then write a new status to the row and audit either outcome. Query methods build Toplink
 * filter expressions for DataHandler. The only shared state is the set of bursting-key fields used
 * by getBurstKeyValue and its SAX handler.
 */
package oracle.xdo.enterpriseScheduler.webservice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServletRequest;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointAdminWrapper;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.weblogicjms.WLJMSService;
import oracle.xdo.enterpriseScheduler.util.ProcessorUtil;
import oracle.xdo.enterpriseScheduler.util.TableHandler;
import oracle.xdo.server.impl.JobHistoryInfoImpl;
import oracle.xdo.service.scheduling.SchedulingException;
import oracle.xdo.service.scheduling.SchedulingService;
import oracle.xdo.service.scheduling.Status;
import oracle.xdo.service.scheduling.impl.ess.EssSchedulingServiceImpl;
import oracle.xdo.service.scheduling.impl.quartz.QuartzSchedulingServiceImpl;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.SelectParameterDefinition;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.monitor.ReportDataDownloadEvent;
import oracle.xdo.servlet.monitor.ReportDownloadEvent;
import oracle.xdo.servlet.monitor.audit.AuditUtil;
import oracle.xdo.servlet.monitor.audit.ReportJobAuditUtil;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.scheduler.DataHandler;
import oracle.xdo.servlet.scheduler.DataHandlerFactory;
import oracle.xdo.servlet.scheduler.DataHandlerFilter;
import oracle.xdo.servlet.scheduler.DataList;
import oracle.xdo.servlet.scheduler.ExceptionUtil;
import oracle.xdo.servlet.scheduler.JobInfo;
import oracle.xdo.servlet.scheduler.OutputInfo;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.SchedulingServiceFactory;
import oracle.xdo.servlet.scheduler.XDOJob;
import oracle.xdo.servlet.scheduler.toplink.OutputRowFilter;
import oracle.xdo.servlet.scheduler.toplink.ToplinkExpressionUtil;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo;
import oracle.xdo.servlet.scheduler.toplink.XmlpSchedOutput;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.SecurityUtil;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.schedule.ScheduleServlet;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xdo.template.pdf.util.FPUtil;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**Purpose: This class presents functionality to schedule reports 
 *and to query and manage the scheduled jobs, their history and outputs   
 */
public class RequestProcessor {
	
	/**
	 * Scheduling from an XML data stream is not supported
	 * @param xmlData the input stream of information
	 * @param requestProperties properties corresponding to this job
	 * @return always an empty string
	 */
	public String scheduleRequest(InputStream xmlData, Properties requestProperties) throws SchedulingException
	{
		return "";
	}
	
	/**
	 * To submit the job for immediate/one time/cron based scheduling
	 * @param requestProperties properties corresponding to this job
	 * @param cron_expression cron expression if it is recurring job - null otherwise 
	 * @return the JobId corresponding to the schedule job
	 */
	public String scheduleRequest(Properties requestProperties, String cron_expression, Date startDate, Date endDate) throws SchedulingException
	{

		// This is the cron-based variant. A non-empty cron_expression makes the job recurring
		// ('R'); otherwise it runs once ('O') at startDate. The returned string is the DataHandler
		// id of the inserted job row.
		ProcessorUtil.logStatement("RequestProcessor.scheduleRequest", "scheduleRequest with cron_expression ["+ cron_expression +"], startDate [" + startDate +"]");
		char runType;
		Properties props = new Properties();
		long jobid = -1; 
		try {
			// resetJobGroup writes into the caller's requestProperties, so the copy below already
			// carries the adjusted jobgroup. Any failure in this block is reported as
			// SchedulingException. Examples are a key that is not a String (ClassCastException),
			// or a non-String value whose getProperty is null and which Properties.put then
			// rejects.
			try {
				// do reset if service instance key is configured
				resetJobGroup(requestProperties);
				
				Enumeration<?> coll = requestProperties.keys();
	        	while (coll.hasMoreElements()) {
	        		String key = (String) coll.nextElement();
	        		String value = requestProperties.getProperty(key);
	        		props.put(key, value);
	        		ProcessorUtil.logStatement("RequestProcessor.scheduleRequest", "Adding Key " + key + " Value: " + value);
	    		}
			} catch (Exception e) {
				e.printStackTrace();
				ProcessorUtil.logException("RequestProcessor.scheduleRequest", "before call schedulingService.schedule: one time "  + e.getMessage()); 
				throw new SchedulingException(e.getMessage());
			}
	
			// A null and an empty cron string both mean a one-time run. For example, "0 0 9 * * ?"
			// gives 'R' and "" gives 'O'.
			if (cron_expression != null && !cron_expression.equals("")) runType = 'R';
			else runType = 'O';
			
			// Permission is checked before anything is written. A user without SCHEDULE_REPORT on
			// report_url gets a ProcessingException, which the outer catch turns into a
			// SchedulingException.
			validateUser(props.getProperty("username"), props.getProperty("report_url"), props.getProperty("sendmode"));
			ProcessorUtil.logStatement(this, "RequestProcessor.scheduleRequest", "after validateUser");
			
			DataHandler dh = DataHandlerFactory.getDataHandler();
			JobInfo jobinfo = new JobInfo();
			
			jobinfo.setJobType('S'); //Scheduled Job
			jobinfo.setStatus('H'); //onhold
			// This is the possibly reset group from resetJobGroup, and the same value is passed to
			// the scheduler later, so the row and the scheduler job share one group.
			jobinfo.setJobGroup(props.getProperty("jobgroup"));
			jobinfo.setReportURL(props.getProperty("report_url"));
			jobinfo.setUsername(props.getProperty("username"));
			jobinfo.setUserJobName(props.getProperty("ujobname"));
			jobinfo.setUserDescription(props.getProperty("ujobdesc"));
			
			// schedule web service
			String schedule_type = props.getProperty("sched_stype");
			// sched_stype is stored as the schedule description. getSchedulePropeties reads it
			// back to decide which recurrence fields to fill.
			jobinfo.setScheduleDescription(schedule_type);
			
			jobinfo.setRunType(runType);
			
			// Null dates are left unset on the row. The cron path, however, reads both dates back
			// in getSchedulePropeties, so a recurring cron schedule needs both a start and an end
			// date.
			if (startDate != null)
				jobinfo.setStartDate(startDate);
			if (endDate != null)
				jobinfo.setEndDate(endDate);
			
			ProcessorUtil.logStatement(this, "RequestProcessor.scheduleRequest", "before transformReportRequest call");
			// This call receives the caller's requestProperties, not the copy, and reads only its
			// TEMPLATE property. It changes the report's context (parameter definitions and bound
			// values), not jobinfo. Template-processing errors inside it are logged rather than
			// thrown.
			transformReportRequest(requestProperties, props.getProperty("report_url"));
			ProcessorUtil.logStatement(this, "RequestProcessor.scheduleRequest", "after transformReportRequest call");
		
			
			//Setup trigger
			if(cron_expression != null && !cron_expression.equals(""))
			{
				// Recurrence travels with the row as two properties. RECURRENCE_EXPRESSION holds
				// the raw cron string. SCHEDULE_PARAMETERS holds a JSON object of string arrays
				// rebuilt from it, for example
				// {"sched_stype":["sched_repeating_daily"],"sched_repeating_dailyincrements":["3"],...}.
				Properties p = new Properties();
				if(SchedulingServiceFactory.getSchedulingService() instanceof EssSchedulingServiceImpl)
					p.put("RECURRENCE_EXPRESSION",cron_expression);
				else
					p.put("RECURRENCE_EXPRESSION",cron_expression);
				
				String scheduleParamStr = "";
				
				Gson gson = new Gson();
		        // The TypeToken fixes the JSON shape to Map<String, String[]>, so every value is
		        // written as an array, matching what getSchedulePropeties returns.
		        Type sType = new TypeToken<Map<String, String[]>>(){}.getType();
		        scheduleParamStr = gson.toJson(getSchedulePropeties(cron_expression, jobinfo), sType);
		        p.put("SCHEDULE_PARAMETERS", scheduleParamStr); 
			
				jobinfo.setScheduleParameters(p);
			}
			
			//Setup Report Parameters
			Properties paramProps = new Properties();
			// Only report_params is kept as the report parameter set. When it is absent, the row
			// gets an empty Properties object rather than null.
			if(props.getProperty("report_params")!=null){
				paramProps.setProperty("report_params", props.getProperty("report_params"));
			}
			jobinfo.setReportParameters(paramProps);
	   
			Properties controlProps = new Properties();
			//if bursting option is false - store the control file
			if(!Boolean.parseBoolean(props.getProperty("is_bursting"))){
				controlProps.setProperty("CONTROL_XML", props.getProperty("CONTROL_XML"));
				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "bursting option = false");
			}
			jobinfo.setDeliveryParameters(controlProps);
			
			jobinfo.setBursting(Boolean.parseBoolean(props.getProperty("is_bursting")));
			
			// Bursting parameters are set to null on this path. Owner and issuer both take the
			// requested username property, not the current principal's name.
			jobinfo.setBurstingParameters(null);
			jobinfo.setShared(Boolean.parseBoolean(props.getProperty("isShared")));
			jobinfo.setOwner(props.getProperty("username"));
			jobinfo.setIssuer(props.getProperty("username"));

			try {
				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "before insert job"); 
				// The row is inserted before the scheduler call because the scheduler job is named
				// by this id. A failure here stops the method before anything is scheduled.
				jobid = dh.insertJob(jobinfo);
				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "after insert job: " + jobid); 
			} catch (Exception e) {
				e.printStackTrace();
				ProcessorUtil.logException("RequestProcessor.scheduleJob", "exception insert job: " + e.getMessage());
				throw new SchedulingException(e.getMessage());
			}
			// props, now carrying the jobid, is the property set handed to the scheduler together
			// with XDOJob.class.
			props.setProperty("jobid", jobid+"");
							
			try {
				// Recurring jobs pass endDate and the cron string; one-time jobs pass only
				// startDate. In both cases the scheduler job name is the row id and the group is
				// the jobgroup property.
				if (runType == 'R') {
					ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "before call schedulingService.schedule: recurring");
					SchedulingServiceFactory.getSchedulingService().schedule(jobid + "", props.getProperty("jobgroup"), XDOJob.class, props, startDate, endDate, cron_expression);
					ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "end call schedulingService.schedule: recurring");
				} else {
					ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "before call schedulingService.schedule: one time"); 
					SchedulingServiceFactory.getSchedulingService().schedule(jobid + "", props.getProperty("jobgroup"), XDOJob.class, props, startDate);
					ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "after call schedulingService.schedule: one time"); 
				}

				ReportJobAuditUtil.logReportJobScheduled(true, "", "", jobinfo, cron_expression);
			} catch (SchedulingException e) {
				e.printStackTrace();
				ReportJobAuditUtil.logReportJobScheduled(false, e.getMessage(), "", jobinfo, cron_expression);
				ProcessorUtil.logException("RequestProcessor.scheduleJob", "exception in scheduleJob " + e.getMessage());
				throw e;
			}			
				
			
			
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.scheduleJob", "exception : " + e.getMessage());
				throw new SchedulingException(e.getMessage());
			
		}
		return jobid + "";
	}
	
	/**
	 * To submit the job for repetitive/delay scheduling
	 * @param requestProperties properties corresponding to this job
	 * @param pRepeatCount number of time to repeat
	 * @param pRepeatInterval the repeat interval
	 * @param startDate date to start
	 * @param endDate date to end
	 * @return the JobId corresponding to the schedule job
	 */
	public String scheduleRequest(Properties requestProperties, int pRepeatCount, long pRepeatInterval, Date startDate, Date endDate) throws SchedulingException
	{
		// This is the interval-based variant. The job always recurs, and pRepeatCount and
		// pRepeatInterval go straight to the scheduler. No RECURRENCE_EXPRESSION or
		// SCHEDULE_PARAMETERS are stored on the row. Otherwise the copy, permission check,
		// template binding, insert and schedule steps match the cron variant.
		ProcessorUtil.logStatement("RequestProcessor.scheduleRequest", "scheduleRequest with pRepeatCount ["+ pRepeatCount +"], pRepeatInterval ["+pRepeatInterval+"], startDate [" + startDate +"]");
		char runType;
		Properties props = new Properties();
		long jobid = -1; 
		try {
			try {
				// do reset if service instance key is configured
				resetJobGroup(requestProperties);
				
				Enumeration<?> coll = requestProperties.keys();
	        	while (coll.hasMoreElements()) {
	        		String key = (String) coll.nextElement();
	        		String value = requestProperties.getProperty(key);
	        		props.put(key, value);
	        		ProcessorUtil.logStatement("RequestProcessor.scheduleRequest", "Adding Key " + key + " Value: " + value);
	    		}
			} catch (Exception e) {
				e.printStackTrace();
				ProcessorUtil.logException("RequestProcessor.scheduleRequest", "before call schedulingService.schedule: one time "  + e.getMessage()); 
				throw new SchedulingException(e.getMessage());
			}
	
			runType = 'R'; // since this is repetitive, it will always be R
			
			validateUser(props.getProperty("username"), props.getProperty("report_url"), props.getProperty("sendmode"));
			ProcessorUtil.logStatement(this, "RequestProcessor.scheduleRequest", "after validateUser");
			
			DataHandler dh = DataHandlerFactory.getDataHandler();

			JobInfo jobinfo = new JobInfo();
			
			jobinfo.setJobType('S'); //Scheduled Job
			jobinfo.setStatus('H'); //onhold
			jobinfo.setJobGroup(props.getProperty("jobgroup"));
			jobinfo.setReportURL(props.getProperty("report_url"));
			jobinfo.setUsername(props.getProperty("username"));
			jobinfo.setUserJobName(props.getProperty("ujobname"));
			jobinfo.setUserDescription(props.getProperty("ujobdesc"));
			
			// schedule web service
			String schedule_type = props.getProperty("sched_stype");
			jobinfo.setScheduleDescription(schedule_type);
			
			jobinfo.setRunType(runType);
			
			if (startDate != null)
				jobinfo.setStartDate(startDate);
			if (endDate != null)
				jobinfo.setEndDate(endDate);
			
			ProcessorUtil.logStatement(this, "RequestProcessor.scheduleRequest", "before transformReportRequest call");
			// As in the cron variant, template parameters are bound on the report context before
			// the row is written.
			transformReportRequest(requestProperties, props.getProperty("report_url"));
			ProcessorUtil.logStatement(this, "RequestProcessor.scheduleRequest", "after transformReportRequest call");
		
			//Setup Report Parameters
			Properties paramProps = new Properties();
			if(props.getProperty("report_params")!=null){
				paramProps.setProperty("report_params", props.getProperty("report_params"));
			}
			jobinfo.setReportParameters(paramProps);
			Properties controlProps = new Properties();
			//if bursting option is false - store the control file
			if(!Boolean.parseBoolean(props.getProperty("is_bursting"))){
				controlProps.setProperty("CONTROL_XML", props.getProperty("CONTROL_XML"));
				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "bursting option = false");
			}
			jobinfo.setDeliveryParameters(controlProps);
			jobinfo.setBursting(Boolean.parseBoolean(props.getProperty("is_bursting")));
			jobinfo.setBurstingParameters(null);
			jobinfo.setShared(Boolean.parseBoolean(props.getProperty("isShared")));
			jobinfo.setOwner(props.getProperty("username"));
			jobinfo.setIssuer(props.getProperty("username"));

			try {
				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "before insert job"); 
				jobid = dh.insertJob(jobinfo);
				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "after insert job: " + jobid); 
			} catch (Exception e) {
				e.printStackTrace();
				ProcessorUtil.logException("RequestProcessor.scheduleJob", "exception insert job: " + e.getMessage());
				throw new SchedulingException(e.getMessage());
			}
			props.setProperty("jobid", jobid+"");
							
			try {

				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "before call schedulingService.schedule: one time"); 
				SchedulingServiceFactory.getSchedulingService().schedule(jobid + "", props.getProperty("jobgroup"), XDOJob.class, props, startDate, endDate, pRepeatCount, pRepeatInterval);
				ProcessorUtil.logStatement(this, "RequestProcessor.scheduleJob", "after call schedulingService.schedule: one time"); 

				// The audit text records the start date, end date and repeat interval.
				// pRepeatCount is passed to the scheduler but is not part of the audit entry.
				ReportJobAuditUtil.logReportJobScheduled(true, "", "", jobinfo, ("startDate="+startDate+",endDate="+endDate+",repeatInterval="+pRepeatInterval));
			} catch (SchedulingException e) {
				e.printStackTrace();
				ReportJobAuditUtil.logReportJobScheduled(false, e.getMessage(), "", jobinfo, ("startDate="+startDate+",endDate="+endDate+",repeatInterval="+pRepeatInterval));
				ProcessorUtil.logException("RequestProcessor.scheduleJob", "exception in scheduleJob " + e.getMessage());
				throw e;
			}			
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.scheduleJob", "exception : " + e.getMessage());
				throw new SchedulingException(e.getMessage());
			
		}
		return jobid + "";
	}
	
	/**
	 * This only applies when the service-instance-key feature is on. The caller's jobgroup is
	 * replaced by the configured key whenever the two differ. For example, jobgroup "A" with key
	 * "B" becomes "B". A null properties object, a null key or an equal value leaves it unchanged.
	 */
	private void resetJobGroup(Properties requestProperties) {
		if(requestProperties == null || !SchedulerAdminWrapper.useServiceInstanceKey())
			return;
		String jg1 = requestProperties.getProperty("jobgroup");
		String jg2 =  SchedulerAdminWrapper.getServiceInstanceKey();
		if(jg2 != null && !jg2.equals(jg1)) {
			// reset
			ProcessorUtil.logStatement("RequestProcessor.scheduleRequest", "reset JOB_GROUP. Old: "+ jg1 +", new: "+jg2);
			requestProperties.setProperty("jobgroup", jg2);
		}
	}
		
	/**
	 * Reads the user parameters declared in the chosen RTF template and registers each one on the
	 * report's context as an invisible parameter definition with a bound value. If the report
	 * cannot be loaded, it logs and returns. If template processing fails, it logs without
	 * rethrowing.
	 */
	private void transformReportRequest(Properties reportProperties, String reportAbsPath) throws OperationFailedException {
	
		ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest", "before call schedulingService.schedule for report [" + reportAbsPath + "]");
		Hashtable template_params = null;
		String templateId = null;
		// An explicit TEMPLATE property takes precedence. Otherwise the context's default template
		// name is used. With neither, the parameter step below is skipped.
		templateId = reportProperties.getProperty("TEMPLATE");
		ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest", "templateId = [" + templateId + "]");
		Report report_1 = null;
		try {
			report_1 = ReportRepository.getReport(reportAbsPath);
		} catch (CreateException ce) {
			Logger.log("ScheduleServiceImpl::scheduleReport Failure", ce, 5);
		}
		if (report_1 == null) {
			ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
					"unable to retrieve report context for = [" + reportAbsPath + "]");
			return; 
		}
		ReportContext ctx = report_1.getReportContext();
		if (templateId == null || templateId.equals("") && ctx != null) {
			
			if(ctx.getDefaultTemplate() != null)
				templateId = ctx.getDefaultTemplate().getName();
			ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest", 
					"retrieve default templateId = [" + templateId + "]");
		}
		if (templateId != null && !templateId.equals("")) {
			
			InputStream is = null;
			// The template stream comes from the catalog layout's default template. When the id is
			// unknown or the template has no catalog layout, is stays null and is passed to
			// RTFProcessor as null.
			LayoutTemplate template = ctx.getTemplate(templateId);
			if (template != null) {
				Layout l = template.getCatalogLayout();
				if (l != null) {
					Template t = l.getDefaultTemplate();
					is = t.getInputStream();
				}
			}
			RTFProcessor p = new RTFProcessor(is);
			ParameterDefinition paramDefn = null;
			try {
				// Three tables keyed by parameter name hold the default values, the data types and
				// the lists of values.
				template_params = p.getUserParameters();
				Hashtable paramType = p.getUserParameterType();
				Hashtable paramLOV = p.getUserParameterLOV();
				if (template_params != null && !template_params.isEmpty()) {
					java.util.Enumeration e = template_params.keys();
					for (int i = 0; e.hasMoreElements(); i++) {
						String paramName = e.nextElement().toString();
						ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
								"retrieve templateParameter = [" + paramName + "]");
						String defaultVal = null;
						defaultVal = null;
						if (template_params.containsKey(paramName))
							defaultVal = (String) template_params.get(paramName);
						String type = null;
						if (paramType.containsKey(paramName)) {
							type = (String) paramType.get(paramName);
							ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
									"ParamType = " + type + ", for paramName = " + paramName);
						}
						String lov[] = null;
						String defaultVals = "";
						ReportParameterBoundValue bv = null;
						// A parameter with a non-empty list of values becomes a
						// SelectParameterDefinition. A parameter whose list is empty or holds a
						// single null or empty string becomes a HiddenParameterDefinition, bound
						// to its default value or to null when it has none.
						if (paramLOV.containsKey(paramName)) {
							ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
									"paramLOV contains key [" + paramName + "]");
							lov = (String[]) paramLOV.get(paramName);
							if (lov == null || lov.length == 0 || lov.length == 1 && lov[0] == null
									|| lov.length == 1 && lov[0].equals("")) {
								if (defaultVal == null || defaultVal.equals("")) {
									ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
											"Non-LOV parameter with non default Val");
									paramDefn = new HiddenParameterDefinition();
									paramDefn.setName(paramName);
									if (type != null)
										paramDefn.setDataType(type);
									paramDefn.setVisible(false);
									bv = new ReportParameterBoundValue(paramName, null);
								} else {
									ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
											"Non-LOV parameter with default Val = " + defaultVal);
									paramDefn = new HiddenParameterDefinition();
									paramDefn.setName(paramName);
									if (type != null)
										paramDefn.setDataType(type);
									paramDefn.setVisible(false);
									bv = new ReportParameterBoundValue(paramName, defaultVal);
								}
							} else {
								paramDefn = new SelectParameterDefinition();
								paramDefn.setName(paramName);
								paramDefn.setVisible(false);
								Vector v = null;
								ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest", " show list of values for param <" + paramName + ">");

								// The loop fills v and comma-joins all entries into defaultVals.
								// For example, lov {"East","West"} gives v = [East, West] and
								// defaultVals "East,West". The final condition keeps a lone empty
								// entry out.
								for (int j = 0; lov != null && j < lov.length && (lov.length != 1
										|| !(lov[0] == null || lov[0].equals(""))); j++) {
									if (j == 0)
										v = new Vector();
									else
										defaultVals = defaultVals + ",";
									v.addElement(lov[j]);
									defaultVals = defaultVals + lov[j];
								}

								if (v != null) {
									((SelectParameterDefinition) paramDefn).setValues(v);
									bv = new ReportParameterBoundValue(paramName, defaultVals, true);
								} else if (defaultVal != null && !defaultVal.equals("")) {
									v = new Vector();
									v.addElement(defaultVal);
									((SelectParameterDefinition) paramDefn).setValues(v);
									bv = new ReportParameterBoundValue(paramName, defaultVal);
								}
							}
						} else if (defaultVal == null || defaultVal.equals("")) {
							ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
									"Non-LOV parameter with dnon efault Val");
							paramDefn = new HiddenParameterDefinition();
							paramDefn.setName(paramName);
							if (type != null)
								paramDefn.setDataType(type);
							paramDefn.setVisible(false);
							bv = new ReportParameterBoundValue(paramName, null);
						} else {
							ProcessorUtil.logStatement(this, "RequestProcessor.transformReportRequest",
									"Non-LOV parameter with default Val = " + defaultVal);
							paramDefn = new HiddenParameterDefinition();
							paramDefn.setName(paramName);
							if (type != null)
								paramDefn.setDataType(type);
							paramDefn.setVisible(false);
							bv = new ReportParameterBoundValue(paramName, defaultVal);
						}
						// The definition and the bound value are registered as a pair under the
						// same parameter name.
						if (bv != null) {
							ctx.addParameterDefinition(paramDefn);
							ctx.setBoundValue(paramName, bv);
						}
					}

				}
			} catch (XDOException xdoe) {
				Logger.log("RTFProcessor Processing Failure:", xdoe);
				xdoe.printStackTrace();
			} catch (Exception ge) {
				Logger.log("RTFProcessor Processing Failure:", ge);
				ge.printStackTrace();
			}
			finally {
				// The template stream is closed whether parsing succeeded or failed.
				IOUtil.closeInputStream(is);
			}
		}

		return;
	}
	
	/**
	 * Redelivers an existing output by its numeric id through ProcessorUtil.directDeliver. Only a
	 * returned 'S' counts as success. A non-numeric id or any delivery exception becomes a
	 * SchedulingException.
	 */
	public boolean resendScheduledRequest(String output_id) throws SchedulingException {
		boolean status = false;
		//Resend scheduled report
		try {
			char return_status=ProcessorUtil.directDeliver(Integer.parseInt(output_id));
			if(return_status == 'S') 
				status = true;
			else
				status = false;
			return status;
		}
		catch(Exception e) {
			ProcessorUtil.logException("RequestProcessor : sendScheduledRequest ", "Error while sending request " + e.getMessage());
	    	throw new SchedulingException(e.getMessage());
		}
	}

	/**
	 * Does nothing.
	 */
	public void setJobCompletionStatus(Properties requestProperties, char requestStatus)
	{
	}

	/**
	 * To delete the job
	 * @param jobId the jobId assigned to the scheduled job
	 * @return status true for successful deletion
	 */	
	public boolean deleteScheduledRequest(String jobId) throws ProcessingException 
	{
		// Only an ESS service clears isQuartz, so every other service type takes the id-based
		// branch below.
		boolean isQuartz = true;
				
		XDOPrincipal user = null;		
		// A current principal must be available. Its name is read before the try block, so a
		// missing principal is neither turned into ProcessingException nor audited.
		user = (XDOPrincipal)GlobalUser.get();
		String username = user.getName();
		SchedulingService service = ScheduleServlet.getSchedulingService();
				
		if(service instanceof EssSchedulingServiceImpl)
		{
			isQuartz =false;
		}
		else if (service instanceof QuartzSchedulingServiceImpl)
		{
			isQuartz = true;
		}
		
		try {
			// The scheduler is updated first and the row second, so a scheduler failure leaves the
			// row status unchanged. 'T' is the status written after a deletion.
			if(isQuartz)
			{
				ScheduleServlet.getSchedulingService().deleteJob(jobId, username);
			    DataHandler dh = DataHandlerFactory.getDataHandler();
			    //update job status in DB
			    JobInfo info = new JobInfo();
			    info.setJobId(Integer.parseInt(jobId));
			    info.setStatus('T');
			    dh.updateJob(info);
			}
			else
			{
				
				// The ESS-side identifier is stored as the row's schedule context, so the row is
				// looked up first. A row without a schedule context is reported as a failure
				// before ESS is called.
				if(service instanceof EssSchedulingServiceImpl)
				{					
						JobInfo jobDetail = null;
						try
						{					
							jobDetail = getJobParameters(jobId);
						}
						catch (ProcessingException pe)
						{
							Logger.log(pe, 5);
			                throw new ProcessingException("ScheduleServiceImpl::deleteScheduledRequest failure due to: " + pe.getLocalizedMessage());
						}
						
						if (jobDetail == null || jobDetail.getScheduleContext() == null) 
						{
			                throw new ProcessingException("ScheduleServiceImpl::deleteScheduledRequest failure due to: ESS Job Id not Available");
						}
						else
						{
							ScheduleServlet.getSchedulingService().deleteJob(jobDetail.getScheduleContext(), username);
						}	
										  				
				}
				else
				{
					ScheduleServlet.getSchedulingService().deleteJob(jobId, username);
				}
				
				DataHandler dh = DataHandlerFactory.getDataHandler();
				//update job status in DB
				JobInfo info = new JobInfo();
				info.setJobId(Integer.parseInt(jobId));
				info.setStatus('T');
				dh.updateJob(info);
				
			}
			
			// Success and failure are both audited with the principal's name and the job id,
			// before returning or rethrowing.
			AuditUtil.logReportJobDeleted(true, user.getName(), null, null, null, jobId);
			
			return true;
		
				
		} catch (Exception e) {
			e.printStackTrace();
			AuditUtil.logReportJobDeleted(false, user.getName(), e.getMessage(), null, null, jobId);
			ProcessorUtil.logException("RequestProcessor.deleteScheduledRequest", "error in delete request " + e.getMessage());
			throw new ProcessingException(e.getMessage());
		}

	}

	/**
	 * To delete the history
	 * @param instanceJobId the jobInstanceId assigned to the scheduled job
	 * @return status true for successful deletion
	 */	
	public boolean deleteJobHistory(String instanceJobId) throws ProcessingException 
	{
		
		try {
			

			// A non-numeric id throws inside the try, so it is reported as ProcessingException
			// like any other failure.
			Long jobId = Long.parseLong(instanceJobId);
			
			XmlpSchedJobInfo theJob = null;
			TableHandler handler = new TableHandler();
			// The row is looked up with type 'I', the same type the history queries in this class
			// use.
			theJob = handler.getHistoryJob(jobId, 'I');
			if (theJob == null) {
				throw new Exception("Job does not exist.");
			}
			
			XDOPrincipal user = null;
			user = (XDOPrincipal)GlobalUser.get();
			
			// Admins may delete any history row, while other users may delete only rows they own.
			// With no current principal, the check is skipped.
			if (user != null) {
				if(!SecurityUtil.isAdmin(user)
						&& !(user.getName().equals(theJob.getOwner()))){
					throw new Exception("Insufficient privilege to delete the job.");
				}
			}
			
			// The deletion itself goes through the checkpoint admin, not DataHandler.
			CheckpointAdminWrapper.get().deleteJob(jobId);
		
			return true;
						
		} catch(Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.deleteJobHistory", "error in deleteJobHistory Exception: " + e.getMessage());
			throw new ProcessingException(e.getMessage()); 
		}
	}
	
	/**
	 * To resume the job
	 * @param jobId the jobId assigned to the scheduled job
	 * @return status true for successful resume
	 */	
	public boolean resumeScheduledRequest(String jobId) throws ProcessingException 
	{
		boolean isQuartz = true;
		
		// As in deleteScheduledRequest, the principal's name is read outside the try block.
		XDOPrincipal user = null;		
		user = (XDOPrincipal)GlobalUser.get();
		String username = user.getName();
		SchedulingService service = ScheduleServlet.getSchedulingService();
				
		if(service instanceof EssSchedulingServiceImpl)
		{
			isQuartz =false;
		}
		else if (service instanceof QuartzSchedulingServiceImpl)
		{
			isQuartz = true;
		}
		
		// Both branches make the same calls. The active scheduler resumes the job, then the row
		// goes back to 'H', the on-hold status new jobs are inserted with.
		try {
			if(isQuartz)
			{
				ScheduleServlet.getSchedulingService().resume(jobId, username);
				DataHandler dh = DataHandlerFactory.getDataHandler();
				//update job status in DB
				JobInfo info = new JobInfo();
				info.setJobId(Integer.parseInt(jobId));
				info.setStatus('H');
				dh.updateJob(info);
			}
			else
			{
				ScheduleServlet.getSchedulingService().resume(jobId, username);
				DataHandler dh = DataHandlerFactory.getDataHandler();
				//update job status in DB
				JobInfo info = new JobInfo();
				info.setJobId(Integer.parseInt(jobId));
				info.setStatus('H');
				dh.updateJob(info);
			}
			
			AuditUtil.logReportJobResumed(true, user.getName(), null, null, null, jobId);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.resumeScheduledRequest", "error in resume request " + e.getMessage());
			AuditUtil.logReportJobResumed(false, user.getName(), e.getMessage(), null, null, jobId);
			throw new ProcessingException(e.getMessage());
		}

	}

	/**
	 * To pause the job
	 * @param jobId the jobId assigned to the scheduled job
	 * @return status true for successful pause
	 */	
	public boolean suspendScheduledRequest(String jobId) throws ProcessingException 
	{
		boolean isQuartz = true;
		
		XDOPrincipal user = null;		
		user = (XDOPrincipal)GlobalUser.get();
		String username = user.getName();
				
		SchedulingService service = ScheduleServlet.getSchedulingService();
		
		if(service instanceof EssSchedulingServiceImpl)
		{
			isQuartz =false;
		}
		else if (service instanceof QuartzSchedulingServiceImpl)
		{
			isQuartz = true;
		}
		
		// Counterpart of resumeScheduledRequest. The scheduler suspends first, the row status
		// becomes 'P', and either outcome is audited.
		try {
			if(isQuartz)
			{
				ScheduleServlet.getSchedulingService().suspend(jobId, username);
				DataHandler dh = DataHandlerFactory.getDataHandler();
				//update job status in DB
				JobInfo info = new JobInfo();
				info.setJobId(Integer.parseInt(jobId));
				info.setStatus('P');
				dh.updateJob(info);
			}
			else
			{
				ScheduleServlet.getSchedulingService().suspend(jobId, username);
				DataHandler dh = DataHandlerFactory.getDataHandler();
				//update job status in DB
				JobInfo info = new JobInfo();
				info.setJobId(Integer.parseInt(jobId));
				info.setStatus('P');
				dh.updateJob(info);
			}
			
			AuditUtil.logReportJobPaused(true, user.getName(), null, null, null, jobId);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			AuditUtil.logReportJobPaused(false, user.getName(), e.getMessage(), null, null, jobId);
			ProcessorUtil.logException("RequestProcessor.suspendScheduledRequest", "error in suspend request " + e.getMessage());
			throw new ProcessingException(e.getMessage());
		}
	}
	
	/**
	 * To retrieve DataList of job instance history objects from DataHandler
	 * List contains base info about the reports that were handled by the SchedulingService
	 * @param jobInstanceId 
	 * @return DataList contains job history objs
	 */
	public DataList getReportHistoryInfo(int jobInstanceId) throws ProcessingException 
	{
		DataHandler dh = DataHandlerFactory.getDataHandler();

		Object[] selections = null;
		JobHistoryInfoImpl impl = null;
		DataList instanceList = null;
		boolean isBursting = false;
		Vector uiFilters = new Vector ();
		// A positive id filters on _jobId. Zero or a negative id leaves toplinkFilters null, so
		// history rows of type 'I' are queried without that filter.
		if (jobInstanceId > 0) {
			uiFilters.add(new Object [] { "_jobId", "Equals",
					new Integer(jobInstanceId) });
		}
		HttpServletRequest request = null;
		Object[] toplinkFilters = (uiFilters.size() == 0) ? null
			: ToplinkExpressionUtil.relationExpr(request, uiFilters.toArray());
		
		try
		{
			// Arguments follow the order used in getAllScheduledReportInfo: refetch, row type,
			// filters, order column, ascending, start index and maximum size. Here the start index
			// 1 and size 0 are fixed.
			instanceList = dh.getHistoryJobs(true, 'I', toplinkFilters, null,
					true, 1, 0, new OutputRowFilter());
		}			
		catch (Exception e)
		{
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getReportHistoryInfo", "error in get report history info" + e.getMessage());			
			throw new ProcessingException(e.getMessage());
		}
		
	    return instanceList;
	}
	/**
	 * To retrieve DataList of job instance history objects from DataHandler
	 * List contains the instances belonging to the given parent job
	 * @param parentJobId 
	 * @return DataList contains job history objs
	 */
	public DataList getReportJobInfo(int parentJobId) throws ProcessingException 
	{
		DataHandler dh = DataHandlerFactory.getDataHandler();
		Object[] selections = null;
		JobHistoryInfoImpl impl = null;
		DataList instanceList = null;
		boolean isBursting = false;
		Vector uiFilters = new Vector ();
		// This is the same query as getReportHistoryInfo, but filtered on _parentJobId, so it
		// returns the instance rows of one submitted job. A non-positive id drops the filter.
		if (parentJobId > 0) {
			uiFilters.add(new Object [] { "_parentJobId", "Equals",
					new Integer(parentJobId) });
		}
		HttpServletRequest request = null;
		Object[] toplinkFilters = (uiFilters.size() == 0) ? null
			: ToplinkExpressionUtil.relationExpr(request, uiFilters.toArray());
		
		try
		{
			instanceList = dh.getHistoryJobs(true, 'I', toplinkFilters, null,
					true, 1, 0, new OutputRowFilter());
		}			
		catch (Exception e)
		{
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getReportHistoryInfo", "error in get report history info" + e.getMessage());			
			throw new ProcessingException(e.getMessage());
		}

	    return instanceList;
	}
	/**
	 * To retrieve Data List for burst child jobs from DataHandler
	 * List contains base info about the burst report child jobs handled by the SchedulingService
	 * @param instanceJobId 
	 * @return DataList contains XmlpSchedJobInfo objs
	 */
	private DataList getBurstReportSubjobList(int instanceJobId) throws ProcessingException 
	{
		DataList list = null;
		DataHandler dh = DataHandlerFactory.getDataHandler();
		try
		{
			boolean refetch = true;
			String request  = null;
			String pOrderByColumn = null;
			Vector uiFilters = null;
			Object[] toplinkFilters = null;
			DataHandlerFilter filter = null;
			// No filters, ordering or row filter are passed. Both catch blocks rethrow with only
			// the message.
			list = dh.getHistoryChildJobs(refetch, instanceJobId, 
					toplinkFilters, pOrderByColumn, true, 1, 0, filter);
	
		} catch (ProcessingException e) {
			e.printStackTrace();
			ProcessorUtil.logException("requestProcessor :: getScheduledReportHistoryInfo : ProcessingException ", e.getMessage());
			throw new ProcessingException(e.getMessage());
		} catch (Exception e){
			e.printStackTrace();
			ProcessorUtil.logException("requestProcessor :: getScheduledReportHistoryInfo ", e.getMessage());
			throw new ProcessingException(e.getMessage());
		}
		return list;
	}
	
	public DataList getStatus(String[] instanceJobidList) throws ProcessingException
	{
		DataHandler dh = DataHandlerFactory.getDataHandler();
		DataList instanceList = null;
		
		
		// Ids are parsed before the try block, so a non-numeric id surfaces as
		// NumberFormatException rather than ProcessingException.
		Integer[] jobList = new Integer[instanceJobidList.length];
		
		for(int i = 0; i< instanceJobidList.length;i++)
		{
			String j = instanceJobidList[i];
			jobList[i] = Integer.parseInt(j);
		}
		
		
		Vector userFilters = new Vector ();
		// One _jobid Equals expression is added per id. An empty id array adds none, which leads
		// to a null filter.
		for (int i = 0, j = jobList.length; i < j; i++) {	
			ToplinkExpressionUtil.addRelationExpr(
					userFilters,
					new Object[] { "_jobid", "Equals", jobList[i]});
		}

		//only get submitted job data
		HttpServletRequest request = null;
		
		Object[] toplinkFilters = (userFilters.size() == 0) ? null
			: ToplinkExpressionUtil.relationExpr(request, userFilters.toArray());
		
		try
		{
			instanceList = dh.getHistoryJobs(true, 'S', 
						toplinkFilters, null, true, 1, 0, new OutputRowFilter());
		}			
		catch (Exception e)
		{
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getStatus", "error in getStatus" + e.getMessage());			
			throw new ProcessingException(e.getMessage());
		}
		
		
		return instanceList;
		
		
	}
	

	/**
	 * To retrieve DataList of OutputInfo objects from DataHandler
	 * List contains base info about the reports that were handled by the SchedulingService
	 * @param instanceJobId 
	 * @return DataList contains XmlpSchedOutput objs 
	 */	
	public DataList getScheduledReportOutputInfo(String instanceJobId) throws ProcessingException 
	{
		DataHandler dh = DataHandlerFactory.getDataHandler();
		Object[] selections = null;

		// The instance id is used directly as the job id for the outputs query. A non-numeric
		// value throws before the try.
		int instanceid = Integer.parseInt(instanceJobId);
		int jobId = instanceid;
		
		DataList returnList = new DataList();
		
		try
		{
			DataList list = dh.getHistoryJobOutputs(true, jobId,
					  selections, null, true, 1, 0, new OutputRowFilter());
			
			// Rows are copied one by one into a fresh DataList, each cast to XmlpSchedOutput. A
			// row of another type fails the cast and is wrapped in ProcessingException by the
			// generic catch.
			for( int i=0; i< list.size(); i++)
			{
				XmlpSchedOutput info = (XmlpSchedOutput)list.get(i);
				returnList.add(info);
			}					
		}			
		catch (ProcessingException pe)
		{
			pe.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getScheduledReportOutputInfo", "error in get scheduled report output info ProcessingException" + pe.getMessage()); 
			throw new ProcessingException(pe.getMessage());
		} catch (Exception e)
		{
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getScheduledReportOutputInfo", "error in get scheduled report output info Exception" + e.getMessage());
			throw new ProcessingException(e.getMessage());
		}
		return returnList;
	}
	/**
	 * To retrieve the deliveries configured for an output from DataHandler
	 * @param outputId 
	 * @return DataList contains the delivery objs 
	 */	
	public DataList getScheduledReportDeliveryInfo(String outputId) throws ProcessingException 
	{
	     Object[] selections = null; 
	     DataHandlerFilter filter = null;
	     // Deliveries come back ordered by the CREATED column, with the same fixed start index and
	     // size as the other single-query methods.
	     int output_Id = Integer.parseInt(outputId);
	     DataList deliveryList = null;
		 try
			
	     {
	    	 DataHandler dh = DataHandlerFactory.getDataHandler();

	    	 //Retrieve delivery info from the data hander
	    	 deliveryList = dh.getHistoryOutputDeliveries(
	    			true, output_Id, selections, "CREATED",
	    			true, 1, 0, filter);
	     } catch (Exception e)
	     {
	    	 e.printStackTrace();
	    	 ProcessorUtil.logException("RequestProcessor.getScheduledReportDeliveryInfo", "error in getScheduledReportDeliveryInfo Exception" + e.getMessage()); 
	    	 throw new ProcessingException(e.getMessage());

	     }
	       return deliveryList;
	}
	
	/**
	 * To retrieve data file from DataHandler
	 * Use case is to retrieve Report Output 
	 * @param outputJobId 
	 * @return byte[] containing the data
	 */	
	public byte[] getDocumentDataFile(String outputJobId) throws Exception 
	{
		int outputid = Integer.parseInt(outputJobId);
		InputStream is = null;
		byte[] bytes = null;
		File xmlFile = null;
		ReportDownloadEvent event = null;

		try {
			DataHandler dh = DataHandlerFactory.getDataHandler();
			OutputInfo info = dh.getOutputByID(outputid);
			// The download event is created before the file is fetched so that later failures can
			// be recorded with errored. occurred is called only after the whole file has been
			// read.
			event = new ReportDownloadEvent(info.getReportURL(),
					((XDOPrincipal) GlobalUser.get()).getName());
			xmlFile = dh.getDocumentDataFile(outputid);
			if (xmlFile == null) 
				throw new Exception ("Document Data file for given job output id not found.");
			is = new FileInputStream(xmlFile);
			long length = xmlFile.length();
			// The buffer is sized from the file length and filled by repeated reads, since one
			// read may return fewer bytes. For a 10,000-byte file, reads of 8,192 and 1,808 bytes
			// bring offset to 10,000 and end the loop. An end of stream at 8,192 leaves offset
			// short and raises the IOException below.
			bytes = new byte[(int) length];
			int offset = 0;
			int numRead = 0;
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			if (offset < bytes.length) {
				throw new IOException("Could not completely read file "
						+ xmlFile.getName());
			}
			// Setting is to null after closing keeps the finally block from closing it a second
			// time.
			is.close();
			is = null;
			event.occurred();

		} catch (IOException e) {
			e.printStackTrace();		
			ProcessorUtil.logException("RequestProcessor.getDocumentDataFile", "error in get document data IOException" + e.getMessage()); 
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());

		} catch (ProcessingException e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getDocumentDataFile", "error in get document data ProcessingException" + e.getMessage()); 
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getDocumentDataFile", "error in get document data Exception" + e.getMessage()); 
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		} finally {
			try {
				if (is != null)
					is.close();
				TemporaryStorage.close(xmlFile);
			} catch (IOException e) {
				e.printStackTrace();
				ProcessorUtil.logException("RequestProcessor.getDocumentDataFile", "error in get document data IOException" + e.getMessage());				
				throw new ProcessingException(e.getMessage());
			}
		}

		return bytes;
	}
	
	/**
	 * Returns one output's stored output parameters serialized by ToplinkExpressionUtil. Every
	 * failure inside the try, such as a null OutputInfo, becomes ProcessingException.
	 */
	public byte[] getOutputProperties(String jobOutputID) throws Exception 
	{
		int outputid = Integer.parseInt(jobOutputID);
		byte[] propBytes = null;
		
		try {
			DataHandler dh = DataHandlerFactory.getDataHandler();
			OutputInfo info = dh.getOutputByID(outputid);
			Properties prop = info.getOutputParameters();
			propBytes = ToplinkExpressionUtil.serializeProperties(prop);
						
		} catch(Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getOutputProperties", "Error while getting output properties. Exception" + e.getMessage()); 
			throw new ProcessingException(e.getMessage());	
		}
		return propBytes;
	}
	
	/**
	 * To retrieve data file from DataHandler
	 * Use case is to retrieve Report Output into the given file
	 * @param outputJobId 
	 * @param f the target file
	 * @return File containing the data
	 */	
	public File getDocumentDataFileWS(String outputJobId, File f) throws Exception 
	{
		int outputid = Integer.parseInt(outputJobId);
		InputStream is = null;
		byte[] bytes = null;
		File xmlFile = null;
		ReportDownloadEvent event = null;

		try {
			DataHandler dh = DataHandlerFactory.getDataHandler();
			OutputInfo info = dh.getOutputByID(outputid);
			event = new ReportDownloadEvent(info.getReportURL(),
					((XDOPrincipal) GlobalUser.get()).getName());
			// The target file f is passed to DataHandler, and the File it returns is passed back
			// unchanged. Unlike getDocumentDataFile, no bytes are read here and nothing is closed.
			xmlFile = dh.getDocumentDataFileWS(outputid, f);
			if (xmlFile == null) 
				throw new Exception ("Document Data file for given job output id not found.");
			event.occurred();

		} catch (IOException e) {
			e.printStackTrace();		
			ProcessorUtil.logException("RequestProcessor.getDocumentDataFileWS", "error in get document data IOException" + e.getMessage()); 
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());

		} catch (ProcessingException e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getDocumentDataFileWS", "error in get document data ProcessingException" + e.getMessage()); 
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getDocumentDataFileWS", "error in get document data Exception" + e.getMessage()); 
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		}

		return xmlFile;
	}
	
	 
	/**
	 * To retrieve XMLData file from DataHandler
	 * Use case is to retrieve Report Data 
	 * @param outputJobId 
	 * @return byte[] containing the data
	 */	
	public byte[] getXMLDataFile(String outputJobId) throws ProcessingException
	{
		// outputJobId is treated as a job instance id. It must match an 'I' history row and is
		// passed to getJobByID and getJobXMLDataFile.
		int outputid = Integer.parseInt(outputJobId);
		InputStream is = null;
		byte[] bytes = null;
		ReportDataDownloadEvent event = null;

		try
		{

			// retrieve the job (instance) history for the job id
			XmlpSchedJobInfo theJob = null;
			TableHandler handler = new TableHandler();
			// This lookup only confirms that the row exists; its contents are not used further.
			theJob = handler.getHistoryJob(outputid, 'I');
			if (theJob == null) {
				throw new Exception("Job does not exist.");
			}

			DataHandler dh = DataHandlerFactory.getDataHandler();

			JobInfo info = dh.getJobByID(outputid);

			event = new ReportDataDownloadEvent(info.getReportURL(),
					((XDOPrincipal) GlobalUser.get()).getName());
			event.setJobId(outputJobId);

			File xmlFile = dh.getJobXMLDataFile(outputid);
			// When there is no XML data file, the method returns null, and the download event is
			// marked neither occurred nor errored.
			if (xmlFile == null) {
				return null;
			}
			is = new FileInputStream(xmlFile);
			long length = xmlFile.length();
			bytes = new byte[(int) length];
			int offset = 0;
			int numRead = 0;
			// This is the same fill loop as in getDocumentDataFile: read until the buffer is full,
			// and treat an early end of stream as an IOException.
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file "
						+ xmlFile.getName());
			}
			is.close();
			is = null;
			event.occurred();

		} catch (IOException e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getXMLDataFile", "error in get getXMLDataFile IOException" + e.getMessage());				
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());

		} catch (ProcessingException e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getXMLDataFile", "error in get getXMLDataFile ProcessingException" + e.getMessage());
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getXMLDataFile", "error in get getXMLDataFile Exception" + e.getMessage());
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
				ProcessorUtil.logException("RequestProcessor.getDocumentDataFile", "error in get document data IOException" + e.getMessage());				
				throw new ProcessingException(e.getMessage());
			}
		}
		return bytes;
	}
	
	/**
	 * To retrieve XMLData file from DataHandler
	 * Use case is to retrieve Report Data 
	 * @param outputJobId 
	 * @param f the target file
	 * @return File containing the data, or null if none is available
	 */	
	public File getXMLDataFileWS(String outputJobId, File f) throws ProcessingException
	{
		int outputid = Integer.parseInt(outputJobId);
		InputStream is = null;
		byte[] bytes = null;
		ReportDataDownloadEvent event = null;
		File xmlFile = null;

		try
		{
			// retrieve the job (instance) history for the job id
			XmlpSchedJobInfo theJob = null;
			TableHandler handler = new TableHandler();
			theJob = handler.getHistoryJob(outputid, 'I');
			if (theJob == null) {
				throw new Exception("Job does not exist.");
			}

			DataHandler dh = DataHandlerFactory.getDataHandler();
			JobInfo info = dh.getJobByID(outputid);
			event = new ReportDataDownloadEvent(info.getReportURL(),
					((XDOPrincipal) GlobalUser.get()).getName());
			event.setJobId(outputJobId);

			// As in getDocumentDataFileWS, the target file goes to DataHandler and the returned
			// File is passed back. Null is returned when there is no XML data.
			xmlFile = dh.getJobXMLDataFileWS(outputid, f);
			if (xmlFile == null) {
				return null;
			}
			event.occurred();
		} catch (IOException e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getXMLDataFileWS", "error in get getXMLDataFileWS IOException" + e.getMessage());				
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());

		} catch (ProcessingException e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getXMLDataFileWS", "error in get getXMLDataFileWS ProcessingException" + e.getMessage());
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getXMLDataFile", "error in get getXMLDataFile Exception" + e.getMessage());
			if (event != null) {
				event.errored(e);
			}
			throw new ProcessingException(e.getMessage());
		}
		return xmlFile;
	}

	/**
	 * To retrieve the submitted jobs known to the scheduling service
	 * If the filter holds an "_owner" expression that is not a "Contains" match,
	 * only the statuses of that owner are requested from the scheduling service
	 * @param filter user options to filter on ListView
	 * @param pIsAscending sort order for a particular column
	 * @param pStartIndex offset value for paged behavior
	 * @param pMaxReturnDataSize the number of rows starting from pStartIndex 
	 * we want to retrieve    	 
	 * @return DataList object 
	 */	
	public DataList getAllScheduledReportInfo(Vector filter, boolean pIsAscending, int pStartIndex, 
			int pMaxReturnDataSize) throws ProcessingException 
    {
         DataHandler dh = DataHandlerFactory.getDataHandler();

         Object[] selections = null;
         JobHistoryInfoImpl impl = null;
         DataList returnList = new DataList();
         boolean refetch = true;
         Vector uiFilters = filter;
         HttpServletRequest request = null;
    	 String pOrderByColumn = null;

        try
         {
            List status = new ArrayList();
            String pOwner = null;
            String pOwnerOp = null;
            // Scans the caller's filters for an _owner expression of the form {field, operator,
            // value}. When several are present, the last one wins, and its value is lower-cased.
            for (Object filterItem : uiFilters)
            {
                if (filterItem instanceof Object[])
                {
                    Object[] expr = (Object[]) filterItem;
                    String ownerField = "_owner";
                    if (ownerField.equals(expr[0]))
                    {
                        pOwner = (String) expr[2];
                        if (pOwner != null)
                            pOwner = pOwner.toLowerCase();
                        pOwnerOp = (String) expr[1];
                    }
                }
            }

            ProcessorUtil.logStatement("jobinfo : ", "start   getSchedulingService :" + new Date().toString());
            // An owner filter with any operator other than Contains narrows the scheduler status
            // query to that owner. A Contains match, or no owner filter, asks for all owners with
            // "*".
            if (pOwner != null && pOwnerOp != null && !pOwnerOp.equals("Contains"))
            {
                System.out.println("jobinfo : start   getSchedulingService :" + new Date().toString());
                status = ScheduleServlet.getSchedulingService().getStatuses(null, pOwner);
            }
            else
            {
                status = ScheduleServlet.getSchedulingService().getStatuses(null, "*");
            }

            // Each status's job id must be numeric. A non-numeric id fails here and becomes
            // ProcessingException.
            Integer[] jobList = new Integer[status.size()];
            for (int i = 0; i < status.size(); i++)
            {
                Status s = (Status) status.get(i);
                jobList[i] = Integer.parseInt(s.getJobId());
            }

            // The _jobid expressions are appended to the caller's own Vector, because uiFilters is
            // the same object as filter, so the caller sees them after the call. For example, a
            // filter with one _owner entry and three scheduler statuses ends up holding four
            // expressions.
            for (int i = 0, j = jobList.length; i < j; i++) {
                ToplinkExpressionUtil.addRelationExpr(uiFilters,
                        new Object[] { "_jobid", "Equals", jobList[i] });
            }

            Object[] toplinkFilters = (uiFilters.size() == 0) ? null
            : ToplinkExpressionUtil.relationExpr(request, uiFilters.toArray());

            // Type 'S' rows are requested, paged by pStartIndex and pMaxReturnDataSize and ordered
            // by pIsAscending, with no explicit order column.
            DataList list = dh.getHistoryJobs(refetch, 'S', toplinkFilters, pOrderByColumn,
        			pIsAscending, pStartIndex, pMaxReturnDataSize, new OutputRowFilter());

            for( int k=0; k< list.size(); k++)
			{
    			XmlpSchedJobInfo info = (XmlpSchedJobInfo)list.get(k);
                returnList.add(info);
			}					
         }
         catch (ProcessingException pe)
         {
			pe.printStackTrace();
			ProcessorUtil.logException("requestProcessor :: getScheduledReportHistoryInfo : ProcessingException ",
					pe.getMessage());			
			throw new ProcessingException(pe.getMessage());
         }
        catch (Exception e)
        {
				e.printStackTrace();
				ProcessorUtil.logException("requestProcessor :: getScheduledReportHistoryInfo ", e.getMessage());			
				throw new ProcessingException(e.getMessage());
										
        }
            
        return returnList;
    }

	/**
	 * To retrieve all XMLHistory info from DataHandler
	 * Use case is to retrieve Job History info from DataHandler
	 * @param filter user options to filter on ListView
	 * @param pIsAscending sort order for a particular column
	 * @param pStartIndex offset value for paged behavior
	 * @param pMaxReturnDataSize the number of rows starting from pStartIndex 
	 * we want to retrieve    	 
	 * @return DataList object 
	 */	
	public DataList getAllScheduledReportHistoryInfo(Vector filter, boolean pIsAscending, int pStartIndex, 
			int pMaxReturnDataSize) throws ProcessingException 
    {
         DataHandler dh = DataHandlerFactory.getDataHandler();

         Object[] selections = null;
         JobHistoryInfoImpl impl = null;
         DataList list = null;
         DataList returnList = new DataList();
         boolean refetch = true;
         Vector uiFilters = null;
         HttpServletRequest request = null;
    	 String pOrderByColumn = null;
    	 
    	uiFilters = filter;

    	// filter must not be null, because its size is read before the try block. An empty filter
    	// passes null filters, which returns type 'I' rows without restriction, paged as
    	// requested.
    	Object[] toplinkFilters = (uiFilters.size() == 0) ? null
    	: ToplinkExpressionUtil.relationExpr(request, uiFilters.toArray());

    	
        try
         {
            
            list = dh.getHistoryJobs(refetch, 'I', toplinkFilters, pOrderByColumn,
        			pIsAscending, pStartIndex, pMaxReturnDataSize, new OutputRowFilter());

            // Rows are copied into a fresh DataList, each cast to XmlpSchedJobInfo.
            for( int j=0; j< list.size(); j++)
			{
    			XmlpSchedJobInfo info = (XmlpSchedJobInfo)list.get(j);
                returnList.add(info);
			}					
         }
         catch (ProcessingException pe)
         {
			pe.printStackTrace();
			ProcessorUtil.logException("requestProcessor :: getScheduledReportHistoryInfo : ProcessingException ",
					pe.getMessage());			
			throw new ProcessingException(pe.getMessage());
         }
        catch (Exception e)
        {
				e.printStackTrace();
				ProcessorUtil.logException("requestProcessor :: getScheduledReportHistoryInfo ", e.getMessage());			
				throw new ProcessingException(e.getMessage());
										
        }
            
        return returnList;
    }  

	/**
	 * Parse state shared by getBurstKeyValue and XMLFileHandler: the wanted path, its last
	 * segment, the value found, and the path of the element currently open. These are fields of
	 * the RequestProcessor instance, so every parse through one instance uses the same variables.
	 */
	String rptBurstingKey = null;
	String burstingKeyElementName = null;
	String burstingKeyValue = null; 
	String xmlPath = "";

	/**
	 * SAX handler that tracks the current element path and captures the
	 * text of the element whose path matches the report bursting key
	 */
	private class XMLFileHandler implements ContentHandler {
	
		/**
		 * Holds the text from the most recent characters call, which endElement copies when the
		 * path matches.
		 */
		String tmpValue = null;
	
		/**
		 * Only startElement, endElement and characters do any work. The remaining callbacks are
		 * required by ContentHandler and are left empty.
		 */
		public void setDocumentLocator(Locator locator)
	
		{
	
		}
	
	
	
		public void startDocument() throws SAXException
	
		{
	
		}
	
	
	
		public void endDocument() throws SAXException
	
		{
	
		}
	
	
	
		public void startPrefixMapping(String prefix, String uri)
	
				throws SAXException
	
		{
	
		}
	
	
	
		public void endPrefixMapping(String prefix) throws SAXException
	
		{
	
		}
	
	
	
		public void startElement(String uri, String localName, String qName,
	
				Attributes atts) throws SAXException
	
		{
	
			// Once a value is found, the path stops changing, so no later element can overwrite
			// the match. For key "/DATA/EMP/DEPT", opening DATA, EMP and DEPT builds xmlPath
			// "/DATA/EMP/DEPT".
			if (burstingKeyValue == null) {
	
				xmlPath = xmlPath + "/" + qName;
	
			}
	
		}
	
	
	
		public void endElement(String uri, String localName, String qName)
	
				throws SAXException
	
		{
	
			// A match needs both the element name, compared exactly, and the full path, compared
			// case-insensitively. With text "10" inside DEPT, closing DEPT sets burstingKeyValue
			// to "10".
			if (burstingKeyValue == null) {
	
				// got the match and the element is a leaf level data element
	
				// (with send bursting value on it)
	
				if (qName.equals(burstingKeyElementName)
	
						&& xmlPath.equalsIgnoreCase(rptBurstingKey)) {
	
					burstingKeyValue = tmpValue;
	
				}
	
			}
	
			// While searching, closing an element drops its last segment, so "/DATA/EMP/DEPT" goes
			// back to "/DATA/EMP". A single-segment path such as "/DATA", whose last slash is at
			// index 0, becomes empty.
			if (burstingKeyValue == null) {
	
				int idx = xmlPath.lastIndexOf("/");
	
				if (idx <= 0) {
	
					xmlPath = "";
	
				} else {
	
					// split the xmlPath at last '/'
	
					xmlPath = xmlPath.substring(0, idx);
	
				}
	
			}
	
	
	
		}
	
	
	
		public void characters(char[] ch, int start, int length)
	
				throws SAXException
	
		{
	
			// A zero-length call resets the text to empty. Each call replaces the previous text
			// rather than appending to it.
			if (length > 0) {
	
				// copy the value to tempory variable
	
				tmpValue = new String(ch, start, length);
	
			} else {
	
				tmpValue = "";
	
			}
	
	
	
		}
	
	
	
		public void ignorableWhitespace(char[] ch, int start, int length)
	
				throws SAXException
	
		{
	
		}
	
	
	
		public void processingInstruction(String target, String data)
	
				throws SAXException
	
		{
	
		}
	
	
	
		public void skippedEntity(String name) throws SAXException
	
		{
	
		}
	
	}

	
	/**
	 * To retrieve the bursting key value of an output
	 * Taken from the output parameters, otherwise looked up in the output's XML data
	 * @param outputId 
	 * @param reportBusrtingKey the bursting key path of the report
	 * @return String containing the burst key value
	 */	
	public String getBurstKeyValue(String outputId, String reportBusrtingKey) throws ProcessingException {
		
	String result = null;
	File xmlFile = null;
	InputStream inputStream = null;
	InputStreamReader inputStreamReader = null;
		
	try{
		// A null bursting key skips all lookups, and the method returns "".
		if(reportBusrtingKey != null) {
			 DataHandler dh =  DataHandlerFactory.getDataHandler();
			 if( dh != null)  {
				 
	
					 
				 int output_idint = Integer.parseInt(outputId);
				 OutputInfo outputInfo =  dh.getOutput(output_idint); 
				 if(outputInfo != null)     {
					 
				 Properties outputParams = outputInfo.getOutputParameters();
					 		if(outputParams != null) {
					 			// A value stored in the output's parameters is used directly. The
					 			// XML data is parsed only when that value is null or empty.
					 			result = outputParams.getProperty("BURSTING_KEY_VALUE");
					 		}
				 	}

				 if(result == null || result.isEmpty()) {
		
						rptBurstingKey = reportBusrtingKey;
						// The element name to match is the last path segment.
						// "/DATA/EMP/DEPT".split("/") gives {"", "DATA", "EMP", "DEPT"}, so the
						// name is DEPT. A key made only of slashes, such as "/", splits to an
						// empty array and yields "".
						String[] keys = reportBusrtingKey.split("/");
						if(keys.length == 0 ){
							result = "";
						} else {
							burstingKeyElementName = keys[keys.length-1];
							// burstingKeyValue is cleared before parsing, because the handler
							// stops tracking the path as soon as the value is non-null.
							burstingKeyValue = null;

							//open traverse the entire xml file and find matching xpath
							SAXParser dataParser = new SAXParser();
							// The dummy DTD is set as the parser doctype, and the file is read as
							// UTF-8. After parsing, whatever the handler stored, which may still
							// be null, becomes the result.
							dataParser.setDoctype(FPUtil.getDummyDTD());
							XMLFileHandler xml_handler = new XMLFileHandler();
							dataParser.setContentHandler(xml_handler);
							xmlFile = dh.getXMLDataFile(Integer.parseInt(outputId));
							if(xmlFile != null) {
								inputStream = new FileInputStream(xmlFile);
								inputStreamReader =  new InputStreamReader(inputStream,"UTF8");
									if(inputStreamReader != null){
										dataParser.parse(inputStreamReader);
										result = burstingKeyValue;
									}
							}
						}
				 	}							

	

					}
			 }
		}
	catch(Exception e){			
		ProcessorUtil.logException("RequestProcessor.getBurstKeyValue", "Error in getBurstKeyValue, Exception: " + e.getMessage());
		throw new ProcessingException(e);			

		}
		finally{
			// Reader, stream and XML data file are released after every attempt, and the file is
			// deleted after parsing. A close failure throws ProcessingException from the finally
			// block, replacing any result or earlier exception.
			if (inputStreamReader != null){
				try {
						inputStreamReader.close();
				} catch (IOException ioe) {
						
						String err = "Cannot close XML file inputsteamreader.";							
						throw new ProcessingException(err, ioe);
					
				}
			}
			
			if (inputStream != null){
				try {
						inputStream.close();
				} catch (IOException ioe) {
						
						String err = "Cannot close XML file inputsteam.";							
						throw new ProcessingException(err, ioe);
					
				}
			}
			if (xmlFile != null){
				try {
							xmlFile.delete();
				} catch (Exception ex) {
						
						String err = "Failed to delete XML File after parsing.";							
						throw new ProcessingException(err, ex);
					
				}
			}
		}
		
	// Null becomes "", so callers get an empty string both when no key is configured and when no
	// matching element was found.
	if(result == null)
		result = "";
	
	return result;
}


	/**
	 * Recursive lookup over a DOM element, where keys[k] is searched among all descendants with
	 * that tag name. Before the last key, each match recurses and the results are joined with ",
	 * ". At the last key, the text of the first match's first child is returned. For keys
	 * {"EMP","DEPT"} over two EMP elements holding DEPT 10 and 20, k = 0 yields "10, 20". No match
	 * yields "".
	 */
	static String splitValueXML(String keys[], int k, XMLElement docElement) {
		String result = "";
		NodeList list = docElement.getElementsByTagName(keys[k]);
		if (list.getLength() > 0) {
			String seperator = "";
			// not leaf element
			if (k + 1 < keys.length) {
				for (int i = 0; i < list.getLength(); i++) {
					result += seperator
							+ splitValueXML(keys, k + 1, (XMLElement) list
									.item(i));
					seperator = ", ";
				}
			} else { // leaf element

				result = list.item(0).getFirstChild().getNodeValue();

			}

		}

		return result;
	}
	
	
	/**
	 * To cancel the job before server starts it processing it
	 * @param jobId the jobId assigned to the scheduled job
	 * @return the job status after the cancel request
	 */	
	public String cancelScheduledRequest(String jobId) throws ProcessingException 
	{
        InitialContext tmpCtx = null;	
		
		// Parsed before the try, so a non-numeric id throws NumberFormatException directly.
		Long jobID = Long.parseLong(jobId);
		
        ProcessorUtil.logStatement("RequestProcessor.cancelRequest ", "Trying to cancel job id : " + jobId);
        
        String status = null;
        
        try
        {
        	// A WebLogic JMS initial context is opened for the cancel and closed in finally. Close
        	// errors are only logged.
        	tmpCtx = WLJMSService.getInitialContextForWebLogicJMS();
            
        	ProcessorUtil.logStatement("RequestProcessor.cancelRequest ", "before calling cancel");
        	
        	XmlpSchedJobInfo jobInDB = CheckpointAdminWrapper.get().cancelJob(jobID);
        	// The returned status is the row's status character after cancelling. When the
        	// checkpoint admin returns no row, it is 'T', the same letter deleteScheduledRequest
        	// writes.
        	status = Character.toString(jobInDB == null ? 'T' : jobInDB.getStatus());
            
            ProcessorUtil.logStatement("RequestProcessor.cancelRequest ", "after calling cancel");
            
            ProcessorUtil.logStatement("RequestProcessor.cancelRequest ", "response from server cancel : " + status);
            
        }
       catch ( Exception e )
       {
    	   e.printStackTrace();
    	   ProcessorUtil.logException("RequestProcessor.cancelRequest ", 
    	                            "Exception :" + e.getMessage() );
    	   throw new ProcessingException(e.getMessage());
       }
       finally
       {
            if( tmpCtx != null )
            {
                try
                {
                	tmpCtx.close();
                }
                catch( Throwable t )
                {
                	t.printStackTrace();
               	   	ProcessorUtil.logException("RequestProcessor.cancelRequest ", 
               	   						  "Exception :" + t.getMessage());
                }
                tmpCtx = null;
            }
       }
       
		return status;	
		
	}
	
	/**
	 * The permission is checked for the current GlobalUser principal, not for userName, which
	 * appears only in the log and error messages. The check requires SCHEDULE_REPORT on reportUrl.
	 */
	private static void validateUser(String userName, String reportUrl, String sendMode) throws ProcessingException {
  		  XDOPrincipal user=null;
		  //Security Check
		  user = (XDOPrincipal)GlobalUser.get();
		  if(!SecurityHandler.getHandler().checkPermission(
			        user,
			        reportUrl,
			        Privilege.SCHEDULE_REPORT))
		  {
		       ProcessingException ex = new ProcessingException("Job scheduling failed because the user has no permission to schedule this report. [REPORT_URL]=[" 
		  			+reportUrl+"]"                						
					+", [USERNAME]=["+userName+"]");
			    ProcessorUtil.logException("RequestProcessor.validateUser ", 
	                    "Exception :" + ex.getMessage() );
		       throw ex;
		  }  
	      ProcessorUtil.logStatement("RequestProcessor.validateUser", "Preliminary security check passed. Start scheduling. [REPORT_URL]=[" 
		  			+reportUrl+"]"                						
					+", [USERNAME]=["+userName+"]");
	}
	
	/** Retrieve Report delivery and job parameters
	 * 
	 * @param jobid
	 * @return the job, or null if it could not be retrieved
	 * @throws ProcessingException
	 */
	public JobInfo getJobParameters( String jobid  ) throws ProcessingException {
		
		// Returns the first job that DataHandler.getJob finds. Any failure, including an empty
		// list, is logged and yields null instead of an exception; deleteScheduledRequest treats
		// that null as a missing ESS id.
		JobInfo job = null;
		try {
			DataHandler dh = DataHandlerFactory.getDataHandler();
	    	List list = dh.getJob(jobid);
	    	job = (JobInfo)list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.getJobParameters ", 
                    "Exception :" + e.getMessage() );					
		}
		return job;
	}

	/**
	 * To purge the history
	 * @param instanceJobId the jobInstanceId assigned to the scheduled job
	 * @return status true for successful deletion
	 */	
	public boolean purgeDeletedJobHistory(String instanceJobId) throws ProcessingException 
	{
		XDOPrincipal user = null;		
		user = (XDOPrincipal)GlobalUser.get();
		String username = user.getName();
		
		DataHandler dh = DataHandlerFactory.getDataHandler();			    
	    // The ownership check runs before the try block, so lookup errors and an empty result
	    // propagate unwrapped. Only the owner may purge; unlike deleteJobHistory, there is no
	    // administrator bypass.
	    List list = dh.getJob(instanceJobId);
		JobInfo job = (JobInfo)list.get(0);		
		String owner = job.getOwner();
		
		
		if (!owner.equals(username)) {
			String message= "User " + username + " does not have privelege to delete job id " + instanceJobId;
			ProcessorUtil.logException("RequestProcessor.purgeJobHistory ", 
                    "Exception :" + message );
			AuditUtil.logReportJobHistoryPurged(false, username, message, null, null, instanceJobId);
			 ProcessingException ex = new ProcessingException(message);  
		    throw ex;
		}
		
		try
		{
			Long jobId = Long.parseLong(instanceJobId);
			// Purging goes through DataHandler.purgeJob, whereas deleteJobHistory uses the
			// checkpoint admin.
			DataHandlerFactory.getDataHandler().purgeJob( jobId );
						
			AuditUtil.logReportJobHistoryPurged(true, username, null, null, null, instanceJobId);
			
			return true;
						
		} catch(Exception e) {
			e.printStackTrace();
			ProcessorUtil.logException("RequestProcessor.purgeJobHistory", "error in purgeJobHistory Exception" + e.getMessage()); 
			AuditUtil.logReportJobHistoryPurged(false, username, e.getMessage(), null, null, instanceJobId);
			throw new ProcessingException(e.getMessage()); 
		}
	}
	
	/**
	 * Baseline for SCHEDULE_PARAMETERS. Every start field and every end field gets the same two
	 * strings, increments and month or day numbers are "1", the type defaults to hourly, and the
	 * single-run choice defaults to immediately. getSchedulePropeties overwrites only the fields
	 * its schedule type needs.
	 */
	private static Map<String, String[]> getDefaultSchedulePropeties(String startDate, String endDate) {
		Map<String, String[]> schedParamProp = new HashMap<String, String[]>();
		schedParamProp.put("sched_repeating_hourlyhour_condition_on",new String[]{"min"});
		schedParamProp.put("sched_repeating_hourlyend_datetime",new String[]{endDate});
		schedParamProp.put("sched_repeating_hourlystart_datetime",new String[]{startDate});
		schedParamProp.put("save_data",new String[]{"false"});
		schedParamProp.put("sched_repeating_minuteincrements",new String[]{"1"});
		schedParamProp.put("sched_repeating_annuallymonth1",new String[]{"1"});
		schedParamProp.put("sched_repeating_annuallymonth2",new String[]{"1"});
		schedParamProp.put("sched_repeating_dailystart_datetime",new String[]{startDate});
		schedParamProp.put("sched_repeating_annuallymonth_condition_onday_of_the_month",new String[]{"on"});
		schedParamProp.put("sched_repeating_annuallymonth_condition_onweek_of_the_month",new String[]{"off"});
		schedParamProp.put("sched_repeating_hourlyincrements",new String[]{"1"});
		schedParamProp.put("sched_repeating_monthlymonth_condition_onday_of_the_week",new String[]{"on"});
		schedParamProp.put("sched_repeating_monthlymonth_condition_onday_of_the_month",new String[]{"off"});
		schedParamProp.put("sched_repeating_monthlystart_datetime",new String[]{startDate});
		schedParamProp.put("sched_repeating_weeklyincrements",new String[]{"1"});
		schedParamProp.put("sched_repeating_annuallyday_of_the_week",new String[]{"1"});
		schedParamProp.put("sched_repeating_annuallydate",new String[]{"1"});
		schedParamProp.put("sched_repeating_monthlyday_of_the_month",new String[]{"1"});
		schedParamProp.put("sched_repeating_annuallyday_order",new String[]{"1"});
		schedParamProp.put("sched_repeating_weeklystart_datetime",new String[]{startDate});
		schedParamProp.put("sched_repeating_annuallyend_datetime",new String[]{endDate});
		schedParamProp.put("sched_repeating_dailyend_datetime",new String[]{endDate});
		schedParamProp.put("sched_repeating_annuallyincrements",new String[]{"1"});
		schedParamProp.put("sched_repeating_monthlyweek",new String[]{"first"});
		schedParamProp.put("sched_repeating_monthlyend_datetime",new String[]{endDate});
		schedParamProp.put("sched_repeating_annuallystart_datetime",new String[]{startDate});
		// The locale field holds the default locale's display country name, such as "United
		// States" under an en_US default.
		schedParamProp.put("sched_locale",new String[]{Locale.getDefault().getDisplayCountry()});
		schedParamProp.put("sched_repeating_weeklyend_datetime",new String[]{endDate});
		schedParamProp.put("sched_single_run_atstart_datetime",new String[]{startDate});
		schedParamProp.put("sched_single_run_at",new String[]{"sched_single_run_immediately"});
		schedParamProp.put("sched_repeating_monthlyday_of_the_week",new String[]{"MON"});
		schedParamProp.put("sched_repeating_dailyincrements",new String[]{"1"});
		schedParamProp.put("sched_stype",new String[]{"sched_repeating_hourly"});
		return schedParamProp;
	}
	
	private Map<String, String[]> getSchedulePropeties(String cronString, JobInfo jobinfo) {
		
		// Both dates must be set on jobinfo, because these lines run outside the try and a missing
		// date ends the scheduling call with an exception. Their Date.toString() forms are the
		// stored values.
		String startDate = jobinfo.getStartDate().toString();
		String endDate = jobinfo.getEndDate().toString();
		
		Map<String, String[]> schedParamProp = getDefaultSchedulePropeties(startDate, endDate);
		
		try {
		
			// The cron string must have seconds first, followed by minutes, hours, day of month,
			// month, day of week, and an optional year that defaults to "*". Fewer than six tokens
			// throw NoSuchElementException, which is logged below and leaves the defaults plus any
			// fields already set.
			StringTokenizer tokens = new StringTokenizer(cronString," ",false);
	
			tokens.nextToken();//discard seconds
			String minutes = tokens.nextToken().trim();
			String hours = tokens.nextToken().trim();
			String dayOfMonth = tokens.nextToken().trim();
			String month = tokens.nextToken().trim();
			String dayOfWeek = tokens.nextToken().trim();
			
			String year = "*";
			if(tokens.hasMoreTokens()) 
				year = tokens.nextToken().trim();
			
			String schedDesc = jobinfo.getScheduleDescription();
			
			// The stored description, not the cron text, chooses which fields are filled. An
			// unrecognised description keeps only the defaults plus sched_stype and locale. A null
			// description fails at the first comparison and is caught below.
			schedParamProp.put("sched_stype", new String[]{schedDesc});
			
			String locale = Locale.getDefault().getDisplayCountry();
			String[] empty = new String[]{""};
			String[] on = new String[]{"on"};
			String timeZone = TimeZone.getDefault().getDisplayName();
			
			schedParamProp.put("sched_locale", new String[]{locale});
			
			if(schedDesc.equals("sched_single_run_at" )) {
				schedParamProp.put("sched_single_run_atstart_datetime", new String[]{startDate});
				schedParamProp.put("sched_single_run_at", new String[]{"sched_single_run_at_time"});
			} else if(schedDesc.equals("sched_repeating_minute")) {
				schedParamProp.put("sched_repeating_hourlyhour_condition_on",new String[]{"min"});
				// The minutes field is copied as it appears in the cron string into the minute
				// increment.
				schedParamProp.put("sched_repeating_minuteincrements", new String[]{minutes});
				schedParamProp.put("sched_repeating_hourlyend_datetime",new String[]{endDate});
				schedParamProp.put("sched_repeating_hourlystart_datetime", new String[]{startDate});
			} else if(schedDesc.equals("sched_repeating_hourly")) {
				schedParamProp.put("sched_repeating_hourlyhour_condition_on",new String[]{"hour"});
				schedParamProp.put("sched_repeating_hourlyend_datetime",new String[]{endDate});
				schedParamProp.put("sched_repeating_hourlystart_datetime", new String[]{startDate});
				schedParamProp.put("sched_repeating_hourlyincrements", new String[]{hours});
			} else if(schedDesc.equals("sched_repeating_daily")) {
				schedParamProp.put("sched_repeating_dailystart_datetime",new String[]{startDate});
				schedParamProp.put("sched_repeating_dailyend_datetime", new String[]{endDate});
				// The increment is the part of day of month after '/', so "1/3" gives "3". Without
				// a '/', it stays "1".
				String days= "1";
				if(dayOfMonth.indexOf('/')>-1)
					days = dayOfMonth.substring(dayOfMonth.indexOf('/')+1, dayOfMonth.length());
				schedParamProp.put("sched_repeating_dailyincrements", new String[]{days});
			} else if(schedDesc.equals("sched_repeating_weekly")) {
				schedParamProp.put("sched_repeating_weeklyincrements", new String[]{"1"});
				schedParamProp.put("sched_repeating_weeklystart_datetime", new String[]{startDate});
				schedParamProp.put("sched_repeating_weeklyend_datetime", new String[]{endDate});
				// Each day name found in the day-of-week field switches on its own field. For
				// example, "MON,WED,FRI" sets sched_repeating_weeklyMON, WED and FRI to on.
				if(dayOfWeek.indexOf("MON")>-1)schedParamProp.put("sched_repeating_weeklyMON", on);
				if(dayOfWeek.indexOf("TUE")>-1)schedParamProp.put("sched_repeating_weeklyTUE", on);
				if(dayOfWeek.indexOf("WED")>-1)schedParamProp.put("sched_repeating_weeklyWED", on);
				if(dayOfWeek.indexOf("THU")>-1)schedParamProp.put("sched_repeating_weeklyTHU", on);
				if(dayOfWeek.indexOf("FRI")>-1)schedParamProp.put("sched_repeating_weeklyFRI", on);
				if(dayOfWeek.indexOf("SAT")>-1)schedParamProp.put("sched_repeating_weeklySAT", on);
				if(dayOfWeek.indexOf("SUN")>-1)schedParamProp.put("sched_repeating_weeklySUN", on);
			} else if(schedDesc.equals("sched_repeating_monthly")) {
				schedParamProp.put("sched_repeating_monthlystart_datetime", new String[]{startDate});
				schedParamProp.put("sched_repeating_monthlyend_datetime", new String[]{endDate});
				// Each month abbreviation present turns its monthly field on, so "JAN,JUL" turns
				// on JAN and JUL.
				if(month.indexOf("JAN")>-1)schedParamProp.put("sched_repeating_monthlyJAN", on);
				if(month.indexOf("FEB")>-1)schedParamProp.put("sched_repeating_monthlyFEB", on);
				if(month.indexOf("MAR")>-1)schedParamProp.put("sched_repeating_monthlyMAR", on);
				if(month.indexOf("APR")>-1)schedParamProp.put("sched_repeating_monthlyAPR", on);
				if(month.indexOf("MAY")>-1)schedParamProp.put("sched_repeating_monthlyMAY", on);
				if(month.indexOf("JUN")>-1)schedParamProp.put("sched_repeating_monthlyJUN", on);
				if(month.indexOf("JUL")>-1)schedParamProp.put("sched_repeating_monthlyJUL", on);
				if(month.indexOf("AUG")>-1)schedParamProp.put("sched_repeating_monthlyAUG", on);
				if(month.indexOf("SEP")>-1)schedParamProp.put("sched_repeating_monthlySEP", on);
				if(month.indexOf("OCT")>-1)schedParamProp.put("sched_repeating_monthlyOCT", on);
				if(month.indexOf("NOV")>-1)schedParamProp.put("sched_repeating_monthlyNOV", on);
				if(month.indexOf("DEC")>-1)schedParamProp.put("sched_repeating_monthlyDEC", on);
				
				// A '?' day of week means scheduling by date, so day of month is stored as is.
				// Otherwise the weekday is decoded: "2#1" has no L, so week "1" gives first and
				// day "2" gives MON, while "6L" gives last and FRI.
				if(dayOfWeek.indexOf("?")>-1) {
					schedParamProp.put("sched_repeating_monthlymonth_condition_onday_of_the_month", on);
					schedParamProp.put("sched_repeating_monthlyday_of_the_month", new String[]{dayOfMonth});
				} else {
					schedParamProp.put("sched_repeating_monthlymonth_condition_onday_of_the_week", on);
					String day = "1";
					if(dayOfWeek.indexOf("L")>-1) {
						schedParamProp.put("sched_repeating_monthlyweek", new String[]{"last"});
						day = dayOfWeek.substring(0, dayOfWeek.indexOf("L"));
					} else {
						String week=dayOfWeek.substring(dayOfWeek.indexOf("#")+1, dayOfWeek.length());
						if(week.equals("1"))schedParamProp.put("sched_repeating_monthlyweek", new String[]{"first"});
						if(week.equals("2"))schedParamProp.put("sched_repeating_monthlyweek", new String[]{"second"});
						if(week.equals("3"))schedParamProp.put("sched_repeating_monthlyweek", new String[]{"third"});
						if(week.equals("4"))schedParamProp.put("sched_repeating_monthlyweek", new String[]{"fourth"});
						day = dayOfWeek.substring(0, dayOfWeek.indexOf("#"));
					}
					
					// Digits map from 1 to SUN through 7 to SAT. The checks run in order, so if
					// day holds several digits the highest one wins.
					if(day.indexOf("1")>-1)schedParamProp.put("sched_repeating_monthlyday_of_the_week", new String[]{"SUN"});
					if(day.indexOf("2")>-1)schedParamProp.put("sched_repeating_monthlyday_of_the_week", new String[]{"MON"});
					if(day.indexOf("3")>-1)schedParamProp.put("sched_repeating_monthlyday_of_the_week", new String[]{"TUE"});
					if(day.indexOf("4")>-1)schedParamProp.put("sched_repeating_monthlyday_of_the_week", new String[]{"WED"});
					if(day.indexOf("5")>-1)schedParamProp.put("sched_repeating_monthlyday_of_the_week", new String[]{"THU"});
					if(day.indexOf("6")>-1)schedParamProp.put("sched_repeating_monthlyday_of_the_week", new String[]{"FRI"});
					if(day.indexOf("7")>-1)schedParamProp.put("sched_repeating_monthlyday_of_the_week", new String[]{"SAT"});
				}
				
			} else if(schedDesc.equals("sched_repeating_annually")) {
	
				schedParamProp.put("sched_repeating_annuallystart_datetime", new String[] { startDate});
			    schedParamProp.put("sched_repeating_annuallyincrements", new String[] { year.indexOf("/")>-1 ? year.substring(year.indexOf("/")+1,year.length()) : "1" });
			    
			    // By-date annual schedules store the month and day of month as given. By-weekday
			    // ones store the month under month2 and decode order and weekday the same way as
			    // the monthly case.
			    if(dayOfWeek.indexOf("?")>-1) {
			    	schedParamProp.put("sched_repeating_annuallymonth_condition_onday_of_the_month", on);
			    	schedParamProp.put("sched_repeating_annuallymonth1", new String[] {month});	
				    schedParamProp.put("sched_repeating_annuallydate", new String[]{dayOfMonth});		
			    } else {
			    	schedParamProp.put("sched_repeating_annuallymonth_condition_onweek_of_the_month", on);

			    	schedParamProp.put("sched_repeating_annuallymonth2", new String[] {month});

			    	String day = "1";
			    	if(dayOfWeek.indexOf("L")>-1) {
						schedParamProp.put("sched_repeating_annuallyday_order", new String[] {"last"});
						day = dayOfWeek.substring(0, dayOfWeek.indexOf("L"));
					} else {
						String week=dayOfWeek.substring(dayOfWeek.indexOf("#")+1, dayOfWeek.length());
						if(week.equals("1"))schedParamProp.put("sched_repeating_annuallyday_order", new String[] {"first"});
						if(week.equals("2"))schedParamProp.put("sched_repeating_annuallyday_order", new String[] {"second"});
						if(week.equals("3"))schedParamProp.put("sched_repeating_annuallyday_order", new String[] {"third"});
						if(week.equals("4"))schedParamProp.put("sched_repeating_annuallyday_order", new String[] {"fourth"});
						day = dayOfWeek.substring(0, dayOfWeek.indexOf("#"));
					}
					
					if(day.indexOf("1")>-1)schedParamProp.put("sched_repeating_annuallyday_of_the_week", new String[] {"SUN"});
					if(day.indexOf("2")>-1)schedParamProp.put("sched_repeating_annuallyday_of_the_week", new String[] {"MON"});
					if(day.indexOf("3")>-1)schedParamProp.put("sched_repeating_annuallyday_of_the_week", new String[] {"TUE"});
					if(day.indexOf("4")>-1)schedParamProp.put("sched_repeating_annuallyday_of_the_week", new String[] {"WED"});
					if(day.indexOf("5")>-1)schedParamProp.put("sched_repeating_annuallyday_of_the_week", new String[] {"THU"});
					if(day.indexOf("6")>-1)schedParamProp.put("sched_repeating_annuallyday_of_the_week", new String[] {"FRI"});
					if(day.indexOf("7")>-1)schedParamProp.put("sched_repeating_annuallyday_of_the_week", new String[] {"SAT"});
					
			    }
			}
			
		} catch (Exception e) {
			// Parse failures are logged with the cron text and stack trace, and the partly filled
			// map is still returned, so scheduling continues.
			Logger.log("Failed to parse job schedule : [ID]=["+jobinfo.getJobId()+"] \n" +
					"  CRON String:\""+cronString+"\""+ ExceptionUtil.getStackTrace(e), 4);
				
		}
		
		return schedParamProp;
			
	}
	/**
	 * To retrieve all instance ids for a particular submitted job id
	 * @param submittedJobId the submitted job id
	 * @return String[] the array containing the ids of all instances **/
	public String[] getAllJobInstanceIDs(String submittedJobId) throws Exception {
		// Non-numeric ids throw before the try. A null result from DataHandler is turned into
		// ProcessingException, so callers get either an array or an exception.
		int jobId = Integer.parseInt(submittedJobId);
		String[] instanceIds = null;

		try {
			DataHandler dh = DataHandlerFactory.getDataHandler();
			instanceIds = dh.getAllJobInstanceIDs(jobId);
			if (instanceIds == null) 
				throw new Exception ("Job instance ids for given job job id not found.");
		} catch (ProcessingException e) {
			ProcessorUtil.logException("RequestProcessor.getAllJobInstanceIDs", "error in get job instance ids ProcessingException" + e.getMessage()); 
			throw new ProcessingException(e.getMessage());
		} catch (Exception e) {
			ProcessorUtil.logException("RequestProcessor.getAllJobInstanceIDs", "error in get job instance Ids Exception" + e.getMessage()); 
			throw new ProcessingException(e.getMessage());
		}

		return instanceIds;
	}
}
