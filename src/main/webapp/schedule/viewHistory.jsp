<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,oracle.xdo.servlet.DocumentFormat,oracle.xdo.servlet.scheduler.DataHandler,oracle.xdo.servlet.scheduler.DataHandlerFactory,oracle.xdo.servlet.scheduler.DataList,oracle.xdo.servlet.scheduler.toplink.XmlpSchedJobInfo,oracle.xdo.servlet.scheduler.toplink.XmlpSchedOutput,oracle.xdo.servlet.ui.schedule.ScheduleUtil" %><%--
  Job history of report _xdo (or of job jobid's report) (/servlet/viewHistory, included by ViewHistoryServlet, which deletes
  an output first when asked with action=delete, outputid and report_url): the report's jobs and
  their saved outputs, with links to download the document or its XML data and to delete it. Listed as
  DownloadReportServlet lets them open: a user who may schedule the report sees his own jobs and the shared ones. --%>
<html><head><title>Report Job History</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Report Job History</h1>
<%
  String path = request.getParameter("_xdo");
  if (path == null || path.length() == 0)
    path = request.getParameter("report_url");
  // the View History link of a job notification names the job
  if ((path == null || path.length() == 0) && request.getParameter("jobid") != null)
    try { path = DataHandlerFactory.getDataHandler().getJobByID(Long.parseLong(request.getParameter("jobid"))).getReportURL(); }
    catch (Exception e) { }
  if (path == null || path.length() == 0) { %>
<form method="get" action="<%= ctx %>/servlet/viewHistory">
  <p>Report <input type="text" name="_xdo" size="50"> <input type="submit" value="Show"></p>
</form>
</body></html>
<%  return;
  }
  String p = URLEncoder.encode(path, "UTF-8");
%>
<p>Report: <%= enc.encodeForHTML(path) %> &nbsp; <a href="<%= ctx %>/servlet/schedule?_xdo=<%= p %>">Schedule</a></p>
<%
  DataList jobs = null;
  DataHandler dh = null;
  try
  {
    dh = DataHandlerFactory.getDataHandler();
    String user = ScheduleUtil.getUsername(request);
    jobs = ScheduleUtil.validateUser(user, path) ? dh.getHistoryReportJobsForViewer(path, 50) : new DataList();
    // another user's job shows only when it is shared
    for (java.util.Iterator it = jobs.iterator(); it.hasNext(); )
    {
      XmlpSchedJobInfo job = (XmlpSchedJobInfo) it.next();
      if (!user.equals(job.getOwner()) && !Character.valueOf('Y').equals(job.getSharedOption()))
        it.remove();
    }
  }
  catch (Exception e)
  { %><p>The job history cannot be read: <%= enc.encodeForHTML(String.valueOf(e.getMessage())) %></p><%
  }
  if (jobs != null && jobs.isEmpty()) { %><p>No jobs.</p><% }
  if (jobs != null && !jobs.isEmpty()) { %>
<table border="1" cellpadding="4" cellspacing="0">
<tr><th>Job</th><th>Status</th><th>Started</th><th>Output</th><th>Created</th><th>Actions</th></tr>
<%  for (Object j : jobs)
    {
      XmlpSchedJobInfo job = (XmlpSchedJobInfo) j;
      DataList outputs = dh.getHistoryJobOutputsForViewer(job.getJobId().intValue(), 50);
      if (outputs.isEmpty()) { %>
<tr><td><%= enc.encodeForHTML(String.valueOf(job.getUserJobName())) %></td><td><%= job.getStatus() %></td><td><%= job.getStartDate() %></td><td></td><td></td><td></td></tr>
<%    }
      for (Object o : outputs)
      {
        XmlpSchedOutput output = (XmlpSchedOutput) o;
        if (output.getDeleted() != null && output.getDeleted().charValue() == 'Y')
          continue; // deleted with the Delete link
        String ct = output.getDocumentDataContentType() != null ? output.getDocumentDataContentType() : "application/octet-stream";
        if (DocumentFormat.get(ct) != null)
          ct = DocumentFormat.get(ct).getHTTPContentType(); // the output format stored as its type
        String q = "outputid=" + output.getOutputId() + "&report_url=" + p; %>
<tr><td><%= enc.encodeForHTML(String.valueOf(job.getUserJobName())) %></td><td><%= output.getStatus() %></td><td><%= job.getStartDate() %></td>
<td><%= enc.encodeForHTML(String.valueOf(output.getOutputName())) %></td><td><%= output.getCreated() %></td>
<td><a href="<%= ctx %>/servlet/downloadreport?dl_target=report&amp;content_type=<%= URLEncoder.encode(ct, "UTF-8") %>&amp;<%= q %>">Document</a>
<a href="<%= ctx %>/servlet/downloadreport?dl_target=dataxml&amp;<%= q %>">Data</a>
<a href="<%= ctx %>/servlet/viewHistory?action=delete&amp;_xdo=<%= p %>&amp;<%= q %>">Delete</a></td></tr>
<%    }
    } %>
</table>
<% } %>
</body></html>
