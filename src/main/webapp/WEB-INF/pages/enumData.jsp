<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html>
<head><title>Enum data</title></head>
<body>
<h1>Enum data</h1>
<c:choose>
	<c:when test="${enumData.id == -1}"><p>All enum types</p></c:when>
	<c:otherwise><p><c:out value="${enumData.name}"/>, code <c:out value="${enumData.code}"/>, value <c:out value="${enumData.value}"/>
		<a href="enumData!view.action?enumData.id=${enumData.parentId}">Up</a></p></c:otherwise>
</c:choose>
<table>
<c:forEach items="${children}" var="child">
	<tr><td><a href="enumData!view.action?enumData.id=${child.id}"><c:out value="${child.name}"/></a></td>
	<td><form method="post" action="enumData!update.action" target="answer">
		<input type="hidden" name="enumData.id" value="${child.id}">
		<input name="enumData.name" value="<c:out value='${child.name}'/>">
		<input name="enumData.code" value="<c:out value='${child.code}'/>">
		<input name="enumData.value" value="<c:out value='${child.value}'/>">
		<input type="submit" value="Update"></form></td>
	<td><form method="post" action="enumData!delete.action" target="answer">
		<input type="hidden" name="enumData.id" value="${child.id}"> <input type="submit" value="Delete"></form></td></tr>
</c:forEach>
</table>
<c:set var="page" value="${empty param.ec_p ? 1 : param.ec_p}"/>
<p><c:if test="${page > 1}"><a href="enumData!view.action?enumData.id=${enumData.id}&amp;ec_p=${page - 1}">Previous page</a></c:if>
	<c:if test="${fn:length(children) == 10}"><a href="enumData!view.action?enumData.id=${enumData.id}&amp;ec_p=${page + 1}">Next page</a></c:if>
	<a href="enumData!view.action?enumData.id=${enumData.id}&amp;ec_p=${page}">Refresh</a></p>
<form method="post" action="enumData!save.action" target="answer">
	<input type="hidden" name="enumData.parentId" value="${enumData.id}">
	<p>New entry: name <input name="enumData.name"> code <input name="enumData.code"> value <input name="enumData.value">
		<input type="submit" value="Add"></p>
</form>
<iframe name="answer" height="60" width="600"></iframe>
<p><a href="main.jsp">Main page</a></p>
</body>
</html>
