/*
 * Checked exception for failures in a business process, with an optional message.
 */
package com.dallerio.core.exception;

/**
 * 业务异常,主要用于业务流程调用时的异常处理
 */
public class PLBusinessException extends Exception {
	
	private static final long serialVersionUID = 108716113389145989L;

	public PLBusinessException() {
	}
	
	public PLBusinessException(String msg) {
	    super(msg);
	}

}
