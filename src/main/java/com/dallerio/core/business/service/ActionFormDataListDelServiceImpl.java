/*
 * Deletes the entities whose ids the form lists, using the runtime class of the form's data object
 * as the entity type. The ICoreDao must be injected through setDao before del is called, and the
 * method always returns null.
 */
package com.dallerio.core.business.service;

import com.dallerio.core.business.IDelService;
import com.dallerio.core.dao.ICoreDao;
import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class ActionFormDataListDelServiceImpl implements IDelService {

	private ICoreDao dao;

	protected Logger log = Logger.getLogger(getClass());

	public void setDao(ICoreDao dao) {
		this.dao = dao;
	}

	public Object del(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse rep) throws Exception {
		// form.getData() must be non-null and of a mapped entity class; CoreDaoImpl expects String
		// ids and skips ids with no row.
		dao.del(form.getData().getClass(), form.getIdList());
		return null;
	}

}
