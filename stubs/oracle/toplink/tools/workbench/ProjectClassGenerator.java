/*
 * Writes Java source whose static buildProject(), with one buildLogin() and one buildDescriptorN()
 * per descriptor, rebuilds the project when compiled against these stubs. The mapping runtime's
 * generator instead writes a subclass of Project that builds itself in its constructor. Emitted
 * here are the login platform and sequences, tables, keys, sequencing, locking, caching, copy and
 * instantiation policies, query timeout and existence check, the mapping kinds tested below, and
 * read queries. The inheritance policy, descriptor events and the other descriptor parts that the
 * runtime's generator also writes are not emitted.
 */
package oracle.toplink.tools.workbench;

// Stand-in for the mapping runtime's project class generator: writes the Java source of a class
// whose buildProject() rebuilds a Project stand-in through the stand-ins' public API.

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.VersionLockingPolicy;
import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.internal.indirection.TransparentIndirectionPolicy;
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
 * Generates a package-private class in the default package, so it compiles whatever its file is
 * called, with a static buildProject() that rebuilds the project: its login and sequences and each
 * descriptor with its settings, mappings and queries. All names are fully qualified and all
 * strings escaped to ASCII.
 */
public class ProjectClassGenerator {
    private Project project;
    private String className;
    private String fileName;
    private Writer writer;
    private PrintWriter out;

    /**
     * Writes the class to "fileName.java" ("fileName" if it ends in ".java") in the working folder.
     */
    public ProjectClassGenerator(Project project, String className, String fileName) {
        this.project = project;
        this.className = className;
        this.fileName = fileName;
    }

    /**
     * Writes the class to the writer, which is flushed but not closed.
     */
    public ProjectClassGenerator(Project project, String className, Writer writer) {
        this.project = project;
        this.className = className;
        this.writer = writer;
    }

