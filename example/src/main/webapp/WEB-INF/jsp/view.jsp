<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<body>
<h1>Item</h1>
<p>name <bean:write name="itemForm" property="data.name" /></p>
<p>quantity ${itemForm.data.quantity}</p>
<p>related <bean:write name="itemForm" property="data.related" /></p>
<p>date <bean:write name="itemForm" property="data.created" /></p>
<p><a href="item.do">list</a></p>
</body>
</html>
