/*
 * Runs the migration tool end to end on the copied wls and oc4j samples, as loose files, as a jar
 * and as an ear holding two jars, and checks what lands in the output folder. Each test copies its
 * input into a fresh temporary folder, calls Samples.migrate or Samples.runMain, and reads the
 * generated XML or archive entries back with the Samples helpers. The workbench system property is
 * JVM-wide state; one test sets it, so it is cleared after every test.
 */
package oracle.toplink.tools.migration;

import static oracle.toplink.tools.migration.Samples.BEAN;
import static oracle.toplink.tools.migration.Samples.all;
import static oracle.toplink.tools.migration.Samples.descriptor;
import static oracle.toplink.tools.migration.Samples.entries;
import static oracle.toplink.tools.migration.Samples.find;
import static oracle.toplink.tools.migration.Samples.has;
import static oracle.toplink.tools.migration.Samples.mapping;
import static oracle.toplink.tools.migration.Samples.names;
import static oracle.toplink.tools.migration.Samples.xml;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import oracle.toplink.tools.migration.oc4j.Oc4jMigrationManager;
import oracle.toplink.tools.migration.wls.WlsMigrationManager;

/**
 * One test per job of the tool, each run as the main class joins it, asserting on the output
 * folder.
 */
class MigrationJobsTest {
    /**
     * System property the tool reads to decide whether to write the workbench project;
     * workbenchProject sets it to "false".
     */
    static final String WORKBENCH = "toplink.migrationtool.generateWorkbenchProject";

    /**
     * JUnit gives each test its own empty folder, so inputs, outputs and extracted archives never
     * carry over between tests.
     */
    @TempDir
    Path tmp;

    /**
     * Runs after every test, including a failed one, so a "false" left by workbenchProject cannot
     * switch off the workbench output of a later test in the same JVM.
     */
    @AfterEach
    void resetProperties() {
        System.clearProperty(WORKBENCH);
    }

    /**
     * Creates the named folder under tmp, with any parents, and returns it; calling it again with
     * the same name returns the existing folder rather than failing.
     */
    Path out(String name) throws Exception {
        return Files.createDirectories(tmp.resolve(name));
    }

