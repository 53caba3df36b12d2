/*
 * Finds the single Spring WebApplicationContext stored among the ServletContext attributes and
 * caches it in a static field. The scan fails when there is no such attribute or more than one.
 * The synchronized public method scans only while the cache is empty, so later calls return the
 * first context found even when they pass a different ServletContext.
 */
package com.dallerio.servlet;

import java.util.Enumeration;

import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;

public abstract class WebApplicationContextUtils {
	private static WebApplicationContext wac;

	// 在ServletContext的属性中查找唯一的WebApplicationContext
	private static WebApplicationContext getWebApplicationContext(
			ServletContext sc) {
		Object attr = null;
		Enumeration names = sc.getAttributeNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			Object value = sc.getAttribute(name);
			if (value instanceof WebApplicationContext) {
				// The first match is kept, and a second one is treated as ambiguous.
				if (attr == null) {
					attr = value;
				} else {
					throw new IllegalStateException(
							"发现ServletContext中有多于1个的WebApplicationContext！");
				}
			}
		}
		if (attr == null) {
			throw new IllegalStateException(
					"WebApplicationContext 没有找到，请查看日志找到WebApplicationContext存放的Key值");
		} else if (attr instanceof RuntimeException) {
			throw (RuntimeException) attr;
		} else if (attr instanceof Error) {
			throw (Error) attr;
		} else if (!(attr instanceof WebApplicationContext)) {
			throw new IllegalStateException("类型不是WebApplicationContext: " + attr);
		}
		return (WebApplicationContext) attr;
	}

	// 取得cache的WebApplicationContext实例
	public synchronized static WebApplicationContext getRequiredWebApplicationContext(
			ServletContext sc) {
		// The cache is shared by all callers for the life of the class.
		if (wac == null) {
			wac = getWebApplicationContext(sc);
		}
		return wac;
	}

}
