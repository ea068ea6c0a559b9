<%@ page contentType="text/html; charset=UTF-8" %><%-- Data model editor page (f names the data model). --%>
<% String editorTitle = "Data Model Editor"; %>
<html><head><title>Data Model Editor</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
