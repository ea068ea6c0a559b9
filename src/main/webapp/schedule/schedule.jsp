<%@ page contentType="text/html; charset=UTF-8" import="java.text.DateFormat,java.util.*,com.google.gson.Gson,oracle.xdo.servlet.*,oracle.xdo.servlet.ui.NLSUtils,oracle.xdo.servlet.ui.TimeZoneBean,oracle.xdo.servlet.ui.TimeZoneUtil,oracle.xdo.servlet.ui.admin.AdminUtils,oracle.xdo.servlet.ui.schedule.ScheduleUtil,oracle.xdo.servlet.ui.schedule.ScheduleServlet,oracle.xdo.service.delivery.DeliveryService,oracle.xdo.servlet.scheduler.Constants" %><%--
  Schedule page (/servlet/schedule, included by ScheduleServlet; also the republish page). For
  report _xdo it posts a new job to ScheduleServlet with the fields it reads back: the output (one
  JSON output_formats value per layout and format), the parameters as report_params JSON (taken
  from the _params<name> values, which the parameter form reloads), the job name and the schedule
  (once now, once at a time, hourly, daily, weekly or monthly), in the user's time zone; the
  destinations d_method<i> with their d_<method>d_* fields and xdo:d_<TYPE>_output_div<i>_input
  outputs (the delivery servers configured on the admin pages are the server choices), the
  notifications and bursting. A ticked box posts "on". --%>
<html><head><title>Schedule Report Job</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Schedule Report Job</h1>
<p><a href="<%= ctx %>/servlet/scheduler">Scheduled Jobs</a></p>
<%
  String path = request.getParameter("_xdo");
  if (path == null || path.trim().length() == 0)
    path = request.getParameter("report_url");
  if (path == null || path.trim().length() == 0) { %>
<form method="get" action="<%= ctx %>/servlet/schedule">
  <p>Report <input type="text" name="_xdo" size="50"> (catalog path, for example /Samples/Sales.xdo)
  <input type="submit" value="Next"></p>
</form>
<p><a href="<%= ctx %>/servlet/catalog">Choose a report in the catalog</a></p>
</body></html>
<%  return;
  }
  path = path.trim();
  ReportContext rc = null;
  String error = null;
  try
  {
    rc = ReportRepository.getReport(path).getReportContext();
  }
  catch (Exception e)
  {
    error = e.getMessage() != null ? e.getMessage() : e.toString();
  }
  if (rc == null) { %>
<p>The report <%= enc.encodeForHTML(path) %> cannot be opened: <%= enc.encodeForHTML(String.valueOf(error)) %></p>
</body></html>
<%  return;
  }
  String reportName = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.xdo$", "");
  Locale uiLocale = NLSUtils.getCurrentLocale(request);
  if (uiLocale == null)
    uiLocale = Locale.US;
  TimeZone tz = TimeZone.getDefault();
  try
  {
    TimeZoneBean tzb = ScheduleUtil.getSessionTimeZone(request, TimeZoneUtil.getTimeZone(request));
    if (tzb != null)
      tz = TimeZone.getTimeZone(tzb.getTimeZoneId());
  }
  catch (Exception e)
  {
    // server time zone
  }
  DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, uiLocale);
  df.setTimeZone(tz);
  long now = System.currentTimeMillis();
  String start = df.format(new Date(now + 10 * 60 * 1000L));
  String end = df.format(new Date(now + 30 * 24 * 3600 * 1000L));
  Locale reportLocale = NLSUtils.getCurrentReportLocale(request);
  String outLocale = (reportLocale != null ? reportLocale : uiLocale).toLanguageTag();

  // parameters: the current _params<name> values become report_params ("^^" joins several values)
  ParameterDefinition[] params = rc.getParameterDefinitions();
  Map<String, String> reportParams = new LinkedHashMap<String, String>();
  for (int i = 0; params != null && i < params.length; i++)
  {
    String[] v = request.getParameterValues("_params" + params[i].getName());
    if (v != null && v.length > 0 && !(v.length == 1 && v[0].length() == 0))
      reportParams.put(params[i].getName(), String.join("^^", v));
  }
  Gson gson = new Gson();
  DeliveryService delivery = ScheduleServlet.getDeliveryService();
  String all = NLSUtils.getString(request, "REPORT_PARAMETER_ALL", "All");
  String xmode = request.getParameter("_xmode");
  String republish = request.getParameter("_xrepub");
