<%@ page contentType="text/html; charset=UTF-8" import="oracle.xdo.servlet.ui.admin.AdminUtils" %><%--
  Manage favorites (/servlet/managemyfavorite, included by ManageMyFavoriteServlet with the paths
  in request attribute myFavoritePaths). Each favorite's Remove posts op=remove with its path
  (URL-encoded, as the servlet decodes it) to MyFavoriteServlet; adding posts op=add with one path.
  The servlet answers with its message as XML. --%>
<html><head><title>Manage Favorites</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Manage Favorites</h1>
<%
  String[] paths = (String[]) request.getAttribute("myFavoritePaths");
  String token = AdminUtils.handleSetToken(request);
%>
<% if (paths == null || paths.length == 0) { %><p>No favorites.</p><% } else { %>
<% for (String p : paths) { %><form method="post" action="<%= ctx %>/servlet/myfavorite">
<input type="hidden" name="op" value="remove">
<input type="hidden" name="path" value="<%= enc.encodeForHTMLAttribute(java.net.URLEncoder.encode(p, "UTF-8")) %>">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(token) %>">
<%= enc.encodeForHTML(p) %> <input type="submit" value="Remove">
</form>
<% } %>
<% } %>
<h2>Add a Favorite</h2>
<form method="post" action="<%= ctx %>/servlet/myfavorite">
<input type="hidden" name="op" value="add">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(token) %>">
<p>Catalog path <input type="text" name="path" size="50"> <input type="submit" value="Add"></p>
</form>
</body></html>
