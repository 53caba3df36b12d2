/*
 * Holds paging state: the total record count, a one-based current page and a page size that
 * defaults to 10. From these it derives the page count, the zero-based row offset and percentage
 * positions. ListTool sets the total first and then moves the page, so clamping uses the fresh
 * count.
 */
package com.dallerio.core.business;

import java.io.Serializable;

public class ListCtrl implements Serializable {

	private static final long serialVersionUID = -8025800955285948796L;
	private int allRecord = 0;
	private int nowPage = 1;
	private int pageSize = 10;

	/**
	 * Ceiling division: 25 records at size 10 gives (25+9)/10 = 3 pages; 0 records gives 0, so 1
	 * is reported instead.
	 */
	public int getAllPage() {
		return (allRecord + pageSize - 1) / pageSize > 0 ? (allRecord
				+ pageSize - 1)
				/ pageSize : 1;
	}

	public int getNowPage() {
		if (nowPage < 1)
			return 1;
		// The correction is stored, so a page left past the end after the total shrinks becomes
		// the last page.
		if (nowPage > getAllPage()) {
			nowPage = getAllPage();
		}
		return nowPage;
	}

	public void first() {
		// -1 is clamped to 1 by setNowPage.
		setNowPage(-1);
	}

	public void back() {
		// From page 1 this asks for 0, which setNowPage raises to 1; next() has no upper check, as
		// getNowPage caps it.
		setNowPage(nowPage - 1);
	}

	public void next() {
		setNowPage(nowPage + 1);
	}

	public void last() {
		setNowPage(getAllPage());
	}

	public void setNowPage(int nowPage) {
		if (nowPage < 1) {
			this.nowPage = 1;
		} else {
			this.nowPage = nowPage;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		// A size below 1 falls back to 10, which keeps the divisions by pageSize from dividing by
		// zero.
		if (pageSize < 1)
			this.pageSize = 10;
		else
			this.pageSize = pageSize;
	}

	public int getAllRecord() {
		return allRecord;
	}

	public void setAllRecord(int allRecord) {
		this.allRecord = allRecord;
	}

	public void setAllRecord(Object allRecord) {
		// Parses the value's text, so a numeric count row works; null throws NullPointerException
		// and non-numeric text throws NumberFormatException.
		setAllRecord(Integer.parseInt(allRecord.toString()));
	}

	public int getStartRecord() {
		// Zero-based offset: page 3 at size 10 starts at row 20.
		return getAllRecord() == 0 ? 0
				: (getPageSize() * (getNowPage() - 1));
	}

	public int getStartPercent() {
		// Share of records before this page: page 3, size 10, 25 records gives 20*100/25 = 80.
		return getAllRecord() == 0 ? 0
				: (getPageSize() * (getNowPage() - 1) * 100 / getAllRecord());
	}

	public int getEndPercent() {
		if (getAllRecord() == 0)
			return 0;
		int endRecord = getAllRecord();
		if (getPageSize() != 0) {
			// The page end is capped at the total: page 3 gives 30, capped to 25, so 100.
			endRecord = getPageSize() * getNowPage();
		}
		if (endRecord > getAllRecord()) {
			endRecord = getAllRecord();
		}
		return endRecord * 100 / getAllRecord();
	}

}