    @Test
    void webLogicLooseFiles() throws Exception {
        Path in = Samples.copy("wls", tmp.resolve("in"));
        Path out = out("out");
        // The sample is given as loose files with -x; the jar tests pass -a with an archive name
        // instead, and commandLineErrors rejects using both.
        assertTrue(Samples.migrate(new WlsMigrationManager(), "-sWebLogic", "-i" + in, "-x", "-o" + out));

        Document project = xml(out.resolve("toplink-ejb-jar.xml"));
        Element dept = descriptor(project, "Department");
        Element emp = descriptor(project, "Employee");
        Element proj = descriptor(project, "Project");
        // Field names in the generated project are written as TABLE.COLUMN, as in
        // DEPARTMENT.DEPT_ID.
        find(dept, "primary-key-field", "name", "DEPARTMENT.DEPT_ID");
        has(mapping(emp, "salary"), "kind", "direct-to-field", "field", "EMPLOYEE.SALARY");
        has(mapping(emp, "department"), "kind", "one-to-one", "reference-class", BEAN + "DepartmentBean");
        // The one-to-one keeps the key on the Employee side: EMPLOYEE.DEPT_ID points at
        // DEPARTMENT.DEPT_ID.
        has(all(mapping(emp, "department"), "foreign-key").get(0),
                "source-field", "EMPLOYEE.DEPT_ID", "target-field", "DEPARTMENT.DEPT_ID");
        has(all(mapping(proj, "lead"), "foreign-key").get(0),
                "source-field", "PROJECT.LEAD_ID", "target-field", "EMPLOYEE.EMP_ID");
        has(mapping(dept, "employees"), "kind", "one-to-many");
        // The one-to-many back side uses the same column pair with source and target swapped, so
        // both ends of the relation agree on EMPLOYEE.DEPT_ID.
        has(all(mapping(dept, "employees"), "target-foreign-key").get(0),
                "target-field", "EMPLOYEE.DEPT_ID", "source-field", "DEPARTMENT.DEPT_ID");
        Element projects = mapping(emp, "projects");
        // Of the two many-to-many sides, only projects writes EMP_PROJ rows; employees at the next
        // check is read-only, so the join rows are not inserted twice.
        has(projects, "kind", "many-to-many", "relation-table", "EMP_PROJ", "read-only", "false");
        has(all(projects, "source-relation-key").get(0),
                "relation-field", "EMP_PROJ.EMP_ID", "source-field", "EMPLOYEE.EMP_ID");
        has(all(projects, "target-relation-key").get(0),
                "relation-field", "EMP_PROJ.PROJ_ID", "target-field", "PROJECT.PROJ_ID");
        has(mapping(proj, "employees"), "kind", "many-to-many", "read-only", "true");
        Element finder = find(dept, "query", "name", "findByName");
        has(finder, "kind", "read-object");
        // Finder arguments are named by position, so the first parameter of findByName is "1",
        // with the type taken from the method-param.
        has(all(finder, "argument").get(0), "name", "1", "type", "java.lang.String");
        // A primitive parameter type keeps its plain name, double, rather than a wrapper class.
        has(all(find(emp, "query", "name", "findBySalary"), "argument").get(0), "type", "double");
        // An ejbSelect method that returns several names becomes a read-all query, while a
        // single-result finder becomes read-object.
        has(find(emp, "query", "name", "ejbSelectNamesInDept"), "kind", "read-all");
        has(all(proj, "sequencing").get(0), "field", "PROJECT.PROJ_ID", "name", "PROJ_SEQ");
        has(find(project, "sequence", "name", "PROJ_SEQ"), "kind", "native", "preallocation-size", "10");
        has(all(dept, "optimistic-locking").get(0), "kind", "version", "field", "DEPARTMENT.VERSION");
        assertEquals(1, all(emp, "pessimistic-locking").size());
        // Locking is chosen per bean: Department gets version locking on DEPARTMENT.VERSION,
        // Employee one pessimistic setting, Project none at all.
        assertEquals(0, all(proj, "pessimistic-locking").size() + all(proj, "optimistic-locking").size());

        assertEquals(List.of("Department", "Employee", "Project"), names(xml(out.resolve("orion-ejb-jar.xml")), "entity-deployment"));
        // The standard descriptor is copied through byte for byte, not rewritten.
        assertArrayEquals(Files.readAllBytes(in.resolve("ejb-jar.xml")), Files.readAllBytes(out.resolve("ejb-jar.xml")));
    }

    @Test
    void webLogicJar() throws Exception {
        Path wls = Samples.copy("wls", tmp.resolve("wls"));
        Path in = Files.createDirectories(tmp.resolve("in"));
        // Builds a jar holding only the three sample descriptors; the output jar is still expected
        // to carry the bean classes.
        Samples.jar(in.resolve("beans.jar"), wls.resolve("ejb-jar.xml"), wls.resolve("weblogic-ejb-jar.xml"),
                wls.resolve("weblogic-cmp-rdbms-jar.xml"));
        Path out = out("out");
        assertTrue(Samples.migrate(new WlsMigrationManager(), "-sWebLogic", "-i" + in, "-abeans.jar", "-o" + out));

        Path jar = out.resolve("beans.jar");
        List<String> entries = entries(jar);
        assertTrue(entries.containsAll(List.of("META-INF/toplink-ejb-jar.xml", "META-INF/orion-ejb-jar.xml",
                "META-INF/ejb-jar.xml", BEAN.replace('.', '/') + "EmployeeBean.class")), entries.toString());
        // Migrating the jar drops both vendor descriptors and adds the generated project and orion
        // files under META-INF.
        assertFalse(entries.contains("META-INF/weblogic-ejb-jar.xml"), entries.toString());
        assertFalse(entries.contains("META-INF/weblogic-cmp-rdbms-jar.xml"), entries.toString());
        assertEquals(3, all(xml(Samples.entry(jar, "META-INF/toplink-ejb-jar.xml")), "descriptor").size());
    }

