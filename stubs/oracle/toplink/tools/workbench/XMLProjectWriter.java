/*
 * Builds a DOM tree of the project's login, descriptors, mappings and queries, then serialises it,
 * indented by two spaces, to the caller's writer after a hand-written XML declaration. The
 * document covers only the descriptor state read below. The mapping runtime's writer also records
 * the inheritance policy, descriptor events and other descriptor parts, which this stub does not
 * write.
 */
package oracle.toplink.tools.workbench;

// Stand-in for the mapping runtime's project writer: writes the whole state of a Project stand-in
// as one XML document, the project descriptor a migration produces.

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.VersionLockingPolicy;
import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.mappings.CollectionMapping;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.mappings.DirectMapMapping;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.mappings.ForeignReferenceMapping;
import oracle.toplink.mappings.ManyToManyMapping;
import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.queryframework.ObjectLevelReadQuery;
import oracle.toplink.sequencing.Sequence;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;

/**
 * Writes a project as an XML document: the login with its sequences, then each descriptor in
 * project order with its tables, keys, sequencing, locking, caching and query settings, mappings
 * and named queries. Null values are left out. Kinds are named after the policy, sequence, mapping
 * or query class ("VersionLockingPolicy" gives "version", "OneToOneMapping" "one-to-one"). Key
 * pairs kept in hash tables are written sorted by field name, so a project always gives the same
 * document.
 */
public class XMLProjectWriter {

    /**
     * Writes the project to the writer, which is flushed but not closed.
     *
     * @param fileName the name of the file the document is meant for; the content does not depend
     * on it
     */
    public static void write(String fileName, Project project, Writer writer) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = add(document, "project", new Object[] {"name", project.getName()});
            DatabaseLogin login = project.getLogin();
            if (login != null) {
                writeLogin(root, login);
            }
            for (Iterator i = project.getOrderedDescriptors().iterator(); i.hasNext();) {
                writeDescriptor(root, (ClassDescriptor)i.next());
            }

