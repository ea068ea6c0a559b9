<%@ page contentType="text/html; charset=UTF-8" %><%-- Home page for iPad browsers: the same page. --%><jsp:include page="/home/home.jsp"/>
