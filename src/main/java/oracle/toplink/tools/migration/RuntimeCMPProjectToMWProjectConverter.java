/*
 * Converts an in-memory runtime CMP project into a workbench relational project model and saves
 * that model as XML. convert runs convertProject and then writeMWProjectFile. convertProject
 * builds the model in a fixed order: the project and its class path, the EJB and sequencing
 * policies, the descriptors, and finally the query managers. Every helper reads the one field
 * mwProj, so convertProject must set it before any other protected method runs. Tables, columns
 * and references are looked up by name in the workbench database and created only when missing, so
 * fields that repeat reuse the same model objects. All descriptors are registered in one pass
 * before any is converted, so relationship mappings can find their reference descriptor and their
 * inverse partner by class name.
 */
package oracle.toplink.tools.migration;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.Preferences;

import oracle.toplink.descriptors.AllFieldsLockingPolicy;
import oracle.toplink.descriptors.CMPPolicy;
import oracle.toplink.descriptors.ChangedFieldsLockingPolicy;
import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.SelectedFieldsLockingPolicy;
import oracle.toplink.descriptors.TimestampLockingPolicy;
import oracle.toplink.descriptors.VersionLockingPolicy;
import oracle.toplink.descriptors.changetracking.AttributeChangeTrackingPolicy;
import oracle.toplink.descriptors.changetracking.ObjectChangeTrackingPolicy;
import oracle.toplink.descriptors.invalidation.DailyCacheInvalidationPolicy;
import oracle.toplink.descriptors.invalidation.NoExpiryCacheInvalidationPolicy;
import oracle.toplink.descriptors.invalidation.TimeToLiveCacheInvalidationPolicy;
import oracle.toplink.indirection.EJBIndirectList;
import oracle.toplink.internal.helper.DatabaseField;
import oracle.toplink.internal.helper.DatabaseTable;
import oracle.toplink.internal.indirection.BasicIndirectionPolicy;
import oracle.toplink.internal.indirection.NoIndirectionPolicy;
import oracle.toplink.internal.indirection.TransparentIndirectionPolicy;
import oracle.toplink.internal.queryframework.DirectMapContainerPolicy;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.mappings.CollectionMapping;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.mappings.DirectMapMapping;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.mappings.ForeignReferenceMapping;
import oracle.toplink.mappings.ManyToManyMapping;
import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.mappings.converters.ObjectTypeConverter;
import oracle.toplink.mappings.converters.SerializedObjectConverter;
import oracle.toplink.mappings.converters.TypeConversionConverter;
import oracle.toplink.querykeys.DirectQueryKey;
import oracle.toplink.querykeys.QueryKey;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;
import oracle.toplink.tools.migration.io.MigrationIOHelper;
import oracle.toplink.workbench.mappingsio.ProjectIOManager;
import oracle.toplink.workbench.mappingsio.ReadOnlyFilesException;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWDescriptorEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWDescriptorMultiTableInfoPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptorLockingPolicy;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.MWObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTypeConversionConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.meta.MWTypeDeclaration;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.project.MWProjectEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWSequencingPolicy;
import oracle.toplink.workbench.mappingsmodel.spi.DefaultSPIManager;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.NameTools;

/** Converts a runtime EJB CMP project into a mapping workbench RelationalProject.<br>
 * All of the mappings from the ClassDescriptors are converted into 
 * MWTableDescriptors, and attached to an MWRelationalProject, where they are
 * then written out to an XML file.
 */
public class RuntimeCMPProjectToMWProjectConverter implements MigrationConstants {
	/**
	 * The workbench project under construction. It is null until convertProject runs, and each
	 * call to convertProject replaces it, so one instance builds one project at a time.
	 */
	private MWRelationalProject mwProj = null;

	/** Takes a valid runtime TopLink project, and converts it to a mapping workbench
	 * relational project, then writes out the XML files. 
	 * 
	 * @param _proj The runtime TopLink project to be converted
	 * @param directory The directory where the converted project XML files will be written
	 * @param xmlFileName the name of the project being converted
	 * @param classpathEntries List of the classpath jars that were specified for the runtime
	 * project
	 * @param ejb20 Whether the project being converted had EJB 2.0 entities
	 * @throws ReadOnlyFilesException if the project can't be written out because it is read-only
     */
	public void convert(Project _proj, String directory, String xmlFileName, List classpathEntries, boolean ejb20) throws ReadOnlyFilesException {
		// The order is required: writeMWProjectFile writes mwProj, which only convertProject fills
		// in.
		convertProject(_proj, directory, xmlFileName, classpathEntries, ejb20);
		writeMWProjectFile(directory, xmlFileName);
	}

	/** Does the heavy lifting of converting a runtime TopLink project into a 
	 * mapping workbench project.  This is separated out from the call to write
	 * out the XML project files.
	 * 
	 * @param _proj the runtime TopLink project that is being converted
	 * @param directory the directory where the new MW XML project files will be saved
	 * @param xmlFileName the name of the project being converted
	 * @param classpathEntries List of the classpath jars that were specified for the runtime
	 * project
	 * @param ejb20 Whether the project being converted had EJB 2.0 entities
	 * @return returns the converted mapping workbench project
	 */
	public MWProject convertProject(Project _proj, String directory, String xmlFileName, List classpathEntries, boolean ejb20) {
		//must set the mwProj before anything else
		this.mwProj = new MWRelationalProject(MW_PROJECT_NAME, new DefaultSPIManager(Preferences.userNodeForPackage(getClass()), MW_PROJECT_NAME), DatabasePlatformRepository.getDefault().platformForRuntimePlatformClassNamed(_proj.getLogin().getPlatformClassName()));
		// This first save directory is the caller's directory; writeMWProjectFile later points it
		// at the computed project output path before writing.
		mwProj.setSaveDirectory(new File(directory));

		// A null or empty list adds nothing to the class repository, and the default class path is
		// kept.
		if (classpathEntries != null && !classpathEntries.isEmpty()) {
			mwProj.getClassRepository().addClasspathEntries(classpathEntries);
		}
		// These steps come after mwProj is created because each one reaches the model through that
		// field.
		setupEjbPolicy(directory, xmlFileName, ejb20);
		setupSequencingPolicy(_proj);
		// Descriptors must exist before convertQueryManagers runs, because it looks up each one by
		// class name and calls straight into the result.
		convertDescriptors(_proj);

		convertQueryManagers(_proj);

		return this.mwProj;
	}

	private MWClassRepository getMWClassRepository() {
		return mwProj.getClassRepository();
	}

	private MWDatabase getMWDatabase() {
		return mwProj.getDatabase();
	}

