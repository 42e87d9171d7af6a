package oracle.toplink.indirection;

// Stand-in for the mapping runtime's EJBIndirectList: the list class the migrated collection
// mappings name as their container; a plain java.util.Vector here.

/**
 * The container class of migrated collection relationships.
 */
public class EJBIndirectList extends java.util.Vector {
}
