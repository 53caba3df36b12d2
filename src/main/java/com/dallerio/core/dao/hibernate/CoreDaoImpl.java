/*
 * Hibernate implementation of ICoreDao on Spring's HibernateDaoSupport, so every method goes
 * through the HibernateTemplate, which needs a configured SessionFactory. Paged form lists run
 * ListTool inside a callback that receives the template's Session. Saves use saveOrUpdate, and
 * deletes accept ids, arrays, collections or single entities, each funnelled into the template's
 * delete.
 */
package com.dallerio.core.dao.hibernate;

import com.dallerio.core.business.ListTool;
import com.dallerio.core.dao.ICoreDao;
import com.dallerio.core.struts.form.ActionForm;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class CoreDaoImpl extends HibernateDaoSupport implements ICoreDao {

	protected Logger log = Logger.getLogger(getClass());

	public List<?> list(final ActionForm form, final String hql,
			final List<Date> dateList) {
		log.debug("准备生成list");
		// executeFind hands the callback a live Session and expects a List back, which
		// ListTool.list returns.
		return this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session se) throws HibernateException,
					SQLException {
				log.debug("进入回调函数，准备根据页面设置session");
				return ListTool.list(form, se, hql, dateList);
			}
		});
	}

	public List<?> list(final ActionForm form, final String hql) {
		// A null date list binds no parameters.
		return this.list(form, hql, null);
	}
	
	public List<?> list(final String hql) {
		return this.getHibernateTemplate().find(hql);
	}
	
	public List<?> list(final String queryString, final Object value) {
		// The value is bound to the query's single positional parameter.
		return this.getHibernateTemplate().find(queryString, value);
	}

	public List<?> list(final String hql, final int firstResult,
			final int maxResults) {
		// Offset and limit are applied directly, without the count query or form paging of the
		// form-based variant.
		return this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session se) throws HibernateException,
					SQLException {
				Query q = se.createQuery(hql);
				q.setFirstResult(firstResult);
				q.setMaxResults(maxResults);
				return q.list();
			}
		});
	}

	public Object load(Class<?> entity, Serializable id) {
		log.debug("加载数据：id=" + id + " " + entity);
		// Uses get, so an id with no row returns null instead of raising an exception.
		return this.getHibernateTemplate().get(entity, id);
	}

	public void save(Object entity) {
		log.debug("准备添加实体");
		this.getHibernateTemplate().saveOrUpdate(entity);
		log.debug("添加实体完毕");
	}

	public void save(Collection<?> entities) {
		log.debug("准备添加实体");
		// Each element is saved or updated as save(Object) does for one.
		this.getHibernateTemplate().saveOrUpdateAll(entities);
		log.debug("添加实体完毕");
	}

	/**
	 * Each entity is fetched before it is deleted, and an id whose entity is already gone is
	 * skipped; every id must be a String, or the cast throws ClassCastException.
	 */
	public void del(Class<?> entity, Object[] entitiesId) {
		log.debug("准备删除实体");
		// A null id array throws NullPointerException here.
		for (int i = 0; i < entitiesId.length; i++) {
			Object ob = this.getHibernateTemplate().get(entity, (String) entitiesId[i]);
			if (ob != null) {
				this.getHibernateTemplate().delete(ob);
			}
		}
		log.debug("删除实体完毕");
	}

	public void del(Object[] entities) {
		log.debug("准备删除实体数组");
		for (int i = 0; i < entities.length; i++) {
			this.getHibernateTemplate().delete(entities[i]);
		}
		log.debug("删除实体数组完毕");
	}

	public void del(Collection<?> entities) {
		log.debug("将集合转化为数组");
		// A null collection is a no-op; otherwise the elements are deleted one by one through
		// del(Object[]).
		if (entities != null)
			this.del(entities.toArray());
	}

	public void del(Object entity) {
		log.debug("准备删除实体");
		// A null entity skips the delete, though both log lines still run.
		if (entity != null)
			this.getHibernateTemplate().delete(entity);
		log.debug("删除实体完毕");
	}

}
