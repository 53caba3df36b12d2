/*
 * Reads a possibly nested bean property as a string through Spring's BeanWrapper, resolving one
 * dot-separated segment per recursive call.
 */
package com.dallerio.servlet;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil{
	/**
	 * @param 找出一个对象下的属性，返回属性值，属性为多层时用“.”呼叫
	 * @param obj java对象
	 * @param prop 对象属性
	 * */
	public static String getProperty(Object obj,String prop){
		if (prop==null) return "";
		String pt = prop;
		// Only a dot after the first character splits the path: "a.b.c" gives pt "a" and rest
		// "b.c".
		if (prop.indexOf(".")>0){
			pt = prop.substring(0,prop.indexOf("."));
			prop = prop.substring(prop.indexOf(".")+1);
		}else{
			prop ="";
		}
	    
		BeanWrapper bw = new BeanWrapperImpl(obj);
		if (pt.equals("")) return "";
		Object result = bw.getPropertyValue(pt);
		// A null value at any level ends the walk with "".
		if (result==null) return "";
		if (prop !=""){
			return getProperty(result,prop);
		}
		return result.toString();
	}
}
