<%@ page contentType="text/html; charset=UTF-8" %><%-- Interactive viewer of a report (the report servlet redirects here for the analyze format with _xdo, _xt and the parameters; mobile reports come with _xma). --%>
<% String editorTitle = "Interactive Viewer"; %>
<html><head><title>Interactive Viewer</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
