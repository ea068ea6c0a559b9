<%@ page contentType="text/html; charset=UTF-8" %><%-- Interactive viewer of a report (the report servlet redirects here for the analyze format with _xdo, _xt and the parameters; mobile reports come with _xma). --%>
<% String editorTitle = "Interactive Viewer"; %>
<html><head><title>Interactive Viewer</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<% if ("view".equals(request.getParameter("_xana")) && request.getParameter("_xdo") != null) {
  // _xana=view: the layout _xt of the report _xdo, its XPT layout read for xdo/jslib/iviewer.js
  oracle.xdo.common.io.Cache xpt = new oracle.xdo.common.io.Cache();
  try (java.io.InputStream in = oracle.xdo.servlet.ReportRepository.getReport(request.getParameter("_xdo")).getReportContext()
         .getTemplate(request.getParameter("_xt")).getCatalogLayout().getDefaultTemplate().getInputStream();
       java.io.OutputStream os = new oracle.xdo.common.io.CacheOutputStream(xpt)) {
    in.transferTo(os);
  }
%>
<h1><%= enc.encodeForHTML(request.getParameter("_xt") == null ? editorTitle : request.getParameter("_xt")) %></h1>
<div id="xdo:viewer" data-context="<%= enc.encodeForHTMLAttribute(ctx) %>"></div>
<textarea id="xdo:xpt" style="display:none"><%= enc.encodeForHTML(new oracle.xdo.online.XptFile(xpt).getLayout()) %></textarea>
<script type="text/javascript" src="<%= ctx %>/jsloader.jsp?js=/xdo/jslib/ajax.js&js=/xdo/jslib/iviewer.js"></script>
<% } else { %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
<% } %>
</body></html>