	/**
	 * Fills in the project-level EJB policy. The persistence type string comes from the ejb20
	 * flag, and the location of the deployment file is built under the canonical form of the
	 * output directory.
	 */
	protected void setupEjbPolicy(String directory, String xmlFileName, boolean ejb20) {
		MWProjectEjbPolicy policy = mwProj.getEJBPolicy();
		if (ejb20) {
			policy.setEjbPersistenceType("EJB 2.0 CMP");
		} else {
			policy.setEjbPersistenceType("EJB 1.1 CMP");
		}

		File directoryFile = MigrationIOHelper.getOutputDirectory(directory, false);
		StringBuffer buffer = null;

		try {
			buffer = new StringBuffer(directoryFile.getCanonicalPath());
		} catch (IOException e) {
			// A failure to resolve the canonical path is rethrown unchecked, so convertProject and
			// convert need not declare IOException.
			throw new RuntimeException(e);
		}
		buffer.append(File.separator);
		// With a file name, the location is the canonical directory, a separator, the name and
		// then JAR_EXTENSION_POSTFIX, and that same path is also added to the class path. Without
		// a name, the EJB_JAR_XML constant is appended instead and the class path is left
		// unchanged.
		if (xmlFileName != null) {
			buffer.append(xmlFileName);
			buffer.append(JAR_EXTENSION_POSTFIX);
			getMWClassRepository().addClasspathEntry(buffer.toString());
			policy.setEjbJarXmlLocation(buffer.toString());
		} else {
			buffer.append(EJB_JAR_XML);
			policy.setEjbJarXmlLocation(buffer.toString());

		}
	}

	/**
	 * Maps the runtime CMP timing codes to workbench strings. For the defer code, 2 gives
	 * deferAllChanges, 1 gives deferUpdatesOnly and 0 gives deferNone. For the create time, 1
	 * gives ejbCreate() and 2 gives ejbPostCreate(). Any other code leaves the matching setting as
	 * it was.
	 */
	protected void setupEjbPolicy(CMPPolicy descriptorCMPPolicy, MWTableDescriptor mwDesc) {
		MWDescriptorEjbPolicy descPolicy = (MWDescriptorEjbPolicy) mwDesc.getTransactionalPolicy().getDescriptorEjbPolicy();
		if (descriptorCMPPolicy.getDeferModificationsUntilCommit() == 2) {
			descPolicy.setWriteIssueTime("deferAllChanges");
			// When all changes are deferred, the method returns here, so the insert issue time is
			// set only for the other defer modes.
			return;
		}
		if (descriptorCMPPolicy.getDeferModificationsUntilCommit() == 1) {
			descPolicy.setWriteIssueTime("deferUpdatesOnly");
		} else if (descriptorCMPPolicy.getDeferModificationsUntilCommit() == 0) {
			descPolicy.setWriteIssueTime("deferNone");
		}
		if (descriptorCMPPolicy.getNonDeferredCreateTime() == 1) {
			descPolicy.setInsertIssueTime("ejbCreate()");
		} else if (descriptorCMPPolicy.getNonDeferredCreateTime() == 2) {
			descPolicy.setInsertIssueTime("ejbPostCreate()");
		}
	}

	/**
	 * Sequencing is configured only when the login names a sequence table; otherwise the project's
	 * sequencing policy is left as it is. The table and its name and counter columns are reused if
	 * they already exist, or added by their plain names, and the preallocation size is copied
	 * over.
	 */
	protected void setupSequencingPolicy(Project _proj) {
		DatabaseLogin login = _proj.getLogin();
		if (login.getSequenceTableName() != null) {
			MWSequencingPolicy seqPolicy = mwProj.getSequencingPolicy();
			seqPolicy.setSequencingType("Use sequencing table");
			MWTable mwt = getMWDatabase().tableNamed(login.getSequenceTableName());
			if (mwt == null) {
				mwt = getMWDatabase().addTable(login.getSequenceTableName());
			}
			seqPolicy.setTable(mwt);
			MWColumn mwc = mwt.columnNamed(login.getSequenceNameFieldName());
			if (mwc == null) {
				mwc = mwt.addColumn(login.getSequenceNameFieldName());
			}
			seqPolicy.setNameColumn(mwc);
			mwc = mwt.columnNamed(login.getSequenceCounterFieldName());
			if (mwc == null) {
				mwc = mwt.addColumn(login.getSequenceCounterFieldName());
			}
			seqPolicy.setCounterColumn(mwc);
			seqPolicy.setPreallocationSize(login.getSequencePreallocationSize());
		}
	}

	/**
	 * Works in two passes over the same ordered descriptor list: the first pass registers a
	 * workbench EJB descriptor for every class, and the second pass fills each one in.
	 */
	protected void convertDescriptors(Project _proj) {
		Vector runtimeDescriptors = _proj.getOrderedDescriptors();

		//first add all the EJB Descriptors
		Iterator runtimeDescIter = runtimeDescriptors.iterator();
		while (runtimeDescIter.hasNext()) {
			ClassDescriptor currentDesc = (ClassDescriptor) runtimeDescIter.next();
			// The class is resolved by its Java class name in the workbench class repository, and
			// the registered descriptor is keyed by that class.
			MWClass type = getMWClassRepository().typeNamed(currentDesc.getJavaClassName());
			mwProj.addEjbDescriptorForType(type);
		}

		//then convert each runtime descriptor into its EJB descriptor
		runtimeDescIter = runtimeDescriptors.iterator();
		while (runtimeDescIter.hasNext()) {
			ClassDescriptor currentDesc = (ClassDescriptor) runtimeDescIter.next();
			MWClass type = getMWClassRepository().typeNamed(currentDesc.getJavaClassName());
			// The cast assumes that addEjbDescriptorForType produced a table descriptor for this
			// class.
			MWTableDescriptor mwDesc = (MWTableDescriptor) mwProj.descriptorForType(type);
			convertDescriptor(currentDesc, mwDesc);
		}
	}

