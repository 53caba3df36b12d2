package com.dallerio.example;

import com.dallerio.core.struts.form.SimpleObjectActionForm;

/**
 * The example's form: works on a new Item, loaded by dataId; the itemBeforeView bean runs after
 * the default load.
 */
public class ItemForm extends SimpleObjectActionForm {

	private static final long serialVersionUID = 1L;

	public ItemForm() {
		this.data = new Item();
		this.beforeViewServiceName = "itemBeforeView";
		// Runs the hook after the Item is loaded by dataId; with this false the hook sees an
		// unloaded Item.
		setDoBeforeViewdefaultLoad(true);
	}
}
