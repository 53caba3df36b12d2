/*
 * Callback that receives a Struts mapping, the project's ActionForm, and the request and response;
 * it returns nothing and may throw.
 */
package com.dallerio.core.business;

import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionMapping;

public interface IBeforeService  {
	
	void before(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse rep) throws Exception;
	
}
