package com.dallerio;

import com.dallerio.core.dao.ICoreDao;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.struts.action.ActionServlet;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * One WebApplicationContext over HSQLDB in memory, the only one in the ServletContext, as the
 * application's ContextLoaderListener leaves it.
 */
public abstract class TestContext {

	/**
	 * Static, so one context over one database serves every test in the JVM.
	 */
	public static final MockServletContext servletContext = new MockServletContext();

	public static final GenericWebApplicationContext wac = new GenericWebApplicationContext(servletContext);

	public static final ActionServlet servlet = new ActionServlet() {
		private static final long serialVersionUID = 1L;

		public ServletContext getServletContext() {
			return servletContext;
		}
	};

	static {
		// The context is refreshed before it is put in the ServletContext, so any lookup finds it
		// ready.
		new XmlBeanDefinitionReader(wac).loadBeanDefinitions("classpath:test-context.xml");
		wac.refresh();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, wac);
	}

	public static ICoreDao dao() {
		return (ICoreDao) wac.getBean("coreDao");
	}

	/** Empties the table and saves one Note a name. */
	public static Note[] notes(String... names) {
		// Tests share the database, so each one starts by deleting every note.
		dao().del(dao().list("from Note"));
		Note[] notes = new Note[names.length];
		for (int i = 0; i < names.length; i++) {
			notes[i] = new Note(names[i]);
			// Saving fills in the Note's id.
			dao().save(notes[i]);
		}
		return notes;
	}

	/** The names of the notes, in their order. */
	public static String names(List<?> notes) {
		List<String> names = new ArrayList<String>();
		for (Object note : notes) {
			names.add(((Note) note).getName());
		}
		return names.toString();
	}
}
