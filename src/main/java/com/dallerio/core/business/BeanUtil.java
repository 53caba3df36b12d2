/*
 * Resolves a dotted property path against a bean through Spring's BeanWrapper, one segment per
 * recursive call, and returns the last value's toString() text.
 */
package com.dallerio.core.business;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil {

	public static String getProperty(Object bean, String property) {
		if (property == null)
			return "";
		// For "address.city", first becomes "address" and the remaining "city" is resolved on that
		// value by the recursive call.
		String first = property;
		if (property.indexOf(".") > 0) {
			first = property.substring(0, property.indexOf("."));
			property = property.substring(property.indexOf(".") + 1);
		} else {
			property = "";
		}
		BeanWrapper bw = new BeanWrapperImpl(bean);
		if (first.equals(""))
			return "";
		Object res = bw.getPropertyValue(first);
		// A null value anywhere along the path ends the walk with an empty string.
		if (res == null)
			return "";
		if (property != "") {
			return getProperty(res, property);
		}
		return res.toString();
	}

}
