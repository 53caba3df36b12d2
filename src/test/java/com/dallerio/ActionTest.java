/*
 * Drives ActionEx through mock POST requests in the order Struts uses: a fresh NoteForm is reset,
 * then populated from the request, then the action is executed, and the test checks the name of
 * the returned forward. setUp registers the forwards that the ops resolve to. The session is
 * shared by every run in a test, so a transaction token saved by one request can be read and sent
 * back with the next. The database is shared too; each test refills it through TestContext.notes
 * before relying on its contents.
 */
package com.dallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallerio.core.business.IAfterService;
import com.dallerio.core.business.IBeforeService;
import com.dallerio.core.business.IDelService;
import com.dallerio.core.business.IListService;
import com.dallerio.core.business.ISaveService;
import com.dallerio.core.exception.PLBusinessException;
import com.dallerio.core.struts.action.Action;
import com.dallerio.core.struts.action.ActionEx;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.apache.struts.taglib.html.Constants;
import org.apache.struts.util.RequestUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * A request goes as Struts takes it: the form's reset, the population from the
 * request's parameters, then the action's execute.
 */
public class ActionTest {

	/** An application's action with ops that answer with a forward's name, or refuse. */
	public static class NamedAction extends ActionEx {
		/**
		 * Each op answers with a forward name: "named" resolves to the registered "view" forward,
		 * "nowhere" names a forward that does not exist, and "refused" throws a business exception
		 * instead of answering.
		 */
		public String named(ActionMapping mapping, com.dallerio.core.struts.form.ActionForm form,
				HttpServletRequest request, HttpServletResponse response) {
			return "view";
		}

		public String nowhere(ActionMapping mapping, com.dallerio.core.struts.form.ActionForm form,
				HttpServletRequest request, HttpServletResponse response) {
			return "nowhere";
		}

		public String refused(ActionMapping mapping, com.dallerio.core.struts.form.ActionForm form,
				HttpServletRequest request, HttpServletResponse response) throws PLBusinessException {
			throw new PLBusinessException("refused");
		}
	}

	/**
	 * JUnit builds a new instance for each test, so each test starts with a fresh mapping and
	 * session.
	 */
	private ActionMapping mapping = new ActionMapping();

	private MockHttpSession session = new MockHttpSession();

	private MockHttpServletRequest request;

	private NoteForm form;

	@Before
	public void setUp() {
		mapping.setPath("/note");
		mapping.setModuleConfig(new ModuleConfigImpl(""));
		// The forward names that the action's ops resolve to. Neither "nowhere" nor "loadNowhere"
		// is registered, which is what sends those ops to "error".
		for (String name : new String[] { "list", "load", "view", "error", "viewPlain", "loadCopy" }) {
			mapping.addForwardConfig(new ActionForward(name, "/" + name + ".jsp", false));
		}
	}

	/**
	 * Only the save, list and delete services come from the Spring context; the before and after
	 * services stay unset unless a test sets them.
	 */
	private Action action(Action action) {
		action.setSaveService((ISaveService) TestContext.wac.getBean("saveService"));
		action.setListService((IListService) TestContext.wac.getBean("listService"));
		action.setDelService((IDelService) TestContext.wac.getBean("delService"));
		return action;
	}

	/**
	 * The params are name/value pairs, so their count must be even. Only the session and the
	 * database carry over from one run to the next, because the form and the request are new each
	 * time.
	 */
	private String run(Action action, String... params) throws Exception {
		request = new MockHttpServletRequest("POST", "/note.do");
		request.setSession(session);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		form = new NoteForm();
		form.reset(mapping, request);
		RequestUtils.populate(form, request);
		ActionForward forward = action.execute(mapping, form, request, new MockHttpServletResponse());
		return forward.getName();
	}

	private String run(String... params) throws Exception {
		return run(action(new ActionEx()), params);
	}

	/**
	 * Holds the token that Struts keeps in the session, or null if no earlier request saved one.
	 */
	private String token() {
		return (String) session.getAttribute(Globals.TRANSACTION_TOKEN_KEY);
	}

