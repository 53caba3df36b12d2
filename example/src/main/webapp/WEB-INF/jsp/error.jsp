<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<h1>Error</h1>
<pre><%= request.getAttribute("exception") %></pre>
<p><a href="item.do">list</a></p>
</body>
</html>
