<%@ page contentType="text/javascript; charset=UTF-8" import="java.io.InputStream" %><%--
  Script loader: writes, one after the other, the web application's .js files named by the js
  parameters (paths inside the application; files that are not there are skipped). --%><%
  String[] files = request.getParameterValues("js");
  for (int i = 0; files != null && i < files.length; i++)
  {
    String f = files[i];
    if (f == null || !f.startsWith("/") || !f.endsWith(".js") || f.contains(".."))
      continue;
    InputStream in = application.getResourceAsStream(f);
    if (in == null)
    {
      out.write("/* not found: " + f.replaceAll("[^A-Za-z0-9/._-]", "") + " */\n");
      continue;
    }
    try
    {
      out.write(new String(in.readAllBytes(), "UTF-8"));
      out.write("\n");
    }
    finally
    {
      in.close();
    }
  }
%>
