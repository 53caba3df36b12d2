package com.dallerio;

import com.dallerio.core.struts.form.SimpleObjectActionForm;

/**
 * The tests' form, as an application writes it: it starts on a new Note.
 */
public class NoteForm extends SimpleObjectActionForm {

	private static final long serialVersionUID = 1L;

	public NoteForm() {
		this.data = new Note();
		// Gives the form TestContext's ServletContext, which holds the only WebApplicationContext.
		setServlet(TestContext.servlet);
	}

	/**
	 * A null name turns that hook off; defaultLoad is set for both hooks alike.
	 */
	public NoteForm hooks(String beforeSave, String beforeView, boolean defaultLoad) {
		this.beforeSaveServiceName = beforeSave;
		this.beforeViewServiceName = beforeView;
		setDoBeforeSavedefaultLoad(defaultLoad);
		setDoBeforeViewdefaultLoad(defaultLoad);
		return this;
	}
}
