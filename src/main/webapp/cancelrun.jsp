<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Report Cancelled</title></head><body>
<p>The report run was cancelled.</p>
</body></html>
