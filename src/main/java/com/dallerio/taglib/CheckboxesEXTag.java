/*
 * Struts JSP tag that renders one checkbox for each row of an HQL query, plus a hidden field
 * holding the bean property's current value. On first use doEndTag fetches the "sessionFactory"
 * bean from the web context. It writes the hidden input, sets an onclick handler that names the
 * property and separator, and calls renderCheckboxElement for each query result. Each checkbox's
 * value and label are read from its result object through BeanUtil, using the value and text
 * attributes. A checkbox is checked when its value is one of the separator-delimited tokens of the
 * current value. release restores the attribute defaults so the tag instance can be reused.
 */
package com.dallerio.taglib;

import com.dallerio.core.business.BeanUtil;
import com.dallerio.core.hibernate.WebApplicationContextUtils;

import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseHandlerTag;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class CheckboxesEXTag extends BaseHandlerTag {
	
	private static final long serialVersionUID = -2300024457553799481L;

	// HQL source
	protected String source;
	// bean name
	protected String name = "org.apache.struts.taglib.html.BEAN";
	// bean property
	protected String property;
	// 指定显示title
	protected String text = "name";
	// 指定value
	protected String value = "id";
	// 指定order
	protected String order;
	// checkbox名字
	protected String checkboxName;
	// 分隔符
	protected String split = "、";
	// session factory
	protected SessionFactory sessionFactory;

	// 
	// 渲染Checkbox元素
	// @param results 当前渲染内容的累加器
	// @param ob 查询得到的对象
	// @param checkedValue 当前已选中的值
	// @param checkboxName checkbox名字
	// @return 渲染后的累加器内容
	// @exception JspException
	// 
	protected String renderCheckboxElement(StringBuffer results, Object ob,
			String serverValue, String checkedValue, String checkboxName)
			throws JspException {
		results.append("<input type=\"checkbox\"");
		prepareAttribute(results, "name", checkboxName);
		prepareAttribute(results, "accesskey", getAccesskey());
		prepareAttribute(results, "tabindex", getTabindex());
		// The value attribute names the property of the result object that becomes the submitted
		// value.
		String itemValue = BeanUtil.getProperty(ob, this.value);
		prepareAttribute(results, "value", TagUtils.getInstance().filter(itemValue));
		// Wrapping both sides in the separator matches whole tokens only: with current value
		// "1、12", the probes are "、1、12、" and "、2、", so item "2" is not checked while "12" is.
		if ((split + checkedValue + split).contains(split + itemValue + split)){
			results.append(" checked=\"checked\"");
		}
		results.append(prepareEventHandlers());
		results.append(prepareStyles());
		prepareOtherAttributes(results);
		results.append(">");
		// The label comes from the text property and is escaped by filter before output.
		results.append(TagUtils.getInstance().filter(BeanUtil.getProperty(ob, this.text)));
		results.append("</input>\n");

		// The caller's buffer is appended to in place, and the returned string is a snapshot of
		// it.
		return results.toString();
	}
	
	/**
	 * Reads the named bean's property through lookupProperty and maps null to "".
	 */
	private String currentValue() throws JspException {

        // Look up the current value of this property
        String current = lookupProperty(name, property);
        if (current != null) {
            return current;
        }
        return ("");
    }
	
	public int doEndTag() throws JspException {
		// The factory is fetched only once per tag instance and is not cleared by release.
		if (sessionFactory == null) {
			sessionFactory = (SessionFactory) WebApplicationContextUtils
					.getRequiredWebApplicationContext(
							pageContext.getServletContext()).getBean(
							"sessionFactory");
		}

		String currentValue = currentValue();
		String prepareName = prepareName();
		// The hidden input carries the whole separator-joined value under the property's form
		// name.
		StringBuffer outStr = new StringBuffer("<input type=\"hidden\" name=\"" + prepareName
				+ "\" value=\"" + TagUtils.getInstance().filter(currentValue) +"\"/>\n");
		// This is set before rendering, so prepareEventHandlers adds the handler to every
		// checkbox.
		setOnclick("checkBoxesEXChange(this,'" + property + "','"+split+"')");
		try{
			//Session from source
			if (this.source != null && !"".equals(this.source)) {
				// A source without "from" is taken as an entity name, so "User" becomes "from
				// User"; the field itself is rewritten.
				if (this.source.indexOf("from") < 0){
					this.source = "from " + this.source;
				}
				if (order != null && !"".equals(order)) {
					this.source += " order by " + order;
				}
				// A new Hibernate session is opened for each render, and the finally block closes
				// it even if the query fails.
				Session se = sessionFactory.openSession();
				try {
					if (this.source != null) {
						Iterator<?> iterator = se.createQuery(this.source).list().iterator();
						while (iterator.hasNext()) {
							// Without checkboxName, the boxes are named after the hidden field
							// plus "checkbox": property "roles" gives "rolescheckbox".
							renderCheckboxElement(outStr, iterator.next(),
									value, currentValue, StringUtils.isEmpty(this.checkboxName)?prepareName+ "checkbox":this.checkboxName);
						}
					}
				} finally {
					se.close();
				}
			}
			pageContext.getOut().println(outStr.toString());
		}catch (Exception e){
			e.printStackTrace();
			// Any failure in querying or writing surfaces as a JspException.
			throw new JspException(e);
		}
		return EVAL_PAGE;

	}

	// 重定义prepareName方法
	protected String prepareName() throws JspException {
		// Without a property there is no field name, and null is returned.
		if (property == null){
			return null;
		}
		// If we are "indexed", prepend the current index
		if (super.indexed) {
			StringBuffer results = new StringBuffer();
			prepareIndex(results, name);
			results.append(property);
			return (results.toString());
		} else {
			return (property);
		}
	}
	
	/**
	 * Restores each attribute to its field default; sessionFactory is left as is.
	 */
	public void release() {
		super.release();
		name = "org.apache.struts.taglib.html.BEAN";
		property = null;
		text = "name";
		value = "id";
		source = null;
		order = null;
		checkboxName = null;
		split = "、";
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getCheckboxName() {
		return checkboxName;
	}

	public void setCheckboxName(String checkboxName) {
		this.checkboxName = checkboxName;
	}

	public String getSplit() {
		return split;
	}

	public void setSplit(String split) {
		this.split = split;
	}

}