	/**
	 * Copies a single runtime descriptor in this order: primary table, alias, primary keys,
	 * secondary tables, sequencing, locking, cache expiry, read-only and conform flags, EJB write
	 * timing and change tracking. Mappings and direct query keys come last, because they resolve
	 * columns against the primary table set first.
	 */
	protected void convertDescriptor(ClassDescriptor desc, MWTableDescriptor mwDesc) {
		// The primary table is the runtime table named by getTableName, matched in the workbench
		// database by its qualified name.
		DatabaseTable primTable = desc.getTable(desc.getTableName());
		MWTable mwPrimTable = getMWDatabase().tableNamed(primTable.getQualifiedName());
		//in case the table doesn't exist, create it
		if (mwPrimTable == null) {
			mwPrimTable = getMWDatabase().addTableWithFullyQualifiedName(primTable.getQualifiedName());
		}
		mwDesc.setPrimaryTable(mwPrimTable);

		mwDesc.getTransactionalPolicy().setDescriptorAlias(desc.getAlias());
		Iterator pkFieldsIter = desc.getPrimaryKeyFields().iterator();
		while (pkFieldsIter.hasNext()) {
			DatabaseField pkField = (DatabaseField) pkFieldsIter.next();
			MWColumn pkColumn = null;
			// A qualified key name is searched for across the whole database, and an unqualified
			// one only in the primary table. If either lookup fails, a column with the bare field
			// name is added to the primary table.
			if (MWColumn.nameIsQualified(pkField.getQualifiedName())) {
				pkColumn = getMWDatabase().columnNamed(pkField.getQualifiedName());
			} else {
				pkColumn = mwPrimTable.columnNamed(pkField.getName());
			}
			if (pkColumn == null) {
				pkColumn = mwPrimTable.addColumn(pkField.getName());
			}
			pkColumn.setPrimaryKey(true);
			// This guard keeps a column from being listed twice as a primary key when the runtime
			// repeats a field.
			if (!mwDesc.getRelationalTransactionalPolicy().getPrimaryKeyPolicy().containsPrimaryKey(pkColumn)) {
				mwDesc.getRelationalTransactionalPolicy().getPrimaryKeyPolicy().addPrimaryKey(pkColumn);
			}
		}
		// Secondary tables are linked only after the primary table and its key columns exist,
		// because the pairing looks up primary columns on that table.
		if (desc.hasMultipleTables()) {
			setupMultipleTableInfoPolicyForDescriptor(desc, mwDesc, mwPrimTable);
		}
		// The sequence column is looked up by its bare field name on the primary table and added
		// there if it is missing.
		if (desc.usesSequenceNumbers()) {
			mwDesc.setUsesSequencing(true);
			MWColumn seqCol = mwPrimTable.columnNamed(desc.getSequenceNumberField().getName());
			if (seqCol == null) {
				seqCol = mwPrimTable.addColumn(desc.getSequenceNumberField().getName());
			}
			mwDesc.setSequenceNumberColumn(seqCol);
			mwDesc.setSequenceNumberName(desc.getSequenceNumberName());
		}
		// An optimistic policy takes precedence. Pessimistic locking is considered only when there
		// is no optimistic policy and a CMP policy is present that carries a pessimistic policy.
		if (desc.getOptimisticLockingPolicy() != null) {
			setupOptimisticLockingPolicyForDescriptor(desc, mwDesc);
		} else if (desc.getCMPPolicy() != null) {
			if (desc.getCMPPolicy().getPessimisticLockingPolicy() != null) {
				setupPessimisticLockingPolicyForDescriptor(desc.getCMPPolicy(), mwDesc);
			}
		}
		// These are exact class comparisons, so a subclass of any of these policies matches none
		// of the branches and leaves the caching policy unchanged.
		if (desc.getCacheInvalidationPolicy().getClass() == NoExpiryCacheInvalidationPolicy.class) {
			mwDesc.getCachingPolicy().setUseProjectDefaultCacheExpiry(false);
			mwDesc.getCachingPolicy().getCacheExpiry().setExpiryType("No Expiry");
		} else if (desc.getCacheInvalidationPolicy().getClass() == DailyCacheInvalidationPolicy.class) {
			mwDesc.getCachingPolicy().setUseProjectDefaultCacheExpiry(false);
			mwDesc.getCachingPolicy().getCacheExpiry().setExpiryType("Daily Expiry");
			// The daily expiry time is copied unchanged from the runtime policy.
			mwDesc.getCachingPolicy().getCacheExpiry().setDailyExpiryTime(((DailyCacheInvalidationPolicy) desc.getCacheInvalidationPolicy()).getExpiryTime());
		} else if (desc.getCacheInvalidationPolicy().getClass() == TimeToLiveCacheInvalidationPolicy.class) {
			mwDesc.getCachingPolicy().setUseProjectDefaultCacheExpiry(false);
			mwDesc.getCachingPolicy().getCacheExpiry().setExpiryType("Time to Live Expiry");
			// The time-to-live value is boxed into a Long for the workbench expiry setter.
			mwDesc.getCachingPolicy().getCacheExpiry().setTimeToLiveExpiry(new Long(((TimeToLiveCacheInvalidationPolicy) desc.getCacheInvalidationPolicy()).getTimeToLive()));
		}
		mwDesc.getTransactionalPolicy().setReadOnly(desc.shouldBeReadOnly());
		mwDesc.getTransactionalPolicy().setConformResultsInUnitOfWork(desc.shouldAlwaysConformResultsInUnitOfWork());
		if (desc.getCMPPolicy() != null) {
			setupEjbPolicy(desc.getCMPPolicy(), mwDesc);
		}
		// Only these two exact classes set a tracking type; any other change policy leaves the
		// workbench default in place.
		if (desc.getObjectChangePolicy() != null) {
			if (desc.getObjectChangePolicy().getClass() == AttributeChangeTrackingPolicy.class) {
				mwDesc.setChangeTrackingType("attributeLevelChangeTracking");
			} else if (desc.getObjectChangePolicy().getClass() == ObjectChangeTrackingPolicy.class) {
				mwDesc.setChangeTrackingType("objectLevelChangeTracking");
			}
		}

		// Mappings run before query keys, so columns created while converting mappings already
		// exist when the query keys look them up.
		convertMappings(desc, mwDesc);
		convertDirectQueryKeys(desc, mwDesc);
	}

