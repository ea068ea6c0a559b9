<%@ page contentType="text/html; charset=UTF-8" %><%-- Viewer page (/servlet/viewer through ServletDispatcher, _xdo names the report). --%>
<% String editorTitle = "Report Viewer"; %>
<html><head><title>Report Viewer</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
