<%@ page contentType="text/html; charset=UTF-8" %><%-- History of the report in the viewer (_xdo): the report job history page. --%><jsp:forward page="/servlet/viewHistory"/>
