/*
 * Checks how the migration tool handles broken or unusual descriptor sets: it must refuse
 * inconsistent ones, fail on a bean it cannot describe, and map locking and relationship variants
 * as expected. Each test copies the "wls" or "oc4j" sample into a fresh folder and changes it with
 * regex edits. It then either asserts the failure that is thrown, or migrates in-process and reads
 * the written toplink-ejb-jar.xml, orion-ejb-jar.xml or log. input and migrate share the runs
 * counter, so each migrate must follow the input call whose folder it reads: in1 pairs with out1,
 * in2 with out2.
 */
package oracle.toplink.tools.migration;

import static oracle.toplink.tools.migration.Samples.all;
import static oracle.toplink.tools.migration.Samples.descriptor;
import static oracle.toplink.tools.migration.Samples.edit;
import static oracle.toplink.tools.migration.Samples.has;
import static oracle.toplink.tools.migration.Samples.mapping;
import static oracle.toplink.tools.migration.Samples.names;
import static oracle.toplink.tools.migration.Samples.xml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.tools.migration.oc4j.Oc4jMigrationManager;
import oracle.toplink.tools.migration.wls.WlsMigrationManager;

/**
 * The rules the jobs rest on, each checked on a variant of a sample input.
 */
class MigrationRulesTest {
    /**
     * JUnit supplies a new directory for each test, and every input, output and jar folder of the
     * test is created under it.
     */
    @TempDir
    Path tmp;

    /**
     * Counts the input copies made in the current test, so their folder names never clash.
     */
    private int runs;

    /** A fresh copy of the sample input, to edit before a run. */
    Path input(String sample) throws Exception {
        // Pre-increment, so the first copy goes to "in1" and the migrate call after it writes to
        // "out1".
        return Samples.copy(sample, tmp.resolve("in" + ++runs));
    }

    /** Migrates the loose files of in into a fresh output folder and returns that folder. */
    Path migrate(Path in, boolean webLogic) throws Exception {
        // Reads runs without changing it, so the output folder number matches the last input copy;
        // createDirectories also accepts a folder that already exists.
        Path out = Files.createDirectories(tmp.resolve("out" + runs));
        MigrationManagerBase manager = webLogic ? new WlsMigrationManager() : new Oc4jMigrationManager();
        // startMigration must return true here; a refused migration reaches the caller as a thrown
        // exception instead.
        assertTrue(Samples.migrate(manager, webLogic ? "-sWebLogic" : "-sOc4j-native", "-i" + in, "-x", "-o" + out));
        return out;
    }

    /** Asserts the migration of in fails with the failure key and message parts given. */
    void refused(Path in, boolean webLogic, String key, String... parts) {
        // The lambda may throw any Exception, but only MigrationUtilityException passes; any other
        // type fails the test.
        MigrationUtilityException failure = assertThrows(MigrationUtilityException.class, () -> migrate(in, webLogic));
        // The failure key must lead the message, while each part only has to appear somewhere in
        // it.
        assertTrue(failure.getMessage().startsWith(key), failure.getMessage());
        for (String part : parts) {
            assertTrue(failure.getMessage().contains(part), failure.getMessage());
        }
    }

    @Test
    void queryMethodsMustBeDeclared() throws Exception {
        Path in = input("wls");
        // EmployeeHome declares only findBySalary, so renaming the query's method leaves a finder
        // that no home declares.
        edit(in.resolve("ejb-jar.xml"), ">findBySalary<", ">findByBonus<");
        refused(in, true, "finderNotDefinedInEntityHome", "findByBonus", "Employee");

        in = input("wls");
        // EmployeeBean declares only ejbSelectNamesInDept, so the renamed select method exists
        // nowhere in the bean class.
        edit(in.resolve("ejb-jar.xml"), ">ejbSelectNamesInDept<", ">ejbSelectNothing<");
        refused(in, true, "ejbSelectNotDefinedInEntityBeanClass", "ejbSelectNothing", "Employee");
    }

    @Test
    void cmpBeanMustBeInWeblogicEjbJar() throws Exception {
        Path in = input("wls");
        // (?s) lets .*? cross line breaks, and the lazy match stops at the first closing tag, so
        // only Project's block is removed.
        edit(in.resolve("weblogic-ejb-jar.xml"),
                "(?s)<weblogic-enterprise-bean>\\s*<ejb-name>Project</ejb-name>.*?</weblogic-enterprise-bean>", "");
        refused(in, true, "entityInWlsCmpJarNotDefinedInWlsEjbJar", "Project");
    }

    @Test
    void ejbJarEntityMustBeMappedInOrion() throws Exception {
        Path in = input("oc4j");
        // Dropping the whole entity-deployment leaves Project unlisted; the second case below
        // keeps the entry but strips its table.
        edit(in.resolve("orion-ejb-jar.xml"), "(?s)<entity-deployment name=\"Project\".*?</entity-deployment>", "");
        refused(in, false, "notAllEntitiesInEjbJarMappedInOrion", "Project");

        in = input("oc4j");
        edit(in.resolve("orion-ejb-jar.xml"), "table=\"PROJECT\"", "");
        refused(in, false, "entityNotMappedInOrion", "Project");
    }

