package oracle.toplink.queryframework;

// Stand-in for the mapping runtime's ReadAllQuery: a query returning a collection of objects.

public class ReadAllQuery extends ObjectLevelReadQuery {
}
