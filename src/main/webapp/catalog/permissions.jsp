<%@ page contentType="text/html; charset=UTF-8" import="oracle.xdo.servlet.GlobalContext,oracle.xdo.servlet.resources.catalog.CatalogObject,oracle.xdo.servlet.resources.catalog.Load,oracle.xdo.servlet.resources.catalog.ResourceType,oracle.xdo.servlet.ui.admin.AdminUtils" %><%--
  Permissions of a catalog folder or report (the catalog page's Permissions link; p names the
  object), for administrators. The roles' grants are read from /servlet/action listPerms and the
  roles to add from getRoles; Save posts each removed role to delPerms, then the ticks of the roles
  left to editPermission (recursive for a folder). Every answer carries the token the next request
  sends as _sTkn. --%>
<html><head><title>Permissions</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<%
  String path = request.getParameter("p");
  boolean admin = xdoUser != null && SecurityUtil.isAdmin(xdoUser);
  CatalogObject obj = admin && path != null ? (CatalogObject)GlobalContext.getCatalogService().get(path, Load.Basic) : null;
  String parent = path != null && path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
%>
<h1>Permissions: <%= path != null ? enc.encodeForHTML(path) : "" %></h1>
<% if (!admin) { %><p>You may not set permissions.</p>
<% } else if (obj == null) { %><p>The object cannot be found.</p>
<% } else { %>
<p id="message"></p>
<table border="1" cellpadding="4" cellspacing="0">
<thead><tr><th>Role</th><th>Read</th><th>Write</th><th>Delete</th><th>Run Report Online</th><th>Schedule Report</th><th>View Report Output</th><th></th></tr></thead>
<tbody id="grants"></tbody>
</table>
<p>Role <select id="roles"></select> <input type="button" value="Add" onclick="addRole()"></p>
<p><input type="button" value="Save" onclick="save()">
<a href="<%= ctx %>/servlet/catalog?f=<%= URLEncoder.encode(parent, "UTF-8") %>">Back to the catalog</a></p>
<script type="text/javascript" src="<%= ctx %>/jsloader.jsp?js=/xdo/jslib/ajax.js"></script>
<script type="text/javascript">
var ctx = '<%= enc.encodeForJavaScript(ctx) %>', path = '<%= enc.encodeForJavaScript(path) %>';
var isFolder = <%= ResourceType.Folder.equals(obj.getResourceType()) %>;
var token = '<%= enc.encodeForJavaScript(AdminUtils.handleSetToken(request)) %>';
// editPermission's parameter of each privilege, and its name in the listPerms answer
var flags = [['read', 'read'], ['write', 'write'], ['delete', 'delete'], ['runReportOnline', 'runRep'], ['schedule', 'sch'], ['view', 'acc']];
var removed = [];

function message(text) { document.getElementById('message').textContent = text; }

// posts body to the actions with the current token; an answer with an error (or from a refused
// post, which has no token) is shown, another one handed to next as an XML document
function post(body, next) {
  new Ajax().doPost(ctx + '/servlet/action', body + '&_sTkn=' + encodeURIComponent(token), function(text, x) {
    var t = /<sessionToken>([^<]*)<\/sessionToken>|id="newSessionToken">([^<]*)</.exec(text);
    var e = /<error>(?:<!\[CDATA\[)?([\s\S]*?)(?:\]\]>)?<\/error>|id='errors'><div>([\s\S]*?)<\/div>/.exec(text);
    if (t)
      token = t[1] || t[2];
    if (!t || e)
      message('The request was refused: ' + (e ? e[1] || e[2] : text.replace(/<[^>]*>/g, ' ').replace(/\s+/g, ' ')));
    else
      next(x.responseXML);
  });
}

function addRow(name, displayName, actions, saved) {
  var tr = document.getElementById('grants').insertRow(-1);
  tr.setAttribute('data-role', name);
  tr.setAttribute('data-saved', saved);
  tr.insertCell(-1).textContent = displayName;
  for (var i = 0; i < flags.length; i++) {
    var box = document.createElement('input');
    box.type = 'checkbox';
    box.name = flags[i][0];
    box.checked = actions.indexOf(flags[i][1]) >= 0;
    tr.insertCell(-1).appendChild(box);
  }
  var remove = document.createElement('input');
  remove.type = 'button';
  remove.value = 'Remove';
  remove.onclick = function() {
    if (tr.getAttribute('data-saved') == 'true')
      removed.push(name);
    tr.parentNode.removeChild(tr);
  };
  tr.insertCell(-1).appendChild(remove);
}

function load() {
  document.getElementById('grants').innerHTML = '';
  removed = [];
  post('action=getRoles', function(roles) {
    var select = document.getElementById('roles');
    select.innerHTML = '';
    var r = roles.getElementsByTagName('role');
    for (var i = 0; i < r.length; i++)
      select.add(new Option(r[i].getAttribute('displayName'), r[i].getAttribute('name')));
    post('action=listPerms&path=' + encodeURIComponent(path), function(perms) {
      var p = perms.getElementsByTagName('permission');
      for (var i = 0; i < p.length; i++) {
        var actions = [], a = p[i].getElementsByTagName('action');
        for (var j = 0; j < a.length; j++)
          actions.push(a[j].getAttribute('name'));
        addRow(p[i].getAttribute('name'), p[i].getAttribute('displayName'), actions, true);
      }
    });
  });
}

function addRole() {
  var select = document.getElementById('roles');
  if (select.selectedIndex < 0)
    return;
  var rows = document.getElementById('grants').rows;
  for (var i = 0; i < rows.length; i++)
    if (rows[i].getAttribute('data-role') == select.value)
      return;
  addRow(select.value, select.options[select.selectedIndex].text, [], false);
}

function save() {
  if (removed.length > 0) {
    post('action=delPerms&objectPath=' + encodeURIComponent(path) + '&roleName=' + encodeURIComponent(removed.shift()), save);
    return;
  }
  var rows = document.getElementById('grants').rows;
  var body = 'action=editPermission&objectPath=' + encodeURIComponent(path) + (isFolder ? '&recursive=true' : '') + '&roleCount=' + rows.length;
  for (var i = 0; i < rows.length; i++) {
    body += '&name.' + i + '=' + encodeURIComponent(rows[i].getAttribute('data-role'));
    var boxes = rows[i].getElementsByTagName('input');
    for (var j = 0; j < boxes.length; j++)
      if (boxes[j].type == 'checkbox' && boxes[j].checked)
        body += '&' + boxes[j].name + '.' + i + '=true';
  }
  post(body, function() {
    load();
    message('Saved.');
  });
}

load();
</script>
<% } %>
</body></html>
