<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Session Expired</title></head><body>
<h1>Session Expired</h1>
<p>Your session has expired. <a href="<%= request.getContextPath() %>/login.jsp">Sign in</a></p>
</body></html>
