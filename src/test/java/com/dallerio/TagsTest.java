package com.dallerio;

import static org.junit.Assert.assertEquals;

import com.dallerio.taglib.CheckboxesEXTag;
import com.dallerio.taglib.HiddenDateTag;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts.taglib.html.Constants;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * Jobs 12 and 13: the tags as a JSP runs them, inside an html:form that holds the form bean.
 */
public class TagsTest {

	private MockPageContext page = new MockPageContext(TestContext.servletContext);

	private String output() throws Exception {
		page.getOut().flush();
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	@Test
	public void checkboxesRenderTheSourceCheckedWhereTheValueHoldsIt() throws Exception {
		Note[] notes = TestContext.notes("b", "a", "c");
		String current = notes[0].getId() + "," + notes[2].getId();
		NoteForm form = new NoteForm();
		((Note) form.getData()).setName(current);
		page.setAttribute(Constants.BEAN_KEY, form);
		CheckboxesEXTag tag = new CheckboxesEXTag();
		tag.setPageContext(page);
		tag.setSource("Note");
		tag.setProperty("data.name");
		tag.setOrder("name");
		tag.setSplit(",");
		tag.doStartTag();
		tag.doEndTag();
		String box = "<input type=\"checkbox\" name=\"data.namecheckbox\" value=\"";
		String onclick = " onclick=\"checkBoxesEXChange(this,'data.name',',')\">";
		assertEquals("<input type=\"hidden\" name=\"data.name\" value=\"" + current + "\"/>\n"
				+ box + notes[1].getId() + "\"" + onclick + "a</input>\n"
				+ box + notes[0].getId() + "\" checked=\"checked\"" + onclick + "b</input>\n"
				+ box + notes[2].getId() + "\" checked=\"checked\"" + onclick + "c</input>\n",
				output().trim() + "\n");
	}

	@Test
	public void hiddenDateWritesTodayInItsFormat() throws Exception {
		HiddenDateTag tag = new HiddenDateTag();
		tag.setPageContext(page);
		tag.setProperty("day");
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
