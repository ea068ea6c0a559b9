<%@ page contentType="text/html; charset=UTF-8" import="java.util.Date,java.util.List,oracle.xdo.servlet.GlobalContext,oracle.xdo.servlet.resources.catalog.CatalogObject,oracle.xdo.servlet.resources.catalog.Load" %><%--
  Catalog page (/servlet/catalog and /servlet/report through ServletDispatcher): the objects of
  folder f (default "/") with links to open, schedule, see the history of or edit them, and for
  administrators to the permissions of a folder or report (permissions.jsp). The folder
  shown is kept in the session for ReportPathProvider. The catalog's own actions (new folder,
  upload, paste, rename, copy, cut, delete, download, description, translation) are offered as
  far as the privileges the catalog service checks for them are granted; they post to
  /servlet/resource and /servlet/action with the page's token, and the page is shown again with
  an error answer's message. --%><%!
  // true when the mask grants every privilege given (null for none)
  static boolean may(int mask, Privilege... privileges)
  {
    for (Privilege p : privileges)
      if (p != null && (mask & p.getMask()) == 0)
        return false;
    return true;
  }
%>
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
<p id="message"></p>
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
%><%@ page import="oracle.xdo.servlet.resources.catalog.Folder,oracle.xdo.servlet.resources.ResourceTypes,oracle.xdo.servlet.security.Privilege,oracle.xdo.servlet.security.SecurityHandler,oracle.xdo.servlet.ui.admin.AdminUtils,oracle.xdo.servlet.resources.catalog.Xliff,oracle.xdo.servlet.resources.CatalogXLIFFUtil,oracle.xdo.servlet.ui.NLSUtils,oracle.xdo.common.log.Logger,oracle.xdo.servlet.util.IOUtil,oracle.xml.parser.v2.DOMParser,java.io.InputStream" %><%
  // names and descriptions from the folder's translation for the UI locale, as CatalogTreeAction
  Folder f = null;
  try
  {
    f = error == null ? (Folder)GlobalContext.getCatalogService().get(folder, Load.Basic, Load.Translation) : null;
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
  // new folders, uploads and pastes go into a folder shown that is writable and not read only
  SecurityHandler handler = SecurityHandler.getHandler();
  if (f != null && !f.isReadOnly() && may(handler.checkPermission(xdoUser, f, new Privilege[0]), Privilege.WRITE)) { %>
<form onsubmit="return createFolder(this)">Name <input type="text" name="newFolder"> Description <input type="text" name="folderDesc">
<input type="submit" value="New Folder"></form>
<form onsubmit="return upload(this)"><input type="hidden" name="f" value="<%= enc.encodeForHTMLAttribute(URLEncoder.encode(folder, "UTF-8")) %>">
<input type="file" name="xdoFileName"> <input type="submit" value="Upload"></form>
<p><a id="paste" href="#" onclick="return paste()" hidden>Paste</a></p>
<% }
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
      // the privileges CatalogServiceUtil asks of the object: WRITE to rename, DELETE to delete,
      // READ (or TRAVERSE for a folder) and the type's develop privilege to copy, both copy and
      // delete to cut (of the types cutPaste deletes), WRITE and the develop privilege to update
      // its description or translation, READ, WRITE and an admin or developer role to download a folder
      int mask = handler.checkPermission(xdoUser, o, new Privilege[0]);
      short type = o.getResourceSubType() != null ? o.getResourceSubType().getType() : 0;
      Privilege develop = isFolder ? null : type == 7 ? Privilege.DEVELOP_MODEL : Privilege.DEVELOP_REPORT;
      boolean update = may(mask, Privilege.WRITE, develop);
      boolean copy = isFolder ? may(mask, Privilege.READ) || may(mask, Privilege.TRAVERSE) : may(mask, Privilege.READ, type == 6 ? null : develop);
      String parent = path.substring(0, Math.max(path.lastIndexOf('/'), 1));
      String file = path.substring(path.lastIndexOf('/') + 1);
      String name = o.getResourceSubType() != null && file.endsWith(o.getResourceSubType().getExtension()) ?
        file.substring(0, file.length() - o.getResourceSubType().getExtension().length()) : file;
%>
<tr data-path="<%= enc.encodeForHTMLAttribute(path) %>" data-name="<%= enc.encodeForHTMLAttribute(name) %>" data-type="<%= type %>"
  data-description="<%= o.getDescription() != null ? enc.encodeForHTMLAttribute(o.getDescription()) : "" %>">
<td><% if (url != null) { %><a href="<%= enc.encodeForHTMLAttribute(url) %>"><%= enc.encodeForHTML(o.getDisplayName()) %></a><% } else { %><%= enc.encodeForHTML(o.getDisplayName()) %><% } %></td>
<td><%= o.getResourceSubType() != null ? enc.encodeForHTML(o.getResourceSubType().name()) : "" %></td>
<td><%= o.getDescription() != null ? enc.encodeForHTML(o.getDescription()) : "" %></td>
<td><%= o.getLastModifiedDate() > 0 ? enc.encodeForHTML(new Date(o.getLastModifiedDate()).toString()) : "" %></td>
<td><% if (isReport) { %>
<a href="<%= ctx %>/servlet/schedule?_xdo=<%= p %>">Schedule</a>
<a href="<%= ctx %>/servlet/viewHistory?_xdo=<%= p %>">History</a>
<% if (xdoUser != null && SecurityUtil.isReportDeveloper(xdoUser)) { %><a href="<%= ctx %>/servlet/editor/report?_xdo=<%= p %>">Edit</a><% } %>
<% } %><% if ((isFolder || isReport) && xdoUser != null && SecurityUtil.isAdmin(xdoUser)) { %><a href="<%= ctx %>/catalog/permissions.jsp?p=<%= p %>">Permissions</a><% } %>
<% if (may(mask, Privilege.WRITE)) { %><a href="#" onclick="return rename(this)">Rename</a><% } %>
<% if (copy) { %><a href="#" onclick="return clip(this, 'copyPaste')">Copy</a><% } %>
<% if (copy && may(mask, Privilege.DELETE) && (type == 1 || type == 2 || type == 7 || ResourceTypes.isLayoutTemplate(type))) { %><a href="#" onclick="return clip(this, 'cutPaste')">Cut</a><% } %>
<% if (may(mask, Privilege.DELETE)) { %><a href="#" onclick="return deleteObject(this)">Delete</a><% } %>
<% if (!isFolder || may(mask, Privilege.READ, Privilege.WRITE) && (SecurityUtil.isAdmin(xdoUser) || SecurityUtil.isReportDeveloper(xdoUser) || SecurityUtil.isDataModelDeveloper(xdoUser))) { %><a href="<%= ctx %>/servlet/action?action=dlcatalogobject&amp;f=<%= URLEncoder.encode(parent, "UTF-8") %>&amp;name=<%= URLEncoder.encode(name, "UTF-8") %>&amp;type=<%= type %>">Download</a><% } %>
<% if (update) { %><a href="#" onclick="return describe(this)">Description</a><% } %>
<% if (isFolder || isReport) { %><a href="<%= ctx %>/servlet/action?action=ddcatalogxliff&amp;p=<%= p %>">Export Translation</a>
<% if (update) { %><a href="#" onclick="return importTranslation()">Import Translation</a><% } } %></td>
</tr>
<%  } %>
</table>
<% } %>
<form id="translation" hidden><input type="file" name="catalogxliff" onchange="post('/servlet/action?action=upcatalogxliff', new FormData(this.form))"></form>
<script type="text/javascript" src="<%= ctx %>/jsloader.jsp?js=/xdo/jslib/ajax.js"></script>
<script type="text/javascript">
var ctx = '<%= enc.encodeForJavaScript(ctx) %>', folder = '<%= enc.encodeForJavaScript(folder) %>';
var token = '<%= enc.encodeForJavaScript(AdminUtils.handleSetToken(request)) %>';

