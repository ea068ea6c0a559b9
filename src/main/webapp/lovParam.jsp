<%@ page contentType="text/html; charset=UTF-8" %><%-- Search in the values of a report parameter, as asked by the viewer's search dialog. --%><jsp:forward page="/lovSearchResults.jsp"/>