	/**
	 * For each runtime table other than the primary one, this makes sure the table exists, adds it
	 * as an associated table, and creates a reference from the primary table that is marked as
	 * being on the database. It then pairs each primary key field with its secondary key field,
	 * taken from the descriptor's additional-table key map.
	 */
	protected void setupMultipleTableInfoPolicyForDescriptor(ClassDescriptor desc, MWTableDescriptor mwDesc, MWTable mwPrimTable) {
		mwDesc.addMultiTableInfoPolicy();
		MWDescriptorMultiTableInfoPolicy mwInfoPolicy = (MWDescriptorMultiTableInfoPolicy) mwDesc.getMultiTableInfoPolicy();
		// The runtime table list includes the primary table as well; the identity check below
		// skips it.
		Iterator mTablesIter = desc.getTables().iterator();
		while (mTablesIter.hasNext()) {
			DatabaseTable table = (DatabaseTable) mTablesIter.next();
			MWTable mwSecTable = getMWDatabase().tableNamed(table.getQualifiedName());

			if (mwSecTable == null) {
				mwSecTable = getMWDatabase().addTableWithFullyQualifiedName(table.getQualifiedName());
			}

			Hashtable additionalTablePKFields = desc.getAdditionalTablePrimaryKeyFields();
			if ((mwSecTable != null) && (mwSecTable != mwPrimTable)) {
				// Passing a null reference always creates a new, uniquely named reference from the
				// primary table to this secondary table.
				MWReference secTableLink = getTableReference(mwPrimTable, mwSecTable, null);
				secTableLink.setOnDatabase(true);
				mwDesc.addAssociatedTable(mwSecTable);
				// The names are marked as not shared because the key columns are paired explicitly
				// below, each from the runtime field map.
				mwInfoPolicy.secondaryTableHolderFor(mwSecTable).setPrimaryKeysHaveSameName(false);
				mwInfoPolicy.secondaryTableHolderFor(mwSecTable).setReference(secTableLink);
				// This map is keyed by the runtime table and maps each primary-table key field to
				// the matching field on the secondary table.
				Map columnMap = (Map) additionalTablePKFields.get(table);
				Iterator fieldIter = columnMap.keySet().iterator();
				while (fieldIter.hasNext()) {
					DatabaseField primField = (DatabaseField) fieldIter.next();
					DatabaseField secField = (DatabaseField) columnMap.get(primField);
					// The primary column is looked up only on the primary table, by its qualified
					// name.
					MWColumn primFieldCol = mwPrimTable.columnWithQualifiedName(primField.getQualifiedName());
					MWColumn secFieldCol = getMWDatabase().columnNamed(secField.getQualifiedName());
					if (secFieldCol == null) {
						// A missing secondary column is added to the table whose name is parsed
						// from the field's qualified name, using the column name parsed from that
						// same string.
						secFieldCol = getMWDatabase().tableNamed(MWColumn.parseTableNameFromQualifiedName(secField.getQualifiedName())).addColumn(MWColumn.parseColumnNameFromQualifiedName(secField.getQualifiedName()));
					}
					secFieldCol.setPrimaryKey(true);
					secTableLink.addColumnPair(primFieldCol, secFieldCol);
				}
			}
		}
	}

	/**
	 * Sets the locking type to optimistic and then picks a variant by the exact class of the
	 * runtime policy. Version and timestamp locking both resolve a lock column, and timestamp also
	 * copies the local-time setting. The three column-based kinds set a column mode, and
	 * selected-column locking also copies its columns. A subclass of these policies matches no
	 * branch and keeps only the general optimistic type.
	 */
	protected void setupOptimisticLockingPolicyForDescriptor(ClassDescriptor desc, MWTableDescriptor mwDesc) {
		MWTableDescriptorLockingPolicy lockPol = (MWTableDescriptorLockingPolicy) mwDesc.getLockingPolicy();
		lockPol.setLockingType("Optimistic Locking");
		if (desc.getOptimisticLockingPolicy().getClass() == VersionLockingPolicy.class) {
			VersionLockingPolicy versionPolicy = (VersionLockingPolicy) desc.getOptimisticLockingPolicy();
			DatabaseField verField = versionPolicy.getWriteLockField();
			lockPol.setOptimisticVersionLockingType("Version Locking");
			lockPol.setStoreInCache(versionPolicy.isStoredInCache());
			// The lock column is resolved on the primary table by its bare field name, so the
			// field's own table is not used, and the column is added there when it is absent.
			MWColumn verCol = mwDesc.getPrimaryTable().columnNamed(verField.getName());
			if (verCol == null) {
				verCol = mwDesc.getPrimaryTable().addColumn(verField.getName());
			}
			lockPol.setVersionLockField(verCol);
			lockPol.setOptimisticLockingType("Version Locking");
		} else if (desc.getOptimisticLockingPolicy().getClass() == TimestampLockingPolicy.class) {
			TimestampLockingPolicy versionPolicy = (TimestampLockingPolicy) desc.getOptimisticLockingPolicy();
			DatabaseField verField = versionPolicy.getWriteLockField();
			lockPol.setOptimisticVersionLockingType("Timestamp Locking");
			lockPol.setStoreInCache(versionPolicy.isStoredInCache());
			MWColumn verCol = mwDesc.getPrimaryTable().columnNamed(verField.getName());
			if (verCol == null) {
				verCol = mwDesc.getPrimaryTable().addColumn(verField.getName());
			}
			lockPol.setVersionLockField(verCol);
			// Timestamp locking also reports Version Locking as its optimistic type; the timestamp
			// difference is carried by the version locking type set above.
			lockPol.setOptimisticLockingType("Version Locking");
			// Only local time is mapped here; otherwise the retrieve-time setting keeps its
			// default.
			if (versionPolicy.usesLocalTime()) {
				lockPol.setRetrieveTimeFrom("Local");
			}
		} else if (desc.getOptimisticLockingPolicy().getClass() == AllFieldsLockingPolicy.class) {
			lockPol.setOptimisticColumnsLockingType("All Columns");
			lockPol.setOptimisticLockingType("Columns Locking");
		} else if (desc.getOptimisticLockingPolicy().getClass() == ChangedFieldsLockingPolicy.class) {
			lockPol.setOptimisticColumnsLockingType("Changed Columns");
			lockPol.setOptimisticLockingType("Columns Locking");
		} else if (desc.getOptimisticLockingPolicy().getClass() == SelectedFieldsLockingPolicy.class) {
			SelectedFieldsLockingPolicy selectedPolicy = (SelectedFieldsLockingPolicy) desc.getOptimisticLockingPolicy();
			lockPol.setOptimisticColumnsLockingType("Selected Columns");
			lockPol.setOptimisticLockingType("Columns Locking");
			// Each selected lock field is resolved or created on the primary table by its bare
			// name and added in the runtime's order.
			Iterator lockingDBFields = selectedPolicy.getLockFields().iterator();
			while (lockingDBFields.hasNext()) {
				DatabaseField currField = (DatabaseField) lockingDBFields.next();
				MWColumn col = mwDesc.getPrimaryTable().columnNamed(currField.getName());
				if (col == null) {
					col = mwDesc.getPrimaryTable().addColumn(currField.getName());
				}
				lockPol.addColumnLockColumn(col);
			}
		}
	}

	/**
	 * Sets pessimistic locking. A locking mode of 1 means the workbench waits for the lock, and
	 * any other mode means it does not wait.
	 */
	protected void setupPessimisticLockingPolicyForDescriptor(CMPPolicy cmpPolicy, MWTableDescriptor mwDesc) {
		MWTableDescriptorLockingPolicy lockPol = (MWTableDescriptorLockingPolicy) mwDesc.getLockingPolicy();
		lockPol.setLockingType("Pessimistic Locking");

		if (cmpPolicy.getPessimisticLockingPolicy().getLockingMode() == 1) {
			lockPol.setWaitForLock(true);
		} else {
			lockPol.setWaitForLock(false);
		}

	}

