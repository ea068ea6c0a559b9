/*
 * Translates a ScheduleRequest into the scheduler's own ScheduleRequest type. Each value is
 * copied, converted or replaced by a fixed default. The report request goes through
 * ReportRequestMapper and the delivery request through DeliveryRequestMapper, and only the
 * delivery channels of that result are kept. Dates become formatted strings. One target object is
 * created in the constructor and refilled on every call.
 */
package oracle.xdo.webservice.v11;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import oracle.xdo.webservice.ReportRequest;
import oracle.xdo.webservice.v2.scheduler.DeliveryChannels;

public class ScheduleRequestMapper {
	
	/**
	 * Created once per mapper. Every call to getScheduleRequest writes into and returns this same
	 * instance, so two calls on one mapper return the same object, holding the values of the
	 * latest call.
	 */
	private oracle.xdo.webservice.v2.scheduler.ScheduleRequest scheduleReq_v2_impl = null;
	private ReportRequest reportReq = null;
	private DeliveryRequest	deliveryReq = null;

	/**
	 * Both fields are overwritten on each call; the channels object made in the constructor is
	 * replaced by the mapper's result at the first call.
	 */
	private oracle.xdo.webservice.v2.ReportRequest reportReq_v2_impl = null;
	private DeliveryChannels deliveryChannels_impl = null;
	
	private ReportRequestMapper reportreq_mapper = null;
	private DeliveryRequestMapper deliveryreq_mapper = null;
	
	public ScheduleRequestMapper() {
		reportreq_mapper = new ReportRequestMapper();
		deliveryreq_mapper = new DeliveryRequestMapper();
		scheduleReq_v2_impl = new oracle.xdo.webservice.v2.scheduler.ScheduleRequest();
		deliveryChannels_impl = new DeliveryChannels();
	}

	/**
	 * Fields with no counterpart in the input get fixed values: merge output, book binding and
	 * HTTP notification all false, and the description, data model URL and recurrence type empty.
	 */
	public oracle.xdo.webservice.v2.scheduler.ScheduleRequest getScheduleRequest(
			ScheduleRequest scheduleRequest) {
		
		String formattedDate = null;
		
		Date date_end = scheduleRequest.getEndDate();
		if (date_end != null) {
			DateFormat formatter_end;
			// The pattern gives date, a literal T, 24-hour time with milliseconds, then a numeric
			// zone offset such as +0530. No zone is set on the formatter, so the JVM default time
			// zone is used.
			formatter_end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			formattedDate = formatter_end.format(date_end);
			scheduleReq_v2_impl.setEndDate(formattedDate);
		}
		else  {
			// formattedDate is still null here, so an unset end date is sent as null.
			scheduleReq_v2_impl.setEndDate(formattedDate);
		}
			
		// do not carry the end date over to an unset start date
		formattedDate = null;
		Date date_start = scheduleRequest.getStartDate();
        if (date_start != null) {
			DateFormat formatter_end;
			formatter_end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			formattedDate = formatter_end.format(date_start);
			scheduleReq_v2_impl.setStartDate(formattedDate);
        }
        else {
        	scheduleReq_v2_impl.setStartDate(formattedDate);
        }
		
		scheduleReq_v2_impl.setJobLocale(scheduleRequest.getJobLocale());
		// A null time zone becomes an empty string, while a null locale passes through as null.
		if (scheduleRequest.getJobTZ() != null) {
			scheduleReq_v2_impl.setJobTZ(scheduleRequest.getJobTZ());
		}
		else{
			scheduleReq_v2_impl.setJobTZ("");
		}
		scheduleReq_v2_impl.setMergeOutputOption(false);
		scheduleReq_v2_impl.setNotificationUserName(scheduleRequest.getHttpNotificationUserName());
		scheduleReq_v2_impl.setNotificationPassword(scheduleRequest.getHttpNotificationPassword());
		scheduleReq_v2_impl.setNotificationServer(scheduleRequest.getHttpNotificationServer());
		scheduleReq_v2_impl.setNotificationTo(scheduleRequest.getNotificationTo());
		// The HTTP notify flags are forced off even when an HTTP server and credentials were
		// supplied.
		scheduleReq_v2_impl.setNotifyHttpWhenSuccess(false);
		scheduleReq_v2_impl.setNotifyHttpWhenWarning(false);
		scheduleReq_v2_impl.setNotifyHttpWhenFailed(false);
		scheduleReq_v2_impl.setNotifyWhenFailed(scheduleRequest.getNotifyWhenFailed());
		scheduleReq_v2_impl.setNotifyWhenSuccess(scheduleRequest.getNotifyWhenSuccess());
		scheduleReq_v2_impl.setNotifyWhenWarning(scheduleRequest.getNotifyWhenWarning());
		scheduleReq_v2_impl.setRecurrenceExpression(scheduleRequest.getCronExpression());
		scheduleReq_v2_impl.setRecurrenceExpressionType("");
		scheduleReq_v2_impl.setRepeatCount(scheduleRequest.getRepeatCount());
		scheduleReq_v2_impl.setRepeatInterval(scheduleRequest.getRepeatInterval());
		reportReq = scheduleRequest.getReportRequest();
		reportReq_v2_impl = reportreq_mapper.getReportrequest(reportReq);
		scheduleReq_v2_impl.setReportRequest(reportReq_v2_impl);
		scheduleReq_v2_impl.setSaveDataOption(scheduleRequest.getSaveDataOption());
		scheduleReq_v2_impl.setCompressDeliveryOutputOption(scheduleRequest.getCompressDeliveryOutputOption());
		scheduleReq_v2_impl.setScheduleChunkingOption(scheduleRequest.getScheduleChunkingOption());
		scheduleReq_v2_impl.setSaveOutputOption(scheduleRequest.getSaveOutputOption());
		scheduleReq_v2_impl.setScheduleBurstringOption(scheduleRequest.getScheduleBurstringOption());
		// The same burstring flag feeds both target setters, so the two can never differ.
		scheduleReq_v2_impl.setScheduleBurstingOption(scheduleRequest.getScheduleBurstringOption());
		scheduleReq_v2_impl.setSchedulePublicOption(scheduleRequest.getSchedulePublicOption());
		scheduleReq_v2_impl.setBookBindingOutputOption(false);
		scheduleReq_v2_impl.setDataModelUrl("");
		deliveryReq = scheduleRequest.getDeliveryRequest();
		// The delivery request is converted in full, but only its channels are attached to the
		// schedule.
		deliveryChannels_impl = deliveryreq_mapper.getDeliveryRequest(deliveryReq).getDeliveryChannels();
		scheduleReq_v2_impl.setDeliveryChannels(deliveryChannels_impl);
		scheduleReq_v2_impl.setUserJobDesc("");
		scheduleReq_v2_impl.setUserJobName(scheduleRequest.getUserJobName());
		scheduleReq_v2_impl.setUseUTF8Option(scheduleRequest.getUseUTF8Option());
		
		return scheduleReq_v2_impl;
	}
}
