/*
 * A before-view hook for Item forms: an Item with no id yet is a new entry and starts at quantity
 * 1, while a loaded Item keeps its stored quantity.
 */
package com.dallerio.example;

import com.dallerio.core.business.IBeforeViewService;
import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * A new entry starts with a quantity of 1.
 */
public class ItemBeforeView implements IBeforeViewService {

	public Object beforeView(ActionForm form, ActionMapping mapping, HttpServletRequest req) {
		Item item = (Item) form.getData();
		if (item.getId() == null) {
			item.setQuantity(1);
		}
		return item;
	}
}