    @Test
    void earHoldingTwoWebLogicJars() throws Exception {
        Path wls = Samples.copy("wls", tmp.resolve("wls"));
        // A second copy of the sample whose names are changed so both jars can sit in one ear
        // without clashing bean names, relation names or join table.
        Path other = Samples.copy("wls", tmp.resolve("other"));
        for (String file : List.of("ejb-jar.xml", "weblogic-ejb-jar.xml", "weblogic-cmp-rdbms-jar.xml")) {
            // Appends Two to every ejb-name in all three descriptors, for example
            // <ejb-name>Employee< becomes <ejb-name>EmployeeTwo<, keeping the files consistent
            // with each other.
            Samples.edit(other.resolve(file), "<ejb-name>(\\w+)<", "<ejb-name>$1Two<");
        }
        Samples.edit(other.resolve("ejb-jar.xml"), "relation-name>([\\w-]+)<", "relation-name>$1-two<");
        Samples.edit(other.resolve("weblogic-cmp-rdbms-jar.xml"), "relation-name>([\\w-]+)<", "relation-name>$1-two<");
        // Renaming the join table lets the check below prove each jar's project was built from its
        // own mapping file.
        Samples.edit(other.resolve("weblogic-cmp-rdbms-jar.xml"), ">EMP_PROJ<", ">STAFF_PROJ<");
        Path in = Files.createDirectories(tmp.resolve("in"));
        Samples.ear(in.resolve("app.ear"),
                Samples.jar(tmp.resolve("a.jar"), wls.resolve("ejb-jar.xml"), wls.resolve("weblogic-ejb-jar.xml"),
                        wls.resolve("weblogic-cmp-rdbms-jar.xml")),
                Samples.jar(tmp.resolve("c.jar"), other.resolve("ejb-jar.xml"), other.resolve("weblogic-ejb-jar.xml"),
                        other.resolve("weblogic-cmp-rdbms-jar.xml")));
        Path out = out("out");
        assertTrue(Samples.migrate(new WlsMigrationManager(), "-sWebLogic", "-i" + in, "-aapp.ear", "-o" + out));

        Path ear = out.resolve("app.ear");
        assertTrue(entries(ear).contains("META-INF/application.xml"));
        // Each row gives the jar entry in the ear, the suffix its bean names carry (empty for the
        // unchanged copy) and its expected join table.
        for (List<String> expected : List.of(List.of("a.jar", "", "EMP_PROJ"), List.of("c.jar", "Two", "STAFF_PROJ"))) {
            // The nested jar is written to its own file so entries and entry can open it like any
            // other archive.
            Path migrated = Files.write(tmp.resolve("migrated-" + expected.get(0)), Samples.entry(ear, expected.get(0)));
            assertFalse(entries(migrated).contains("META-INF/weblogic-ejb-jar.xml"));
            Document project = xml(Samples.entry(migrated, "META-INF/toplink-ejb-jar.xml"));
            assertEquals(3, all(project, "descriptor").size());
            has(mapping(descriptor(project, "Employee"), "projects"), "relation-table", expected.get(2));
            String two = expected.get(1);
            assertEquals(List.of("Department" + two, "Employee" + two, "Project" + two),
                    names(xml(Samples.entry(migrated, "META-INF/orion-ejb-jar.xml")), "entity-deployment"));
        }
    }

