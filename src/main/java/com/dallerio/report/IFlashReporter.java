/*
 * Contract for beans that turn request parameters into report XML, which the FlashReport servlet
 * writes out after its own XML declaration.
 */
package com.dallerio.report;

import java.util.Map;

/**
 * <li>类型功能说明:为Flash报表提供报表所需数据的XML构造方法
 */
public interface IFlashReporter {

	public abstract String generateFlashReportXml(Map<?, ?> parameters);
}
