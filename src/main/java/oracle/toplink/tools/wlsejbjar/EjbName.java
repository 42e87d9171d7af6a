/*
 * Leaf element: its bean name is the text value stored by the inherited loadFromElement.
 */
package oracle.toplink.tools.wlsejbjar;

public class EjbName extends WlsEjbJarDomObject {
}