    @Test
    void oc4jNativeLooseFiles() throws Exception {
        Path in = Samples.copy("oc4j", tmp.resolve("in"));
        Path out = out("out");
        assertTrue(Samples.migrate(new Oc4jMigrationManager(), "-sOc4j-native", "-i" + in, "-x", "-o" + out));

        Document project = xml(out.resolve("toplink-ejb-jar.xml"));
        Element dept = descriptor(project, "Department");
        Element emp = descriptor(project, "Employee");
        Element proj = descriptor(project, "Project");
        has(all(mapping(emp, "department"), "foreign-key").get(0),
                "source-field", "EMPLOYEE.DEPT_ID", "target-field", "DEPARTMENT.DEPT_ID");
        // partner-attribute ties the one-to-many back to the department attribute on Employee.
        has(mapping(dept, "employees"), "kind", "one-to-many", "partner-attribute", "department");
        has(all(mapping(dept, "employees"), "target-foreign-key").get(0),
                "target-field", "EMPLOYEE.DEPT_ID", "source-field", "DEPARTMENT.DEPT_ID");
        Element projects = mapping(emp, "projects");
        has(projects, "kind", "many-to-many", "relation-table", "EMP_PROJ");
        has(all(projects, "source-relation-key").get(0),
                "relation-field", "EMP_PROJ.EMP_ID", "source-field", "EMPLOYEE.EMP_ID");
        // Project's key column is autoid rather than a mapped key field, so the join table's
        // target key points at PROJECT.autoid.
        has(all(projects, "target-relation-key").get(0),
                "relation-field", "EMP_PROJ.PROJ_ID", "target-field", "PROJECT.autoid");
        Element phones = mapping(emp, "phones");
        // A map of phone kind to number becomes a direct-map over the EMP_PHONES table, keyed back
        // to EMPLOYEE.EMP_ID through OWNER_ID.
        has(phones, "kind", "direct-map", "reference-table", "EMP_PHONES", "direct-key-field", "PHONE_KIND",
                "direct-field", "PHONE_NUMBER", "key-class", "java.lang.String", "value-class", "java.lang.String");
        has(all(phones, "reference-key").get(0),
                "reference-field", "EMP_PHONES.OWNER_ID", "source-field", "EMPLOYEE.EMP_ID");
        // The unknown key is mapped through a tl_unknown_pk attribute and sequenced with
        // Project_seq.
        has(mapping(proj, "tl_unknown_pk"), "kind", "direct-to-field", "field", "autoid");
        has(all(proj, "sequencing").get(0), "field", "autoid", "name", "Project_seq");

        Document orion = xml(out.resolve("orion-ejb-jar.xml"));
        List<Element> deployments = all(orion, "entity-deployment");
        assertEquals(List.of("Department", "Employee", "Project"), names(orion, "entity-deployment"));
        for (Element deployment : deployments) {
            // Every deployment keeps the data source jdbc/LastDS, while table, locking-mode and
            // location are expected as empty strings.
            has(deployment, "data-source", "jdbc/LastDS", "table", "", "locking-mode", "", "location", "");
        }
        has(deployments.get(0), "max-instances", "20", "isolation", "", "call-timeout", "");
        assertEquals(1, all(orion, "resource-ref-mapping").size());
        // Of the existing orion settings, only one resource-ref-mapping is expected; no primary
        // key, cmp-field or finder mappings remain in the output.
        assertEquals(0, all(orion, "primkey-mapping").size() + all(orion, "cmp-field-mapping").size()
                + all(orion, "finder-method").size());
    }

    @Test
    void oc4jNativeJar() throws Exception {
        Path oc4j = Samples.copy("oc4j", tmp.resolve("oc4j"));
        Path in = Files.createDirectories(tmp.resolve("in"));
        Samples.jar(in.resolve("beans.jar"), oc4j.resolve("ejb-jar.xml"), oc4j.resolve("orion-ejb-jar.xml"));
        Path out = out("out");
        assertTrue(Samples.migrate(new Oc4jMigrationManager(), "-sOc4j-native", "-i" + in, "-abeans.jar", "-o" + out));

        Path jar = out.resolve("beans.jar");
        // Key classes such as DeptPK must survive into the migrated jar alongside the new
        // descriptors.
        assertTrue(entries(jar).contains(BEAN.replace('.', '/') + "DeptPK.class"));
        Document project = xml(Samples.entry(jar, "META-INF/toplink-ejb-jar.xml"));
        has(mapping(descriptor(project, "Employee"), "phones"), "kind", "direct-map");
        Document orion = xml(Samples.entry(jar, "META-INF/orion-ejb-jar.xml"));
        assertEquals(3, all(orion, "entity-deployment").size());
        assertEquals(0, all(orion, "cmp-field-mapping").size());
    }

    @Test
    void webLogicInputWithItsOwnOrionDescriptor() throws Exception {
        Path in = Samples.copy("wls", tmp.resolve("in"));
        // Adds an existing orion descriptor to the wls input; its max-instances and data source,
        // the same values the oc4j test checks, are expected to carry into the output.
        Files.copy(Samples.copy("oc4j", tmp.resolve("oc4j")).resolve("orion-ejb-jar.xml"), in.resolve("orion-ejb-jar.xml"));
        Path out = out("out");
        assertTrue(Samples.migrate(new WlsMigrationManager(), "-sWebLogic", "-i" + in, "-x", "-o" + out));

        Document orion = xml(out.resolve("orion-ejb-jar.xml"));
        assertEquals(List.of("Department", "Employee", "Project"), names(orion, "entity-deployment"));
        has(all(orion, "entity-deployment").get(0), "max-instances", "20", "data-source", "jdbc/LastDS", "table", "");
        assertEquals(1, all(orion, "resource-ref-mapping").size());
        assertEquals(0, all(orion, "cmp-field-mapping").size());
    }

