package com.dallerio;

import static org.junit.Assert.assertEquals;

import com.dallerio.core.business.IBeforeSaveService;
import com.dallerio.core.business.IBeforeViewService;
import com.dallerio.core.struts.form.ActionForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The hook beans that a form names run in reset, after its default load where it asks for one.
 */
public class FormHooksTest {

	/** A hook bean: keeps what it was called for and the name of the data that the form held. */
	public static class Hook implements IBeforeSaveService, IBeforeViewService {
		String seen;

		public Object beforeSave(ActionForm form, ActionMapping mapping, HttpServletRequest req) {
			return seen = "save " + ((Note) form.getData()).getName();
		}

		public Object beforeView(ActionForm form, ActionMapping mapping, HttpServletRequest req) {
			return seen = "view " + ((Note) form.getData()).getName();
		}
	}

	/**
	 * The hook is one Spring bean, so its seen is cleared before each reset.
	 */
	private String reset(NoteForm form, String op, String dataId) {
		Hook hook = (Hook) TestContext.wac.getBean("hook");
		hook.seen = null;
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("op", op);
		request.addParameter("dataId", dataId);
		// The op picks the hook: save and continuoussave run beforeSave, view and load run
		// beforeView.
		form.reset(new ActionMapping(), request);
		return hook.seen;
	}

	@Test
	public void hooksRunAfterTheDefaultLoadWhereSet() {
		String id = TestContext.notes("a")[0].getId();
		// With the default load the hook sees the Note named by dataId ("a"); without it, the new
		// Note's null name.
		assertEquals("save a", reset(new NoteForm().hooks("hook", null, true), "save", id));
		assertEquals("save null", reset(new NoteForm().hooks("hook", null, false), "continuoussave", id));
		assertEquals("view a", reset(new NoteForm().hooks(null, "hook", true), "view", id));
		assertEquals("view null", reset(new NoteForm().hooks(null, "hook", false), "load", id));
	}
}
