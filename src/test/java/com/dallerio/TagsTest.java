/*
 * Runs CheckboxesEXTag and HiddenDateTag against a mock page context and compares what they write
 * to the response. For the checkbox tag, the NoteForm is placed under Struts' BEAN_KEY as an
 * enclosing html:form would, and its data.name holds the current value. Checks the checked state,
 * text escaping, the session being closed when the tag's query fails, and the hidden date's
 * formats.
 */
package com.dallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallerio.taglib.CheckboxesEXTag;
import com.dallerio.taglib.HiddenDateTag;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.Constants;
import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * The tags as a JSP runs them, inside an html:form that holds the form bean.
 */
public class TagsTest {

	private MockPageContext page = new MockPageContext(TestContext.servletContext);

	private String output() throws Exception {
		// The tag writes through the page's JspWriter, so it must be flushed before the response
		// shows the text.
		page.getOut().flush();
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	/** The tag over the source, in a form whose data.name holds the current value. */
	private CheckboxesEXTag checkboxes(String source, String current) {
		NoteForm form = new NoteForm();
		((Note) form.getData()).setName(current);
		page.setAttribute(Constants.BEAN_KEY, form);
		CheckboxesEXTag tag = new CheckboxesEXTag();
		tag.setPageContext(page);
		tag.setSource(source);
		tag.setProperty("data.name");
		tag.setOrder("name");
		return tag;
	}

	@Test
	public void checkboxesRenderTheSourceCheckedWhereTheValueHoldsIt() throws Exception {
		// Stored as b, a, c but ordered by name, so the boxes come out a, b, c; b and c are
		// checked because their ids appear in the comma-split value.
		Note[] notes = TestContext.notes("b", "a", "c");
		String current = notes[0].getId() + "," + notes[2].getId();
		CheckboxesEXTag tag = checkboxes("Note", current);
		tag.setSplit(",");
		tag.doStartTag();
		tag.doEndTag();
		String box = "<input type=\"checkbox\" name=\"data.namecheckbox\" value=\"";
		String onclick = " onclick=\"checkBoxesEXChange(this,'data.name',',')\">";
		// The hidden input carries the whole current value. Each box is named after the property
		// plus "checkbox", and its onclick passes the property and the split.
		assertEquals("<input type=\"hidden\" name=\"data.name\" value=\"" + current + "\"/>\n"
				+ box + notes[1].getId() + "\"" + onclick + "a</input>\n"
				+ box + notes[0].getId() + "\" checked=\"checked\"" + onclick + "b</input>\n"
				+ box + notes[2].getId() + "\" checked=\"checked\"" + onclick + "c</input>\n",
				output().trim() + "\n");
	}

	@Test
	public void checkboxesEscapeTheTextAndCheckWholeValues() throws Exception {
		TestContext.notes("1", "2", "<b>");
		// With value set to "name" the names become the values. "12" is compared as a whole value,
		// so neither "1" nor "2" is checked.
		CheckboxesEXTag tag = checkboxes("Note", "12");
		tag.setValue("name");
		tag.doStartTag();
		tag.doEndTag();
		String out = output();
		assertFalse(out.contains("checked"));
		// "<b>" is escaped both in the value attribute and in the label text.
		assertTrue(out.contains(" value=\"&lt;b&gt;\"") && out.contains(">&lt;b&gt;</input>"));
	}

	@Test
	public void checkboxesCloseTheSessionWhenTheQueryFails() throws Exception {
		Statistics stats = ((SessionFactory) TestContext.wac.getBean("sessionFactory")).getStatistics();
		stats.setStatisticsEnabled(true);
		stats.clear();
		// "Nosuch" is not a mapped entity, so the tag's query fails.
		CheckboxesEXTag tag = checkboxes("Nosuch", "");
		try {
			tag.doEndTag();
		} catch (JspException e) {
			// the failed query reaches the page as the tag's exception
		}
		// Even when the query fails, the one session the tag opened is closed.
		assertEquals(1, stats.getSessionOpenCount());
		assertEquals(1, stats.getSessionCloseCount());
	}

	@Test
	public void hiddenDateWritesTodayInItsFormat() throws Exception {
		HiddenDateTag tag = new HiddenDateTag();
		tag.setPageContext(page);
		tag.setProperty("day");
		// With no format set the tag writes today as yyyy-MM-dd. After the format is set and write
		// is true, it also prints the value as text after the input.
		tag.doStartTag();
		tag.setFormat("yyyyMM");
		tag.setWrite(true);
		tag.doStartTag();
		Date today = new Date();
		String day = new SimpleDateFormat("yyyy-MM-dd").format(today);
		String month = new SimpleDateFormat("yyyyMM").format(today);
		assertEquals("<input type=\"hidden\" name=\"day\" value=\"" + day + "\">"
				+ "<input type=\"hidden\" name=\"day\" value=\"" + month + "\">" + month, output());
	}
}
