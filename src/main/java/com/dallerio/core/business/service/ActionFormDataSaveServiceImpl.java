/*
 * Persists the form's data object through the injected ICoreDao and returns null; setDao must run
 * before save.
 */
package com.dallerio.core.business.service;

import com.dallerio.core.business.ISaveService;
import com.dallerio.core.dao.ICoreDao;
import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class ActionFormDataSaveServiceImpl implements ISaveService {

	private ICoreDao dao;

	protected Logger log = Logger.getLogger(getClass());

	public void setDao(ICoreDao dao) {
		this.dao = dao;
	}


	public Object save(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse rep) throws Exception {
		// In CoreDaoImpl this is saveOrUpdate, which inserts a new object or updates one that
		// already has an identifier.
		dao.save(form.getData());
		return null;
	}

}
