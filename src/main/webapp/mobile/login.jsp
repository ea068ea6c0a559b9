<%-- Mobile browsers are sent here by SecurityFilter; they get the same sign-in form. --%>
<jsp:forward page="/login.jsp"/>
