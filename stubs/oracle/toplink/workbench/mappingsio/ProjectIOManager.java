/*
 * Builds an in-memory DOM tree for a relational project and serializes it with a JAXP identity
 * transformer as indented UTF-8 XML, after throwing ReadOnlyFilesException for an existing file
 * that cannot be written and creating the save directory. The tree is built top-down: project
 * settings, then each table with its columns and references, then each descriptor. A descriptor
 * carries table settings and query keys where its type allows, plus its queries and mappings, and
 * a direct-map mapping may carry a key converter. All attributes go through setAttribute, so a
 * null value leaves its attribute out, and parser or transformer failures surface as unchecked
 * RuntimeExceptions.
 */
package oracle.toplink.workbench.mappingsio;

// Stand-in for the workbench's project writer: writes a relational project as one plain XML
// file, <project name>.mwp, into the project's save directory.

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWCacheExpiry;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWDescriptorEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWDescriptorMultiTableInfoPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalTransactionalPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWSecondaryTableHolder;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptorLockingPolicy;
import oracle.toplink.workbench.mappingsmodel.mapping.MWConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTypeConversionConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWSerializedMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWTypeDeclaration;
import oracle.toplink.workbench.mappingsmodel.project.MWProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWSequencingPolicy;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;

/**
 * Writes workbench projects.
 */
public class ProjectIOManager {
    /** The extension of the written project file. */
    public static final String FILE_EXTENSION = ".mwp";