	/**
	 * Converts each runtime mapping in the descriptor's order. A failure on one mapping is not
	 * caught here, so it stops the rest of the conversion.
	 */
	protected void convertMappings(ClassDescriptor desc, MWTableDescriptor mwDesc) {
		Vector mappings = desc.getMappings();
		Iterator mappingIt = mappings.iterator();
		while (mappingIt.hasNext()) {
			DatabaseMapping mapping = (DatabaseMapping) mappingIt.next();

			convertMapping(mapping, mwDesc);
		}
	}

	/**
	 * Picks the workbench mapping kind from the runtime mapping. The attribute named tl_unknown_pk
	 * is handled first: it flags the class as using an unknown primary key attribute and then
	 * fills in the descriptor's existing mapping of that name. Kinds that match no branch are
	 * logged and skipped.
	 */
	protected void convertMapping(DatabaseMapping mapping, MWTableDescriptor mwDesc) {
		if (mapping.getAttributeName().equals("tl_unknown_pk")) {
			mwDesc.getMWClass().setUsesUnknownPrimaryKeyAttribute(true);
			MWDirectToFieldMapping mwMapping = (MWDirectToFieldMapping) mwDesc.mappingNamed(mapping.getAttributeName());
			convertDirectMapping((DirectToFieldMapping) mapping, mwMapping);

			//The initMWMapping() function is used instead of just calling mwDesc.mappingNamed(String)
			//b/c in the case of an MWSerializedMapping, mwDesc.mappingNamed(String) will
			//return a MWRelationalDirectMapping, and we need a MWSerializedMapping.
			//So for all of the following checks, we call the initMWMapping function
			//instead.  This would apply equally to the DirectToFieldMapping check, 
			//however since the MWSerializedMapping is a subclass of the MWDirectMapping,
			//we do not want to execute the code for this branch if we have a serialized
			//mapping passed in
		} else if (mapping.isSerializedObjectMapping()) {
			MWDirectToFieldMapping mwMapping = (MWDirectToFieldMapping) initMWMapping(mapping, mwDesc).asMWSerializedMapping();
			convertDirectMapping((DirectToFieldMapping) mapping, mwMapping);
		} else if (mapping.isDirectToFieldMapping()) {
			MWDirectToFieldMapping mwMapping = (MWDirectToFieldMapping) initMWMapping(mapping, mwDesc).asMWDirectMapping();
			convertDirectMapping((DirectToFieldMapping) mapping, mwMapping);

		} else if (mapping.isOneToOneMapping()) {
			MWOneToOneMapping mwMapping = initMWMapping(mapping, mwDesc).asMWOneToOneMapping();
			convertOneToOneMapping((OneToOneMapping) mapping, mwMapping);
		} else if (mapping.isOneToManyMapping()) {
			MWOneToManyMapping mwMapping = initMWMapping(mapping, mwDesc).asMWOneToManyMapping();
			convertOneToManyMapping((OneToManyMapping) mapping, mwMapping);
		} else if (mapping.isManyToManyMapping()) {
			MWManyToManyMapping mwMapping = initMWMapping(mapping, mwDesc).asMWManyToManyMapping();
			convertManyToManyMapping((ManyToManyMapping) mapping, mwMapping);
		} else if (mapping.isDirectMapMapping()) {
			MWRelationalDirectMapMapping mwMapping = (MWRelationalDirectMapMapping)
					initMWMapping(mapping, mwDesc).asMWDirectMapMapping();
			convertDirectMapMapping((DirectMapMapping) mapping, mwMapping);
		} else {
			// Nothing is added to the workbench descriptor for an unsupported mapping, and the
			// conversion goes on with the next mapping.
			AbstractSessionLog.getLog().log(SessionLog.SEVERE, "mapping_not_supported_by_mw", mapping);
		}
	}

	/** Inits an MWMapping for the passed in DatabaseMapping, using the
	 * descriptor's attribute of the same name (created if missing).
	 * 
	 * @param mapping the runtime TopLink mapping being converted
	 * @param mwDesc the MWRelationalDescriptor that the mwMapping's should be
	 * added to
	 * @return the MWMapping added to the descriptor for the mapping being converted
	 */
	private MWMapping initMWMapping(DatabaseMapping mapping, MWTableDescriptor mwDesc) {
		// Every converted mapping gets a class attribute, even when the class repository has not
		// loaded one with this name.
		MWClassAttribute correspondingAttribute = getOrCreateAttribute(mapping.getAttributeName(), mwDesc);
		// Every attribute that is mapped here ends up with no private modifier.
		correspondingAttribute.getModifier().setPrivate(false);
		// The result is always created as a direct mapping; convertMapping then turns it into the
		// kind it needs through the asMW conversion methods.
		return mwDesc.addDirectMapping(correspondingAttribute);
	}

	private MWClassAttribute getOrCreateAttribute(String tlAttributeName, MWRelationalDescriptor mwDesc) {
		MWClassAttribute ma = mwDesc.getMWClass().attributeNamed(tlAttributeName);
		if (ma != null) return ma;

		// A missing attribute is added as an EJB 2.0 attribute typed java.lang.Object, since only
		// the attribute name is available here.
		return mwDesc.getMWClass().addEjb20Attribute(tlAttributeName, getMWClassRepository().typeNamed("java.lang.Object"));
	}

	/**
	 * Copies the read-only flag and assigns the column. If the field has a non-empty table
	 * qualified name that differs from the name of the owner's primary table, a column named after
	 * the field is added to that table. Otherwise a column on the primary table is reused or
	 * created.
	 */
	protected void convertDirectMapping(DirectToFieldMapping mapping, MWRelationalDirectMapping mwMapping) {
		mwMapping.setReadOnly(mapping.isReadOnly());
		MWColumn mwField = null;
		String tableName = mapping.getField().getTable().getQualifiedName();
		MWTable mwTable = null;
		if (tableName != null && !tableName.equals("") && !tableName.equals(((MWTableDescriptor) mwMapping.getParentDescriptor()).getPrimaryTable().getName())) {
			// The named table is used directly from the database lookup, and a column is added to
			// it without first checking for an existing one.
			mwMapping.setColumn(getMWDatabase().tableNamed(tableName).addColumn(mapping.getField().getName()));
		} else {
			if (mwTable == null) {
				mwTable = ((MWTableDescriptor) mwMapping.getParentDescriptor()).getPrimaryTable();
			}
			mwField = mwTable.columnNamed(mapping.getField().getName());
			if (mwField == null) {
				mwField = mwTable.addColumn(mapping.getField().getName());
			}
			mwMapping.setColumn(mwField);
		}

	}

