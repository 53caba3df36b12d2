/*
 * Dispatches each Struts request to a public handler method whose name is the form's op value,
 * found by reflection, with optional before and after services run around it. Handlers set the op
 * the rendered page should submit next. They hand data work to injected save, list and delete
 * services, and use the Struts transaction token so a resubmitted write is skipped. Any exception,
 * including an unknown op or an undefined forward, goes to the "error" forward with the cause
 * stored in request attribute "exception".
 */
package com.dallerio.core.struts.action;

import com.dallerio.core.business.IAfterService;
import com.dallerio.core.business.IBeforeService;
import com.dallerio.core.business.IDelService;
import com.dallerio.core.business.IListService;
import com.dallerio.core.business.ISaveService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Action extends org.apache.struts.action.Action {

	// 保存service服务;
	protected ISaveService saveService;

	/**
	 * Used by list, and by save and del through their final call to list.
	 */
	protected IListService listService;

	protected IDelService delService;

	// 执行方法前执行的Service
	protected IBeforeService beforeService;

	// 执行方法后执行的service
	protected IAfterService afterService;

	// 记录日志
	protected Logger log = Logger.getLogger(getClass());

	public void setDelService(IDelService delService) {
		this.delService = delService;
	}

	public void setListService(IListService listService) {
		this.listService = listService;
	}

	public void setSaveService(ISaveService saveService) {
		this.saveService = saveService;
	}

	public void setBeforeService(IBeforeService beforeService) {
		this.beforeService = beforeService;
	}

	public void setAfterService(IAfterService afterService) {
		this.afterService = afterService;
	}

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		Method method = null;
		// The cast assumes every form handled here extends the project's own ActionForm. Any other
		// form class fails with ClassCastException before the try block, so it never reaches the
		// error forward.
		com.dallerio.core.struts.form.ActionForm form = (com.dallerio.core.struts.form.ActionForm) actionForm;
		String op = form.getOp();

		if (StringUtils.isEmpty(op)) {
			// A missing or empty op, such as a first visit, shows the list page.
			op = "list";
		}
		log.debug("进入到action,操作符：" + op);
		ActionForward forward = null;
		try {
			// The lookup needs a public method with exactly these four parameter types. An op such
			// as "foo" throws NoSuchMethodException, which the catch turns into the error view.
			method = this
					.getClass()
					.getMethod(
							op,
							new Class[] { ActionMapping.class,
									com.dallerio.core.struts.form.ActionForm.class,
									HttpServletRequest.class,
									HttpServletResponse.class });
			// 执行beforeService
			if (beforeService != null) {
				// This runs only after the lookup succeeded, so an unknown op never triggers the
				// before service.
				beforeService.before(mapping, form, request, response);
			}
			// Exceptions thrown by the handler come back wrapped in InvocationTargetException. The
			// catch below unwraps them.
			Object ob = method.invoke(this, new Object[] { mapping, form,
					request, response, });
			if (afterService != null) {
				// The after service is skipped when the handler throws.
				afterService.after(mapping, form, request, response);
			}
			// A handler may return a forward name as a String. Null or an empty string counts as
			// no view at all.
			if (ob == null || "".equals(ob)) {
				throw new Exception("没有返回一个有效的视图！");
			}

			if (ob instanceof ActionForward) {
				forward = (ActionForward) ob;
			} else if (ob instanceof String) {
				// For example, a handler returning "list" uses the mapping's "list" forward. A
				// name with no forward is an error.
				forward = mapping.findForward((String) ob);
				if (forward == null) {
					throw new Exception(new StringBuilder("指向的视图(").append(ob)
							.append(")没有被定义！").toString());
				}
			}
		} catch (Exception e) {
			// 反射调用的异常取其真正原因
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			log.error("方法执行异常" + method, cause);
			request.setAttribute("exception", cause);
			e.printStackTrace();
			return mapping.findForward("error");
		}
		return forward;
	}

	// 加载实体数据,供页面展现数据,供save处理
	public ActionForward load(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The load page then submits op=save. The fresh token is what lets that save pass
		// isTokenValid.
		form.setOp("save");
		saveToken(request);
		log.debug("load完毕,转到load,设置op=save");
		return mapping.findForward("load");
	}

	// 加载实体数据,供页面展现数据,单次保存之后继续加载，实例表单
	public ActionForward continuousload(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Same as load, but the page submits continuoussave, so the user returns to a blank entry
		// form after each save.
		form.setOp("continuoussave");
		saveToken(request);
		log.debug("continuousload完毕,转到load,设置op=continuoussave");
		return mapping.findForward("load");
	}

	// 加载实体数据,供页面查看
	public ActionForward view(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The view page is read-only, so its next submit goes back to the list.
		form.setOp("list");
		log.debug("load完毕,转到view,设置op=list");
		return mapping.findForward("view");
	}

	// 处理插入或者更新操作;
	public ActionForward save(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("准备save：" + saveService.getClass());
		// A replayed or doubled submit fails the token check. It skips the write but still shows
		// the list. The list call saves a new token, so the old token cannot pass again.
		if (isTokenValid(request)) {
			saveService.save(mapping, form, request, response);
		}
		log.debug("save完毕,转到list方法");
		return list(mapping, form, request, response);
	}

	// 处理插入或者更新操作;
	public ActionForward continuoussave(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("准备continuoussave：" + saveService.getClass());
		if (isTokenValid(request)) {
			saveService.save(mapping, form, request, response);
		}
		log.debug("continuoussave完毕,转到list方法");
		// This returns the load view with op=continuoussave and a new token, ready for the next
		// entry, not the list.
		return continuousload(mapping, form, request, response);
	}

	// 处理列表,分页,排序,条件过滤等;
	public ActionForward list(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("准备list：" + listService.getClass());
		listService.list(mapping, form, request, response);
		// Op is set after listService runs, so the list page always submits "list" whatever the
		// service changed.
		form.setOp("list");
		saveToken(request);
		log.debug("list完毕,转到list,设置op=list");
		return mapping.findForward("list");
	}

	// 处理删除操作;
	public ActionForward del(ActionMapping mapping,
			com.dallerio.core.struts.form.ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		log.debug("准备del：" + delService.getClass());
		// Same token rule as save: a repeated delete request only redisplays the list.
		if (isTokenValid(request)) {
			delService.del(mapping, form, request, response);
		}
		log.debug("del完毕,转到list方法");
		return list(mapping, form, request, response);
	}

}
