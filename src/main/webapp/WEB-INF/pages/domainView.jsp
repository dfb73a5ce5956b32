<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="t" tagdir="/WEB-INF/tags" %>
<html>
<head><title>Domains</title></head>
<body>
<h1>Domains</h1>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<c:if test="${!empty operation}"><p>Operation: ${operation}</p></c:if>
<c:if test="${!empty domain.id}">
<p>Domain <c:out value="${domain.name}"/>, code <c:out value="${domain.code}"/></p>
<p><a href="domain!input.action?domain.parent.id=${domain.id}">Add a child</a>
<c:if test="${!empty domain.parent}"><a href="domain!input.action?domain.id=${domain.id}">Edit</a>
	<a href="domain!delete.action?domain.id=${domain.id}">Delete</a></c:if></p>
</c:if>
<ul><t:tree node="${applicationScope.domainTreeBuilder.buildTreeNode(null)}" link="domain.action?domain.id="/></ul>
<p><a href="main.jsp">Main page</a></p>
</body>
</html>
