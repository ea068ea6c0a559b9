<%@ page contentType="text/html; charset=UTF-8" %><%-- Layout designer page of a report (_xdo). --%>
<% String editorTitle = "Layout Designer"; %>
<html><head><title>Layout Designer</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/editor.jspf" %>
</body></html>