// posts to the handler with the page's token (for a form with files, in the address) and shows
// the page again; an answer that is no success (100 or OK) is shown there as its message
function post(url, body) {
  var form = body instanceof FormData;
  new Ajax().doPost(ctx + url + (form ? '&_sTkn=' + encodeURIComponent(token) : ''), form ? body : body + '&_sTkn=' + encodeURIComponent(token), function(text, x) {
    if (x.status != 200 || !/<resultCode>100<|<div>(100|OK)<\/div>/.test(text)) {
      var e = new DOMParser().parseFromString(text, 'text/html').querySelector('error, #errors div');
      sessionStorage.setItem('catalogMessage', e ? e.textContent.trim() : text ? 'The request failed.' : 'The request was refused.');
    }
    location.reload();
  });
  return false;
}

function row(link) { return link.parentNode.parentNode.dataset; }

// the folder's description goes as 4-digit hex codes of its characters
function createFolder(form) {
  var desc = '';
  for (var i = 0; i < form.folderDesc.value.length; i++)
    desc += ('000' + form.folderDesc.value.charCodeAt(i).toString(16)).slice(-4);
  return post('/servlet/resource', 'cmd=createReportFolder&p=' + encodeURIComponent(folder) + '&newFolder=' + encodeURIComponent(form.newFolder.value) + '&folderDesc=' + desc);
}

function upload(form) { return post('/servlet/resource?cmd=upCatalogObject', new FormData(form)); }

function rename(link) {
  var name = prompt('New name', row(link).name);
  return name == null ? false : post('/servlet/resource', 'cmd=rename&p=' + encodeURIComponent(row(link).path) + '&newName=' + encodeURIComponent(name) + '&resType=' + row(link).type);
}

function deleteObject(link) {
  return confirm('Delete ' + row(link).path + '?') ? post('/servlet/resource', 'cmd=delres&f=' + encodeURIComponent(row(link).path)) : false;
}

function describe(link) {
  var desc = prompt('Description', row(link).description);
  return desc == null ? false : post('/servlet/action', 'action=editDescription&f=' + encodeURIComponent(row(link).path) + '&editDescInput=' + encodeURIComponent(desc));
}

function importTranslation() {
  document.getElementById('translation').catalogxliff.click();
  return false;
}

// Copy and Cut keep the object for the Paste of the folder shown (this one or another)
function clip(link, cmd) {
  sessionStorage.setItem('catalogClip', JSON.stringify({ cmd: cmd, path: row(link).path, type: row(link).type }));
  showPaste();
  return false;
}

function paste() {
  var clip = JSON.parse(sessionStorage.getItem('catalogClip'));
  sessionStorage.removeItem('catalogClip');
  return post('/servlet/resource', 'cmd=' + clip.cmd + '&src=' + encodeURIComponent(clip.path) + '&dst=' + encodeURIComponent(folder) + '&resType=' + clip.type);
}

function showPaste() {
  var clip = JSON.parse(sessionStorage.getItem('catalogClip')), link = document.getElementById('paste');
  if (clip && link) {
    link.textContent = 'Paste ' + clip.path;
    link.hidden = false;
  }
}

showPaste();
document.getElementById('message').textContent = sessionStorage.getItem('catalogMessage') || '';
sessionStorage.removeItem('catalogMessage');
</script>
</body></html>