	@Test
	public void dispatchesByOpAroundTheServices() throws Exception {
		TestContext.notes("a");
		final List<String> calls = new ArrayList<String>();
		Action action = action(new NamedAction());
		action.setBeforeService(new IBeforeService() {
			public void before(ActionMapping m, com.dallerio.core.struts.form.ActionForm f,
					HttpServletRequest req, HttpServletResponse rep) {
				calls.add("before " + f.getOp());
			}
		});
		action.setAfterService(new IAfterService() {
			public void after(ActionMapping m, com.dallerio.core.struts.form.ActionForm f,
					HttpServletRequest req, HttpServletResponse rep) {
				calls.add("after " + f.getOp());
			}
		});
		// With no op the action lists. The before service sees an empty op and the after service
		// sees "list", because the op is set while the request is handled.
		assertEquals("list", run(action));
		assertEquals("[before , after list]", calls.toString());
		assertEquals(1, form.getDataList().size());
		assertEquals("view", run(action, "op", "named"));
		// The viewPlain op ends with the op set to "list", as view does, so the after service
		// records "after list".
		assertEquals("viewPlain", run(action, "op", "viewPlain"));
		assertEquals("[before , after list, before named, after named, before viewPlain, after list]",
				calls.toString());
	}

	@Test
	public void unknownOpOrForwardGoesToError() throws Exception {
		// An op with no matching method leaves a NoSuchMethodException in the request's
		// "exception" attribute. A forward name with no matching forward leaves an exception whose
		// message names it. Both go to the "error" forward.
		assertEquals("error", run("op", "nosuch"));
		assertTrue(request.getAttribute("exception") instanceof NoSuchMethodException);
		assertEquals("error", run(action(new NamedAction()), "op", "nowhere"));
		assertTrue(((Exception) request.getAttribute("exception")).getMessage().contains("nowhere"));
		assertEquals("error", run("op", "loadNowhere"));
		assertTrue(((Exception) request.getAttribute("exception")).getMessage().contains("loadNowhere"));
		// A business exception thrown by an op also goes to "error", and the exception itself is
		// kept in the request.
		assertEquals("error", run(action(new NamedAction()), "op", "refused"));
		assertTrue(request.getAttribute("exception") instanceof PLBusinessException);
	}

	@Test
	public void listPagesByCtrlOpAndCountsTheSaved() throws Exception {
		String[] names = new String[25];
		for (int i = 0; i < names.length; i++) {
			names[i] = "n" + i;
		}
		TestContext.notes(names);
		// With 25 notes and 10 per page, "next" from page 1 gives page 2 with 10 rows, out of 3
		// pages (25 / 10, rounded up).
		assertEquals("list", run("op", "list", "ctrl.nowPage", "1", "ctrlOp", "next"));
		assertEquals(10, form.getDataList().size());
		assertEquals(2, form.getCtrl().getNowPage());
		assertEquals(3, form.getCtrl().getAllPage());
		// "last" gives page 3, which starts at record 20 and holds the remaining 25 - 20 = 5 rows.
		run("ctrl.nowPage", "1", "ctrlOp", "last");
		assertEquals(5, form.getDataList().size());
		assertEquals(3, form.getCtrl().getNowPage());
		assertEquals(20, form.getCtrl().getStartRecord());
		// The token saved by the previous list is accepted. After the save the action lists again,
		// so the record count rises to 26.
		run("op", "save", Constants.TOKEN_KEY, token(), "data.name", "new");
		assertEquals(26, form.getCtrl().getAllRecord());
	}

	@Test
	public void loadSetsSaveAndToken() throws Exception {
		Note[] notes = TestContext.notes("a", "b");
		// A load with a dataId fills the form from that record, sets the op to "save" for the next
		// submit and saves a token.
		assertEquals("load", run("op", "load", "dataId", notes[1].getId()));
		assertEquals("save", form.getOp());
		assertEquals("b", ((Note) form.getData()).getName());
		assertEquals(notes[1].getId(), form.getDataId());
		assertTrue(token() != null);
		// Without a dataId, the first idList value becomes the dataId. With neither, the dataId
		// stays null and the form is a new entry.
		run("op", "load", "idList", notes[0].getId());
		assertEquals(notes[0].getId(), form.getDataId());
		run("op", "load");
		assertNull(form.getDataId());
	}

