/*
 * Data access contract for HQL queries, loading by id, saving and deleting. The form-based list
 * variants page their results through the form's ListCtrl.
 */
package com.dallerio.core.dao;

import com.dallerio.core.struts.form.ActionForm;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface ICoreDao{
	
	/**
	 * The dates fill the query's positional parameters in order.
	 */
	List<?> list(ActionForm form, String hql, List<Date> dateList);
	List<?> list(ActionForm form, String hql);
	List<?> list(String hql);
	
	List<?> list(String queryString, Object value);
	/**
	 * Returns a row window with no count and no change to any form state.
	 */
	List<?> list(String hql, int firstResult, int maxResults) ;
	Object load(Class<?> entity, Serializable id);
	void save(Object entity);
	void save(Collection<?> entities);
	/**
	 * Deletes by id for the given entity class.
	 */
	void del(Class<?> entity, Object[] entitiesId);
	void del(Object[] entities);
	void del(Collection<?> entities);
	void del(Object entity);
	
}
