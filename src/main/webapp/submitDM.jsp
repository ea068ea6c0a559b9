<%@ page contentType="text/html; charset=UTF-8" %><%-- Empty frame the data model page submits its form into; it shows a note until the result comes. --%>
<html><head><title>Data</title></head><body><p>Processing...</p></body></html>
