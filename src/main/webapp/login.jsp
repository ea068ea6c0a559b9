<%@ page contentType="text/html; charset=UTF-8" import="org.owasp.esapi.ESAPI" %>
<%-- Sign-in form. SecurityFilter reads uid and passwd from a POST to the page first asked for
     (request attribute _xdo_redirect), or to the home page when this page was opened directly. --%>
<%
  Object target = request.getAttribute("_xdo_redirect");
  String action = target != null ? target.toString() : request.getContextPath() + "/servlet/home";
%>
<html><head><title>Sign In</title></head><body>
<h1>Sign In</h1>
<% if ("false".equals(session.getAttribute("_loginok"))) { %><p>The user name or password is not valid.</p><% } %>
<form method="post" action="<%= ESAPI.encoder().encodeForHTMLAttribute(action) %>">
  <p>User name <input type="text" name="uid"></p>
  <p>Password <input type="password" name="passwd"></p>
  <p><input type="submit" value="Sign In"></p>
</form>
</body></html>
