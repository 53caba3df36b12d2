/*
 * Checks that BeanUtil reads a dotted property path, falling back to "" wherever the path cannot
 * be followed. Also checks that WebApplicationContextUtils returns a servlet context's web
 * application context only when exactly one is present, and throws otherwise.
 */
package com.dallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.dallerio.core.business.BeanUtil;
import com.dallerio.core.hibernate.WebApplicationContextUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/**
 * BeanUtil and WebApplicationContextUtils of com.dallerio.core.
 */
public class HelpersTest {

	@Test
	public void propertyFollowsTheDottedPath() {
		NoteForm form = new NoteForm();
		// The result is "" both for an unset name and, below, when data is null or the path is
		// null.
		assertEquals("", BeanUtil.getProperty(form, "data.name"));
		((Note) form.getData()).setName("a");
		assertEquals("a", BeanUtil.getProperty(form, "data.name"));
		form.setData(null);
		assertEquals("", BeanUtil.getProperty(form, "data.name"));
		assertEquals("", BeanUtil.getProperty(form, null));
	}

	@Test
	public void theOnlyWebApplicationContextIsRequired() throws Exception {
		// the context found first is kept for the JVM: start this test without it
		Field kept = WebApplicationContextUtils.class.getDeclaredField("wac");
		// Clears the private static field through reflection, so the lookups below really search
		// each servlet context.
		kept.setAccessible(true);
		kept.set(null, null);
		final MockServletContext none = new MockServletContext();
		// A servlet context with no application context is refused, and so is one holding two
		// contexts under different attributes.
		assertThrows(IllegalStateException.class, () -> WebApplicationContextUtils.getRequiredWebApplicationContext(none));
		final MockServletContext two = new MockServletContext();
		two.setAttribute("a", TestContext.wac);
		two.setAttribute("b", new GenericWebApplicationContext());
		assertThrows(IllegalStateException.class, () -> WebApplicationContextUtils.getRequiredWebApplicationContext(two));
		// With exactly one context the lookup returns it. This also stores TestContext.wac in the
		// kept field again for later tests.
		assertSame(TestContext.wac, WebApplicationContextUtils.getRequiredWebApplicationContext(TestContext.servletContext));
	}
}
