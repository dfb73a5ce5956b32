<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setBundle basename="messages"/>
<html>
<head><title>Log in</title></head>
<body>
<h1>Log in</h1>
<c:if test="${!empty errorMessage}"><p><fmt:message key="${errorMessage}"/></p></c:if>
<form method="post" action="login">
	<p>Login name <input name="loginName"></p>
	<p>Password <input type="password" name="password"></p>
	<p><input type="submit" value="Log in"></p>
</form>
</body>
</html>
