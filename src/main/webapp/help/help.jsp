<%@ page contentType="text/html; charset=UTF-8" %><%-- Help window (Help menu of the header): where the pages of this build are. --%>
<% String ctx = request.getContextPath(); %>
<html><head><title>Help</title></head><body>
<h1>Help</h1>
<ul>
<li><a href="<%= ctx %>/servlet/home">Home</a>: your folders, recent objects and favorites.</li>
<li><a href="<%= ctx %>/servlet/catalog">Catalog</a>: browse the folders; open, schedule or see the job history of a report.</li>
<li><a href="<%= ctx %>/servlet/schedule">Schedule</a>: run a report as a job, now, later or daily.</li>
<li><a href="<%= ctx %>/pref.jsp">Preferences</a>: locale, time zone and viewer options.</li>
<li><a href="<%= ctx %>/servlet/admin">Administration</a> (administrators): data sources, security, delivery, server and runtime configuration.</li>
</ul>
</body></html>