	/**
	 * The container class is resolved by name in the class repository from the runtime container
	 * policy.
	 */
	protected void convertDirectMapPolicy(DirectMapContainerPolicy policy, MWRelationalDirectMapMapping mapping) {
		mapping.getContainerPolicy().getDefaultingContainerClass().setContainerClass(getMWClassRepository().typeNamed(policy.getContainerClassName()));
	}

	/**
	 * Converts a direct map mapping. It sets the container class, the value column, the
	 * indirection and batch reading, pairs the reference key columns, and sets the key column and
	 * its converter. Any column not found in the database is added to the owner's primary table.
	 */
	protected void convertDirectMapMapping(DirectMapMapping mapping, MWRelationalDirectMapMapping mwMapping) {
		// The owner's primary table is used as the fallback table for every column created in this
		// method.
		MWTable mwTable = getMWDatabase().tableNamed(mapping.getDescriptor().getTable(mapping.getDescriptor().getTableName()).getQualifiedName());

		convertDirectMapPolicy((DirectMapContainerPolicy) mapping.getContainerPolicy(), mwMapping);
		MWColumn mwDirectField = getMWDatabase().columnNamed(mapping.getDirectField().getQualifiedName());
		if (mwDirectField == null) {
			mwDirectField = mwTable.addColumn(mapping.getDirectField().getName());
		}
		mwMapping.setDirectValueColumn(mwDirectField);

		// These are instanceof checks, so subclasses match too; any other indirection policy
		// leaves the workbench default in place.
		if (mapping.getIndirectionPolicy() instanceof BasicIndirectionPolicy) {
			mwMapping.setUseValueHolderIndirection();
		} else if (mapping.getIndirectionPolicy() instanceof TransparentIndirectionPolicy) {
			mwMapping.setUseTransparentIndirection();
		} else if (mapping.getIndirectionPolicy() instanceof NoIndirectionPolicy) {
			mwMapping.setUseNoIndirection();
		}
		mwMapping.setUsesBatchReading(mapping.shouldUseBatchReading());
		// Reference key names are paired with source key names by position, and the pairing stops
		// at the end of the shorter list.
		Iterator thisFields = mapping.getReferenceKeyFieldNames().iterator();
		Iterator thoseFields = mapping.getSourceKeyFieldNames().iterator();

		MWReference reference = mwMapping.getReference();
		//only pair the key columns when there is a reference
		if (reference != null) {
			while (thisFields.hasNext() && thoseFields.hasNext()) {
				String thisFieldName = (String) thisFields.next();
				String thatFieldName = (String) thoseFields.next();
				// Both names are looked up across the whole database as given. A missing column is
				// added to the primary table under the same name string.
				MWColumn thisField = getMWDatabase().columnNamed(thisFieldName);
				MWColumn thatField = getMWDatabase().columnNamed(thatFieldName);
				if (thisField == null) {
					thisField = mwTable.addColumn(thisFieldName);
				}
				if (thatField == null) {
					thatField = mwTable.addColumn(thatFieldName);
				}
				reference.addColumnPair(thisField, thatField);
			}
		}
		MWColumn key = getMWDatabase().columnNamed(mapping.getDirectKeyField().getQualifiedName());
		if (key == null) {
			key = mwTable.addColumn(mapping.getDirectKeyField().getName());
		}
		mwMapping.setDirectKeyColumn(key);
		// Only these three converter kinds are copied; any other key converter, or none, leaves
		// the workbench key converter unset.
		if (mapping.getKeyConverter() instanceof ObjectTypeConverter) {
			convertObjectTypeConverter((ObjectTypeConverter) mapping.getKeyConverter(), mwMapping);
		} else if (mapping.getKeyConverter() instanceof SerializedObjectConverter) {
			convertSerializedObjectConverter((SerializedObjectConverter) mapping.getKeyConverter(), mwMapping);
		} else if (mapping.getKeyConverter() instanceof TypeConversionConverter) {
			convertTypeConversionConverter((TypeConversionConverter) mapping.getKeyConverter(), mwMapping);
		}

	}

	/**
	 * Builds an object type key converter. For each field value in the attribute-to-field map, it
	 * adds a pair of that value and the attribute value that the field-to-attribute map gives for
	 * it. Pairs the workbench rejects are skipped, and the default attribute value is copied at
	 * the end.
	 */
	protected void convertObjectTypeConverter(ObjectTypeConverter converter, MWRelationalDirectMapMapping mwMapping) {
		MWObjectTypeConverter mwConv = mwMapping.setObjectTypeDirectKeyConverter();
		Iterator fieldValues = converter.getAttributeToFieldValues().values().iterator();
		while (fieldValues.hasNext()) {
			Object fieldValue = fieldValues.next();
			try {
				mwConv.addValuePair(fieldValue, converter.getFieldToAttributeValues().get(fieldValue));
			} catch (MWObjectTypeConverter.ConversionValueException e) {
				//skip this value pair so the rest of the conversion goes on
			}
		}
		mwConv.setDefaultAttributeValue(converter.getDefaultAttributeValue());
	}

	/**
	 * Only the converter kind is switched; no setting from the runtime converter is copied.
	 */
	protected void convertSerializedObjectConverter(SerializedObjectConverter converter, MWRelationalDirectMapMapping mwMapping) {
		mwMapping.setSerializedObjectDirectKeyConverter();
	}

	/**
	 * The data class and the object class are resolved by name in the class repository and wrapped
	 * in type declarations owned by the new converter.
	 */
	protected void convertTypeConversionConverter(TypeConversionConverter converter, MWRelationalDirectMapMapping mwMapping) {
		MWTypeConversionConverter mwConv = mwMapping.setTypeConversionDirectKeyConverter();
		MWClass dataClass = getMWClassRepository().typeNamed(converter.getDataClassName());
		mwConv.setDataType(new MWTypeDeclaration(mwConv, dataClass));
		MWClass objectClass = getMWClassRepository().typeNamed(converter.getObjectClassName());
		mwConv.setAttributeType(new MWTypeDeclaration(mwConv, objectClass));
	}

