<%@ page contentType="text/html; charset=UTF-8" import="java.util.Hashtable,org.owasp.esapi.ESAPI,org.owasp.esapi.Encoder,oracle.xdo.servlet.ui.LovResultSet,oracle.xdo.servlet.ui.LovSearchResults" %><%--
  Search in the list of values of a report parameter (_xdo, paramName): values starting with
  paramValue, found by LovSearchResults.constructLovQuery, or a cached result set (rst). --%><%
  Encoder enc = ESAPI.encoder();
  String xdo = request.getParameter("_xdo");
  String paramName = request.getParameter("paramName");
  String paramValue = request.getParameter("paramValue");
  String rst = request.getParameter("rst");
  Hashtable rs = null;
  String error = null;
  try
  {
    if (rst != null && rst.length() > 0)
      rs = (Hashtable) LovResultSet.getLovRsSet(rst);
    else if (xdo != null && paramName != null && paramValue != null)
      rs = new LovSearchResults().constructLovQuery(request);
  }
  catch (Exception e)
  {
    error = e.getMessage() != null ? e.getMessage() : e.toString();
  }
%>
<html><head><title>Search</title></head><body>
<h1>Search: <%= paramName != null ? enc.encodeForHTML(paramName) : "" %></h1>
<form method="get" action="<%= request.getContextPath() %>/lovSearchResults.jsp">
<input type="hidden" name="_xdo" value="<%= xdo != null ? enc.encodeForHTMLAttribute(xdo) : "" %>">
<input type="hidden" name="paramName" value="<%= paramName != null ? enc.encodeForHTMLAttribute(paramName) : "" %>">
<p>Starts with <input type="text" name="paramValue" value="<%= paramValue != null ? enc.encodeForHTMLAttribute(paramValue) : "" %>">
<input type="submit" value="Search"></p>
</form>
<% if (error != null) { %><p><%= enc.encodeForHTML(error) %></p><% }
   else if (rs != null) {
     String[] labels = (String[]) rs.get("lableList");
     String[] values = (String[]) rs.get("valueList"); %>
<table border="1" cellpadding="4" cellspacing="0">
<tr><th>Label</th><th>Value</th></tr>
<% for (int i = 0; labels != null && i < labels.length; i++) { %>
<tr><td><%= labels[i] != null ? enc.encodeForHTML(labels[i]) : "" %></td><td><%= values[i] != null ? enc.encodeForHTML(values[i]) : "" %></td></tr>
<% } %>
</table>
<% } else if (paramValue != null) { %><p>No data found</p><% } %>
</body></html>
