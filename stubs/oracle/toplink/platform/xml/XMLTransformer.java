package oracle.toplink.platform.xml;

// Stand-in for the mapping runtime's XMLTransformer: writes a DOM document as XML through
// javax.xml.transform.

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * Serializes documents, keeping their document type declaration.
 */
public class XMLTransformer {

    /**
     * Writes the document to the stream as XML, its white space as it stands. Failures are thrown as RuntimeException.
     */
    public void transform(Document document, OutputStream outputStream) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            DocumentType docType = document.getDoctype();
            if (docType != null) {
                if (docType.getPublicId() != null) {
                    transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, docType.getPublicId());
                }
                if (docType.getSystemId() != null) {
                    transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, docType.getSystemId());
                }
            }
            transformer.transform(new DOMSource(document), new StreamResult(outputStream));
        } catch (TransformerException exception) {
            throw new RuntimeException(exception);
        }
    }
}