	/** Takes information from the ForeignReferenceMapping that is common to 
	 * all relational mappings, and converts it to the mwMapping.
	 * 
	 * @param mapping the runtime TopLink mapping being converted
	 * @param mwMapping the MWAbstractTableReferenceMapping to be converted to
	 */
	protected void convertRelationalMapping(ForeignReferenceMapping mapping, MWAbstractTableReferenceMapping mwMapping) {
		// The reference descriptor is found by class name; this works for any order because
		// convertDescriptors registered every descriptor first. The cast assumes a table
		// descriptor.
		MWTableDescriptor refDescriptor = (MWTableDescriptor) mwProj.descriptorForTypeNamed(mapping.getReferenceClassName());
		mwMapping.setReferenceDescriptor(refDescriptor);
		mwMapping.setReadOnly(mapping.isReadOnly());
		String inversePartnerName = mapping.getRelationshipPartnerAttributeName();
		// A partner is linked only when a partner name is set and that descriptor already holds a
		// table reference mapping with that name. If it does not yet, nothing is linked here; when
		// the partner is converted later, this branch runs for it and links back to this mapping.
		if (inversePartnerName != null) {
			MWMapping inversePartnerMapping = refDescriptor.mappingNamed(inversePartnerName);
			if (inversePartnerMapping != null) {
				if (inversePartnerMapping.isTableReferenceMapping()) {
					//for many to many partners, the partner's source and target references are swapped
					if (((MWAbstractTableReferenceMapping) inversePartnerMapping).isManyToManyMapping()) {
						// The partner's source reference becomes this mapping's target reference,
						// and the partner's target reference becomes this source, so the two sides
						// share one pair of references.
						MWReference inversePartnerReference = ((MWManyToManyMapping) inversePartnerMapping).getSourceReference();
						((MWManyToManyMapping) mwMapping).setTargetReference(inversePartnerReference);
						MWReference otherRef = ((MWManyToManyMapping) inversePartnerMapping).getTargetReference();
						((MWManyToManyMapping) mwMapping).setSourceReference(otherRef);
					} else {
						// Sharing the partner's reference means convertForeignKeyTableReference
						// later sees a reference already set and returns early instead of building
						// a duplicate.
						mwMapping.setReference(((MWAbstractTableReferenceMapping) inversePartnerMapping).getReference());
					}
					mwMapping.setMaintainsBidirectionalRelationship(true);
					mwMapping.setRelationshipPartnerMapping(inversePartnerMapping);
					// The partner's back link is filled in only when it is empty, so a pairing
					// that already exists is never overwritten.
					if (((MWAbstractTableReferenceMapping) inversePartnerMapping).getRelationshipPartnerMapping() == null) {
						((MWAbstractTableReferenceMapping) inversePartnerMapping).setMaintainsBidirectionalRelationship(true);
						((MWAbstractTableReferenceMapping) inversePartnerMapping).setRelationshipPartnerMapping(mwMapping);
					}
				}
			}
		}
		mwMapping.setPrivateOwned(mapping.isPrivateOwned());
		// Any indirection becomes value holder indirection here; convertCollectionMapping then
		// replaces it with transparent indirection for collections.
		if (mapping.usesIndirection()) {
			mwMapping.setUseValueHolderIndirection();
		} else {
			mwMapping.setUseNoIndirection();
		}
	}

	/**
	 * Splits the source-to-target key table into two parallel vectors, so index i of each holds
	 * one key and its value. The order follows the table's iteration, but each pair stays aligned.
	 */
	protected void convertOneToOneMapping(OneToOneMapping mapping, MWOneToOneMapping mwMapping) {
		convertRelationalMapping(mapping, mwMapping);
		Hashtable tlKeys = mapping.getSourceToTargetKeyFields();
		Set set = tlKeys.keySet();
		Iterator it = set.iterator();
		Vector sourceFields = new Vector(tlKeys.size());
		Vector targetFields = new Vector(tlKeys.size());
		while (it.hasNext()) {
			Object next = it.next();
			sourceFields.add(next);
			targetFields.add(tlKeys.get(next));
		}
		// Passing null makes the helper store the result through setReference.
		convertForeignKeyTableReference(sourceFields, targetFields, mwMapping, null);
	}

	/** Takes information common to both OneToManyMappings and ManyToManyMappings,
	 * and converts it to its analogous MWCollectionMapping
	 * 
	 * @param mapping the runtime TopLink mapping being converted
	 * @param mwMapping the MWCollectionMapping being converted to
	 */
	protected void convertCollectionMapping(CollectionMapping mapping, MWCollectionMapping mwMapping) {
		// The common conversion runs first, then its indirection choice is overridden with
		// transparent indirection, and the container class is set to EJBIndirectList.
		convertRelationalMapping(mapping, mwMapping);
		mwMapping.setUseTransparentIndirection();
		mwMapping.getContainerPolicy().getDefaultingContainerClass().setContainerClass(getMWClassRepository().typeFor(EJBIndirectList.class));
	}

	/**
	 * The reference runs from the target's foreign key fields to the owner's source key fields, so
	 * it starts at the target table and points at the owner's table.
	 */
	protected void convertOneToManyMapping(OneToManyMapping mapping, MWOneToManyMapping mwMapping) {
		convertCollectionMapping(mapping, mwMapping);
		Vector sourceFields = mapping.getTargetForeignKeyFields();
		Vector targetFields = mapping.getSourceKeyFields();
		convertForeignKeyTableReference(sourceFields, targetFields, mwMapping, null);
	}

	/**
	 * Converts a many-to-many mapping. The relation table is reused or added by name. Two
	 * references are built from the relation table: the target relation keys to the target keys,
	 * stored as the target reference, and the source relation keys to the source keys, stored as
	 * the source reference.
	 */
	protected void convertManyToManyMapping(ManyToManyMapping mapping, MWManyToManyMapping mwMapping) {
		convertCollectionMapping(mapping, mwMapping);
		MWTable interTable = getMWDatabase().tableNamed(mapping.getRelationTableName());
		if (interTable == null) {
			interTable = getMWDatabase().addTable(mapping.getRelationTableName());
		}
		mwMapping.setRelationTable(interTable);
		// The read-only flag was already copied by convertRelationalMapping; setting it again
		// gives the same value.
		mwMapping.setReadOnly(mapping.isReadOnly());
		Vector sourceFields = mapping.getTargetRelationKeyFields();
		Vector targetFields = mapping.getTargetKeyFields();
		convertForeignKeyTableReference(sourceFields, targetFields, mwMapping, new Boolean(false));
		sourceFields = mapping.getSourceRelationKeyFields();
		targetFields = mapping.getSourceKeyFields();
		convertForeignKeyTableReference(sourceFields, targetFields, mwMapping, new Boolean(true));
	}

