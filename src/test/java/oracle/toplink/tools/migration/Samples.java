package oracle.toplink.tools.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.toplink.tools.migration.sample.DeptPK;

/**
 * Test helpers: copies of the sample inputs, archives built from them, runs of the tool in this
 * JVM or in a child one, and DOM look-ups on what it wrote.
 */
final class Samples {
    /** Kept so the logger that initLogger configures is not collected while a run logs. */
    private static final Logger TOOL_LOGGER = Logger.getLogger("oracle.toplink");

    /** The package of the sample beans, with its trailing dot. */
    static final String BEAN = DeptPK.class.getPackageName() + ".";

    /**
     * Static helpers only.
     */
    private Samples() {
    }

    /** Copies the descriptors of src/test/resources/name into dir and returns dir. */
    static Path copy(String name, Path dir) throws Exception {
        // Works only while the test resources are plain files on disk, not entries inside a jar.
        Path from = Paths.get(Samples.class.getResource("/" + name).toURI());
        Files.createDirectories(dir);
        // Top-level files only, since Files.list does not descend; the try closes the directory
        // stream.
        try (Stream<Path> files = Files.list(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(file.getFileName()));
            }
        }
        return dir;
    }

    /** Replaces every match of regex in the file; the regex must match. */
    static void edit(Path file, String regex, String replacement) throws IOException {
        String text = Files.readString(file);
        String edited = text.replaceAll(regex, replacement);
        // Guards against an edit silently doing nothing when a sample changes; an edit that
        // reproduces the same text also fails.
        assertTrue(!edited.equals(text), regex + " not found in " + file);
        Files.writeString(file, edited);
    }

    /**
     * Runs the manager as the main class does, minus run()'s exit: arguments, logger, migration.
     * Returns what startMigration returns; the handlers initLogger added are closed after.
     */
    static boolean migrate(MigrationManagerBase manager, String... args) {
        // Arguments come before initLogger, the same order the main class uses.
        manager.processArguments(args);
        manager.initLogger();
        // the log file is enough here; the console copy would only crowd the build's output
        for (Handler handler : TOOL_LOGGER.getHandlers()) {
            if (handler instanceof ConsoleHandler) {
                TOOL_LOGGER.removeHandler(handler);
            }
        }
        try {
            return manager.startMigration();
        } finally {
            // Closing flushes the log file before a test reads it, and keeps handlers from piling
            // up on the shared logger across runs.
            for (Handler handler : TOOL_LOGGER.getHandlers()) {
                TOOL_LOGGER.removeHandler(handler);
                handler.close();
            }
        }
    }

    /** Exit status and output of a child JVM. */
    record Run(int status, String output) {
    }

    /** Runs the main class in a child JVM in workDir. */
    static Run runMain(Path workDir, List<String> jvmOptions, String... args) throws Exception {
        // Made absolute because the child runs in workDir, where relative entries would resolve
        // differently.
        String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .map(entry -> Paths.get(entry).toAbsolutePath().toString())
                .collect(Collectors.joining(File.pathSeparator));
        List<String> command = new ArrayList<>();
        // The child runs on the same Java installation as the tests.
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-cp");
        command.add(classPath);
        command.addAll(jvmOptions);
        command.add(TopLinkCMPMigrator.class.getName());
        command.addAll(Arrays.asList(args));
        // stderr is merged into stdout, and it is all read before waitFor so a full pipe cannot
        // block the child.
        Process process = new ProcessBuilder(command).directory(workDir.toFile())
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Run(process.waitFor(), output);
    }

    /** Writes an EJB jar: the given descriptor files under META-INF/ and the sample bean classes. */
    static Path jar(Path jarFile, Path... descriptors) throws Exception {
        // The folder the compiled sample classes were loaded from; it must be a directory to be
        // listed.
        Path classes = Paths.get(DeptPK.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path sample = classes.resolve(DeptPK.class.getPackageName().replace('.', '/'));
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(jarFile));
             Stream<Path> classFiles = Files.list(sample)) {
            for (Path descriptor : descriptors) {
                put(jar, "META-INF/" + descriptor.getFileName(), Files.readAllBytes(descriptor));
            }
            for (Path classFile : (Iterable<Path>) classFiles::iterator) {
                // Entry names take '/' on every OS, as the jar format requires.
                put(jar, classes.relativize(classFile).toString().replace(File.separatorChar, '/'),
                        Files.readAllBytes(classFile));
            }
        }
        return jarFile;
    }

    /** Writes an ear holding an application.xml and the given jars. */
    static Path ear(Path earFile, Path... jarFiles) throws IOException {
        try (JarOutputStream ear = new JarOutputStream(Files.newOutputStream(earFile))) {
            put(ear, "META-INF/application.xml", "<application/>".getBytes(StandardCharsets.UTF_8));
            for (Path jarFile : jarFiles) {
                // Each jar sits at the ear's root under its file name.
                put(ear, jarFile.getFileName().toString(), Files.readAllBytes(jarFile));
            }
        }
        return earFile;
    }

    /**
     * One entry per call; a repeated name makes the stream throw.
     */
    private static void put(JarOutputStream jar, String name, byte[] bytes) throws IOException {
        jar.putNextEntry(new JarEntry(name));
        jar.write(bytes);
        jar.closeEntry();
    }

    /** Names of the entries of a jar or ear. */
    static List<String> entries(Path archive) throws IOException {
        try (JarFile jar = new JarFile(archive.toFile())) {
            // Collected before the try closes the jar, because the stream cannot be read after
            // that.
            return jar.stream().map(JarEntry::getName).collect(Collectors.toList());
        }
    }

    /** Bytes of one entry of a jar or ear, or null when it has none of that name. */
    static byte[] entry(Path archive, String name) throws IOException {
        try (JarFile jar = new JarFile(archive.toFile())) {
            JarEntry entry = jar.getJarEntry(name);
            return entry == null ? null : jar.getInputStream(entry).readAllBytes();
        }
    }

    static Document xml(Path file) throws Exception {
        return xml(Files.readAllBytes(file));
    }

    /** Parses XML without fetching any DTD or schema it names. */
    static Document xml(byte[] bytes) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without this, parsing would try to load a DTD named in the file's DOCTYPE; the factory
        // is not namespace aware, so tags match as written.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
    }

    /** The elements named tag under node, in document order. */
    static List<Element> all(Node node, String tag) {
        // Searches all descendants, not just children; any node other than a Document or Element
        // fails the cast.
        NodeList list = node instanceof Document
                ? ((Document) node).getElementsByTagName(tag) : ((Element) node).getElementsByTagName(tag);
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) {
            elements.add((Element) list.item(i));
        }
        return elements;
    }

    /** The first element named tag under node whose attribute has the value; fails when none. */
    static Element find(Node node, String tag, String attribute, String value) {
        return all(node, tag).stream().filter(e -> value.equals(e.getAttribute(attribute))).findFirst()
                .orElseThrow(() -> new AssertionError("no <" + tag + " " + attribute + "=\"" + value + "\">"));
    }

    /** The descriptor of the sample bean named, e.g. "Employee", in a project descriptor. */
    static Element descriptor(Document project, String bean) {
        // For example, "Employee" looks for class
        // oracle.toplink.tools.migration.sample.EmployeeBean.
        return find(project, "descriptor", "class", BEAN + bean + "Bean");
    }

    /** The mapping of the attribute named in a descriptor element. */
    static Element mapping(Element descriptor, String attribute) {
        return find(descriptor, "mapping", "attribute", attribute);
    }

    /** Asserts the element's attributes, given as name, value, name, value... */
    static void has(Element element, String... attributes) {
        // Pairs are read two at a time; an odd count throws on the last name.
        for (int i = 0; i < attributes.length; i += 2) {
            assertEquals(attributes[i + 1], element.getAttribute(attributes[i]),
                    "<" + element.getTagName() + "> " + attributes[i]);
        }
    }

    /** The sorted name attributes of the elements named tag. */
    static List<String> names(Document document, String tag) {
        // Sorted so the result does not depend on the order the tool wrote the elements in.
        return all(document, tag).stream().map(e -> e.getAttribute("name")).sorted().collect(Collectors.toList());
    }

    /** Log text the run wrote to its log file in out. */
    static String log(Path out, String fileName) throws IOException {
        return Files.readString(out.resolve(fileName));
    }
}
