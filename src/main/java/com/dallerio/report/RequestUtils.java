/*
 * Builds a query-string-like list of the request's non-empty parameters, prefixed with the bean
 * name, and stores it as the request attribute "args".
 */
package com.dallerio.report;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class RequestUtils {

	private String beanName;

	public void setParamerers(HttpServletRequest request) {
		@SuppressWarnings("unchecked")
		Enumeration<String> names = request.getParameterNames();
		StringBuffer buffer = new StringBuffer("beanName=" + this.beanName);

		while (names.hasMoreElements()) {
			String key = names.nextElement();
			String value = request.getParameter(key);
			// Parameters whose value is null or empty are skipped.
			if (!StringUtils.isNotEmpty(value))
				continue;
			// %26 is the URL-encoded ampersand, so the whole string can travel as a single
			// parameter value; for example, bean x with a=1 gives "beanName=x%26a=1".
			buffer.append("%26" + key + "=" + value);
		}
		request.setAttribute("args", buffer.toString());
	}

	public RequestUtils(String beanName) {
		this.beanName = beanName;
	}
}
