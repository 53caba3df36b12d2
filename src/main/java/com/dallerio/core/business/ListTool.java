/*
 * Runs an HQL query for one page of results driven by the form's ListCtrl. It derives a count
 * query from the same HQL and binds the same dates to both queries. It stores the total, applies
 * the form's navigation op and then sets the row window. The total must be stored before
 * navigation so that last() and page clamping see the new count.
 */
package com.dallerio.core.business;

import com.dallerio.core.struts.form.ActionForm;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

public class ListTool {

	protected static Logger log = Logger.getLogger(ListTool.class);

	public static List<?> list(ActionForm form, Session se, String hql,
			List<Date> dateList) {
		log.debug("进入ListTool，准备设置session");
		// Clearing evicts every loaded instance and cancels pending changes, so rows come back as
		// freshly loaded objects.
		se.clear();
		Query q = se.createQuery(hql);
		// build the count query from whatever follows the first "from"
		Pattern p = Pattern.compile("(f|F)(r|R)(o|O)(m|M)");
		Matcher m = p.matcher(hql);
		// m.start() + 4 skips the four matched letters, so "select a from A a where x" becomes
		// "select count(*) from  A a where x".
		if (m.find()) {
			hql = "select count(*) from " + hql.substring(m.start() + 4, hql.length());
		} else {
			hql = "select count(*) from " + hql;
		}
		// the ordering clause is dropped from the count, as databases refuse it on an aggregate
		hql = hql.replaceAll("(?is)\\s+order\\s+by\\s.*$", "");
		Query size = se.createQuery(hql);
		// Date i goes to positional parameter i in both queries, so the list order must follow the
		// placeholders.
		for (int i = 0; dateList != null && i < dateList.size(); i++) {
			q.setDate(i, dateList.get(i));
			size.setDate(i, dateList.get(i));
		}
		// The count query yields one row; its value is parsed from text by setAllRecord(Object).
		form.getCtrl().setAllRecord(size.list().get(0));
		pageCtrl(form);
		// With 25 records, page 3 and size 10, the window starts at row 20 and holds at most 10
		// rows, of which 5 exist.
		q.setFirstResult(form.getCtrl().getStartRecord());
		q.setMaxResults(form.getCtrl().getPageSize());
		log.debug("设置session完毕");
		return q.list();
	}

	/**
	 * Ops other than first, back, next and last are ignored.
	 */
	private static void pageCtrl(ActionForm form) {
		if (StringUtils.isNotEmpty(form.getCtrlOp())) {
			if ("first".equals(form.getCtrlOp())) {
				form.getCtrl().first();
			}
			if ("back".equals(form.getCtrlOp())) {
				form.getCtrl().back();
			}
			if ("next".equals(form.getCtrlOp())) {
				form.getCtrl().next();
			}
			if ("last".equals(form.getCtrlOp())) {
				form.getCtrl().last();
			}
		}
		// The op is cleared after use, so the next call on the same form keeps the page unless a
		// new op is set.
		form.setCtrlOp(null);
	}

}
