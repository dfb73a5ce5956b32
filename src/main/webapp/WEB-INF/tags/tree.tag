<%@ tag body-content="empty" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ attribute name="node" type="chances.commons.webui.tree.TreeNode" required="true" %>
<%@ attribute name="link" %>
<%@ attribute name="input" %>
<%@ attribute name="name" %>
<%@ attribute name="checked" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ taglib prefix="t" tagdir="/WEB-INF/tags" %>
<%-- A node and its children: links to link + key, or inputs named name, checked where checked holds ",key,". --%>
<li><c:choose>
	<c:when test="${!empty link}"><a href="${link}${node.key}"><c:out value="${node.name}"/></a></c:when>
	<c:otherwise><label><input type="${input}" name="${name}" value="${node.key}"${fn:contains(checked, ',' += node.key += ',') ? ' checked' : ''}> <c:out value="${node.name}"/></label></c:otherwise>
</c:choose>
<c:if test="${!empty node.children}"><ul><c:forEach items="${node.children}" var="child"><t:tree node="${child}" link="${link}" input="${input}" name="${name}" checked="${checked}"/></c:forEach></ul></c:if></li>
