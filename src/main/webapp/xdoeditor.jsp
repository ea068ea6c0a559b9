<%@ page contentType="text/html; charset=UTF-8" %><%-- Report definition editor page (_xdo). --%>
<% String editorTitle = "Report Definition Editor"; %>
<html><head><title>Report Definition Editor</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
