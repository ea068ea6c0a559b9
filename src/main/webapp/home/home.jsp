<%@ page contentType="text/html; charset=UTF-8" import="java.util.ArrayList,java.util.List,oracle.xdo.servlet.GlobalContext,oracle.xdo.servlet.XDOCookie,oracle.xdo.servlet.metadata.track.MostRecentEntry,oracle.xdo.servlet.resources.MyFavoriteService" %><%--
  Home page (/servlet/home through ServletDispatcher): the user's folders, recent objects,
  favorites and the links to create a report or data model. --%>
<html><head><title>Home</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/links.jspf" %>
<h1>Home</h1>
<h2>Browse</h2>
<ul>
<% if (xdoUser != null) { %><li><a href="<%= ctx %>/servlet/catalog?f=<%= URLEncoder.encode("/~" + xdoUser.getName(), "UTF-8") %>">My Folders</a></li><% } %>
<li><a href="<%= ctx %>/servlet/catalog?f=%2F">Shared Folders</a></li>
</ul>
<% if (xdoUser != null && (SecurityUtil.isReportDeveloper(xdoUser) || SecurityUtil.isDataModelDeveloper(xdoUser))) { %>
<h2>Create</h2>
<ul>
<% if (SecurityUtil.isReportDeveloper(xdoUser)) { %><li><a href="<%= ctx %>/servlet/editor/report">Report</a></li><% } %>
<% if (SecurityUtil.isDataModelDeveloper(xdoUser)) { %><li><a href="<%= ctx %>/xdmeditor.jsp">Data Model</a></li><% } %>
</ul>
<% } %>
<h2>Recent</h2>
<%
  List<String> recent = new ArrayList<String>();
  try
  {
    for (MostRecentEntry e : GlobalContext.getMostRecentService().getMostRecent())
      recent.add(e.getPath());
  }
  catch (Exception e)
  {
    // no recent list for this user
  }
  if (recent.isEmpty()) { %><p>No recent objects.</p><% } else { %><ul><%
  for (String p : recent) { String url = openUrl(ctx, p); %>
<li><% if (url != null) { %><a href="<%= enc.encodeForHTMLAttribute(url) %>"><%= enc.encodeForHTML(p) %></a><% } else { %><%= enc.encodeForHTML(p) %><% } %></li>
<% } %></ul><% } %>
<h2>Favorites</h2>
<%
  List<String> favorites = new ArrayList<String>();
  MyFavoriteService favoriteService = GlobalContext.getMyFavoriteService(XDOCookie.getXDOCookie(request, response));
  for (short type : new short[] { 2, 6, 7, 51, 50 })
    for (String p : favoriteService.getMyFavorites(type))
      favorites.add(p);
  if (favorites.isEmpty()) { %><p>No favorites.</p><% } else { %><ul><%
  for (String p : favorites) { String url = openUrl(ctx, p); %>
<li><% if (url != null) { %><a href="<%= enc.encodeForHTMLAttribute(url) %>"><%= enc.encodeForHTML(p) %></a><% } else { %><%= enc.encodeForHTML(p) %><% } %></li>
<% } %></ul><% } %>
<p><a href="<%= ctx %>/servlet/managemyfavorite">Manage Favorites</a></p>
</body></html>
