package oracle.toplink.tools.migration;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.ejbjar.Query;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;

/**
 * <p>
 * <b>Purpose</b>:  This is an abstract class for all MetaData builders
 */
public abstract class MetaDataBuilder implements MigrationConstants {
    // DOM tree node for the ejb-jar.xml
    protected EjbJar ejbJar;

    // Name of the jar being migrated
    protected String jarName;
    
    // MetaData
    protected EntityMappingMetaDataImpl metaData = null;
    
    // This is for holding one of the metadata impl during building
    protected List directMappingMetaDataList = new ArrayList();
     /**
      * Filled by subclasses while building; shared across all beans handled by this builder
      * instance.
      */
     protected List relationalMappingMetaDataList = new ArrayList();
     protected List mapMappingMetaDataList = new ArrayList();
     protected List queryMetaDataList = new ArrayList();

    // This is the cmp field map which store all the defiend cmp fields for the ejb
    protected Hashtable cmpFieldMap = new Hashtable();

    /**
     * Constructor for MetaDataBuilder
     * 
     * @param ejbJar  DOM tree node for the ejb-jar.xml
     * @param jarName name of the jar being migrated
     */
    public MetaDataBuilder(EjbJar ejbJar, String jarName) {
        // Stored as given, with no null check; buildQueryMetaData dereferences ejbJar.
        this.ejbJar = ejbJar;
        this.jarName = jarName;
    }

    /**
     * Builds the meta data
     */
    public abstract EntityMappingMetaData buildMetaData();

    /**
     * Adds one entry per declared query of the named bean, then always appends a
     * find-by-primary-key entry last, so a bean with no queries still yields one entry. Entries
     * accumulate in queryMetaDataList across calls; nothing here clears it between beans.
     */
    protected void buildQueryMetaData(String ejbName){
        // The bean must be declared in ejbJar; the loop dereferences the result without a null
        // check.
        Entity beanDom = ejbJar.getEntityForEjbName(ejbName);
        QueryMetaDataBuilder queryBuilder = null;
        //build query meta data
        for(Iterator it = beanDom.getQueries().iterator(); it.hasNext();){
            queryBuilder = new QueryMetaDataBuilder(beanDom, (Query)it.next());
            queryMetaDataList.add(queryBuilder.buildQueryMetaData());
        }
        queryBuilder = new QueryMetaDataBuilder(beanDom);
        queryMetaDataList.add(queryBuilder.buildFindByPrimaryKeyMetaData());
    }

    /**
     * Returns the built metadata
     */
    public EntityMappingMetaDataImpl getMetaData() {
        // Null until a subclass's buildMetaData assigns it.
        return this.metaData;
    }
}
