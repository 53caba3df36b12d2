<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<% new com.dallerio.report.RequestUtils("itemReporter").setParamerers(request); %>
<html>
<body>
<h1>Items</h1>
<html:form action="/item">
	<input type="hidden" name="op" value="del" />
	<table>
		<logic:iterate id="row" name="itemForm" property="dataList">
		<tr>
			<td><input type="checkbox" name="idList" value="<bean:write name="row" property="id" />" /></td>
			<td><bean:write name="row" property="name" /></td>
			<td>${row.quantity}</td>
			<td><a href="item.do?op=view&amp;dataId=<bean:write name="row" property="id" />">view</a>
				<a href="item.do?op=viewPlain&amp;dataId=<bean:write name="row" property="id" />">plain view</a>
				<a href="item.do?op=load&amp;dataId=<bean:write name="row" property="id" />">edit</a></td>
		</tr>
		</logic:iterate>
	</table>
	<html:submit value="delete selected" />
</html:form>

<html:form action="/item">
	<html:hidden property="ctrl.nowPage" />
	<html:submit property="ctrlOp" value="first" />
	<html:submit property="ctrlOp" value="back" />
	<html:submit property="ctrlOp" value="next" />
	<html:submit property="ctrlOp" value="last" />
	page ${itemForm.ctrl.nowPage} of ${itemForm.ctrl.allPage},
	${itemForm.ctrl.allRecord} records from ${itemForm.ctrl.startRecord}
	(${itemForm.ctrl.startPercent}% to ${itemForm.ctrl.endPercent}%)
</html:form>

<p><a href="item.do?op=load">new entry</a> <a href="item.do?op=continuousload">continuous entry</a></p>
<p>chart data: <a href="flashReport?beanName=itemReporter">flashReport?beanName=itemReporter</a>,
	chart arguments: <bean:write name="args" /></p>
</body>
</html>