    public void generate() {
        try {
            if (writer != null) {
                writeClass(writer);
            } else {
                Writer fileWriter = new FileWriter(fileName.endsWith(".java") ? fileName : fileName + ".java");
                try {
                    writeClass(fileWriter);
                } finally {
                    fileWriter.close();
                }
            }
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    private void writeClass(Writer target) throws IOException {
        out = new PrintWriter(target);
        out.println("// Rebuilds a migrated project; written by the project class generator.");
        out.println();
        out.println("class " + generatedClassName() + " {");
        out.println();
        out.println("    public static oracle.toplink.sessions.Project buildProject() {");
        line("oracle.toplink.sessions.Project project = new oracle.toplink.sessions.Project();");
        if (project.getLogin() != null) {
            line("project.setLogin(buildLogin());");
        }
        for (int i = 1; i <= project.getOrderedDescriptors().size(); i++) {
            line("project.addDescriptor(buildDescriptor" + i + "());");
        }
        line("return project;");
        out.println("    }");
        if (project.getLogin() != null) {
            writeLogin(project.getLogin());
        }
        for (int i = 1; i <= project.getOrderedDescriptors().size(); i++) {
            writeDescriptor(i, (ClassDescriptor)project.getOrderedDescriptors().get(i - 1));
        }
        out.println();
        out.println("    private static java.lang.Class loadClass(java.lang.String className) {");
        line("java.lang.Class loaded = oracle.toplink.internal.helper.ConversionManager.loadClass(className);");
        line("if (loaded == null) {");
        line("    throw new java.lang.NoClassDefFoundError(className);");
        line("}");
        line("return loaded;");
        out.println("    }");
        out.println("}");
        if (out.checkError()) {
            throw new IOException("write failed");
        }
    }

    private void writeLogin(DatabaseLogin login) {
        out.println();
        out.println("    private static oracle.toplink.sessions.DatabaseLogin buildLogin() {");
        line(newObject(login, "login", ""));
        call("login", "setPlatformClassName", literal(login.getPlatformClassName()));
        for (Iterator i = login.getSequences().values().iterator(); i.hasNext();) {
            Sequence sequence = (Sequence)i.next();
            call("login", "addSequence", "new " + sequence.getClass().getName() + "("
                + literal(sequence.getName()) + ", " + sequence.getPreallocationSize() + ")");
        }
        line("return login;");
        out.println("    }");
    }

    private void writeDescriptor(int index, ClassDescriptor descriptor) {
        out.println();
        out.println("    private static oracle.toplink.descriptors.ClassDescriptor buildDescriptor" + index + "() {");
        line(newObject(descriptor, "descriptor", ""));
        callIfSet("descriptor", "setJavaClassName", descriptor.getJavaClassName());
        callIfSet("descriptor", "setAlias", descriptor.getAlias());
        for (Iterator i = descriptor.getTables().iterator(); i.hasNext();) {
            call("descriptor", "addTableName", literal(i.next()));
        }
        for (Iterator i = XMLProjectWriter.sortedByName(descriptor.getAdditionalTablePrimaryKeyFields()).values().iterator(); i.hasNext();) {
            Map keys = XMLProjectWriter.sortedByName((Map)i.next());
            callPairs("descriptor", "addMultipleTableForeignKeyFieldName", new Vector(keys.keySet()), new Vector(keys.values()));
        }
        StringBuffer keyNames = new StringBuffer();
        for (Iterator i = descriptor.getPrimaryKeyFields().iterator(); i.hasNext();) {
            keyNames.append(literal(i.next())).append(i.hasNext() ? ", " : "");
        }
        call("descriptor", "setPrimaryKeyFieldNames", "new java.util.Vector(java.util.Arrays.asList(new java.lang.String[] {" + keyNames + "}))");
        call("descriptor", "setShouldBeReadOnly", "" + descriptor.shouldBeReadOnly());
        if (descriptor.shouldAlwaysConformResultsInUnitOfWork()) {
            call("descriptor", "alwaysConformResultsInUnitOfWork", "");
        }
        callIfSet("descriptor", "setSequenceNumberFieldName", descriptor.getSequenceNumberField());
        callIfSet("descriptor", "setSequenceNumberName", descriptor.getSequenceNumberName());
        if (descriptor.getCMPPolicy() != null) {
            line(newObject(descriptor.getCMPPolicy(), "cmpPolicy", ""));
            if (descriptor.getCMPPolicy().getPessimisticLockingPolicy() != null) {
                call("cmpPolicy", "setPessimisticLockingPolicy", "new " + descriptor.getCMPPolicy().getPessimisticLockingPolicy().getClass().getName() + "()");
            }
            call("descriptor", "setCMPPolicy", "cmpPolicy");
        }
        OptimisticLockingPolicy optimistic = descriptor.getOptimisticLockingPolicy();
        if (optimistic instanceof VersionLockingPolicy) {
            line(newObject(optimistic, "lockingPolicy", literal(((VersionLockingPolicy)optimistic).getWriteLockField())));
            call("lockingPolicy", "setIsStoredInCache", "" + ((VersionLockingPolicy)optimistic).isStoredInCache());
            call("descriptor", "setOptimisticLockingPolicy", "lockingPolicy");
        } else if (optimistic != null) {
            call("descriptor", "setOptimisticLockingPolicy", "new " + optimistic.getClass().getName() + "()");
        }
        // the identity map types are named after the descriptor methods choosing them
        if (descriptor.getIdentityMapType() != null) {
            call("descriptor", "use" + descriptor.getIdentityMapType(), "");
        }
        call("descriptor", "setIdentityMapSize", "" + descriptor.getIdentityMapSize());
        if (descriptor.getRemoteIdentityMapType() != null) {
            call("descriptor", "useRemote" + descriptor.getRemoteIdentityMapType(), "");
        }
        call("descriptor", "setRemoteIdentityMapSize", "" + descriptor.getRemoteIdentityMapSize());
        callIfSet("descriptor", "createCopyPolicy", descriptor.getCopyPolicyType());
        callIfSet("descriptor", "createInstantiationPolicy", descriptor.getInstantiationPolicyType());
        call("descriptor.getQueryManager()", "setQueryTimeout", "" + descriptor.getQueryManager().getQueryTimeout());
        if ("check-cache".equals(descriptor.getQueryManager().getDoesExistCheck())) {
            call("descriptor.getQueryManager()", "checkCacheForDoesExist", "");
        }
        for (int i = 1; i <= descriptor.getMappings().size(); i++) {
            writeMapping("mapping" + i, (DatabaseMapping)descriptor.getMappings().get(i - 1));
        }
        for (int i = 1; i <= descriptor.getQueryManager().getQueries().size(); i++) {
            ObjectLevelReadQuery query = (ObjectLevelReadQuery)descriptor.getQueryManager().getQueries().get(i - 1);
            String name = "query" + i;
            line(newObject(query, name, ""));
            callIfSet(name, "setName", query.getName());
            callIfSet(name, "setEJBQLString", query.getEJBQLString());
            call(name, "setCacheUsage", "" + query.getCacheUsage());
            callPairs(name, "addArgument", query.getArguments(), query.getArgumentTypeNames());
            call("descriptor.getQueryManager()", "addQuery", name);
        }
        line("return descriptor;");
        out.println("    }");
    }

    private void writeMapping(String name, DatabaseMapping mapping) {
        line(newObject(mapping, name, ""));
        callIfSet(name, "setAttributeName", mapping.getAttributeName());
        call(name, "setIsReadOnly", "" + mapping.isReadOnly());
        if (mapping instanceof DirectToFieldMapping) {
            callIfSet(name, "setFieldName", ((DirectToFieldMapping)mapping).getField());
        }
        if (mapping instanceof ForeignReferenceMapping) {
            ForeignReferenceMapping reference = (ForeignReferenceMapping)mapping;
            callIfSet(name, "setReferenceClassName", reference.getReferenceClassName());
            callIfSet(name, "setRelationshipPartnerAttributeName", reference.getRelationshipPartnerAttributeName());
            if (reference.getIndirectionPolicy() instanceof TransparentIndirectionPolicy) {
                call(name, "useTransparentCollection", "");
            } else {
                call(name, "setUsesIndirection", "" + reference.usesIndirection());
            }
        }
        if (mapping instanceof CollectionMapping) {
            call(name, (mapping instanceof DirectMapMapping) ? "useMapClass" : "useCollectionClass",
                "loadClass(" + literal(((CollectionMapping)mapping).getContainerPolicy().getContainerClassName()) + ")");
        }
        if (mapping instanceof OneToOneMapping) {
            OneToOneMapping oneToOne = (OneToOneMapping)mapping;
            call(name, "setUsesJoining", "" + oneToOne.shouldUseJoining());
            Map keys = XMLProjectWriter.sortedByName(oneToOne.getSourceToTargetKeyFields());
            callPairs(name, "addForeignKeyFieldName", new Vector(keys.keySet()), new Vector(keys.values()));
        } else if (mapping instanceof OneToManyMapping) {
            OneToManyMapping oneToMany = (OneToManyMapping)mapping;
            callPairs(name, "addTargetForeignKeyFieldName", oneToMany.getTargetForeignKeyFields(), oneToMany.getSourceKeyFields());
        } else if (mapping instanceof ManyToManyMapping) {
            ManyToManyMapping manyToMany = (ManyToManyMapping)mapping;
            callIfSet(name, "setRelationTableName", manyToMany.getRelationTableName());
            callPairs(name, "addSourceRelationKeyFieldName", manyToMany.getSourceRelationKeyFields(), manyToMany.getSourceKeyFields());
            callPairs(name, "addTargetRelationKeyFieldName", manyToMany.getTargetRelationKeyFields(), manyToMany.getTargetKeyFields());
        } else if (mapping instanceof DirectMapMapping) {
            DirectMapMapping directMap = (DirectMapMapping)mapping;
            callIfSet(name, "setReferenceTableName", directMap.getReferenceTableName());
            callIfSet(name, "setDirectFieldName", directMap.getDirectField());
            callIfSet(name, "setDirectKeyFieldName", directMap.getDirectKeyField());
            if (directMap.getKeyClass() != null) {
                call(name, "setKeyClass", "loadClass(" + literal(XMLProjectWriter.typeName(directMap.getKeyClass())) + ")");
            }
            if (directMap.getValueClass() != null) {
                call(name, "setValueClass", "loadClass(" + literal(XMLProjectWriter.typeName(directMap.getValueClass())) + ")");
            }
            callPairs(name, "addReferenceKeyFieldName", directMap.getReferenceKeyFieldNames(), directMap.getSourceKeyFieldNames());
        }
        call("descriptor", "addMapping", name);
    }

    /**
     * The class name given, else the file name less ".java", else "MigratedProject"; characters
     * not allowed in a Java name become '_'.
     */
    private String generatedClassName() {
        String name = className;
        if (name == null && fileName != null) {
            name = new File(fileName).getName();
            name = name.endsWith(".java") ? name.substring(0, name.length() - 5) : name;
        }
        if (name == null || name.length() == 0) {
            name = "MigratedProject";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            buffer.append((c < 128 && Character.isJavaIdentifierPart(c)) ? c : '_');
        }
        if (!Character.isJavaIdentifierStart(buffer.charAt(0)) || javax.lang.model.SourceVersion.isKeyword(buffer)) {
            buffer.insert(0, '_');
        }
        return buffer.toString();
    }

    /**
     * "Type name = new Type(arguments);" for the object's own class.
     */
    private static String newObject(Object object, String name, String arguments) {
        String type = object.getClass().getName();
        return type + " " + name + " = new " + type + "(" + arguments + ");";
    }

    private void line(String text) {
        out.println("        " + text);
    }

    private void call(String target, String method, String arguments) {
        line(target + "." + method + "(" + arguments + ");");
    }

    /**
     * Calls the method with the value as a string literal (a field as its qualified name), unless
     * the value is null.
     */
    private void callIfSet(String target, String method, Object value) {
        if (value != null) {
            call(target, method, literal(value));
        }
    }

    /**
     * Calls the method once per index of the two lists, with their values as string literals.
     */
    private void callPairs(String target, String method, List first, List second) {
        for (int i = 0; i < first.size(); i++) {
            call(target, method, literal(first.get(i)) + ", " + literal(second.get(i)));
        }
    }

    /**
     * A Java string literal of the value's string; characters outside printable ASCII are escaped.
     */
    private static String literal(Object value) {
        if (value == null) {
            return "null";
        }
        String string = String.valueOf(value);
        StringBuffer buffer = new StringBuffer("\"");
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c == '"' || c == '\\') {
                buffer.append('\\').append(c);
            } else if (c == '\n') {
                buffer.append("\\n");
            } else if (c == '\r') {
                buffer.append("\\r");
            } else if (c < 0x20 || c > 0x7e) {
                // \n and \r are handled above: as unicode escapes they would end the line
                buffer.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                buffer.append(c);
            }
        }
        return buffer.append('"').toString();
    }
}
