<%@ page contentType="text/html; charset=UTF-8" import="org.owasp.esapi.ESAPI,org.owasp.esapi.Encoder,oracle.xdo.servlet.ui.admin.security.FolderPermissionRowBean,oracle.xdo.servlet.ui.admin.security.FolderPermissionTableBean" %><%--
  Catalog folder permissions of a role (/servlet/adm/security/folderPermissions?role=, included
  by FolderPermissionServlet with the rows in request attribute tablebean). Apply posts role,
  pathCount and per row row.path.i and the privilege flags row.<privilege>.i=true; an extra row
  adds a folder when its path is filled in. --%><%
  Encoder enc = ESAPI.encoder();
  String ctx = request.getContextPath();
  String role = request.getParameter("role");
  String token = request.getParameter("_sTkn");
  String xmode = request.getParameter("_xmode");
  FolderPermissionTableBean table = (FolderPermissionTableBean) request.getAttribute("tablebean");
  FolderPermissionRowBean[] rows = (table != null && table.getRows() != null) ? table.getRows() : new FolderPermissionRowBean[0];
  String[][] flags = { { "schedule", "Schedule Report" }, { "view", "View Report Output" }, { "edit", "Edit Report" },
    { "editDM", "Edit Data Model" }, { "templateDesign", "Design Layout" }, { "runReportOnline", "Run Report Online" },
    { "excelAnalyzer", "Excel Analyzer" }, { "onlineAnalyzer", "Online Analyzer" } };
  Object message = session.getAttribute("_xdo_admin_message");
  session.removeAttribute("_xdo_admin_message");
%>
<html><head><title>Folder Permissions</title></head><body>
<h1>Folder Permissions: <%= role != null ? enc.encodeForHTML(role) : "" %></h1>
<% if (message != null) { %><p><%= enc.encodeForHTML(message.toString()) %></p><% } %>
<form method="post" action="<%= ctx %>/servlet/adm/security/folderPermissions"
      onsubmit="if (this['row.path.<%= rows.length %>'].value != '') this.pathCount.value = '<%= rows.length + 1 %>';">
<input type="hidden" name="role" value="<%= role != null ? enc.encodeForHTMLAttribute(role) : "" %>">
<input type="hidden" name="_sTkn" value="<%= token != null ? enc.encodeForHTMLAttribute(token) : "" %>">
<% if (xmode != null) { %><input type="hidden" name="_xmode" value="<%= enc.encodeForHTMLAttribute(xmode) %>"><% } %>
<input type="hidden" name="pathCount" value="<%= rows.length %>">
<table border="1" cellpadding="4" cellspacing="0">
<tr><th>Folder</th><% for (String[] f : flags) { %><th><%= f[1] %></th><% } %></tr>
<% for (int i = 0; i <= rows.length; i++) {
     FolderPermissionRowBean r = i < rows.length ? rows[i] : null;
     boolean[] on = r == null ? new boolean[flags.length] : new boolean[] { r.isSchedule(), r.isView(), r.isEdit(),
       r.isEditDM(), r.isEdit(), r.isRunReportOnline(), r.isExcelAnalyzer(), r.isOnlineAnalyzer() }; %>
<tr><td><% if (r != null) { %><%= enc.encodeForHTML(r.getPath()) %><input type="hidden" name="row.path.<%= i %>" value="<%= enc.encodeForHTMLAttribute(r.getPath()) %>"><% } else { %><input type="text" name="row.path.<%= i %>" size="30" placeholder="/Folder"><% } %></td>
<% for (int k = 0; k < flags.length; k++) { %><td><input type="checkbox" name="row.<%= flags[k][0] %>.<%= i %>" value="true"<%= on[k] ? " checked" : "" %>></td><% } %></tr>
<% } %>
</table>
<p><input type="submit" name="Apply" value="Apply">
<a href="<%= ctx %>/servlet/adm/security/rolehome?_sTkn=<%= token != null ? java.net.URLEncoder.encode(token, "UTF-8") : "" %><%= "2".equals(xmode) ? "&amp;_xmode=2" : "" %>">Cancel</a></p>
</form>
</body></html>
