<%@ page contentType="text/html; charset=UTF-8" %><%-- Waiting page of a data model run: the same as the report's. --%><jsp:include page="/loading.jsp"/>
