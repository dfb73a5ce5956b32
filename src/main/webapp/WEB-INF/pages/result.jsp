<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Security</title></head>
<body>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<c:if test="${!empty user.id}"><p><a href="user!input.action?user.id=${user.id}">User <c:out value="${user.loginName}"/></a></p></c:if>
<c:if test="${!empty role.id}"><p><a href="role!input.action?roleId=${role.id}">Role <c:out value="${role.name}"/></a></p></c:if>
<p><a href="user!input.action">Users</a> <a href="role!input.action">Roles</a> <a href="main.jsp">Main page</a></p>
</body>
</html>
