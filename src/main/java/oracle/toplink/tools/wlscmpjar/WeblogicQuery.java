/*
 * Holds the eight optional children of one query element, each read by the inherited single-child
 * lookup and returned by its own getter. Only QueryMethod has structure of its own. The other
 * seven types are empty subclasses whose content lives entirely in the inherited base. None of the
 * children is required by this class, and nothing here relates one setting to another.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class WeblogicQuery extends WlsCmpDomObject {

    private IncludeUpdates includeUpdates;
    private GroupName groupName;
    private WeblogicQl weblogicQl;
    private Description description;
    private SqlSelectDistinct sqlSelectDistinct;
    private QueryMethod queryMethod;
    private CachingName cachingName;
    private MaxElements maxElements;

    public void loadFromElement(Element element) {
        this.includeUpdates = (IncludeUpdates)optionalObjectFromElement(element, INCLUDE_UPDATES, new IncludeUpdates());
        this.groupName = (GroupName)optionalObjectFromElement(element, GROUP_NAME, new GroupName());
        this.weblogicQl = (WeblogicQl)optionalObjectFromElement(element, WEBLOGIC_QL, new WeblogicQl());
        // Uses the query-specific description tag constant; the Description type itself is shared
        // and carries no query-specific logic.
        this.description = (Description)optionalObjectFromElement(element, QUERY_DESCRIPTION_WLS, new Description());
        this.sqlSelectDistinct = (SqlSelectDistinct)optionalObjectFromElement(element, SQL_SELECT_DISTINCT, new SqlSelectDistinct());
        // From a loaded query, the raw parameter list is reached by
        // getQueryMethod().getMethodParams().getMethodParams().
        this.queryMethod = (QueryMethod)optionalObjectFromElement(element, QUERY_METHOD_WLS, new QueryMethod());
        this.cachingName = (CachingName)optionalObjectFromElement(element, CACHING_NAME, new CachingName());
        this.maxElements = (MaxElements)optionalObjectFromElement(element, MAX_ELEMENTS, new MaxElements());
    }

    public CachingName getCachingName() {
        return cachingName;
    }

    public Description getDescription() {
        return description;
    }

    public GroupName getGroupName() {
        return groupName;
    }

    public IncludeUpdates getIncludeUpdates() {
        return includeUpdates;
    }

    public MaxElements getMaxElements() {
        return maxElements;
    }

    public QueryMethod getQueryMethod() {
        return queryMethod;
    }

    public SqlSelectDistinct getSqlSelectDistinct() {
        return sqlSelectDistinct;
    }

    public WeblogicQl getWeblogicQl() {
        return weblogicQl;
    }
}
