package oracle.toplink.tools.ejbjar;

import java.io.IOException;

import oracle.toplink.exceptions.EJBJarXMLException;

import org.w3c.dom.Document;

/**
 * A parsed ejb-jar.xml file and the EjbJar model read from it.
 */
public class EjbJarXMLDocument {

    private Document document;
    private EjbJar ejbJar;

    /**
     * Parse the file at the given path; mode 0 parses without validation, any other mode (-2)
     * validates against the document's DTD.
     */
    public EjbJarXMLDocument(String path, int mode) throws IOException, EJBJarXMLException {
        // A parse or doc-type failure is thrown here, before any model is built.
        document = XMLParser.parseXML(path, mode);
        ejbJar = new EjbJar();
        // Loaded from the root element whatever its tag.
        ejbJar.loadFromElement(document.getDocumentElement());
    }

    public Document getDocument() {
        return document;
    }

    public EjbJar getEjbJar() {
        return ejbJar;
    }
}
