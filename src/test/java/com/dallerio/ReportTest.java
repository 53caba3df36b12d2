/*
 * Checks the FlashReport servlet: it looks up the reporter bean named by the beanName parameter,
 * writes an XML declaration followed by that bean's XML, and sets the charset and no-cache
 * headers. Also checks how RequestUtils joins a request's parameters into the "args" attribute.
 */
package com.dallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dallerio.report.IFlashReporter;
import com.dallerio.report.RequestUtils;
import com.dallerio.servlet.FlashReport;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * The FlashReport servlet and the chart's arguments.
 */
public class ReportTest {

	/** A reporter bean: a chart captioned by the request's caption parameter. */
	public static class NoteReporter implements IFlashReporter {
		/**
		 * Echoes the caption as it is, so each test can see the parameter reached the reporter.
		 */
		public String generateFlashReportXml(Map<?, ?> parameters) {
			return "<chart caption=\"" + parameters.get("caption") + "\"/>";
		}
	}

	/**
	 * init reads the config's init parameters, such as the default encoding.
	 */
	private FlashReport servlet(MockServletConfig config) throws Exception {
		FlashReport servlet = new FlashReport();
		servlet.init(config);
		return servlet;
	}

	private MockHttpServletResponse get(FlashReport servlet, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/flashReport");
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.doGet(request, response);
		return response;
	}

	@Test
	public void servesTheReporterXmlWithoutCache() throws Exception {
		FlashReport servlet = servlet(new MockServletConfig(TestContext.servletContext));
		MockHttpServletResponse response = get(servlet, "beanName", "noteReporter", "caption", "c");
		// The body is the UTF-8 declaration, the platform line separator and then the reporter's
		// XML. The headers forbid caching and set Expires to 0.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + System.getProperty("line.separator")
				+ "<chart caption=\"c\"/>", response.getContentAsString());
		assertEquals("application/xml;charset=UTF-8", response.getContentType());
		assertEquals("No-cache", response.getHeader("Pragma"));
		assertEquals("No-cache", response.getHeader("Cache-Control"));
		assertEquals(0L, response.getHeaderValue("Expires"));
		// An encoding request parameter overrides the charset for that response only.
		assertEquals("application/xml;charset=GBK",
				get(servlet, "beanName", "noteReporter", "encoding", "GBK").getContentType());
		MockServletConfig config = new MockServletConfig(TestContext.servletContext);
		// Without a request parameter, the encoding init parameter sets the charset in place of
		// UTF-8.
		config.addInitParameter("encoding", "ISO-8859-1");
		assertEquals("application/xml;charset=ISO-8859-1",
				get(servlet(config), "beanName", "noteReporter").getContentType());
	}

	@Test
	public void beanNameMustNameAReporter() throws Exception {
		final FlashReport servlet = servlet(new MockServletConfig(TestContext.servletContext));
		// A missing beanName, or one that names a bean that is not an IFlashReporter, throws
		// IllegalStateException.
		assertThrows(IllegalStateException.class, () -> get(servlet));
		assertThrows(IllegalStateException.class, () -> get(servlet, "beanName", "coreDao"));
	}

	@Test
	public void argumentsJoinTheNonEmptyParameters() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("year", "2026");
		request.addParameter("empty", "");
		request.addParameter("caption", "c");
		new RequestUtils("noteReporter").setParamerers(request);
		// beanName comes first, then each non-empty parameter in order, joined by %26, the encoded
		// ampersand. The empty parameter is dropped.
		assertEquals("beanName=noteReporter%26year=2026%26caption=c", request.getAttribute("args"));
	}
}
