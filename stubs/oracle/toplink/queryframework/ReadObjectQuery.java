package oracle.toplink.queryframework;

// Stand-in for the mapping runtime's ReadObjectQuery: a query returning a single object.

public class ReadObjectQuery extends ObjectLevelReadQuery {
}
