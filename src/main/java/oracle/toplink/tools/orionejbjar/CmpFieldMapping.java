package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

/**
 * One cmp-field-mapping element, which may nest other mappings, so parsing can recurse through
 * entity refs, fields and collections.
 */
public class CmpFieldMapping extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  collectionMapping
     ** Optional. Mapping to a persistent collection of some variety.
     */
    private CollectionMapping collectionMapping;

    /**  oneToOneJoin  */
    private String oneToOneJoin;

    /**  persistenceType  */
    private String persistenceType;

    /**  setMapping  */
    private SetMapping setMapping;

    /**  listMapping  */
    private ListMapping listMapping;

    /**  entityRef  */
    private EntityRef entityRef;

    /**  fields
     ** Optional. Mapping to a group of persistence fields.
     */
    private Fields fields;

    /**  properties  */
    private Properties properties;

    /**  ejbReferenceHome  */
    private java.lang.String ejbReferenceHome;

    /**  persistenceName  */
    private String persistenceName;

    /**  shared  */
    private String shared;

    /**  name  */
    private String name;

    /**  mapMapping  */
    private MapMapping mapMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {

        // Every attribute here is optional, so any of these fields may be null after loading.
        name = optionalAttributeFromElement(element, CMP_FIELD_MAPPING_NAME);
        persistenceName = optionalAttributeFromElement(element, DB_PERSISTENCE_NAME);
        persistenceType = optionalAttributeFromElement(element, DB_PERSISTENCE_TYPE);
        oneToOneJoin = optionalAttributeFromElement(element, ONE_TO_ONE_JOIN);
        shared = optionalAttributeFromElement(element, SHARED);

        // The entity ref, fields, collection, set, list and map children are read; properties
        // and ejbReferenceHome are never filled here and stay null.
        entityRef = (EntityRef)optionalObjectFromElement(element, ENTITY_REF, new EntityRef(), true);
        fields = (Fields)optionalObjectFromElement(element, FIELDS, new Fields(), true);
        collectionMapping = (CollectionMapping)optionalObjectFromElement(element, COLLECTION_MAPPING, new CollectionMapping(), true);
        setMapping = (SetMapping)optionalObjectFromElement(element, SET_MAPPING, new SetMapping(), true);
        listMapping = (ListMapping)optionalObjectFromElement(element, LIST_MAPPING, new ListMapping(), true);
        mapMapping = (MapMapping)optionalObjectFromElement(element, MAP_MAPPING, new MapMapping(), true);
    }

    /**
     * Return the ejbReferenceHome.
     *
     * @return ejbReferenceHome.
     */
    public java.lang.String getEjbReferenceHome() {
        return ejbReferenceHome;
    }

    /**
     * Return the entityRef.
     *
     * @return entityRef.
     */
    public EntityRef getEntityRef() {
        return entityRef;
    }

    /**
     * Return the fields.
     *
     * @return fields.
     */
    public Fields getFields() {
        return fields;
    }

    /**
     * Return the listMapping.
     *
     * @return listMapping.
     */
    public ListMapping getListMapping() {
        return listMapping;
    }

    /**
     * Return the mapMapping.
     *
     * @return mapMapping.
     */
    public MapMapping getMapMapping() {
        return mapMapping;
    }

    /**
     * Return the name.
     *
     * @return name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name.
     *
     * @param name the name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return the persistenceName.
     *
     * @return persistenceName.
     */
    public String getPersistenceName() {
        return persistenceName;
    }

    /**
     * Return the persistenceType.
     *
     * @return persistenceType.
     */
    public String getPersistenceType() {
        return persistenceType;
    }

    /**
     * Return the properties.
     *
     * @return properties.
     */
    public Properties getProperties() {
        return properties;
    }

    /**
     * Return the setMapping.
     *
     * @return setMapping.
     */
    public SetMapping getSetMapping() {
        return setMapping;
    }

    /**
     * Return the collectionMapping.
     *
     * @return collectionMapping.
     */
    public CollectionMapping getCollectionMapping() {
        return collectionMapping;
    }

    public String getOneToOneJoin() {
        return oneToOneJoin;
    }

    public String getShared() {
        return shared;
    }
}
