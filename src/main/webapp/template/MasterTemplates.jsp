<%@ page contentType="text/html; charset=UTF-8" import="org.owasp.esapi.ESAPI" %><%--
  Master template page (/servlet/templatemanager, included by TemplateManager with the report and
  template names in session attributes reportName and templateName). --%><%
  Object report = session.getAttribute("reportName");
  Object template = session.getAttribute("templateName");
%>
<html><head><title>Master Templates</title></head><body>
<h1>Master Templates</h1>
<table border="1" cellpadding="4" cellspacing="0">
<tr><th>Report</th><td><%= report != null ? ESAPI.encoder().encodeForHTML(report.toString()) : "" %></td></tr>
<tr><th>Master Template</th><td><%= template != null ? ESAPI.encoder().encodeForHTML(template.toString()) : "" %></td></tr>
</table>
<p>Master templates are edited in the layout editor, which is not part of this build.</p>
<p><a href="<%= request.getContextPath() %>/servlet/home">Home</a></p>
</body></html>