    @Test
    void jarHoldingProjectDescriptorIsLeftAlone() throws Exception {
        Path wls = input("wls");
        Path done = Files.writeString(wls.resolve("toplink-ejb-jar.xml"), "<project/>");
        Path in = Files.createDirectories(tmp.resolve("jar"));
        Samples.jar(in.resolve("beans.jar"), wls.resolve("ejb-jar.xml"), wls.resolve("weblogic-ejb-jar.xml"),
                wls.resolve("weblogic-cmp-rdbms-jar.xml"), done);
        Path out = Files.createDirectories(tmp.resolve("out"));
        // Runs in a child JVM so the main class's exit status can be read; status 1 means the jar
        // holding a toplink-ejb-jar.xml stopped the run.
        Samples.Run run = Samples.runMain(tmp, List.of(), "-sWebLogic", "-i" + in, "-abeans.jar", "-o" + out);
        assertEquals(1, run.status(), run.output());
        assertTrue(run.output().contains("migration_failed"), run.output());
        // Output goes to "out", not "out" plus runs, and the refused jar must not be copied into
        // it.
        assertFalse(Files.exists(out.resolve("beans.jar")));
        assertTrue(Samples.log(out, "wls_migration.log").contains("toplink_ejb_jar_in_jar beans.jar"));
    }

    @Test
    void beansSpreadOverTwoCmpDescriptors() throws Exception {
        Path in = input("wls");
        Path cmp = in.resolve("weblogic-cmp-rdbms-jar.xml");
        Path projectCmp = Files.copy(cmp, in.resolve("project-cmp.xml"));
        // The copy keeps only Project's bean and no relations, and the original loses Project, so
        // each bean sits in exactly one CMP file.
        edit(projectCmp, "(?s)<weblogic-rdbms-bean>\\s*<ejb-name>(Department|Employee)<.*?</weblogic-rdbms-bean>", "");
        edit(projectCmp, "(?s)<weblogic-rdbms-relation>.*?</weblogic-rdbms-relation>", "");
        edit(cmp, "(?s)<weblogic-rdbms-bean>\\s*<ejb-name>Project<.*?</weblogic-rdbms-bean>", "");
        // $1 keeps everything up to Project's type-storage tag, and [^<]* replaces only the old
        // path, so Project points at the new file.
        edit(in.resolve("weblogic-ejb-jar.xml"), "(?s)(<ejb-name>Project<.*?<type-storage>)[^<]*", "$1META-INF/project-cmp.xml");
        Path out = migrate(in, true);
        assertEquals(3, all(xml(out.resolve("toplink-ejb-jar.xml")), "descriptor").size());
        assertEquals(List.of("Department", "Employee", "Project"), names(xml(out.resolve("orion-ejb-jar.xml")), "entity-deployment"));
    }

    /** A bean whose descriptor can't be built, here a sequenced one with no key field, fails the run. */
    @Test
    void descriptorThatCannotBeBuiltFailsTheMigration() throws Exception {
        Path in = input("wls");
        // The captured context after the key class matches only Project's entry; $1 restores that
        // context, so only Project's key becomes java.lang.Object.
        edit(in.resolve("ejb-jar.xml"), "java.lang.Long(</prim-key-class>\\s*<reentrant>False</reentrant>\\s*<cmp-version>2.x</cmp-version>\\s*<abstract-schema-name>Proj)",
                "java.lang.Object$1");
        edit(in.resolve("ejb-jar.xml"), "<primkey-field>projId</primkey-field>", "");
        assertThrows(RuntimeException.class, () -> migrate(in, true));
        // A failed build must leave no project descriptor in the run's output folder.
        assertFalse(Files.exists(tmp.resolve("out" + runs).resolve("toplink-ejb-jar.xml")));
    }

    @Test
    void oc4jCompositeKeyForeignKeyDefaultsToTargetKeyColumn() throws Exception {
        Path in = input("oc4j");
        // The parentheses are escaped for the regex. The replacement nests the field in a fields
        // element with no persistence-type, and the foreign key should then default to the
        // target's DEPT_ID column.
        edit(in.resolve("orion-ejb-jar.xml"), "<cmp-field-mapping name=\"deptId\" persistence-name=\"DEPT_ID\" persistence-type=\"NUMBER\\(10\\)\"/>",
                "<cmp-field-mapping><fields><cmp-field-mapping name=\"deptId\" persistence-name=\"DEPT_ID\"/></fields></cmp-field-mapping>");
        Element emp = descriptor(xml(migrate(in, false).resolve("toplink-ejb-jar.xml")), "Employee");
        has(all(mapping(emp, "department"), "foreign-key").get(0), "source-field", "EMPLOYEE.DEPT_ID", "target-field", "DEPARTMENT.DEPT_ID");
    }