            // the declaration is written here, as the transformer puts no line break after it;
            // it names the charset the bytes are really written in
            String encoding = "UTF-8";
            if (writer instanceof OutputStreamWriter) {
                encoding = Charset.forName(((OutputStreamWriter)writer).getEncoding()).name();
            }
            writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + System.lineSeparator());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            writer.flush();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    private static void writeLogin(Element root, DatabaseLogin login) {
        Element element = add(root, "login", new Object[] {"platform-class", login.getPlatformClassName()});
        add(element, "default-sequence", new Object[] {"table", login.getSequenceTableName(),
            "name-field", login.getSequenceNameFieldName(), "counter-field", login.getSequenceCounterFieldName(),
            "preallocation-size", login.getSequencePreallocationSize()});
        for (Iterator i = login.getSequences().values().iterator(); i.hasNext();) {
            Sequence sequence = (Sequence)i.next();
            add(element, "sequence", new Object[] {"name", sequence.getName(), "kind", kind(sequence, "Sequence"),
                "preallocation-size", sequence.getPreallocationSize()});
        }
    }

    private static void writeDescriptor(Element root, ClassDescriptor descriptor) {
        Element element = add(root, "descriptor", new Object[] {"class", descriptor.getJavaClassName(),
            "alias", descriptor.getAlias(), "read-only", descriptor.shouldBeReadOnly(),
            "always-conform", descriptor.shouldAlwaysConformResultsInUnitOfWork(),
            "copy-policy", descriptor.getCopyPolicyType(), "instantiation-policy", descriptor.getInstantiationPolicyType()});
        for (Iterator i = descriptor.getTables().iterator(); i.hasNext();) {
            add(element, "table", new Object[] {"name", i.next()});
        }
        for (Iterator i = descriptor.getPrimaryKeyFields().iterator(); i.hasNext();) {
            add(element, "primary-key-field", new Object[] {"name", i.next()});
        }
        for (Iterator i = sortedByName(descriptor.getAdditionalTablePrimaryKeyFields()).values().iterator(); i.hasNext();) {
            Map keys = sortedByName((Map)i.next());
            addPairs(element, "multiple-table-key", "primary-field", keys.keySet(), "secondary-field", keys.values());
        }
        if (descriptor.getSequenceNumberField() != null || descriptor.getSequenceNumberName() != null) {
            add(element, "sequencing", new Object[] {"field", descriptor.getSequenceNumberField(),
                "name", descriptor.getSequenceNumberName()});
        }
        OptimisticLockingPolicy optimistic = descriptor.getOptimisticLockingPolicy();
        if (optimistic != null) {
            Element locking = add(element, "optimistic-locking", new Object[] {"kind", kind(optimistic, "LockingPolicy")});
            if (optimistic instanceof VersionLockingPolicy) {
                VersionLockingPolicy version = (VersionLockingPolicy)optimistic;
                set(locking, new Object[] {"field", version.getWriteLockField(), "stored-in-cache", version.isStoredInCache()});
            }
        }
        if (descriptor.getCMPPolicy() != null && descriptor.getCMPPolicy().getPessimisticLockingPolicy() != null) {
            add(element, "pessimistic-locking", new Object[] {"locking-mode",
                descriptor.getCMPPolicy().getPessimisticLockingPolicy().getLockingMode()});
        }
        add(element, "caching", new Object[] {"identity-map", descriptor.getIdentityMapType(),
            "identity-map-size", descriptor.getIdentityMapSize(), "remote-identity-map", descriptor.getRemoteIdentityMapType(),
            "remote-identity-map-size", descriptor.getRemoteIdentityMapSize(),
            "invalidation", kind(descriptor.getCacheInvalidationPolicy(), "CacheInvalidationPolicy")});
        add(element, "query-manager", new Object[] {"query-timeout", descriptor.getQueryManager().getQueryTimeout(),
            "does-exist-check", descriptor.getQueryManager().getDoesExistCheck()});
        for (Iterator i = descriptor.getMappings().iterator(); i.hasNext();) {
            writeMapping(element, (DatabaseMapping)i.next());
        }
        for (Iterator i = descriptor.getQueryManager().getQueries().iterator(); i.hasNext();) {
            ObjectLevelReadQuery query = (ObjectLevelReadQuery)i.next();
            Element queryElement = add(element, "query", new Object[] {"name", query.getName(), "kind", kind(query, "Query"),
                "cache-usage", query.getCacheUsage()});
            if (query.getEJBQLString() != null) {
                add(queryElement, "ejbql", new Object[0]).setTextContent(query.getEJBQLString());
            }
            addPairs(queryElement, "argument", "name", query.getArguments(), "type", query.getArgumentTypeNames());
        }
    }

    private static void writeMapping(Element descriptorElement, DatabaseMapping mapping) {
        Element element = add(descriptorElement, "mapping", new Object[] {"kind", kind(mapping, "Mapping"),
            "attribute", mapping.getAttributeName(), "read-only", mapping.isReadOnly()});
        if (mapping instanceof DirectToFieldMapping) {
            set(element, new Object[] {"field", ((DirectToFieldMapping)mapping).getField()});
        }
        if (mapping instanceof ForeignReferenceMapping) {
            ForeignReferenceMapping reference = (ForeignReferenceMapping)mapping;
            set(element, new Object[] {"reference-class", reference.getReferenceClassName(),
                "partner-attribute", reference.getRelationshipPartnerAttributeName(),
                "indirection", kind(reference.getIndirectionPolicy(), "IndirectionPolicy")});
        }
        if (mapping instanceof CollectionMapping) {
            set(element, new Object[] {"container-class", ((CollectionMapping)mapping).getContainerPolicy().getContainerClassName()});
        }
        if (mapping instanceof OneToOneMapping) {
            OneToOneMapping oneToOne = (OneToOneMapping)mapping;
            set(element, new Object[] {"joining", oneToOne.shouldUseJoining()});
            Map keys = sortedByName(oneToOne.getSourceToTargetKeyFields());
            addPairs(element, "foreign-key", "source-field", keys.keySet(), "target-field", keys.values());
        } else if (mapping instanceof OneToManyMapping) {
            OneToManyMapping oneToMany = (OneToManyMapping)mapping;
            addPairs(element, "target-foreign-key", "target-field", oneToMany.getTargetForeignKeyFields(),
                "source-field", oneToMany.getSourceKeyFields());
        } else if (mapping instanceof ManyToManyMapping) {
            ManyToManyMapping manyToMany = (ManyToManyMapping)mapping;
            set(element, new Object[] {"relation-table", manyToMany.getRelationTableName()});
            addPairs(element, "source-relation-key", "relation-field", manyToMany.getSourceRelationKeyFields(),
                "source-field", manyToMany.getSourceKeyFields());
            addPairs(element, "target-relation-key", "relation-field", manyToMany.getTargetRelationKeyFields(),
                "target-field", manyToMany.getTargetKeyFields());
        } else if (mapping instanceof DirectMapMapping) {
            DirectMapMapping directMap = (DirectMapMapping)mapping;
            set(element, new Object[] {"reference-table", directMap.getReferenceTableName(),
                "direct-field", directMap.getDirectField(), "direct-key-field", directMap.getDirectKeyField(),
                "key-class", typeName(directMap.getKeyClass()), "value-class", typeName(directMap.getValueClass())});
            addPairs(element, "reference-key", "reference-field", directMap.getReferenceKeyFieldNames(),
                "source-field", directMap.getSourceKeyFieldNames());
        }
    }

    /**
     * Adds a child element with the given attributes to a document or element.
     */
    private static Element add(Node parent, String name, Object[] attributes) {
        Document document = (parent instanceof Document) ? (Document)parent : parent.getOwnerDocument();
        Element element = document.createElement(name);
        parent.appendChild(element);
        set(element, attributes);
        return element;
    }

    /**
     * Sets attributes given as name, value, name, value...; null values are skipped, others written
     * as their string (a field or table as its qualified name).
     */
    private static void set(Element element, Object[] attributes) {
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                element.setAttribute((String)attributes[i], String.valueOf(attributes[i + 1]));
            }
        }
    }

    /**
     * Adds one element per index of the two lists, with the two values as attributes.
     */
    private static void addPairs(Element parent, String name, String firstName, Collection first,
            String secondName, Collection second) {
        Iterator j = second.iterator();
        for (Iterator i = first.iterator(); i.hasNext();) {
            add(parent, name, new Object[] {firstName, i.next(), secondName, j.next()});
        }
    }

    /**
     * The class's short name less the suffix, in lower case with hyphens between words.
     */
    private static String kind(Object object, String suffix) {
        String name = object.getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        if (name.endsWith(suffix) && name.length() > suffix.length()) {
            name = name.substring(0, name.length() - suffix.length());
        }
        StringBuffer kind = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                kind.append('-');
            }
            kind.append(Character.toLowerCase(c));
        }
        return kind.toString();
    }

    /**
     * The name of a class as written in source ("int", "java.lang.String[]"), or null.
     */
    static String typeName(Class type) {
        return (type == null) ? null : type.getTypeName();
    }

    /**
     * The map's entries sorted by the string of their keys (qualified names for fields and
     * tables), keyed by that string.
     */
    static Map sortedByName(Map map) {
        Map sorted = new TreeMap();
        for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            sorted.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return sorted;
    }
}
