/*
 * Contract implemented by ActionFormDataListDelServiceImpl; it takes the mapping, form, request
 * and response, returns an object and may throw.
 */
package com.dallerio.core.business;

import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionMapping;

public interface IDelService {
	
	Object del(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse rep) throws Exception;
	
}
