/*
 * Declares an empty interface, so implementing it adds no methods or behaviour.
 */
package com.dallerio.core.struts.form.query;

public interface IQueryForm{

}