	/** Takes a set of source and target fields (in the form of Vectors
	 * filled with DatabaseFields), and creates the appropriate tables & references 
	 * for them
	 * 
	 * @param sourceFields
	 * @param targetFields
	 * @param mapping
	 * @param isSource whether to add the references as 
	 * sources or targets, or just generically set the references
	 */
	protected void convertForeignKeyTableReference(Vector sourceFields, Vector targetFields, MWAbstractTableReferenceMapping mapping, Boolean isSource) {
		// Returns at once if a reference is already set, for example one shared from an inverse
		// partner in convertRelationalMapping.
		if (mapping.getReference() != null) {
			return;
		}
		MWTable mwSourceTable = null;
		MWTable mwTargetTable = null;
		MWReference mwReference = null;
		// sourceFields and targetFields are parallel, so targetFields needs at least as many
		// entries as sourceFields. With no source fields, no reference is built and null is
		// stored.
		for (int i = 0; i < sourceFields.size(); i++) {
			DatabaseField sourceField = (DatabaseField) sourceFields.elementAt(i);
			DatabaseField targetField = (DatabaseField) targetFields.elementAt(i);
			// The table is resolved from the first field and then reused for every later pair, so
			// all fields in each list are taken to be on one table.
			mwSourceTable = getMWTableFromField(mwSourceTable, sourceField);
			mwTargetTable = getMWTableFromField(mwTargetTable, targetField);
			// The reference is created on the first pass, named after the source and target tables
			// and made unique, and then reused for every later column pair.
			mwReference = getTableReference(mwSourceTable, mwTargetTable, mwReference);
			// Columns are matched by the column part parsed from the qualified field name, and
			// added to the resolved table when they are missing.
			MWColumn sourceColumn = mwSourceTable.columnNamed(MWColumn.parseColumnNameFromQualifiedName(sourceField.getQualifiedName()));
			if (sourceColumn == null) {
				sourceColumn = mwSourceTable.addColumn(MWColumn.parseColumnNameFromQualifiedName(sourceField.getQualifiedName()));
			}
			MWColumn targetColumn = mwTargetTable.columnNamed(MWColumn.parseColumnNameFromQualifiedName(targetField.getQualifiedName()));
			if (targetColumn == null) {
				targetColumn = mwTargetTable.addColumn(MWColumn.parseColumnNameFromQualifiedName(targetField.getQualifiedName()));
			}
			mwReference.addColumnPair(sourceColumn, targetColumn);
		}
		// The three states of isSource choose the target: null calls setReference, true sets the
		// source reference, and false sets the target reference of a many-to-many mapping.
		if (isSource == null) {
			mapping.setReference(mwReference);
		} else if (isSource) {
			((MWManyToManyMapping) mapping).setSourceReference(mwReference);
			//if isSource == false then is target
		} else {
			((MWManyToManyMapping) mapping).setTargetReference(mwReference);
		}
	}

	/**
	 * Returns the table passed in if it is not null, so the caller resolves a table only once.
	 * Otherwise it finds the table named by the field's parsed qualified name, or creates it with
	 * that fully qualified name.
	 */
	private MWTable getMWTableFromField(MWTable mwTable, DatabaseField field) {
		if (mwTable != null) {
			return mwTable;
		}
		mwTable = getMWDatabase().tableNamed(MWColumn.parseTableNameFromQualifiedName(field.getQualifiedName()));
		if (mwTable == null) {
			mwTable = getMWDatabase().addTableWithFullyQualifiedName(MWColumn.parseTableNameFromQualifiedName(field.getQualifiedName()));
		}
		return mwTable;

	}

	/**
	 * Returns the existing reference if one is given. Otherwise it adds a reference from the
	 * source table to the target table, named source_target and made unique against the source
	 * table's reference names; for example, tables EMP and ADDR give EMP_ADDR unless that name is
	 * already used.
	 */
	private MWReference getTableReference(MWTable sourceTable, MWTable targetTable, MWReference reference) {
		if (reference != null) {
			return reference;
		}
		Iterator references = sourceTable.referenceNames();
		return sourceTable.addReference(NameTools.uniqueNameFor(new StringBuffer().append(sourceTable.getName()).append("_").append(targetTable.getName()).toString(), references), targetTable);
	}

	/**
	 * Copies only direct query keys. Each column is looked up by qualified name across the
	 * database, and nothing here creates a missing column, so the key gets whatever the lookup
	 * returns.
	 */
	protected void convertDirectQueryKeys(ClassDescriptor desc, MWTableDescriptor mwDesc) {
		Collection queryKeys = desc.getQueryKeys().values();
		Iterator queriesIt = queryKeys.iterator();
		while (queriesIt.hasNext()) {
			Object next = queriesIt.next();
			if (((QueryKey) next).isDirectQueryKey()) {
				DirectQueryKey dkey = (DirectQueryKey) next;
				String name = dkey.getName();
				MWColumn col = getMWDatabase().columnNamed(dkey.getField().getQualifiedName());
				mwDesc.addQueryKey(name, col);
			}
		}
	}

	/**
	 * Runs after every descriptor has been converted. Each workbench query manager takes its
	 * settings from its runtime descriptor, found by class name, in the same order as before.
	 */
	protected void convertQueryManagers(Project _proj) {
		Vector descriptors = _proj.getOrderedDescriptors();
		Iterator descIter = descriptors.iterator();
		while (descIter.hasNext()) {
			ClassDescriptor desc = (ClassDescriptor) descIter.next();
			MWMappingDescriptor mwDesc = (MWMappingDescriptor) mwProj.descriptorForTypeNamed(desc.getJavaClassName());
			mwDesc.getQueryManager().adjustFromRuntime(desc);
		}
	}

	/** This writes out the mapping workbench relational project in XML
	 * to the specified file
	 * 
	 * @param directory the directory where the XML files should be saved
	 * @param projectName the name of the project being converted
	 * @return the directory the project was written to
	 * @throws ReadOnlyFilesException if the XML files where write access
	 * cannot be obtained to at least some of the files
	 */
	public File writeMWProjectFile(String directory, String projectName) throws ReadOnlyFilesException {
		// Writes the project model to the output path that the helper computes from the directory
		// and the project name. Because it writes mwProj, convertProject must have run first.
		File mwProjFile = MigrationIOHelper.getMWProjectOutputPath(directory, projectName);
		if (mwProjFile.exists()) {
			// An existing path is passed to removeDirectory, and a warning records its absolute
			// path.
			MigrationIOHelper.removeDirectory(mwProjFile, false);
			AbstractSessionLog.getLog().log(SessionLog.WARNING, "dir_cleaned_for_mw_files", mwProjFile.getAbsolutePath());
		} else {
			// A new path is created together with any missing parent directories.
			mwProjFile.mkdirs();
		}
		ProjectIOManager mgr = new ProjectIOManager();
		// This replaces the save directory set in convertProject, so the writer targets the
		// computed output path.
		mwProj.setSaveDirectory(mwProjFile);
		mgr.write(mwProj);
		return mwProjFile;
	}

}
