package oracle.toplink.platform.xml;

// Stand-in for the mapping runtime's XMLPlatformFactory: hands out the one XML platform, which
// uses the JDK's javax.xml.

/**
 * Gives access to the XML platform.
 */
public class XMLPlatformFactory {
    private static XMLPlatformFactory instance;

    private XMLPlatform xmlPlatform = new XMLPlatform();

    public static synchronized XMLPlatformFactory getInstance() {
        if (instance == null) {
            instance = new XMLPlatformFactory();
        }
        return instance;
    }

    public XMLPlatform getXMLPlatform() {
        return xmlPlatform;
    }
}
