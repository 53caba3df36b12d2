/*
 * Extends the reflective dispatcher. An op starting with "load" or "view", such as "loadDetail",
 * runs the base load or view handler and then forwards to the mapping entry named by the whole op.
 * Every other op, including an empty one, falls through to the parent's execute. The before and
 * after services and the error forwarding match the parent, but exceptions here are not unwrapped
 * because no reflection is involved.
 */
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
			String op = form.getOp();
			// The anchored pattern matches only at the start, so "reloadX" does not count while
			// "load" itself does. Plain "load" forwards to "load", as the parent would.
			Matcher m = Pattern.compile("^load").matcher(form.getOp());
			boolean load = m.find();
			m = Pattern.compile("^view").matcher(form.getOp());
			// An op beginning with "load" takes the load branch. The view pattern is tested only
			// when the load pattern failed.
			if (load || m.find()) {
				// 同父类，执行beforeService、afterService，异常转向error视图
				try {
					if (beforeService != null) {
						beforeService.before(mapping, form, request, response);
					}
					ActionForward forward = load ? loadAgain(mapping, form, request, response, op)
							: viewAgain(mapping, form, request, response, op);
					if (afterService != null) {
						afterService.after(mapping, form, request, response);
					}
					// For example, op "viewSummary" with no "viewSummary" forward in the mapping
					// ends on the error view.
					if (forward == null) {
						throw new Exception(new StringBuilder("指向的视图(").append(op)
								.append(")没有被定义！").toString());
					}
					return forward;
				} catch (Exception e) {
					log.error("方法执行异常" + op, e);
					request.setAttribute("exception", e);
					e.printStackTrace();
					return mapping.findForward("error");
				}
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
		// The result of load is discarded. It runs only to set op to "save" and store a token, and
		// the forward comes from op instead.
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
		// This sets op to "list" on the form. The forward named by op is then used instead of
		// "view".
		view(mapping, form, request, response);
		return mapping.findForward(op);
	}
}