	@Test
	public void saveInsertsAndUpdatesOnceATokenThenLists() throws Exception {
		Note[] notes = TestContext.notes("a");
		run("op", "load");
		String token = token();
		// A save with a valid token inserts the new note and then lists, so the data list holds
		// both notes.
		assertEquals("list", run("op", "save", Constants.TOKEN_KEY, token, "data.name", "new"));
		assertEquals("[a, new]", TestContext.names(TestContext.dao().list("from Note order by name")));
		assertEquals(2, form.getDataList().size());
		// Reusing a token that was already used still returns "list", but it writes nothing.
		assertEquals("list", run("op", "save", Constants.TOKEN_KEY, token, "data.name", "again"));
		assertEquals("[a, new]", TestContext.names(TestContext.dao().list("from Note order by name")));
		run("op", "load", "dataId", notes[0].getId());
		// Sending a dataId makes the save an update of note "a", not an insert.
		run("op", "save", Constants.TOKEN_KEY, token(), "dataId", notes[0].getId(), "data.name", "b");
		assertEquals("[b, new]", TestContext.names(TestContext.dao().list("from Note order by name")));
	}

	@Test
	public void continuousSaveComesBackToLoad() throws Exception {
		TestContext.notes();
		// continuousload leaves the op at "continuoussave". Each continuous save comes back to
		// "load" with a new token, which is read before the next save.
		assertEquals("load", run("op", "continuousload"));
		assertEquals("continuoussave", form.getOp());
		assertEquals("load", run("op", "continuoussave", Constants.TOKEN_KEY, token(), "data.name", "x"));
		assertEquals("continuoussave", form.getOp());
		run("op", "continuoussave", Constants.TOKEN_KEY, token(), "data.name", "y");
		assertEquals("[x, y]", TestContext.names(TestContext.dao().list("from Note order by name")));
	}

	@Test
	public void viewLoadsAndSetsList() throws Exception {
		Note[] notes = TestContext.notes("a");
		// A view loads the record like load does, but it sets the op to "list".
		assertEquals("view", run("op", "view", "dataId", notes[0].getId()));
		assertEquals("a", ((Note) form.getData()).getName());
		assertEquals("list", form.getOp());
	}

	@Test
	public void delDeletesTheSelectedOnceAToken() throws Exception {
		Note[] notes = TestContext.notes("a", "b", "c");
		run("op", "list");
		String token = token();
		// Repeated idList parameters select several records, so "a" and "c" are deleted together.
		assertEquals("list", run("op", "del", Constants.TOKEN_KEY, token, "idList", notes[0].getId(), "idList",
				notes[2].getId()));
		assertEquals("[b]", TestContext.names(TestContext.dao().list("from Note order by name")));
		// The token was already used, so this delete of "b" is ignored.
		run("op", "del", Constants.TOKEN_KEY, token, "idList", notes[1].getId());
		assertEquals("[b]", TestContext.names(TestContext.dao().list("from Note order by name")));
	}

	@Test
	public void actionExForwardsToTheNamedView() throws Exception {
		Note[] notes = TestContext.notes("a");
		// ActionEx forwards loadCopy and viewPlain to the forwards of the same name. loadCopy
		// behaves like load (op becomes "save") and viewPlain like view (op becomes "list").
		assertEquals("loadCopy", run("op", "loadCopy", "dataId", notes[0].getId()));
		assertEquals("save", form.getOp());
		assertEquals("viewPlain", run("op", "viewPlain", "dataId", notes[0].getId()));
		assertEquals("list", form.getOp());
		assertEquals("a", ((Note) form.getData()).getName());
	}
}
