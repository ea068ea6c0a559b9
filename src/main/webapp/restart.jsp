<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Server Not Ready</title></head><body>
<h1>Server Not Ready</h1>
<p>The server is not initialized. Check the server log, then try again.</p>
</body></html>
