<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="t" tagdir="/WEB-INF/tags" %>
<html>
<head><title>Role</title></head>
<body>
<h1>Role</h1>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<form method="post" action="role!saveOrUpdate.action">
	<input type="hidden" name="roleId" value="${role.id}">
	<p>Name <input name="role.name" value="<c:out value='${role.name}'/>"></p>
	<p>Permissions</p>
	<c:set var="checked" value=","/><c:forEach items="${permissionList}" var="permission"><c:set var="checked" value="${checked}${permission.id},"/></c:forEach>
	<ul><t:tree node="${applicationScope.permissionTreeBuilder.buildTreeNode(null)}" input="checkbox" name="permissionIds" checked="${checked}"/></ul>
	<input type="hidden" name="permissionIds" value="">
	<p><input type="submit" value="Save"></p>
</form>
<c:if test="${!empty role.id}"><p><a href="role!del.action?roleId=${role.id}">Delete</a></p></c:if>
<form action="role!input.action"><p>Role id <input name="roleId"> <input type="submit" value="Open"></p></form>
<p><a href="role!input.action">New role</a> <a href="main.jsp">Main page</a></p>
</body>
</html>
