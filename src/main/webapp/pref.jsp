<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,org.owasp.esapi.ESAPI,org.owasp.esapi.Encoder,oracle.xdo.servlet.XDOCookie,oracle.xdo.servlet.ui.NLSUtils,oracle.xdo.servlet.ui.TimeZoneBean,oracle.xdo.servlet.ui.TimeZoneUtil" %><%--
  Preferences (the page opens in the header's preference dialog): report and UI locale, time zone,
  viewer options. It posts to PreferenceSaver (/servlet/preference) with w=1 and the names it
  reads; the saver answers with its confirmation text. The dialog's OK posts the same fields, with
  the page's _sTkn, to /servlet/action as action=_pref (PreferenceAction, which reads the accessibility
  option as accessible=yes), and shows its errors in preferenceMessage. --%><%
  Encoder enc = ESAPI.encoder();
  XDOCookie cookie = XDOCookie.getXDOCookie(request, response);
  TreeSet<String> reportLocales = new TreeSet<String>(NLSUtils.localeMappings.values());
  reportLocales.add(Locale.US.toString());
  String curLocale = cookie.getLocale() != null ? cookie.getLocale() : String.valueOf(NLSUtils.getCurrentReportLocale(request));
  String curUILocale = cookie.getUILocale() != null ? cookie.getUILocale() : String.valueOf(NLSUtils.getCurrentLocale(request));
  String curTz = cookie.getReportTimeZoneId();
%>
<html><head><title>Preferences</title></head><body>
<h1>Preferences</h1>
<div id="preferenceMessage" style="display:none"></div>
<form name="xdo:preferenceform" method="post" action="<%= request.getContextPath() %>/servlet/preference">
<input type="hidden" name="w" value="1">
<input type="hidden" name="_sTkn" value="<%= request.getParameter("_sTkn") != null ? enc.encodeForHTMLAttribute(request.getParameter("_sTkn")) : "" %>">
<table>
<tr><td>Report Locale</td><td><select name="_xl">
<% for (String l : reportLocales) { %><option value="<%= enc.encodeForHTMLAttribute(l) %>"<%= l.equals(curLocale) ? " selected" : "" %>><%= enc.encodeForHTML(NLSUtils.buildLocale(l).getDisplayName()) %></option>
<% } %></select></td></tr>
<tr><td>UI Language</td><td><select name="_xuil">
<% for (Locale l : NLSUtils.getAvailableUILocales()) { %><option value="<%= enc.encodeForHTMLAttribute(l.toString()) %>"<%= l.toString().equals(curUILocale) ? " selected" : "" %>><%= enc.encodeForHTML(l.getDisplayName()) %></option>
<% } %></select></td></tr>
<tr><td>Time Zone</td><td><select name="_xtz">
<% if (curTz == null) { %><option value="" selected disabled><%= enc.encodeForHTML(TimeZone.getDefault().getID()) %></option><% } %>
<% for (TimeZoneBean tz : TimeZoneUtil.getTimeZone(request)) { %><option value="<%= enc.encodeForHTMLAttribute(tz.getTimeZoneId()) %>"<%= tz.getTimeZoneId().equals(curTz) ? " selected" : "" %>><%= enc.encodeForHTML(tz.getDisplayName()) %></option>
<% } %></select></td></tr>
<tr><td>Report Viewer Height</td><td><input type="text" name="REPORT_VIEWER_HEIGHT" size="6" value="<%= cookie.getReportViewerHeight() != null ? enc.encodeForHTMLAttribute(cookie.getReportViewerHeight()) : "" %>"></td></tr>
<tr><td>Favorites Shown</td><td><input type="text" name="MY_FAVORITE_LIMIT" size="6" value="<%= cookie.getMyFavoriteLimit() != null ? enc.encodeForHTMLAttribute(cookie.getMyFavoriteLimit()) : "" %>"></td></tr>
<tr><td></td><td><label><input type="checkbox" name="_svg" value="true"<%= cookie.isSVGEnabled() ? " checked" : "" %>> Show charts as SVG</label></td></tr>
<tr><td></td><td><label><input type="checkbox" name="_accessible" value="true"<%= cookie.isAccessible() ? " checked" : "" %> onclick="this.form.accessible.value = this.checked ? 'yes' : ''"> Accessibility mode</label>
<input type="hidden" name="accessible" value="<%= cookie.isAccessible() ? "yes" : "" %>"></td></tr>
<tr><td></td><td><label><input type="checkbox" name="_multiTab" value="true"<%= cookie.isMultiTab() ? " checked" : "" %>> Open reports in tabs</label></td></tr>
</table>
<p><input type="submit" value="Save"> <a href="<%= request.getContextPath() %>/servlet/home">Home</a></p>
</form>
<script>function resetPreferenceForm() { var f = document.forms['xdo:preferenceform']; f.reset(); f.accessible.value = f._accessible.checked ? 'yes' : ''; document.getElementById('preferenceMessage').style.display = 'none'; }</script>
</body></html>
