/*
 * Struts hidden field tag whose value is today's date, formatted with the format attribute
 * (default yyyy-MM-dd). When write is true, the date is also printed as visible text after the
 * field.
 */
package com.dallerio.taglib;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseFieldTag;

public class HiddenDateTag extends BaseFieldTag {

	private static final long serialVersionUID = 5488840276019498748L;

	protected String format;

	protected boolean write;

	public HiddenDateTag() {
		super();
		super.type = "hidden";
		format = "yyyy-MM-dd";
		write = false;
	}

	public int doStartTag() throws JspException {
		// A new formatter is built on each call, using the current format attribute.
		String results = new SimpleDateFormat(format).format(new Date());
		// The value is set before super.doStartTag so that the rendered hidden input carries the
		// date.
		super.value = results;
		super.doStartTag();
		if (!write) {
			return EVAL_BODY_BUFFERED;
		} else {
			// Both branches return EVAL_BODY_BUFFERED; write only decides whether the date also
			// appears as text.
			TagUtils.getInstance().write(pageContext, results);
			return EVAL_BODY_BUFFERED;
		}
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public boolean getWrite() {
		return write;
	}

	public void setWrite(boolean write) {
		this.write = write;
	}
}