    @Test
    void oc4jOneToManyThroughThirdTableIsNotMapped() throws Exception {
        Path in = input("oc4j");
        // Pointing the collection at DEPT_EMP instead of EMPLOYEE makes the one-to-many go through
        // a third table.
        edit(in.resolve("orion-ejb-jar.xml"), "<collection-mapping table=\"EMPLOYEE\">", "<collection-mapping table=\"DEPT_EMP\">");
        Path out = migrate(in, false);
        Element dept = descriptor(xml(out.resolve("toplink-ejb-jar.xml")), "Department");
        // Only the direct mappings deptId and name may remain, in document order; the employees
        // mapping must be skipped and logged.
        assertEquals(List.of("deptId", "name"), all(dept, "mapping").stream().map(e -> e.getAttribute("attribute")).toList());
        assertTrue(Samples.log(out, "oc4j_migration.log").contains("associate_using_third_table_not_migrated Department employees"));
    }

    @Test
    void verifyColumnsChoosesOptimisticLocking() throws Exception {
        Path in = input("wls");
        // A Timestamp verify on the NAME column should give timestamp locking on DEPARTMENT.NAME,
        // with the value not kept in the cache.
        edit(in.resolve("weblogic-cmp-rdbms-jar.xml"), ">Version<", ">Timestamp<");
        edit(in.resolve("weblogic-cmp-rdbms-jar.xml"), ">VERSION<", ">NAME<");
        Element dept = descriptor(xml(migrate(in, true).resolve("toplink-ejb-jar.xml")), "Department");
        has(all(dept, "optimistic-locking").get(0), "kind", "timestamp", "field", "DEPARTMENT.NAME",
                "stored-in-cache", "false");

        in = input("wls");
        // Read verification yields no optimistic policy at all, only a log entry naming
        // Department.
        edit(in.resolve("weblogic-cmp-rdbms-jar.xml"), ">Version<", ">Read<");
        Path out = migrate(in, true);
        dept = descriptor(xml(out.resolve("toplink-ejb-jar.xml")), "Department");
        assertEquals(0, all(dept, "optimistic-locking").size());
        assertTrue(Samples.log(out, "wls_migration.log").contains("verifiy_columns_read_locking_not_supported Department"));
    }

    @Test
    void useSelectForUpdateOverridesCacheStrategy() throws Exception {
        Path in = input("wls");
        Path cmp = in.resolve("weblogic-cmp-rdbms-jar.xml");
        // $0 re-inserts the whole match, so the new element follows Employee's ejb-name.
        edit(cmp, "<ejb-name>Employee</ejb-name>", "$0<use-select-for-update>false</use-select-for-update>");
        edit(cmp, "<ejb-name>Department</ejb-name>", "$0<use-select-for-update>true</use-select-for-update>");
        Document project = xml(migrate(in, true).resolve("toplink-ejb-jar.xml"));
        assertEquals(0, all(descriptor(project, "Employee"), "pessimistic-locking").size());
        Element dept = descriptor(project, "Department");
        assertEquals(1, all(dept, "pessimistic-locking").size());
        // Pessimistic locking is added on top of Department's version policy; it does not replace
        // it.
        has(all(dept, "optimistic-locking").get(0), "kind", "version");
    }

    @Test
    void oc4jLockingModes() throws Exception {
        Path in = input("oc4j");
        // Appends the locking mode after each force-update attribute; the expectations below give
        // Department pessimistic locking, Employee read-only, and a log entry for Project.
        edit(in.resolve("orion-ejb-jar.xml"), "force-update=\"true\"", "$0 locking-mode=\"old_pessimistic\"");
        Path out = migrate(in, false);
        Document project = xml(out.resolve("toplink-ejb-jar.xml"));
        Element dept = descriptor(project, "Department");
        Element emp = descriptor(project, "Employee");
        Element proj = descriptor(project, "Project");
        has(dept, "read-only", "false");
        assertEquals(1, all(dept, "pessimistic-locking").size());
        has(emp, "read-only", "true");
        has(proj, "read-only", "false");
        assertEquals(0, all(emp, "pessimistic-locking").size() + all(proj, "pessimistic-locking").size());
        assertTrue(Samples.log(out, "oc4j_migration.log").contains("old_pessimistic_locking_not_supported Project"));
    }

    @Test
    void descriptorPathOutsideOutputIsRefused() throws Exception {
        Path in = input("wls");
        // With out1 as the output, META-INF/../../ resolves to tmp itself, so an unchecked path
        // would write the CMP file beside in1 and out1.
        edit(in.resolve("weblogic-ejb-jar.xml"), "META-INF/weblogic-cmp", "../../weblogic-cmp");
        assertThrows(IllegalArgumentException.class, () -> migrate(in, true));
        assertFalse(Files.exists(tmp.resolve("weblogic-cmp-rdbms-jar.xml")));
    }
}
