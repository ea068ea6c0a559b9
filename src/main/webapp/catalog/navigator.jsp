<%@ page contentType="text/html; charset=UTF-8" import="java.util.Date,java.util.List,oracle.xdo.servlet.GlobalContext,oracle.xdo.servlet.resources.catalog.CatalogObject,oracle.xdo.servlet.resources.catalog.Load" %><%--
  Catalog page (/servlet/catalog and /servlet/report through ServletDispatcher): the objects of
  folder f (default "/") with links to open, schedule, see the history of or edit them, and for
  administrators to the permissions of a folder or report (permissions.jsp). The folder
  shown is kept in the session for ReportPathProvider. --%>
<html><head><title>Catalog</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%@ include file="/WEB-INF/jspf/links.jspf" %>
<%
  String folder = request.getParameter("f");
  if (folder == null || folder.trim().length() == 0)
    folder = "/";
  folder = folder.trim();
  session.setAttribute("_current_folder_path", folder);
%>
<% oracle.xdo.servlet.ui.ReportPathProvider.setCurrentPath(session, xdoUser, folder, null); %>
<h1>Catalog</h1>
<p>Folder:
<a href="<%= ctx %>/servlet/catalog?f=%2F">Shared Folders</a>
<%
  StringBuilder crumb = new StringBuilder();
  for (String name : folder.split("/"))
  {
    if (name.length() == 0)
      continue;
    crumb.append('/').append(name);
%> / <a href="<%= ctx %>/servlet/catalog?f=<%= URLEncoder.encode(crumb.toString(), "UTF-8") %>"><%= enc.encodeForHTML(name) %></a><%
  }
  if (xdoUser != null) { %>
&nbsp;&nbsp;<a href="<%= ctx %>/servlet/catalog?f=<%= URLEncoder.encode("/~" + xdoUser.getName(), "UTF-8") %>">My Folders</a><% } %>
</p>
<%
  List<CatalogObject> children = null;
  String error = null;
  try
  {
    children = GlobalContext.getCatalogService().getChildren(folder, null, new Load[] { Load.Basic }, null);
  }
  catch (Exception e)
  {
    error = e.getMessage() != null ? e.getMessage() : e.toString();
  }
%><%@ page import="oracle.xdo.servlet.resources.catalog.Folder,oracle.xdo.servlet.resources.catalog.Xliff,oracle.xdo.servlet.resources.CatalogXLIFFUtil,oracle.xdo.servlet.ui.NLSUtils,oracle.xdo.common.log.Logger,oracle.xdo.servlet.util.IOUtil,oracle.xml.parser.v2.DOMParser,java.io.InputStream" %><%
  // names and descriptions from the folder's translation for the UI locale, as CatalogTreeAction
  try
  {
    Folder f = error == null ? (Folder)GlobalContext.getCatalogService().get(folder, Load.Basic, Load.Translation) : null;
    Xliff xliff = f != null ? f.getTranslation(NLSUtils.getCurrentLocale(request)) : null;
    if (xliff != null && children != null)
    {
      InputStream xliffIS = xliff.getInputStream();
      try
      {
        DOMParser parser = new DOMParser();
        parser.parse(xliffIS);
        new CatalogXLIFFUtil().applyDisplayNamesAndDescriptionsToCatalogObjects(children, parser.getDocument());
      }
      finally
      {
        IOUtil.closeInputStream(xliffIS);
      }
    }
  }
  catch (Exception e)
  {
    Logger.log(e, 4);
  }
  if (error != null) { %><p>The folder cannot be shown: <%= enc.encodeForHTML(error) %></p><%
  } else if (children == null || children.isEmpty()) { %><p>This folder is empty.</p><%
  } else { %>
<table border="1" cellpadding="4" cellspacing="0">
<tr><th>Name</th><th>Type</th><th>Description</th><th>Last Modified</th><th>Actions</th></tr>
<%  for (CatalogObject o : children)
    {
      String path = o.getAbsolutePath();
      String p = URLEncoder.encode(path, "UTF-8");
      boolean isFolder = o.getResourceSubType() != null && o.getResourceSubType().getType() == 1;
      String url = isFolder ? ctx + "/servlet/catalog?f=" + p : openUrl(ctx, path);
      boolean isReport = path.toLowerCase().endsWith(".xdo");
%>
<tr>
<td><% if (url != null) { %><a href="<%= enc.encodeForHTMLAttribute(url) %>"><%= enc.encodeForHTML(o.getDisplayName()) %></a><% } else { %><%= enc.encodeForHTML(o.getDisplayName()) %><% } %></td>
<td><%= o.getResourceSubType() != null ? enc.encodeForHTML(o.getResourceSubType().name()) : "" %></td>
<td><%= o.getDescription() != null ? enc.encodeForHTML(o.getDescription()) : "" %></td>
<td><%= o.getLastModifiedDate() > 0 ? enc.encodeForHTML(new Date(o.getLastModifiedDate()).toString()) : "" %></td>
<td><% if (isReport) { %>
<a href="<%= ctx %>/servlet/schedule?_xdo=<%= p %>">Schedule</a>
<a href="<%= ctx %>/servlet/viewHistory?_xdo=<%= p %>">History</a>
<% if (xdoUser != null && SecurityUtil.isReportDeveloper(xdoUser)) { %><a href="<%= ctx %>/servlet/editor/report?_xdo=<%= p %>">Edit</a><% } %>
<% } %><% if ((isFolder || isReport) && xdoUser != null && SecurityUtil.isAdmin(xdoUser)) { %><a href="<%= ctx %>/catalog/permissions.jsp?p=<%= p %>">Permissions</a><% } %></td>
</tr>
<%  } %>
</table>
<% } %>
</body></html>
