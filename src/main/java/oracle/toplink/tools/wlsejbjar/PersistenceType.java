/*
 * Reuses PersistenceUse parsing unchanged, reading identifier, version and storage children under
 * a persistence-type element.
 */
package oracle.toplink.tools.wlsejbjar;

public class PersistenceType extends PersistenceUse {
}
