<%@ page contentType="text/html; charset=UTF-8" %>
<% session.invalidate(); %>
<html><head><title>Signed Out</title></head><body>
<h1>Signed Out</h1>
<p><a href="<%= request.getContextPath() %>/login.jsp">Sign in again</a></p>
</body></html>
