/*
 * Fills one descriptor from one entity's metadata. Migrate first sets table, key, locking,
 * sequencing and cache properties, then adds direct, relational and map mappings, and last adds
 * named queries. Each mapping and each query is handed to its own migrator built on the same
 * descriptor, and that migrator adds its result there, so everything accumulates on the one
 * descriptor passed in.
 */
package oracle.toplink.tools.migration.migrator;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.CMPPolicy;
import oracle.toplink.descriptors.PessimisticLockingPolicy;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.MigrationConstants;
import oracle.toplink.tools.migration.api.DirectMappingMetaData;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.MapMappingMetaData;
import oracle.toplink.tools.migration.api.QueryMetaData;
import oracle.toplink.tools.migration.api.RelationalMappingMetaData;

public class DescriptorMigrator implements Migrator, MigrationConstants {
	private EntityMappingMetaData metaData;
	private Descriptor tlDesc;
	/**
	 * Reused for every mapping and query; after migrate it holds whichever migrator ran last, and
	 * nothing reads it between iterations.
	 */
	private Migrator migrator = null;
	
	public DescriptorMigrator(EntityMappingMetaData metaData, Descriptor tlDesc) {
		this.metaData = metaData;
		this.tlDesc = tlDesc;
	}
	
	/**
	 * Any exception ends the migration, so no partly built descriptor is written.
	 */
	public void migrate() {
		try {
			initDescriptorProperties();
			migrateMappings();
			migrateQueries();
		} catch (Exception ex) {
			// Checked exceptions are wrapped because the interface method declares none.
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Set descriptor properties from the entity metadata
	 * or default values.
	 */
	protected void initDescriptorProperties() {
		tlDesc.setJavaClassName(metaData.getEntityBeanClass());
		
		for (Iterator iter = metaData.getMappedTableNames().iterator(); iter.hasNext(); ) {
			tlDesc.addTableName((String)iter.next());
		}
		
		Hashtable multipleTableKeys = metaData.getMultipleTablePrimaryKeyMap();
		
		// A null map adds no multiple-table keys; each entry is passed as a pair of field names,
		// in unspecified Hashtable order.
		if (multipleTableKeys != null) {
			for (Iterator theMultipleTableKeys = multipleTableKeys.keySet().iterator();
			theMultipleTableKeys.hasNext();) {
				String primary = (String)theMultipleTableKeys.next();
				String secondary = (String)multipleTableKeys.get(primary);
				tlDesc.addMultipleTableForeignKeyFieldName(primary, secondary);
			}
		}
		
		tlDesc.setPrimaryKeyFieldNames(new java.util.Vector(metaData.getPrimaryKeyFields()));
		tlDesc.setShouldBeReadOnly(metaData.isBeanReadOnly());
		
		if (metaData.hasSequencing()) {
			// The first primary key field becomes the sequence field, so sequencing needs a
			// non-empty key list; an empty list makes get(0) throw.
			tlDesc.setSequenceNumberFieldName((String)metaData.getPrimaryKeyFields().get(0));
			tlDesc.setSequenceNumberName(metaData.getBeanName() + SEQUENCE_FIELD_NAME_POST_FIX);
			
			if (metaData.hasSequencing()) {
				// The inner test repeats the outer one, so the sequencing metadata's name always
				// replaces the bean-name-plus-suffix name set just above.
				tlDesc.setSequenceNumberName(metaData.getSequencingMetaData().getName());
			}
		}
		
		// Pessimistic locking is attached through a newly created CMP policy.
		if (metaData.isBeanPessimisticLocked()) {
			PessimisticLockingPolicy plp = new PessimisticLockingPolicy();
			CMPPolicy cmpPolicy = new CMPPolicy();
			cmpPolicy.setPessimisticLockingPolicy(plp);
			tlDesc.setCMPPolicy(cmpPolicy);
		}
		
		if (metaData.getOptimisticLockingPolicy() != null) {
			tlDesc.setOptimisticLockingPolicy(metaData.getOptimisticLockingPolicy());
		}
		
		// Every migrated descriptor gets the same cache settings: results conform in the unit of
		// work, and soft-cache weak identity maps of size 100 are used both locally and remotely;
		// only the timeout and alias come from the metadata.
		tlDesc.alwaysConformResultsInUnitOfWork();
		tlDesc.getQueryManager().setQueryTimeout(metaData.getCallTimeout());
		tlDesc.useSoftCacheWeakIdentityMap();
		tlDesc.setIdentityMapSize(100);
		tlDesc.useRemoteSoftCacheWeakIdentityMap();
		tlDesc.setRemoteIdentityMapSize(100);
		tlDesc.setAlias(metaData.getAbstractSchemaName());
		
		// The copy and instantiation policies are both created from the same constructor setting.
		tlDesc.createCopyPolicy("constructor");
		tlDesc.createInstantiationPolicy("constructor");
		tlDesc.getQueryManager().checkCacheForDoesExist();
	}
	
	protected void migrateMappings() {
		// Direct mappings are added first, then relational, then map mappings, so the descriptor's
		// mappings follow that order.
		migrateDirectMappings();
		migrateRelationalMappings();
		migrateMapMappings();
	}
	
	protected void migrateDirectMappings() {
		List mappings = metaData.getDirectMappingMetaData();
		for (Iterator iter = mappings.iterator(); iter.hasNext(); ) {
			DirectMappingMetaData mappingMetaData = (DirectMappingMetaData)iter.next();
			
			// A serialized attribute gets a serialized-object mapping; every other direct
			// attribute maps straight to its column.
			if (!(mappingMetaData.isSerializedMapping())) {
				migrator = new DirectToFieldMappingMigrator(mappingMetaData, tlDesc);
			} else {
				migrator = new SerializedObjectMappingMigrator(mappingMetaData, tlDesc);
			}
			migrator.migrate();
		}
	}
	
	protected void migrateRelationalMappings() {
		List relationalMetaData = metaData.getRelationalMappingMetaData();
		for (Iterator iter = relationalMetaData.iterator(); iter.hasNext(); ) {
			RelationalMappingMetaData mappingMetaData = (RelationalMappingMetaData)iter.next();
			migrateRelationalMapping(mappingMetaData);
		}
	}
	
	/**
	 * A relation that is none of the three kinds adds no mapping.
	 */
	protected void migrateRelationalMapping(RelationalMappingMetaData mappingMetaData) {
		// The checks run in this order, so metadata reporting more than one kind is treated as the
		// first kind that matches.
		if (mappingMetaData.isOneToOne()) {
			migrator = new OneToOneMappingMigrator(mappingMetaData, tlDesc);
		} else if (mappingMetaData.isOneToMany()) {
			migrator = new OneToManyMappingMigrator(mappingMetaData, tlDesc);
		} else if (mappingMetaData.isManyToMany()) {
			migrator = new ManyToManyMappingMigrator(mappingMetaData, tlDesc);
		} else {
			return;
		}
		migrator.migrate();
	}
	
	protected void migrateMapMappings() {
		// Unlike the direct, relational and query lists, this list may be null, and then nothing
		// is added.
		if (metaData.getMapMappingMetaData() == null) {
			return;
		}
		List mappings = metaData.getMapMappingMetaData();
		for (Iterator i = mappings.iterator(); i.hasNext(); ) {
			MapMappingMetaData mappingMetaData = (MapMappingMetaData)i.next();
			migrator = new DirectMapMappingMigrator(mappingMetaData, tlDesc);
			migrator.migrate();
		}
	}
	
	protected void migrateQueries() {
		List queryMetaData = metaData.getQueryMetaData();
		for (Iterator iter = queryMetaData.iterator(); iter.hasNext(); ) {
			QueryMetaData query = (QueryMetaData)iter.next();
			migrator = new QueryMigrator(query, tlDesc);
			migrator.migrate();
		}
	}
}
