<%@ page contentType="text/html; charset=UTF-8" %><%-- Older name of the preferences page. --%><jsp:forward page="/pref.jsp"/>
