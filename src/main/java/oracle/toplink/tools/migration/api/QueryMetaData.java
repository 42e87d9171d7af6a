/*
 * Describes one query method: its name, parameter types, EJB QL and whether it returns a
 * collection.
 */
package oracle.toplink.tools.migration.api;

import java.util.List;

public interface QueryMetaData
{
	public String getQueryMethodName();
	public List getQueryParams();
	public boolean isCollection();
	public String getEjbqlString();
}
