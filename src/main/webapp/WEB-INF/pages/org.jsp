<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Organization</title></head>
<body>
<h1>Organization</h1>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<form method="post" action="org!saveOrUpdate.action">
	<input type="hidden" name="org.id" value="${org.id}">
	<input type="hidden" name="org.parent.id" value="${org.parent.id}">
	<p>Name <input name="org.name" value="<c:out value='${org.name}'/>"></p>
	<p>Code <input name="org.code" value="<c:out value='${org.code}'/>"></p>
	<p>Roles
	<c:forEach items="${checkedRoles}" var="role"><label><input type="checkbox" name="checkedRoleIds" value="${role.id}" checked> <c:out value="${role.name}"/></label></c:forEach>
	<c:forEach items="${uncheckedRoleList}" var="role"><label><input type="checkbox" name="checkedRoleIds" value="${role.id}"> <c:out value="${role.name}"/></label></c:forEach>
	<input type="hidden" name="checkedRoleIds" value=""></p>
	<p><input type="submit" value="Save"></p>
</form>
<p><a href="org.action">Organizations</a></p>
</body>
</html>
