package oracle.toplink.tools.ejbjar;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.toplink.exceptions.EJBJarXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses descriptor files into DOM documents. No DTD or schema named by a document is ever
 * fetched: each resolves to an empty source, so a validating parse of a document whose grammar is
 * not inline fails. Any parse problem is raised as an EJBJarXMLException whose internal exception
 * has the problem as its cause.
 */
public class XMLParser {

    /** Mode value that parses without validation. */
    private static final int NO_VALIDATION = 0;

    /** Unless set, a document that is not EJB 2.0 is rejected. */
    private static boolean allowNonEjb20DocType = false;

    /**
     * Accept documents of any type from now on, not only EJB 2.0 ones.
     */
    public static void allowNonEjb_2_0_DocType() {
        // Static and never reset: it affects every later parse in the same JVM.
        allowNonEjb20DocType = true;
    }

    /**
     * Parse the file at the given path; mode 0 parses without validation, any other mode
     * validates.
     */
    public static Document parseXML(String path, int mode) throws IOException {
        // Any nonzero mode validates, e.g. -2.
        return parseXML(path, mode != NO_VALIDATION);
    }

    /**
     * Parse the file at the given path, validating against its DTD if asked.
     */
    public static Document parseXML(String path, boolean validating) throws IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Validation is against the DTD; grammars are resolved only through the handler below.
        factory.setValidating(validating);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // A parser that cannot be configured is unchecked, not a descriptor error.
            throw new IllegalStateException(e);
        }
        LocalOnlyHandler handler = new LocalOnlyHandler();
        // Set before parse, so no external DTD or entity is read from its system id.
        builder.setEntityResolver(handler);
        builder.setErrorHandler(handler);
        Document document;
        try {
            // A read failure passes through as IOException; only parse problems are wrapped.
            document = builder.parse(new File(path));
        } catch (SAXException e) {
            throw parseFailure(e);
        }
        // Checked after parsing even without validation, and skipped entirely once
        // allowNonEjb_2_0_DocType has run.
        if (!allowNonEjb20DocType && !isEJB20DocType(document)) {
            throw parseFailure(new SAXException("not an EJB 2.0 document: " + path));
        }
        return document;
    }

    /**
     * Return true for a document with the EJB 2.0 DOCTYPE, or, without a DOCTYPE, one whose root
     * element has a version 2.x.
     */
    public static boolean isEJB20DocType(Document document) {
        DocumentType docType = document.getDoctype();
        if (docType != null) {
            String publicId = docType.getPublicId();
            String systemId = docType.getSystemId();
            // Either id is enough: a public id containing "DTD Enterprise JavaBeans 2.0", or a
            // system id ending in ejb-jar_2_0.dtd.
            return ((publicId != null) && (publicId.indexOf("DTD Enterprise JavaBeans 2.0") != -1))
                || ((systemId != null) && systemId.endsWith("ejb-jar_2_0.dtd"));
        }
        // Without a DOCTYPE the root version decides: "2.1" passes, "3.0" fails, and a missing
        // version attribute does not match.
        return document.getDocumentElement().getAttribute("version").startsWith("2.");
    }

    private static EJBJarXMLException parseFailure(SAXException problem) {
        return new EJBJarXMLException(new SAXException(problem));
    }

    /**
     * Resolves every external entity (DTD, schema, entity) to an empty source, ignores warnings
     * and stops the parse at the first error.
     */
    private static class LocalOnlyHandler implements EntityResolver, ErrorHandler {

        public InputSource resolveEntity(String publicId, String systemId) {
            // A new empty reader for each request, so a parse never reads a grammar or entity from
            // outside the document.
            return new InputSource(new StringReader(""));
        }

        /**
         * Warnings are dropped and do not stop the parse.
         */
        public void warning(SAXParseException exception) {
        }

        public void error(SAXParseException exception) throws SAXException {
            // Validity errors stop the parse like fatal ones and surface through parseFailure.
            throw exception;
        }

        public void fatalError(SAXParseException exception) throws SAXException {
            throw exception;
        }
    }
}
