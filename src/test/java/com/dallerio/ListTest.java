/*
 * Checks ListTool's paging through dao.list(form, query), which counts the query's records,
 * applies the form's ctrlOp once and then clears it. Also checks ListCtrl's page arithmetic:
 * clamping the page to the record count and the start-record and percent figures.
 */
package com.dallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dallerio.core.business.ListCtrl;

import org.junit.Test;

/**
 * The paging rules: ListTool's count query and ctrlOp, ListCtrl's clamping and figures.
 */
public class ListTest {

	@Test
	public void countsTheQueryAndMovesOnceAPage() {
		// Three names match 'a%'. With a page size of 2 that makes 2 pages, so "last" lands on
		// page 2 with a single row.
		TestContext.notes("a1", "a2", "a3", "b1");
		NoteForm form = new NoteForm();
		form.getCtrl().setPageSize(2);
		form.setCtrlOp("last");
		// The count works for a query that has a select clause with an upper-case FROM, as well as
		// for one that starts with "from".
		assertEquals(1, TestContext.dao().list(form, "select n FROM Note n where n.name like 'a%'").size());
		assertEquals(3, form.getCtrl().getAllRecord());
		assertEquals(2, form.getCtrl().getNowPage());
		// ctrlOp is cleared, so the next two queries stay on page 2 rather than moving again.
		assertNull(form.getCtrlOp());
		assertEquals(1, TestContext.dao().list(form, "from Note where name like 'a%'").size());
		assertEquals("[a1]", TestContext.names(TestContext.dao().list(form,
				"from Note where name like 'a%' order by name desc")));
		form.setCtrlOp("back");
		// Over all four notes there are 2 pages, and "back" from page 2 gives page 1 with 2 rows.
		assertEquals(2, TestContext.dao().list(form, "from Note").size());
		assertEquals(1, form.getCtrl().getNowPage());
		form.setCtrlOp("next");
		TestContext.dao().list(form, "from Note");
		form.setCtrlOp("first");
		TestContext.dao().list(form, "from Note");
		assertEquals(1, form.getCtrl().getNowPage());
	}

	@Test
	public void ctrlClampsThePageToTheRecords() {
		ListCtrl ctrl = new ListCtrl();
		// An empty ctrl still has one page, and going back from page 1 stays on page 1.
		assertEquals(1, ctrl.getAllPage());
		ctrl.back();
		assertEquals(1, ctrl.getNowPage());
		ctrl.setAllRecord(25);
		ctrl.setNowPage(5);
		// With 25 records, 10 to a page, page 5 is clamped to 3. Page 3 starts at record 20 and
		// covers 80% to 100%.
		assertEquals(3, ctrl.getNowPage());
		assertEquals(20, ctrl.getStartRecord());
		assertEquals(80, ctrl.getStartPercent());
		assertEquals(100, ctrl.getEndPercent());
		ctrl.back();
		// Page 2 covers 10 of the 25 records, which is 40 percentage points.
		assertEquals(40, ctrl.getEndPercent() - ctrl.getStartPercent());
		// The record count can also be given as an Object. A Long of 5 fits on one page, so the
		// page drops to 1, starting at record 0.
		ctrl.setAllRecord((Object) Long.valueOf(5));
		assertEquals(1, ctrl.getNowPage());
		assertEquals(0, ctrl.getStartRecord());
	}
}
