<%@ page contentType="text/html; charset=UTF-8" import="java.text.DateFormat,java.util.*,com.google.gson.Gson,oracle.xdo.servlet.*,oracle.xdo.servlet.ui.NLSUtils,oracle.xdo.servlet.ui.TimeZoneBean,oracle.xdo.servlet.ui.TimeZoneUtil,oracle.xdo.servlet.ui.admin.AdminUtils,oracle.xdo.servlet.ui.schedule.ScheduleUtil" %><%--
  Schedule page (/servlet/schedule, included by ScheduleServlet; also the republish page). For
  report _xdo it posts a new job to ScheduleServlet with the fields it reads back: the output (one
  JSON output_formats value per layout and format), the parameters as report_params JSON (taken
  from the _params<name> values, which the parameter form reloads), the job name and the schedule
  (once now, once at a time, or daily), in the user's time zone. --%>
<html><head><title>Schedule Report Job</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Schedule Report Job</h1>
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
<input type="hidden" name="destinationCount" value="0">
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
<h2>Schedule</h2>
<input type="hidden" name="sched_single_run_atstart_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<input type="hidden" name="sched_repeating_dailystart_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<input type="hidden" name="sched_repeating_dailyend_datetime_tzv" value="<%= enc.encodeForHTMLAttribute(tz.getID()) %>">
<p><label><input type="radio" name="sched_stype" value="sched_single" checked> Once</label>:
<label><input type="radio" name="sched_single_run_at" value="sched_single_run_at_now" checked> now</label>
<label><input type="radio" name="sched_single_run_at" value="sched_single_run_at_time"> at</label>
<input type="text" name="sched_single_run_atstart_datetime" value="<%= enc.encodeForHTMLAttribute(start) %>" size="26"></p>
<p><label><input type="radio" name="sched_stype" value="sched_repeating_daily"> Daily</label>:
every <input type="text" name="sched_repeating_dailyincrements" value="1" size="3"> days
from <input type="text" name="sched_repeating_dailystart_datetime" value="<%= enc.encodeForHTMLAttribute(start) %>" size="26">
to <input type="text" name="sched_repeating_dailyend_datetime" value="<%= enc.encodeForHTMLAttribute(end) %>" size="26"></p>
<p>Times are in <%= enc.encodeForHTML(tz.getID()) %>.</p>
<p><input type="submit" value="Submit"></p>
</form>
</body></html>
