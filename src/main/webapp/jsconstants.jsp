<%@ page contentType="text/javascript; charset=UTF-8" import="org.owasp.esapi.ESAPI" %><%-- Constants the scripts of the generated pages read (xdo.constants.CONTEXT_PATH). --%>
var xdo = window.xdo || {};
xdo.constants = xdo.constants || {};
xdo.constants.CONTEXT_PATH = '<%= ESAPI.encoder().encodeForJavaScript(request.getContextPath()) %>';
