package com.dallerio.core.struts.action;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/*
 * 扩展struts的action
 */
public class ActionEx extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		com.dallerio.core.struts.form.ActionForm form = (com.dallerio.core.struts.form.ActionForm) actionForm;
		if (StringUtils.isNotEmpty(form.getOp())) {
			String op = "";
			op = form.getOp();
			Matcher m = Pattern.compile("^load").matcher(form.getOp());
			if (m.find()) {
				return loadAgain(mapping, form, request, response, op);
			}
			m = Pattern.compile("^view").matcher(form.getOp());
			if (m.find()) {
				return viewAgain(mapping, form, request, response, op);
			}
		}
		return super.execute(mapping, actionForm, request, response);
	}

	/*
	 * 专为显示再编辑，特制方法 参数op即为要转向的视图名
	 */
	public ActionForward loadAgain(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response, String op)
			throws Exception {
		load(mapping, form, request, response);
		return mapping.findForward(op);
	}

	/*
	 * 专为显示视图，特制方法 参数op即为要转向的视图名
	 */
	public ActionForward viewAgain(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response, String op)
			throws Exception {
		view(mapping, form, request, response);
		return mapping.findForward(op);
	}
}
