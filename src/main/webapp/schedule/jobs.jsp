<%@ page contentType="text/html; charset=UTF-8" import="oracle.xdo.servlet.scheduler.DataList,oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo,oracle.xdo.servlet.ui.admin.AdminUtils" %><%--
  The user's scheduled jobs (/servlet/scheduler, included by SchedulerServlet, which has put the
  list under request attribute "job" after pausing, resuming or deleting the job "jobid" as
  "event" (suspend, resume, delete) asked). Status H is active, P paused, T deleted. Each job links to its
  report's history. --%>
<html><head><title>Scheduled Jobs</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Scheduled Jobs</h1>
<%
  String token = AdminUtils.handleSetToken(request);
  String sortIndex = (String) session.getAttribute("jobsidx");
  String sortOrder = (String) session.getAttribute("jobsst");
  if (request.getAttribute("errorheader") != null) { %>
<p>The jobs cannot be read: <%= enc.encodeForHTML(String.valueOf(request.getAttribute("errorheader"))) %></p>
<% } %>
<form method="get" action="<%= ctx %>/servlet/scheduler">
<p>Sorted by <select name="sort_index">
<% for (String[] o : new String[][] { { "CREATED", "Created" }, { "USER_JOB_NAME", "Job name" }, { "REPORT_URL", "Report" }, { "START_DATE", "Start" }, { "STATUS", "Status" } }) { %>
<option value="<%= o[0] %>"<%= o[0].equals(sortIndex) ? " selected" : "" %>><%= o[1] %></option><% } %>
</select>
<select name="sort_order"><option value="asc">ascending</option><option value="desc"<%= "desc".equals(sortOrder) || sortIndex == null ? " selected" : "" %>>descending</option></select>
<input type="submit" value="Go"></p>
</form>
<%
  DataList jobs = (DataList) request.getAttribute("job");
  if (jobs == null || jobs.isEmpty()) { %><p>No scheduled jobs.</p><% } else { %>
<table border="1" cellpadding="4" cellspacing="0">
<tr><th>Job</th><th>Report</th><th>Schedule</th><th>Start</th><th>End</th><th>Status</th><th>Actions</th></tr>
<%  for (Object o : jobs)
    {
      XmlpSchedJobInfo job = (XmlpSchedJobInfo) o;
      char status = job.getStatus() != null ? job.getStatus().charValue() : ' ';
      String report = String.valueOf(job.getReportUrl()); %>
<tr><td><%= enc.encodeForHTML(String.valueOf(job.getUserJobName())) %> (<%= job.getJobId() %>)</td>
<td><a href="<%= ctx %>/servlet/viewHistory?_xdo=<%= enc.encodeForURL(report) %>"><%= enc.encodeForHTML(report) %></a></td>
<td><%= enc.encodeForHTML(String.valueOf(job.getScheduleDescription())) %></td>
<td><%= job.getStartDate() != null ? job.getStartDate() : "" %></td><td><%= job.getEndDate() != null ? job.getEndDate() : "" %></td>
<td><%= status == 'P' ? "Paused" : status == 'H' ? "Active" : status == 'T' ? "Deleted" : String.valueOf(status) %></td>
<td><% if (status != 'T') { %><form method="post" action="<%= ctx %>/servlet/scheduler">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(token) %>">
<input type="hidden" name="jobid" value="<%= job.getJobId() %>">
<% if (status == 'P') { %><button type="submit" name="event" value="resume">Resume</button><% } else { %><button type="submit" name="event" value="suspend">Pause</button><% } %>
<button type="submit" name="event" value="delete">Delete</button></form><% } %></td></tr>
<%  } %>
</table>
<% } %>
</body></html>
