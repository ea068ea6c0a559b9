<%@ page contentType="text/html; charset=UTF-8" import="java.net.URLEncoder,java.util.Map,org.owasp.esapi.ESAPI,oracle.xdo.servlet.ui.admin.AdminUtils" %><%--
  Waiting page of a report run in the background (ReportItemServiceImpl redirects here with _xdo,
  _id and the run flags). It asks the report servlet with fromLoadingPage=true until the run says
  it is complete, then fetches the result with finalRequest=1. The query carries a fresh session
  token, since /servlet/xdo checks it. --%><%
  StringBuilder q = new StringBuilder();
  for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet())
  {
    if ("_sTkn".equals(e.getKey()) || "fromLoadingPage".equals(e.getKey()) || "finalRequest".equals(e.getKey()))
      continue;
    for (String v : e.getValue())
      q.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8")).append('&');
  }
  q.append("_sTkn=").append(URLEncoder.encode(AdminUtils.handleSetToken(request), "UTF-8"));
  String base = request.getContextPath() + "/servlet/xdo?" + q;
  String poll = base + "&fromLoadingPage=true";
%>
<html><head><title>Processing</title>
<script type="text/javascript">
var pollUrl = '<%= ESAPI.encoder().encodeForJavaScript(poll) %>';
function poll()
{
  var x = new XMLHttpRequest();
  x.open('GET', pollUrl, true);
  x.onload = function() {
    if (x.status == 200 && x.responseText.length > 0)
      location.replace(pollUrl + '&finalRequest=1');
    else
      setTimeout(poll, 1000);
  };
  x.send();
}
setTimeout(poll, 500);
</script></head><body>
<p>Processing...</p>
<p><a href="<%= ESAPI.encoder().encodeForHTMLAttribute(base + "&_cancel=true") %>">Cancel</a></p>
</body></html>
