/*
 * Base Struts form holding the op that the Action dispatches on, plus state for a list, a single
 * record, the selected ids, a query and a list control. Before Struts fills the form from each
 * request, reset runs an optional Spring bean. The bean is named by beforeSaveServiceName when the
 * request's op ends in "save", otherwise by beforeViewServiceName, and is fetched through the
 * cached WebApplicationContext.
 */
package com.dallerio.core.struts.form;

import com.dallerio.core.business.IBeforeSaveService;
import com.dallerio.core.business.IBeforeViewService;
import com.dallerio.core.business.ListCtrl;
import com.dallerio.core.hibernate.WebApplicationContextUtils;
import com.dallerio.core.struts.form.query.IQueryForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;
import org.springframework.web.context.WebApplicationContext;

/**
 * 系统默认ActionForm表单数据基础
 */
public abstract class ActionForm extends org.apache.struts.action.ActionForm {

	private static final long serialVersionUID = 2839933585157596821L;

	// 用于输出日志
	protected Logger log = Logger.getLogger(getClass());

	// 标识控件执行操作;
	protected String op;

	// 控件操作类型;
	protected String ctrlOp;

	// 存放多选中的ID值
	protected Object[] idList;

	/**
	 * SimpleObjectActionForm fills this from the loaded entity's identity property.
	 */
	protected Object dataId;

	// 数据列表
	protected List<?> dataList;

	// 数据
	protected Object data;

	// 条件查询;
	protected IQueryForm query;

	// listcontrol控件;
	protected ListCtrl ctrl = new ListCtrl();

	// beforeView服务
	protected String beforeViewServiceName;

	// beforeSave服务
	protected String beforeSaveServiceName;

	public ActionForm() {
		// The empty op makes the Action treat a fresh form as a list request.
		this.op = "";
		this.idList = null;
	}

	/**
	 * 在装填表单之前,从spring中取得并执行beforeSave或beforeView服务.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// The raw request parameter is read because reset runs before the form's own op field is
		// populated.
		String op = request.getParameter("op");
		// The pattern must match the whole string. "save" and "continuoussave" match, but
		// "saveAll" does not and takes the view path.
		if (op != null && op.matches(".*save")) {
			if (beforeSaveServiceName != null) {
				log.debug("在装填Form之前执行beforeSave服务: " + beforeSaveServiceName);
				// 增加一个系统调用,获取服务.
				WebApplicationContext wac = WebApplicationContextUtils
						.getRequiredWebApplicationContext(servlet
								.getServletContext());
				IBeforeSaveService beforeSaveService = (IBeforeSaveService) wac
						.getBean(beforeSaveServiceName);
				// The service sees the form before Struts populates it, so request parameters can
				// overwrite any field it sets.
				beforeSaveService.beforeSave(this, mapping, request);
			}
		} else {
			if (beforeViewServiceName != null) {
				log.debug("在装填Form之前执行beforeView服务: " + beforeViewServiceName);
				// 增加一个系统调用,获取服务.
				WebApplicationContext wac = WebApplicationContextUtils
						.getRequiredWebApplicationContext(servlet
								.getServletContext());
				IBeforeViewService beforeViewService = (IBeforeViewService) wac
						.getBean(beforeViewServiceName);
				beforeViewService.beforeView(this, mapping, request);
			}
		}
		super.reset(mapping, request);
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public Object[] getIdList() {
		return idList;
	}

	public void setIdList(Object[] idList) {
		this.idList = idList;
	}

	public List<?> getDataList() {
		return dataList;
	}

	public void setDataList(List<?> dataList) {
		this.dataList = dataList;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public IQueryForm getQuery() {
		return query;
	}

	public void setQuery(IQueryForm query) {
		this.query = query;
	}

	public ListCtrl getCtrl() {
		return ctrl;
	}

	public void setCtrl(ListCtrl ctrl) {
		this.ctrl = ctrl;
	}

	public String getCtrlOp() {
		return ctrlOp;
	}

	public void setCtrlOp(String ctrlOp) {
		this.ctrlOp = ctrlOp;
	}

	public Object getDataId() {
		return dataId;
	}

	public void setDataId(Object dataId) {
		this.dataId = dataId;
	}
}
