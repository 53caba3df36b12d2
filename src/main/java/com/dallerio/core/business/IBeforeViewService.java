/*
 * Callback that receives the ActionForm, Struts mapping and request, returns an object and
 * declares no checked exceptions.
 */
package com.dallerio.core.business;

import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public interface IBeforeViewService {
	
	Object beforeView(ActionForm form, ActionMapping mapping, HttpServletRequest req);
	
}
