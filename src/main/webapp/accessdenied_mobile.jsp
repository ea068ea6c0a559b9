<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Access Denied</title></head><body>
<p>Mobile access is not allowed on this server.</p>
</body></html>
