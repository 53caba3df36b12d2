/*
 * Contract that takes the Struts mapping, ActionForm, request and response, returns an untyped
 * object and may throw any exception.
 */
package com.dallerio.core.business;

import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionMapping;

public interface IListService {
	
	Object list(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse rep) throws Exception;
	
}
