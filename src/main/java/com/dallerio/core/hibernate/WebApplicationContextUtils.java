/*
 * Finds the single WebApplicationContext among all ServletContext attributes and caches it in a
 * static field, so only the first call pays for the scan. Both failure cases throw
 * IllegalStateException: no attribute holds a context, or two or more do.
 */
package com.dallerio.core.hibernate;

import java.util.Enumeration;

import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;

/**
 * 在ServletContext的全部属性中查找WebApplicationContext,<br/>
 * 出现多个WebApplicationContext时抛出异常<br/>
 */
public abstract class WebApplicationContextUtils {
	
	/**
	 * 获得ServletContext的WebApplicationContext,如果找到有多个WebApplicationContext,<br/>
	 * 会抛出IllegalStateException异常
	 * 
	 * @param sc ServletContext
	 * @return ServletContext的WebApplicationContext
	 */
    private static WebApplicationContext getWebApplicationContext (ServletContext sc) {
		Object attr = null;
		// Every attribute is visited, whatever its key, so the context is found without knowing
		// the key it was stored under.
		Enumeration<?> attrNames = sc.getAttributeNames();
		while (attrNames.hasMoreElements()) {
			String name = (String) attrNames.nextElement();
			Object value = sc.getAttribute(name);
			if (value instanceof WebApplicationContext) {
				// The first match is kept. A second match stops the scan at once, so a context
				// found later can never be picked silently.
				if (attr == null) {
					attr = value;
				} else {
					throw new IllegalStateException("发现ServletContext中有多于1个的WebApplicationContext！");
				}
			}
		}
		if (attr == null) {
			throw new IllegalStateException("WebApplicationContext 没有找到，请查看日志找到WebApplicationContext存放的Key值");
		}
		if (attr instanceof RuntimeException) {
			throw (RuntimeException) attr;
		} 
		else if (attr instanceof Error) {
			throw (Error) attr;
		} 
		else if (!(attr instanceof WebApplicationContext)) {
			throw new IllegalStateException("类型不是WebApplicationContext: " + attr);
		}
		return (WebApplicationContext) attr;
	} 
					       
    /**
     * Shared by every caller and never cleared. The context found on the first call is returned
     * for every later ServletContext argument.
     */
    private static WebApplicationContext wac;
    
	/**
	 * 得到唯一的WebApplicationContext,如果多于1个会抛出IllegalStateException异常
	 */
    public static synchronized WebApplicationContext getRequiredWebApplicationContext (ServletContext sc) {
        // The method is synchronized, so concurrent first calls run the scan once and all see the
        // same cached context.
        if(wac == null) {
            wac = getWebApplicationContext(sc);
        }
        return wac;
    } 

}
