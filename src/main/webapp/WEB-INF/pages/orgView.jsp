<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="t" tagdir="/WEB-INF/tags" %>
<html>
<head><title>Organizations</title></head>
<body>
<h1>Organizations</h1>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<c:if test="${!empty operation}"><p>Operation: ${operation}</p></c:if>
<c:if test="${!empty org.id}">
<p>Organization <c:out value="${org.name}"/>, code <c:out value="${org.code}"/>, path ${org.path}</p>
<p><a href="org!input.action?org.parent.id=${org.id}">Add a child</a> <a href="org!input.action?org.id=${org.id}">Edit</a>
	<a href="org!delete.action?org.id=${org.id}">Delete</a></p>
</c:if>
<ul><c:forEach items="${applicationScope.orgTreeBuilder.buildTreeNode(null).children}" var="node">
	<t:tree node="${node}" link="org.action?org.id="/></c:forEach></ul>
<p><a href="org!input.action">New top-level organization</a> <a href="main.jsp">Main page</a></p>
</body>
</html>
