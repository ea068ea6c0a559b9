<%@ page contentType="text/html; charset=UTF-8" import="org.owasp.esapi.ESAPI" %>
<% String error = request.getParameter("xdoerror"); %>
<html><head><title>Server Busy</title></head><body>
<h1>Server Busy</h1>
<p>The report needs more resources than the server allows now. Try again later.</p>
<% if (error != null) { %><p><%= ESAPI.encoder().encodeForHTML(error) %></p><% } %>
</body></html>
