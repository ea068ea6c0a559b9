<%@ page contentType="text/javascript; charset=UTF-8" %><%-- Translated script strings: none in this build, the scripts keep their English defaults. --%>
