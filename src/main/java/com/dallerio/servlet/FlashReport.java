/*
 * Servlet that answers GET requests with XML produced by the Spring bean named in the beanName
 * parameter. It copies the request parameters into a map and sets an XML content type using the
 * request's encoding parameter or the configured charset. It then disables caching and checks that
 * the bean implements IFlashReporter. Finally it writes an XML declaration followed by the bean's
 * output. init replaces the UTF-8 default when an encoding init parameter is given.
 */
package com.dallerio.servlet;

import com.dallerio.report.IFlashReporter;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.context.WebApplicationContext;

public class FlashReport extends HttpServlet {
	private static final long serialVersionUID = 3810273870503909513L;
	private static final String CONTENT_TYPE = "application/xml;charset=";
	/**
	 * Static and non-final, so the value init sets is shared by every instance of this servlet in
	 * the JVM.
	 */
	private static String CHARSET = "UTF-8";
	
	@SuppressWarnings("unchecked")
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// 设置输出字符编码
		String encoding = request.getParameter("encoding");
		// Parameter Map
		Map<String, Object> paramMap = new HashMap<String, Object>();
		Enumeration<String> paramEnum = request.getParameterNames();

		//将页面传入的参数键-值对设置到paramMap中
		while(paramEnum.hasMoreElements()){
			String key = paramEnum.nextElement();
			Object value = request.getParameter(key);
			if(value != null){
				paramMap.put(key,value);
			}
		}

		//设置输出字符格式为页面传入字符格式，如果页面没有字符设置的传入，使用默认字符格式CHARSET（可由init参数encoding配置）
		if(!"".equals(encoding)&&encoding!=null)
			response.setContentType(CONTENT_TYPE + encoding);
		else
			response.setContentType(CONTENT_TYPE + CHARSET);
		//禁止缓存
		response.setHeader("Pragma", "No-cache");
		response.setHeader("Cache-Control", "No-cache");
		// An Expires date of 0 marks the response as already expired.
		response.setDateHeader("Expires", 0);

		// The writer is taken after setContentType, so it encodes with the charset chosen above.
		PrintWriter out = response.getWriter();

		WebApplicationContext wac = com.dallerio.core.hibernate.WebApplicationContextUtils
				.getRequiredWebApplicationContext(getServletContext());
		//get spring beanName
		String beanName = request.getParameter("beanName");
		//若请求参数中没有传入beanName参数，抛出需要指定参数的异常
		if (beanName == null){
			// The response type and writer are already set when this is thrown.
			throw new IllegalStateException("beanName为必选参数，请再请求中添加beanName属性");
		}
		//若此beanName对应的bean不是IFlashReporter接口的实例，则抛出IFlashReporter接口实例的异常
		if (!wac.isTypeMatch(beanName, IFlashReporter.class)){
			throw new IllegalStateException(beanName+ "的类型不是IFlashReporter");
		}
		//由beanName得到Spring的beanObject
		Object reporter = wac.getBean(beanName);
		if (!(reporter instanceof IFlashReporter)){
			throw new IllegalStateException(beanName+ "的类型不是IFlashReporter");
		}
		// The declaration uses the response's actual encoding so that it agrees with the charset
		// in the content type.
		out.println("<?xml version=\"1.0\" encoding=\"" + response.getCharacterEncoding() + "\"?>");
		out.print(((IFlashReporter) reporter).generateFlashReportXml(paramMap));
		out.close();
	}

	public void init(ServletConfig config) throws ServletException {
		if(StringUtils.isNotEmpty(config.getInitParameter("encoding"))){
			CHARSET = config.getInitParameter("encoding");
		}
		super.init(config);
	}
}