    /**
     * Writes the project to <save directory>/<project name>.mwp, creating the directory if
     * needed.
     *
     * @throws ReadOnlyFilesException if the file exists and cannot be written
     */
    public void write(MWRelationalProject project) throws ReadOnlyFilesException {
        File directory = project.getSaveDirectory();
        File file = new File(directory, project.getName() + FILE_EXTENSION);
        if (file.exists() && !file.canWrite()) {
            throw new ReadOnlyFilesException(file);
        }
        directory.mkdirs();
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            document.appendChild(buildProject(document, project));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        } catch (TransformerException e) {
            throw new RuntimeException(e);
        }
    }

    private Element buildProject(Document document, MWRelationalProject project) {
        Element element = document.createElement("project");
        setAttribute(element, "name", project.getName());
        if (project.getPlatform() != null) {
            setAttribute(element, "platform", project.getPlatform().getName());
            setAttribute(element, "runtime-platform-class", project.getPlatform().getRuntimePlatformClassName());
        }

        MWProjectEjbPolicy ejbPolicy = project.getEJBPolicy();
        Element ejb = addChild(element, "ejb-policy");
        setAttribute(ejb, "persistence-type", ejbPolicy.getEjbPersistenceType());
        setAttribute(ejb, "ejb-jar-xml-location", ejbPolicy.getEjbJarXmlLocation());

        Element classpath = addChild(element, "classpath");
        for (Iterator i = project.getClassRepository().classpathEntries(); i.hasNext();) {
            addChild(classpath, "entry").setTextContent((String) i.next());
        }

        MWSequencingPolicy sequencing = project.getSequencingPolicy();
        Element seq = addChild(element, "sequencing");
        setAttribute(seq, "type", sequencing.getSequencingType());
        if (sequencing.getTable() != null) {
            setAttribute(seq, "table", sequencing.getTable().getName());
        }
        setAttribute(seq, "name-column", columnName(sequencing.getNameColumn()));
        setAttribute(seq, "counter-column", columnName(sequencing.getCounterColumn()));
        setAttribute(seq, "preallocation-size", String.valueOf(sequencing.getPreallocationSize()));

        Element tables = addChild(element, "tables");
        for (Iterator i = project.getDatabase().tables(); i.hasNext();) {
            tables.appendChild(buildTable(document, (MWTable) i.next()));
        }

        Element descriptors = addChild(element, "descriptors");
        for (Iterator i = project.descriptors(); i.hasNext();) {
            descriptors.appendChild(buildDescriptor(document, (MWMappingDescriptor) i.next()));
        }
        return element;
    }

    private Element buildTable(Document document, MWTable table) {
        Element element = document.createElement("table");
        setAttribute(element, "name", table.getName());
        for (Iterator i = table.columns(); i.hasNext();) {
            MWColumn column = (MWColumn) i.next();
            Element col = addChild(element, "column");
            setAttribute(col, "name", column.getName());
            setAttribute(col, "primary-key", String.valueOf(column.isPrimaryKey()));
        }
        for (Iterator i = table.references(); i.hasNext();) {
            MWReference reference = (MWReference) i.next();
            Element ref = addChild(element, "reference");
            setAttribute(ref, "name", reference.getName());
            setAttribute(ref, "target-table", reference.getTargetTable().getName());
            setAttribute(ref, "on-database", String.valueOf(reference.isOnDatabase()));
            for (Iterator p = reference.columnPairs(); p.hasNext();) {
                MWColumn[] pair = (MWColumn[]) p.next();
                Element columnPair = addChild(ref, "column-pair");
                setAttribute(columnPair, "source", columnName(pair[0]));
                setAttribute(columnPair, "target", columnName(pair[1]));
            }
        }
        return element;
    }

    private Element buildDescriptor(Document document, MWMappingDescriptor descriptor) {
        Element element = document.createElement("descriptor");
        setAttribute(element, "class", descriptor.getMWClass().getName());
        if (descriptor.getMWClass().usesUnknownPrimaryKeyAttribute()) {
            setAttribute(element, "uses-unknown-primary-key", "true");
        }
        if (descriptor instanceof MWTableDescriptor) {
            addTableDescriptorSettings(element, (MWTableDescriptor) descriptor);
        }
        if (descriptor instanceof MWRelationalDescriptor) {
            Element queryKeys = addChild(element, "query-keys");
            for (Iterator i = ((MWRelationalDescriptor) descriptor).getQueryKeys().entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                Element queryKey = addChild(queryKeys, "query-key");
                setAttribute(queryKey, "name", (String) entry.getKey());
                setAttribute(queryKey, "column", columnName((MWColumn) entry.getValue()));
            }
        }

        Element queries = addChild(element, "queries");
        for (Iterator i = descriptor.getQueryManager().queries(); i.hasNext();) {
            MWQuery query = (MWQuery) i.next();
            Element q = addChild(queries, "query");
            setAttribute(q, "name", query.getName());
            setAttribute(q, "type", query.isReadAll() ? "read-all" : "read-object");
            for (int a = 0; a < query.getArgumentNames().size(); a++) {
                Element argument = addChild(q, "argument");
                setAttribute(argument, "name", String.valueOf(query.getArgumentNames().get(a)));
                if (a < query.getArgumentTypeNames().size()) {
                    setAttribute(argument, "type", String.valueOf(query.getArgumentTypeNames().get(a)));
                }
            }
            if (query.getEJBQLString() != null) {
                addChild(q, "ejbql").setTextContent(query.getEJBQLString());
            }
        }

        Element mappings = addChild(element, "mappings");
        for (Iterator i = descriptor.mappings(); i.hasNext();) {
            mappings.appendChild(buildMapping(document, (MWMapping) i.next()));
        }
        return element;
    }

    private void addTableDescriptorSettings(Element element, MWTableDescriptor descriptor) {
        MWRelationalTransactionalPolicy transactional = descriptor.getTransactionalPolicy();
        setAttribute(element, "alias", transactional.getDescriptorAlias());
        if (descriptor.getPrimaryTable() != null) {
            setAttribute(element, "primary-table", descriptor.getPrimaryTable().getName());
        }
        setAttribute(element, "read-only", String.valueOf(transactional.isReadOnly()));
        setAttribute(element, "conform-results-in-unit-of-work", String.valueOf(transactional.isConformResultsInUnitOfWork()));
        setAttribute(element, "change-tracking", descriptor.getChangeTrackingType());

        for (Iterator i = descriptor.associatedTables(); i.hasNext();) {
            setAttribute(addChild(element, "associated-table"), "name", ((MWTable) i.next()).getName());
        }
        Element primaryKeys = addChild(element, "primary-keys");
        for (Iterator i = transactional.getPrimaryKeyPolicy().primaryKeys(); i.hasNext();) {
            addChild(primaryKeys, "column").setTextContent(columnName((MWColumn) i.next()));
        }

        MWDescriptorEjbPolicy ejbPolicy = transactional.getDescriptorEjbPolicy();
        Element ejb = addChild(element, "ejb-policy");
        setAttribute(ejb, "write-issue-time", ejbPolicy.getWriteIssueTime());
        setAttribute(ejb, "insert-issue-time", ejbPolicy.getInsertIssueTime());

        MWDescriptorMultiTableInfoPolicy multiTable = descriptor.getMultiTableInfoPolicy();
        if (multiTable != null) {
            Element info = addChild(element, "multi-table-info");
            for (Iterator i = multiTable.secondaryTableHolders(); i.hasNext();) {
                MWSecondaryTableHolder holder = (MWSecondaryTableHolder) i.next();
                Element secondary = addChild(info, "secondary-table");
                setAttribute(secondary, "name", holder.getTable().getName());
                setAttribute(secondary, "primary-keys-have-same-name", String.valueOf(holder.primaryKeysHaveSameName()));
                if (holder.getReference() != null) {
                    setAttribute(secondary, "reference", holder.getReference().getName());
                }
            }
        }

        Element sequencing = addChild(element, "sequencing");
        setAttribute(sequencing, "uses-sequencing", String.valueOf(descriptor.usesSequencing()));
        setAttribute(sequencing, "column", columnName(descriptor.getSequenceNumberColumn()));
        setAttribute(sequencing, "name", descriptor.getSequenceNumberName());

        MWTableDescriptorLockingPolicy locking = descriptor.getLockingPolicy();
        Element lock = addChild(element, "locking");
        setAttribute(lock, "type", locking.getLockingType());
        setAttribute(lock, "optimistic-type", locking.getOptimisticLockingType());
        setAttribute(lock, "version-locking-type", locking.getOptimisticVersionLockingType());
        setAttribute(lock, "columns-locking-type", locking.getOptimisticColumnsLockingType());
        setAttribute(lock, "version-field", columnName(locking.getVersionLockField()));
        setAttribute(lock, "store-in-cache", String.valueOf(locking.shouldStoreInCache()));
        setAttribute(lock, "retrieve-time-from", locking.getRetrieveTimeFrom());
        setAttribute(lock, "wait-for-lock", String.valueOf(locking.shouldWaitForLock()));
        for (Iterator i = locking.columnLockColumns(); i.hasNext();) {
            addChild(lock, "column").setTextContent(columnName((MWColumn) i.next()));
        }

        Element caching = addChild(element, "caching");
        setAttribute(caching, "use-project-default-expiry", String.valueOf(descriptor.getCachingPolicy().usesProjectDefaultCacheExpiry()));
        MWCacheExpiry expiry = descriptor.getCachingPolicy().getCacheExpiry();
        setAttribute(caching, "expiry-type", expiry.getExpiryType());
        if (expiry.getDailyExpiryTime() != null) {
            setAttribute(caching, "daily-expiry-time", new SimpleDateFormat("HH:mm:ss").format(expiry.getDailyExpiryTime().getTime()));
        }
        if (expiry.getTimeToLiveExpiry() != null) {
            setAttribute(caching, "time-to-live", expiry.getTimeToLiveExpiry().toString());
        }
    }

    private Element buildMapping(Document document, MWMapping mapping) {
        Element element = document.createElement("mapping");
        setAttribute(element, "kind", kindOf(mapping));
        setAttribute(element, "attribute", mapping.getName());
        setAttribute(element, "read-only", String.valueOf(mapping.isReadOnly()));
        if (mapping instanceof MWRelationalDirectMapping) {
            setAttribute(element, "column", columnName(((MWRelationalDirectMapping) mapping).getColumn()));
        }
        if (mapping instanceof MWAbstractTableReferenceMapping) {
            MWAbstractTableReferenceMapping reference = (MWAbstractTableReferenceMapping) mapping;
            if (reference.getReferenceDescriptor() != null) {
                setAttribute(element, "reference-descriptor", reference.getReferenceDescriptor().getMWClass().getName());
            }
            if (reference instanceof MWManyToManyMapping) {
                MWManyToManyMapping manyToMany = (MWManyToManyMapping) reference;
                if (manyToMany.getRelationTable() != null) {
                    setAttribute(element, "relation-table", manyToMany.getRelationTable().getName());
                }
                setAttribute(element, "source-reference", referenceName(manyToMany.getSourceReference()));
                setAttribute(element, "target-reference", referenceName(manyToMany.getTargetReference()));
            } else {
                setAttribute(element, "reference", referenceName(reference.getReference()));
            }
            setAttribute(element, "private-owned", String.valueOf(reference.isPrivateOwned()));
            setAttribute(element, "indirection", reference.getIndirectionType());
            if (reference.maintainsBidirectionalRelationship() && reference.getRelationshipPartnerMapping() != null) {
                setAttribute(element, "relationship-partner", reference.getRelationshipPartnerMapping().getName());
            }
        }
        if (mapping instanceof MWCollectionMapping) {
            MWClass container = ((MWCollectionMapping) mapping).getContainerPolicy().getDefaultingContainerClass().getContainerClass();
            if (container != null) {
                setAttribute(element, "container-class", container.getName());
            }
        }
        if (mapping instanceof MWRelationalDirectMapMapping) {
            MWRelationalDirectMapMapping directMap = (MWRelationalDirectMapMapping) mapping;
            setAttribute(element, "direct-key-column", columnName(directMap.getDirectKeyColumn()));
            setAttribute(element, "direct-value-column", columnName(directMap.getDirectValueColumn()));
            setAttribute(element, "batch-reading", String.valueOf(directMap.usesBatchReading()));
            if (directMap.getDirectKeyConverter() != null) {
                element.appendChild(buildKeyConverter(document, directMap.getDirectKeyConverter()));
            }
        }
        return element;
    }

    private Element buildKeyConverter(Document document, MWConverter converter) {
        Element element = document.createElement("key-converter");
        if (converter instanceof MWObjectTypeConverter) {
            MWObjectTypeConverter objectType = (MWObjectTypeConverter) converter;
            setAttribute(element, "kind", "object-type");
            if (objectType.getDefaultAttributeValue() != null) {
                setAttribute(element, "default-attribute-value", objectType.getDefaultAttributeValue().toString());
            }
            for (Iterator i = objectType.getValuePairs().entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                Element pair = addChild(element, "value-pair");
                setAttribute(pair, "data-value", String.valueOf(entry.getKey()));
                setAttribute(pair, "attribute-value", String.valueOf(entry.getValue()));
            }
        } else if (converter instanceof MWTypeConversionConverter) {
            MWTypeConversionConverter typeConversion = (MWTypeConversionConverter) converter;
            setAttribute(element, "kind", "type-conversion");
            setAttribute(element, "data-type", typeName(typeConversion.getDataType()));
            setAttribute(element, "attribute-type", typeName(typeConversion.getAttributeType()));
        } else {
            setAttribute(element, "kind", "serialized-object");
        }
        return element;
    }

    /**
     * The mapping's kind; subclasses are tested before their superclasses.
     */
    private String kindOf(MWMapping mapping) {
        if (mapping instanceof MWSerializedMapping) {
            return "serialized";
        } else if (mapping instanceof MWRelationalDirectMapping) {
            return "direct-to-field";
        } else if (mapping instanceof MWOneToOneMapping) {
            return "one-to-one";
        } else if (mapping instanceof MWOneToManyMapping) {
            return "one-to-many";
        } else if (mapping instanceof MWManyToManyMapping) {
            return "many-to-many";
        } else if (mapping instanceof MWRelationalDirectMapMapping) {
            return "direct-map";
        }
        return mapping.getClass().getName();
    }

    private static String columnName(MWColumn column) {
        return (column == null) ? null : column.getQualifiedName();
    }

    private static String referenceName(MWReference reference) {
        return (reference == null) ? null : reference.getName();
    }

    private static String typeName(MWTypeDeclaration declaration) {
        return (declaration == null || declaration.getType() == null) ? null : declaration.getType().getName();
    }

    private static Element addChild(Element parent, String name) {
        Element child = parent.getOwnerDocument().createElement(name);
        parent.appendChild(child);
        return child;
    }

    /**
     * Sets the attribute unless the value is null.
     */
    private static void setAttribute(Element element, String name, String value) {
        if (value != null) {
            element.setAttribute(name, value);
        }
    }
}
