/*
 * Leaf element: its storage setting is the text value stored by the inherited loadFromElement.
 */
package oracle.toplink.tools.wlsejbjar;

public class TypeStorage extends WlsEjbJarDomObject {
}
