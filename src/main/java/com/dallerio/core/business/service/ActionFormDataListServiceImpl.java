package com.dallerio.core.business.service;

import com.dallerio.core.business.IListService;
import com.dallerio.core.dao.ICoreDao;
import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

public class ActionFormDataListServiceImpl implements IListService {

	private ICoreDao dao;

	protected Logger log = Logger.getLogger(getClass());

	public void setDao(ICoreDao dao) {
		this.dao = dao;
	}

	/**
	 * Puts the current page of the records of the form data's class into the form's data list.
	 */
	public Object list(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse rep) throws Exception {
		// Pages by the form's ctrl and applies its ctrlOp; the query names the data's runtime
		// class, so the data must be a mapped entity and not null.
		form.setDataList(dao.list(form, "from " + form.getData().getClass().getName()));
		return form.getDataList();
	}

}
