<%@ page contentType="text/html; charset=UTF-8" import="oracle.xdo.servlet.ui.admin.AdminUtils" %><%--
  Manage favorites (/servlet/managemyfavorite, included by ManageMyFavoriteServlet with the paths
  in request attribute myFavoritePaths). Each favorite's Remove posts op=remove with its path
  (URL-encoded, as the servlet decodes it) to MyFavoriteServlet; adding posts op=add with one path.
  Both are sent through ajax.js, and the page is shown again with the message of the servlet's XML
  answer. --%>
<html><head><title>Manage Favorites</title></head><body>
<%@ include file="/WEB-INF/jspf/header.jspf" %>
<h1>Manage Favorites</h1>
<p id="message"></p>
<%
  String[] paths = (String[]) request.getAttribute("myFavoritePaths");
  String token = AdminUtils.handleSetToken(request);
%>
<% if (paths == null || paths.length == 0) { %><p>No favorites.</p><% } else { %>
<% for (String p : paths) { %><form method="post" action="<%= ctx %>/servlet/myfavorite" onsubmit="return post(this)">
<input type="hidden" name="op" value="remove">
<input type="hidden" name="path" value="<%= enc.encodeForHTMLAttribute(java.net.URLEncoder.encode(p, "UTF-8")) %>">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(token) %>">
<%= enc.encodeForHTML(p) %> <input type="submit" value="Remove">
</form>
<% } %>
<% } %>
<h2>Add a Favorite</h2>
<form method="post" action="<%= ctx %>/servlet/myfavorite" onsubmit="return post(this)">
<input type="hidden" name="op" value="add">
<input type="hidden" name="_sTkn" value="<%= enc.encodeForHTMLAttribute(token) %>">
<p>Catalog path <input type="text" name="path" size="50"> <input type="submit" value="Add"></p>
</form>
<script type="text/javascript" src="<%= ctx %>/jsloader.jsp?js=/xdo/jslib/ajax.js"></script>
<script type="text/javascript">
// posts the form's fields; the page is shown again with the answer's message (an answer without
// one, as of a refused post, is shown as refused)
function post(form) {
  new Ajax().doPost(form.action, new URLSearchParams(new FormData(form)).toString(), function(text, x) {
    var m = x.responseXML ? x.responseXML.getElementsByTagName('message')[0] : null;
    sessionStorage.setItem('myFavoriteMessage', m ? m.textContent : 'The request was refused.');
    location.replace(location.href);
  });
  return false;
}
document.getElementById('message').textContent = sessionStorage.getItem('myFavoriteMessage') || '';
sessionStorage.removeItem('myFavoriteMessage');
</script>
</body></html>
