<%@ page contentType="text/html; charset=UTF-8" %><%-- Report editor page (/servlet/editor/report through ServletDispatcher, _xdo names the report). --%>
<% String editorTitle = "Report Editor"; %>
<html><head><title>Report Editor</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