%>
<p>Report: <%= enc.encodeForHTML(path) %></p>
<% if (params != null && params.length > 0) { %>
<h2>Parameters</h2>
<form method="get" action="<%= ctx %>/servlet/schedule">
<input type="hidden" name="_xdo" value="<%= enc.encodeForHTMLAttribute(path) %>">
<table>
<% for (ParameterDefinition pd : params) {
     String v = reportParams.get(pd.getName()); %>
<tr><td><%= enc.encodeForHTML(pd.getPrompt() != null ? pd.getPrompt() : pd.getName()) %></td>
<td><input type="text" name="_params<%= enc.encodeForHTMLAttribute(pd.getName()) %>" value="<%= v != null ? enc.encodeForHTMLAttribute(v.replace("^^", ",")) : "" %>"></td></tr>
<% } %>
</table>
<p><input type="submit" value="Apply Parameters"></p>
</form>
<% } %>
<form method="post" action="<%= ctx %>/servlet/schedule">
<input type="hidden" name="submitted" value="true">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(AdminUtils.handleSetToken(request)) %>">
<input type="hidden" name="report_url" value="<%= enc.encodeForHTMLAttribute(path) %>">
<input type="hidden" name="_xmode" value="<%= xmode != null ? enc.encodeForHTMLAttribute(xmode) : "" %>">
<input type="hidden" name="_xrepub" value="<%= republish != null ? enc.encodeForHTMLAttribute(republish) : "" %>">
<input type="hidden" name="destinationCount" value="<%= Constants.NUM_DELIVERY_DEST %>">
<% if (!reportParams.isEmpty()) { %><input type="hidden" name="report_params" value="<%= enc.encodeForHTMLAttribute(gson.toJson(reportParams)) %>"><% } %>
<h2>Output</h2>
<p><select name="output_formats">
<%
  String[] layouts = rc.getTemplateNames();
  for (int i = 0; layouts != null && i < layouts.length; i++)
  {
    LayoutTemplate lt = rc.getTemplate(layouts[i]);
    String[][] formats = (lt != null && lt.getFormats() != null) ? lt.getFormats() : rc.getOutputFormats();
    for (int j = 0; formats != null && j < formats.length; j++)
    {
      Map<String, String> channel = new LinkedHashMap<String, String>();
      channel.put("output_name", reportName);
      channel.put("template", layouts[i]);
      channel.put("output_format", formats[j][1]);
      channel.put("locale", outLocale);
      channel.put("timezone", tz.getID());
      channel.put("calendar", "Gregorian");
      channel.put("save_output", "true");
      String label = NLSUtils.getString(request, "FORMAT_" + formats[j][0].toUpperCase(), formats[j][0]);
%><option value="<%= enc.encodeForHTMLAttribute("[" + gson.toJson(channel) + "]") %>"><%= enc.encodeForHTML(layouts[i] + " - " + label) %></option>
<%  }
  } %>
