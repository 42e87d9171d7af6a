/*
 * Tag names and literal values for reading a weblogic-ejb-jar descriptor. WlsEjbJarDomObject
 * implements this interface, so its subclasses use these names unqualified.
 */
package oracle.toplink.tools.wlsejbjar;

public interface WeblogicEjbJarConstants {
    public final static String WEBLOGIC_EJB_JAR = "weblogic-ejb-jar";
    public final static String WEBLOGIC_ENTERPRISE_BEAN = "weblogic-enterprise-bean";
    public final static String WEBLOGIC_EJB_JAR_EJB_NAME = "ejb-name";
    public final static String ENTITY_DESCRIPTOR = "entity-descriptor";
    public final static String ENTITY_CACHE = "entity-cache";
    public final static String ENTITY_CACHE_REF = "entity-cache-ref";
    public final static String PERSISTENCE = "persistence";
    public final static String CONCURRENCY_STRATEGY = "concurrency-strategy";
    public final static String WLS_PERSISTENCE_USE = "persistence-use";
    public final static String WLS_PERSISTENCE_TYPE = "persistence-type";
    public final static String TYPE_IDENTIFIER = "type-identifier";
    public final static String TYPE_VERSION = "type-version";
    public final static String TYPE_STORAGE = "type-storage";
    /**
     * Unlike the hyphenated tag names above, these are mixed-case words. String.equals is
     * case-sensitive, so "readonly" would not equal READONLY.
     */
    public final static String EXCLUSIVE = "Exclusive";
    public final static String OPTIMISTIC = "Optimistic";
    public final static String READONLY = "ReadOnly";
}
