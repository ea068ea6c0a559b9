<%@ page contentType="text/html; charset=UTF-8" import="oracle.xdo.servlet.scheduler.DataHandlerFactory,oracle.xdo.servlet.scheduler.JobInfo" %><%--
  Details of one job (jobid), the page the republish "Return" goes back to: the job's settings and
  a link to the report's history. --%>
<html><head><title>Job History Details</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Job History Details</h1>
<%
  String id = request.getParameter("jobid");
  JobInfo job = null;
  String error = null;
  try
  {
    if (id != null)
      job = DataHandlerFactory.getDataHandler().getJobByID(Long.parseLong(id.trim()));
  }
  catch (Exception e)
  {
    error = String.valueOf(e.getMessage());
  }
  if (error != null) { %><p>The job cannot be read: <%= enc.encodeForHTML(error) %></p><% }
  else if (job == null) { %><p>No job is selected.</p><% } else { %>
<table border="1" cellpadding="4" cellspacing="0">
<tr><th>Job</th><td><%= enc.encodeForHTML(String.valueOf(job.getUserJobName())) %></td></tr>
<tr><th>Report</th><td><%= enc.encodeForHTML(String.valueOf(job.getReportURL())) %></td></tr>
<tr><th>Owner</th><td><%= enc.encodeForHTML(String.valueOf(job.getOwner())) %></td></tr>
<tr><th>Status</th><td><%= job.getStatus() %> <%= job.getStatusDetail() != null ? enc.encodeForHTML(job.getStatusDetail()) : "" %></td></tr>
<tr><th>Schedule</th><td><%= enc.encodeForHTML(String.valueOf(job.getScheduleDescription())) %></td></tr>
<tr><th>Start</th><td><%= job.getStartDate() %></td></tr>
<tr><th>End</th><td><%= job.getEndDate() %></td></tr>
</table>
<% if (job.getReportURL() != null) { %><p><a href="<%= ctx %>/servlet/viewHistory?_xdo=<%= URLEncoder.encode(job.getReportURL(), "UTF-8") %>">Report Job History</a></p><% } %>
<% } %>
</body></html>