</select></p>
<p><label><input type="checkbox" name="save_data"> Save the XML data</label></p>
<h2>Job</h2>
<p>Job Name <input type="text" name="ujobname" value="<%= enc.encodeForHTMLAttribute(reportName) %>" size="40"></p>
<p>Description <input type="text" name="ujobdesc" size="60"></p>
<p><label><input type="checkbox" name="isShared"> Share the output with other users who can see the report</label></p>
<p><label><input type="checkbox" name="is_bursting"> Use the bursting definition of the data model</label></p>
<h2>Destinations</h2>
<%
  String[][] servers = new String[][] {
    delivery != null ? delivery.getFTPServerNames() : null, delivery != null ? delivery.getSFTPServerNames() : null,
    delivery != null ? delivery.getWebDAVServerNames() : null, delivery != null ? delivery.getPrinterNames() : null,
    delivery != null ? delivery.getFaxServerNames() : null, delivery != null ? delivery.getHTTPServerNames() : null };
  StringBuilder[] serverOptions = new StringBuilder[servers.length];
  for (int k = 0; k < servers.length; k++)
  {
    serverOptions[k] = new StringBuilder();
    for (int n = 0; servers[k] != null && n < servers[k].length; n++)
      serverOptions[k].append("<option value=\"").append(enc.encodeForHTMLAttribute(servers[k][n])).append("\">")
        .append(enc.encodeForHTML(servers[k][n])).append("</option>");
  }
  String outputOptions = "<option value=\"" + enc.encodeForHTMLAttribute(all) + "\">" + enc.encodeForHTML(all) + "</option><option value=\""
    + enc.encodeForHTMLAttribute(reportName) + "\">" + enc.encodeForHTML(reportName) + "</option>";
  for (int i = 0; i < Constants.NUM_DELIVERY_DEST; i++) { %>
<fieldset><legend>Destination <%= i + 1 %></legend>
<p>Method <select name="d_method<%= i %>"><option value="">None</option><option value="d_email">Email</option>
<option value="d_ftp">FTP / SFTP</option><option value="d_webdav">WebDAV</option><option value="d_printer">Printer</option><option value="d_fax">Fax</option></select></p>
<p>Email: output <select name="xdo:d_EMAIL_output_div<%= i %>_input"><%= outputOptions %></select>
From <input type="text" name="d_emaild_from<%= i %>"> To <input type="text" name="d_emaild_to<%= i %>">
Cc <input type="text" name="d_emaild_cc<%= i %>"> Bcc <input type="text" name="d_emaild_bcc<%= i %>">
Reply-To <input type="text" name="d_emaild_replyto<%= i %>"><br>
Subject <input type="text" name="d_emaild_subject<%= i %>" size="40"> Message <input type="text" name="d_emaild_body<%= i %>" size="40">
<label><input type="checkbox" name="d_emaild_status_notification<%= i %>"> Delivery status</label>
<label><input type="checkbox" name="d_emaild_read_receipt<%= i %>"> Read receipt</label></p>
<p>FTP: output <select name="xdo:d_FTP_output_div<%= i %>_input"><%= outputOptions %></select>
Server <select name="d_ftpd_server<%= i %>"><option value=""></option><optgroup label="FTP"><%= serverOptions[0] %></optgroup><optgroup label="SFTP"><%= serverOptions[1] %></optgroup></select>
<label><input type="checkbox" name="d_ftpsftp<%= i %>"> SFTP</label>
User <input type="text" name="d_ftpd_username<%= i %>"> Password <input type="password" name="d_ftpd_password<%= i %>">
Remote directory <input type="text" name="d_ftpd_remote_dir<%= i %>"> Remote file <input type="text" name="d_ftpd_remote_file<%= i %>"></p>
<p>WebDAV: output <select name="xdo:d_WEBDAV_output_div<%= i %>_input"><%= outputOptions %></select>
Server <select name="d_webdavd_server<%= i %>"><option value=""></option><%= serverOptions[2] %></select>
User <input type="text" name="d_webdavd_username<%= i %>"> Password <input type="password" name="d_webdavd_password<%= i %>">
Remote directory <input type="text" name="d_webdavd_remote_dir<%= i %>"> Remote file <input type="text" name="d_webdavd_remote_file<%= i %>"></p>
<p>Printer: output <select name="xdo:d_PRINT_output_div<%= i %>_input"><%= outputOptions %></select>
Group <input type="text" name="d_printerd_p_gname<%= i %>"> Printer <select name="d_printerd_p_name<%= i %>"><option value=""></option><%= serverOptions[3] %></select>
Copies <input type="text" name="d_printerd_copy<%= i %>" value="1" size="3">
Sides <select name="d_printerd_side<%= i %>"><option value=""></option><option value="d_single_sided">Single sided</option><option value="d_double_sided_l">Duplex long edge</option><option value="d_double_sided_s">Duplex short edge</option></select>
Tray <select name="d_printerd_tray<%= i %>"><option value=""></option><option value="t1">Tray 1</option><option value="t2">Tray 2</option><option value="t3">Tray 3</option></select>
Pages <input type="text" name="d_printerd_pranges<%= i %>" size="10"></p>
<p>Fax: output <select name="xdo:d_FAX_output_div<%= i %>_input"><%= outputOptions %></select>
Server <select name="d_faxd_server<%= i %>"><option value=""></option><%= serverOptions[4] %></select>
Number <input type="text" name="d_faxd_number<%= i %>"></p>
</fieldset>
<% } %>
<h2>Notification</h2>
<p><label><input type="checkbox" name="email_notification"> Email</label> to <input type="text" name="notify_to" size="40"> when
<label><input type="checkbox" name="notify_email_when_success"> success</label>
<label><input type="checkbox" name="notify_email_when_warning"> warning</label>
<label><input type="checkbox" name="notify_email_when_failed"> failed</label>
<label><input type="checkbox" name="notify_email_when_skipped"> skipped</label></p>
<p><label><input type="checkbox" name="http_notification"> HTTP</label> server <select name="http_notification_server"><option value=""></option><%= serverOptions[5] %></select>
user <input type="text" name="notification_username"> password <input type="password" name="notification_password"> when
<label><input type="checkbox" name="notify_http_when_success"> success</label>
<label><input type="checkbox" name="notify_http_when_warning"> warning</label>
<label><input type="checkbox" name="notify_http_when_failed"> failed</label>
<label><input type="checkbox" name="notify_http_when_skipped"> skipped</label></p>
<h2>Schedule</h2>
<input type="hidden" name="sched_single_run_atstart_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<input type="hidden" name="sched_repeating_dailystart_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<input type="hidden" name="sched_repeating_dailyend_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<% for (String t : new String[] { "hourly", "weekly", "monthly" }) { %>
<input type="hidden" name="sched_repeating_<%= t %>start_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<input type="hidden" name="sched_repeating_<%= t %>end_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<% } %>
<p><label><input type="radio" name="sched_stype" value="sched_single" checked> Once</label>:
<label><input type="radio" name="sched_single_run_at" value="sched_single_run_at_now" checked> now</label>
<label><input type="radio" name="sched_single_run_at" value="sched_single_run_at_time"> at</label>
<input type="text" name="sched_single_run_atstart_datetime" value="<%= enc.encodeForHTMLAttribute(start) %>" size="26"></p>
<p><label><input type="radio" name="sched_stype" value="sched_repeating_daily"> Daily</label>:
every <input type="text" name="sched_repeating_dailyincrements" value="1" size="3"> days
from <input type="text" name="sched_repeating_dailystart_datetime" value="<%= enc.encodeForHTMLAttribute(start) %>" size="26">
to <input type="text" name="sched_repeating_dailyend_datetime" value="<%= enc.encodeForHTMLAttribute(end) %>" size="26"></p>
<p><label><input type="radio" name="sched_stype" value="sched_repeating_hourly"> Hourly</label>:
<label><input type="radio" name="sched_repeating_hourlyhour_condition_on" value="hour" checked> every</label> <input type="text" name="sched_repeating_hourlyincrements" value="1" size="3"> hours,
<label><input type="radio" name="sched_repeating_hourlyhour_condition_on" value="minute"> every</label> <input type="text" name="sched_repeating_minuteincrements" value="30" size="3"> minutes
from <input type="text" name="sched_repeating_hourlystart_datetime" value="<%= enc.encodeForHTMLAttribute(start) %>" size="26">
to <input type="text" name="sched_repeating_hourlyend_datetime" value="<%= enc.encodeForHTMLAttribute(end) %>" size="26"></p>
<p><label><input type="radio" name="sched_stype" value="sched_repeating_weekly"> Weekly</label>:
every <input type="text" name="sched_repeating_weeklyincrements" value="1" size="3"> weeks on
<% for (String d : new String[] { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" }) { %><label><input type="checkbox" name="sched_repeating_weekly<%= d %>"> <%= d %></label> <% } %>
from <input type="text" name="sched_repeating_weeklystart_datetime" value="<%= enc.encodeForHTMLAttribute(start) %>" size="26">
to <input type="text" name="sched_repeating_weeklyend_datetime" value="<%= enc.encodeForHTMLAttribute(end) %>" size="26"></p>
<p><label><input type="radio" name="sched_stype" value="sched_repeating_monthly"> Monthly</label>: in
<% for (String m : new String[] { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" }) { %><label><input type="checkbox" name="sched_repeating_monthly<%= m %>"> <%= m %></label> <% } %><br>
<label><input type="radio" name="sched_repeating_monthlymonth_condition_on" value="day_of_the_month" checked> on day</label> <input type="text" name="sched_repeating_monthlyday_of_the_month" value="1" size="3">
<label><input type="radio" name="sched_repeating_monthlymonth_condition_on" value="day_of_the_week"> on the</label>
<select name="sched_repeating_monthlyweek"><option value="first">first</option><option value="second">second</option><option value="third">third</option><option value="fourth">fourth</option><option value="last">last</option></select>
<select name="sched_repeating_monthlyday_of_the_week"><% for (String d : new String[] { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT", "weekday" }) { %><option value="<%= d %>"><%= d %></option><% } %></select>
from <input type="text" name="sched_repeating_monthlystart_datetime" value="<%= enc.encodeForHTMLAttribute(start) %>" size="26">
to <input type="text" name="sched_repeating_monthlyend_datetime" value="<%= enc.encodeForHTMLAttribute(end) %>" size="26"></p>
<p>Times are in <%= enc.encodeForHTML(tz.getID()) %>.</p>
<p><input type="submit" value="Submit"></p>
</form>
</body></html>
