<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="/dallerio-tags" prefix="dallerio" %>
<html>
<head><script src="<%= request.getContextPath() %>/checkboxesEX.js"></script></head>
<body>
<h1>Item</h1>
<html:form action="/item">
	<html:hidden property="op" />
	<html:hidden property="dataId" />
	<p>name <html:text property="data.name" /></p>
	<p>quantity <html:text property="data.quantity" /></p>
	<p>related <dallerio:checkboxesEX source="Item" property="data.related" text="name" value="id" order="name" split="," /></p>
	<p>date <dallerio:hiddenDate property="data.created" write="true" /></p>
	<html:submit value="save" />
</html:form>
<p><a href="item.do">list</a></p>
</body>
</html>
