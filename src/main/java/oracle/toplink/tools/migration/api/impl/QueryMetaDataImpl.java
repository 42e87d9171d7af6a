/*
 * Holds the mutable query metadata. QueryMetaDataBuilder creates it and fills it through these
 * setters, so it returns whatever that builder derived, including the reflectively computed
 * collection flag.
 */
package oracle.toplink.tools.migration.api.impl;

import java.util.List;

import oracle.toplink.tools.migration.api.QueryMetaData;

public class QueryMetaDataImpl implements QueryMetaData {

	private String queryMethodName;
	private List queryParams;
	/**
	 * Defaults to false; the builder sets it from the query method's return type, and always sets
	 * it to false for findByPrimaryKey.
	 */
	private boolean isCollection;
	private String ejbqlString;

	public String getQueryMethodName() {
		return queryMethodName;
	}

	public void setQueryMethodName(String queryMethodName) {
		this.queryMethodName = queryMethodName;
	}

	public List getQueryParams() {
		return queryParams;
	}

	/**
	 * Stores the list of parameter type names as given; for a query with no parameters, it may be
	 * null or empty, whichever the source provided.
	 */
	public void setQueryParams(List queryParams) {
		this.queryParams = queryParams;
	}

	public boolean isCollection() {
		return isCollection;
	}

	public void setIsCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

	public String getEjbqlString() {
		return ejbqlString;
	}

	public void setEjbqlString(String ejbqlString) {
		this.ejbqlString = ejbqlString;
	}
}
