<%@ page contentType="text/html; charset=UTF-8" import="oracle.xdo.servlet.ui.admin.AdminUtils" %><%--
  Manage favorites (/servlet/managemyfavorite, included by ManageMyFavoriteServlet with the paths
  in request attribute myFavoritePaths). Saving posts the paths left checked to MyFavoriteServlet
  (op=save, paths, resourceType); adding posts op=add with one path. The servlet answers with its
  message as XML. --%>
<html><head><title>Manage Favorites</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Manage Favorites</h1>
<%
  String[] paths = (String[]) request.getAttribute("myFavoritePaths");
  String token = AdminUtils.handleSetToken(request);
%>
<form method="post" action="<%= ctx %>/servlet/myfavorite">
<input type="hidden" name="op" value="save">
<input type="hidden" name="resourceType" value="2">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(token) %>">
<% if (paths == null || paths.length == 0) { %><p>No favorites.</p><% } else { %>
<p>Uncheck the favorites to remove, then save.</p>
<% for (String p : paths) { %><label><input type="checkbox" name="paths" value="<%= enc.encodeForHTMLAttribute(p) %>" checked> <%= enc.encodeForHTML(p) %></label><br>
<% } %>
<p><input type="submit" value="Save"></p>
<% } %>
</form>
<h2>Add a Favorite</h2>
<form method="post" action="<%= ctx %>/servlet/myfavorite">
<input type="hidden" name="op" value="add">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(token) %>">
<p>Catalog path <input type="text" name="path" size="50"> <input type="submit" value="Add"></p>
</form>
</body></html>
