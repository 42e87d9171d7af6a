package oracle.toplink.platform.xml;

// Stand-in for the mapping runtime's XMLPlatform: makes XML transformers backed by the JDK.

/**
 * Creates the XML tools the tool uses.
 */
public class XMLPlatform {

    public XMLTransformer newXMLTransformer() {
        return new XMLTransformer();
    }
}
