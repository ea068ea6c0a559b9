<%@ page contentType="text/html; charset=UTF-8" import="org.owasp.esapi.ESAPI" %>
<% Object msg = request.getAttribute("errormsg"); %>
<html><head><title>Error</title></head><body>
<% if (!"false".equals(request.getAttribute("errorheader"))) { %><h1>Error</h1><% } %>
<p><%= msg != null ? ESAPI.encoder().encodeForHTML(msg.toString()) : "" %></p>
</body></html>
