<%@ page contentType="text/html; charset=UTF-8" %><%-- Mobile report editor page (/servlet/editor/report_mobile through ServletDispatcher). --%>
<% String editorTitle = "Mobile Report Editor"; %>
<html><head><title>Mobile Report Editor</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
