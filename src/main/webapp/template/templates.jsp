<%@ page contentType="text/html; charset=UTF-8" %><%-- Layout, style and sub template editor page (/servlet/editor/layout through ServletDispatcher, layoutPath names the template). --%>
<% String editorTitle = "Layout Editor"; %>
<html><head><title>Layout Editor</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
