/*
 * Turns one query's metadata into a named read query with EJB QL text and positional arguments,
 * and registers it on the descriptor's query manager.
 */
package oracle.toplink.tools.migration.migrator;

import java.util.List;

import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.queryframework.ObjectLevelReadQuery;
import oracle.toplink.queryframework.ReadAllQuery;
import oracle.toplink.queryframework.ReadObjectQuery;
import oracle.toplink.tools.migration.api.QueryMetaData;

public class QueryMigrator implements Migrator {
	private QueryMetaData queryMetaData;
	private Descriptor tlDesc;
	
	public QueryMigrator(QueryMetaData queryMetaData, Descriptor tlDesc) {
		this.queryMetaData = queryMetaData;
		this.tlDesc = tlDesc;
	}
	
	public void migrate() {
		ObjectLevelReadQuery query = null;
		
		// Collection-valued queries read all matching objects; all other queries read a single
		// object.
		if (this.queryMetaData.isCollection()) {
			query = new ReadAllQuery();
		} else {
			query = new ReadObjectQuery();
		}
		
		query.setName(queryMetaData.getQueryMethodName());
		query.setEJBQLString(queryMetaData.getEjbqlString());
		query.setCacheUsage(5);
		List params = queryMetaData.getQueryParams();
		if (params != null) {
			// arguments are named by their 1-based position
			for (int j = 1; j <= params.size(); j++) {
				// For parameters [A, B] the loop adds argument 1 with A and argument 2 with B; a
				// null list adds no arguments.
				query.addArgument("" + j, (String)params.get(j - 1));
			}
		}
		tlDesc.getQueryManager().addQuery(query);
	}
}
