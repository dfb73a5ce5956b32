<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Security</title></head>
<body>
<p>User: <c:out value="${sessionScope.userSession.user.name}"/>,
	domain: <c:out value="${sessionScope.userSession.loginDomain.name}"/></p>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<ul>
<c:forEach items="${sessionScope.repository.getMenu('SystemMenu').components}" var="entry">
	<li><a href="${pageContext.request.contextPath}${entry.page}"><c:out value="${entry.title}"/></a></li>
</c:forEach>
</ul>
<form method="post" action="user!updatePwd.action">
	<p>Change your password: old <input type="password" name="inLastPwd">
		new <input type="password" name="user.password"> <input type="submit" value="Change"></p>
</form>
</body>
</html>