    @Test
    void workbenchProject() throws Exception {
        Path in = Samples.copy("oc4j", tmp.resolve("in"));
        Path out = out("out");
        assertTrue(Samples.migrate(new Oc4jMigrationManager(), "-sOc4j-native", "-i" + in, "-x", "-o" + out));
        Document workbench = xml(out.resolve("mw").resolve("TLCmpProject.mwp"));
        // The workbench project lists each table the mappings use, the EMP_PROJ join table
        // included.
        assertTrue(names(workbench, "table").containsAll(List.of("DEPARTMENT", "EMPLOYEE", "EMP_PROJ", "PROJECT")));
        // Descriptor classes are sorted before comparing, so the check does not depend on the
        // order they are written in.
        assertEquals(List.of(BEAN + "DepartmentBean", BEAN + "EmployeeBean", BEAN + "ProjectBean"),
                all(workbench, "descriptor").stream().map(e -> e.getAttribute("class")).sorted().collect(Collectors.toList()));

        // With the property set to "false", the project descriptor is still written but the mw
        // folder is not; resetProperties clears it afterwards.
        System.setProperty(WORKBENCH, "false");
        Path noWorkbench = out("no-workbench");
        assertTrue(Samples.migrate(new Oc4jMigrationManager(), "-sOc4j-native", "-i" + in, "-x", "-o" + noWorkbench));
        assertTrue(Files.exists(noWorkbench.resolve("toplink-ejb-jar.xml")));
        assertFalse(Files.exists(noWorkbench.resolve("mw")));
    }

    @Test
    void projectClass() throws Exception {
        Path in = Samples.copy("wls", tmp.resolve("in"));
        Path work = out("work");
        // Runs the main class with work as its folder and the project-class property on, so
        // TLProject.java is written into work.
        Samples.Run run = Samples.runMain(work, List.of("-Dtoplink.migrationtool.generateProjectClass=true"),
                "-sWebLogic", "-i" + in, "-x", "-o" + out("out"));
        assertEquals(0, run.status(), run.output());
        Path source = work.resolve("TLProject.java");
        assertTrue(Files.readString(source).contains("PROJ_SEQ"));
        // Compiles the generated class against the folder or jar the tool's own classes were
        // loaded from; a status of 0 means the generated source compiles.
        String tool = Paths.get(MigrationManagerBase.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        int status = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn",
                "-cp", tool, "-d", out("classes").toString(), source.toString());
        assertEquals(0, status);
    }

    /** Each bad command line prints the usage and exits with 255, migrating nothing. */
    @ParameterizedTest
    @ValueSource(strings = {"-sWebLogic -x", "-sJBoss -i{in} -x -o{out}", "-sWebLogic -i{in} -x",
        "-sWebLogic -i{in} -x -o{in}", "-sWebLogic -i{in} -abeans.zip -o{out}",
        "-sWebLogic -i{in} -abeans.jar -x -o{out}", "-sOc4j-native -i{empty} -x -o{out}"})
    void commandLineErrors(String line) throws Exception {
        // The cases cover: no -i or -o, an unknown -s value, no -o, output equal to input, an
        // archive that is not a .jar, -a together with -x, and an input folder with no
        // descriptors.
        Path in = Samples.copy("wls", tmp.resolve("in"));
        // An empty beans.jar is placed in the input, so the case using -abeans.jar with -x names
        // an archive that exists.
        Files.createFile(in.resolve("beans.jar"));
        Path out = out("out");
        // The empty folder is created beside out, not inside it, so out can still be checked for
        // being empty at the end.
        String[] args = line.replace("{in}", in.toString()).replace("{out}", out.toString())
                .replace("{empty}", out("empty").toString()).split(" ");
        Samples.Run run = Samples.runMain(tmp, List.of(), args);
        assertEquals(255, run.status(), run.output());
        assertTrue(run.output().contains("migration_tool_usage"), run.output());
        // Listing out proves that a rejected command line wrote nothing; the try block closes the
        // directory stream.
        try (var written = Files.list(out)) {
            assertEquals(0, written.count());
        }
    }
}
