<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="t" tagdir="/WEB-INF/tags" %>
<html>
<head><title>User</title></head>
<body>
<h1>User</h1>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<form method="post" action="user!saveOrUpdate.action">
	<input type="hidden" name="user.id" value="${user.id}">
	<p>Login name <input name="user.loginName" value="<c:out value='${user.loginName}'/>"></p>
	<p>Name <input name="user.name" value="<c:out value='${user.name}'/>"></p>
	<c:if test="${empty user.id}"><p>Password <input type="password" name="user.password"></p></c:if>
	<p>Organization</p>
	<ul><c:forEach items="${applicationScope.orgTreeBuilder.buildTreeNode(null).children}" var="node">
		<t:tree node="${node}" input="radio" name="user.org" checked=",${user.org.id},"/></c:forEach></ul>
	<p>Roles
	<c:forEach items="${checkedRoles}" var="role"><label><input type="checkbox" name="roleIds" value="${role.id}" checked> <c:out value="${role.name}"/></label></c:forEach>
	<c:forEach items="${uncheckedRoleList}" var="role"><label><input type="checkbox" name="roleIds" value="${role.id}"> <c:out value="${role.name}"/></label></c:forEach>
	<input type="hidden" name="roleIds" value=""></p>
	<p>Domains</p>
	<c:set var="checked" value=","/><c:forEach items="${checkedDomains}" var="domain"><c:set var="checked" value="${checked}${domain.id},"/></c:forEach>
	<ul><t:tree node="${applicationScope.domainTreeBuilder.buildTreeNode(null)}" input="checkbox" name="domainIds" checked="${checked}"/></ul>
	<input type="hidden" name="domainIds" value="">
	<p><input type="submit" value="Save"></p>
</form>
<c:if test="${!empty user.id}">
<form method="post" action="user!editUserPwd.action">
	<input type="hidden" name="user.id" value="${user.id}">
	<p>New password <input type="password" name="user.password"> <input type="submit" value="Set password"></p>
</form>
<p><a href="user!enable.action?user.id=${user.id}">Enable</a> <a href="user!disable.action?user.id=${user.id}">Disable</a>
	<a href="user!del.action?user.id=${user.id}">Delete</a></p>
</c:if>
<form action="user!input.action"><p>User id <input name="user.id"> <input type="submit" value="Open"></p></form>
<p><a href="user!input.action">New user</a> <a href="main.jsp">Main page</a></p>
</body>
</html>
