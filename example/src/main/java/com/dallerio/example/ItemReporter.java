/*
 * Builds chart XML from every stored Item in name order, one set per Item with its name as label
 * and its quantity as value, under a chart whose caption comes from the caption parameter, or is
 * "Items" when that parameter is absent.
 */
package com.dallerio.example;

import com.dallerio.core.dao.ICoreDao;
import com.dallerio.report.IFlashReporter;

import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Chart data: one set per item, its name and quantity; the caption parameter names the chart.
 */
public class ItemReporter implements IFlashReporter {

	private ICoreDao dao;

	public void setDao(ICoreDao dao) {
		this.dao = dao;
	}

	public String generateFlashReportXml(Map<?, ?> parameters) {
		Object caption = parameters.get("caption");
		StringBuilder xml = new StringBuilder("<chart caption=\"")
				.append(StringEscapeUtils.escapeXml(caption == null ? "Items" : caption.toString()))
				.append("\">");
		// Caption and names go through escapeXml, so a quote or angle bracket in a name stays
		// inside its attribute; the quantity is an int and needs no escaping.
		for (Object o : dao.list("from Item order by name")) {
			Item item = (Item) o;
			xml.append("<set label=\"").append(StringEscapeUtils.escapeXml(item.getName()))
					.append("\" value=\"").append(item.getQuantity()).append("\"/>");
		}
		return xml.append("</chart>").toString();
	}
}
