<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Domain</title></head>
<body>
<h1>Domain</h1>
<c:forEach items="${actionMessages}" var="message"><p><c:out value="${message}"/></p></c:forEach>
<form method="post" action="domain!saveOrUpdate.action">
	<input type="hidden" name="domain.id" value="${domain.id}">
	<input type="hidden" name="domain.parent.id" value="${domain.parent.id}">
	<p>Name <input name="domain.name" value="<c:out value='${domain.name}'/>"></p>
	<p>Code <input name="domain.code" value="<c:out value='${domain.code}'/>"></p>
	<p><input type="submit" value="Save"></p>
</form>
<p><a href="domain.action">Domains</a></p>
</body>
</html>
