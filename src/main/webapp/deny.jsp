<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Access Denied</title></head><body>
<h1>Access Denied</h1>
<p>You do not have the privilege to open this page, or you have not signed in.</p>
<p><a href="<%= request.getContextPath() %>/signout.jsp">Sign out</a></p>
</body></html>
