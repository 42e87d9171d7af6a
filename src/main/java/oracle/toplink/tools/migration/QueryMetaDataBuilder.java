/*
 * Builds query metadata for one entity: the EJB QL text, the query method name, its parameter type
 * names, and whether the query returns a collection. The collection flag comes from reflection.
 * The parameter type names are turned into Class objects, and the method is looked up on the local
 * home, then on the remote home for finders, or on the bean class for selects. Its return type is
 * then tested against Collection. buildQueryMetaData needs the two-argument constructor, because
 * the one-argument form leaves query null and is only enough for buildFindByPrimaryKeyMetaData.
 */
package oracle.toplink.tools.migration;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.tools.migration.api.impl.QueryMetaDataImpl;

public class QueryMetaDataBuilder {
	private oracle.toplink.tools.ejbjar.Entity entity;
	private oracle.toplink.tools.ejbjar.Query query;
	
	/**
	 * INTERNAL:
	 */
	public QueryMetaDataBuilder(oracle.toplink.tools.ejbjar.Entity entity, oracle.toplink.tools.ejbjar.Query query) {
		// Chains to the single-argument constructor so the entity is stored in one place before
		// the query is added.
		this(entity);
		this.query = query;
	}
	
	/**
	 * INTERNAL:
	 */
	public QueryMetaDataBuilder(oracle.toplink.tools.ejbjar.Entity entity) {
		this.entity = entity;
	}

	/**
	 * INTERNAL:
	 */
	public QueryMetaDataImpl buildQueryMetaData() {
		QueryMetaDataImpl qmd = new QueryMetaDataImpl();
		qmd.setEjbqlString(this.query.getEjbql());
		qmd.setQueryMethodName(this.query.getQueryMethod().getMethodName());
		qmd.setQueryParams(this.query.getQueryMethod().getParams());
		// This step does the reflective lookup, so it can throw MigrationUtilityException when a
		// parameter class or the query method cannot be resolved.
		qmd.setIsCollection(this.isQueryReturnCollection());
		return qmd;
	}

	/**
	 * INTERNAL:
	 */
	public QueryMetaDataImpl buildFindByPrimaryKeyMetaData() {
		QueryMetaDataImpl qmd = new QueryMetaDataImpl();
		qmd.setQueryMethodName("findByPrimaryKey");
		// findByPrimaryKey takes exactly one parameter, so the list holds only the entity's
		// primary key class value.
		java.util.List params = new java.util.ArrayList(1);
		params.add(entity.getPrimaryKeyClass());
		qmd.setQueryParams(params);
		// A primary key lookup yields at most one bean, so it is never flagged as a collection and
		// no reflection is needed.
		qmd.setIsCollection(false);
		return qmd;
	}

	/**
	 * INTERNAL:
	 */
	protected boolean isQueryReturnCollection() {
		Class[] parameterClasses = this.getParameterClasses();
		
		Class returnType = this.getQueryReturnType(this.query.getQueryMethod().getMethodName(), parameterClasses);
		// returnType is never null here, because getQueryReturnType throws instead of returning
		// null.
		return java.util.Collection.class.isAssignableFrom(returnType);
	}

	/**
	 * INTERNAL:
	 */
	private Class[] getParameterClasses() {
		// Stays null when the method has no parameters, and that null is passed on unchanged to
		// the method lookup and the error messages.
		Class[] parameterClasses = null;
		java.util.List params = this.query.getQueryMethod().getParams();
		if ((params != null) && ( ! params.isEmpty())) {
			parameterClasses = new Class[params.size()];
			int i = 0;
			for (java.util.Iterator stream = params.iterator(); stream.hasNext(); ) {
				// use primitive class object if the parameter type is primitive; otherwise, 
				// default to load with CL from conversion manager.
				String param = (String) stream.next();
				try {
					// Primitive type names such as "int" cannot be loaded through a class loader,
					// so they are resolved first; every other name goes to the conversion
					// manager's loader.
					Class primitiveClass = oracle.toplink.internal.helper.ConversionManager.getPrimitiveClass(param);
					if(primitiveClass != null) {
						parameterClasses[i] = primitiveClass;
					} else {
						parameterClasses[i] = oracle.toplink.internal.helper.ConversionManager.getDefaultManager().getLoader().loadClass(param);
					}
				} catch (ClassNotFoundException exc) {
					String methodName = this.query.getQueryMethod().getMethodName();
					// A type name that cannot be loaded aborts the whole build, and the error
					// names the query method, the parameter and the bean.
					throw MigrationUtilityException.failToLoadClassForQuery(methodName, param, this.entity.getEjbName());
				}
				i++;
			}
		}
		return parameterClasses;
	}

	/**
	 * INTERNAL:
	 */
	private Class getQueryReturnType(String methodName, Class[] parameterClasses) {
		Class returnType = null;
		// Finders are searched on the local home first; the remote home is only tried when the
		// local lookup gives null.
		if (this.query.isFinder()) {
			returnType = this.getMethodReturnType(methodName, parameterClasses, this.entity.getLocalHome());
			if (returnType == null) {
				returnType = this.getMethodReturnType(methodName, parameterClasses, this.entity.getRemoteHome());
			}
			if (returnType == null) {
				throw MigrationUtilityException.finderNotDefinedInEntityHome(methodName, parameterClasses, this.entity.getEjbName());
			}
		} else if (this.query.isSelector()) {
			returnType = this.getMethodReturnType(methodName, parameterClasses, this.entity.getEjbClass());
			if (returnType == null) {
				throw MigrationUtilityException.ejbSelectNotDefinedInEntityBeanClass(methodName, parameterClasses, this.entity.getEjbName());
			}
		} else {
			// A query that is neither a finder nor a select method cannot be resolved at all, so
			// it fails here.
			throw MigrationUtilityException.queryNotWellDefined(methodName, parameterClasses, this.entity.getEjbName());
		}
		return returnType;
	}

	/**
	 * INTERNAL:
	 */
	protected Class getMethodReturnType(String methodName, Class[] parameterClasses, String className) {
		//check to see if the classname is null - in the case of find methods, the home interface might be null (no
		//remote or local interface).  Returning null will cause an exception to be thrown
		if (className == null) {
			// A null result always means "not found" to the caller, which turns it into the
			// matching MigrationUtilityException.
			return null;
		}
		java.lang.reflect.Method method = null;
		try {
			Class clazz = oracle.toplink.internal.helper.ConversionManager.loadClass(className);
			if (clazz == null) {
				return null;
			}
			method = oracle.toplink.internal.helper.Helper.getDeclaredMethod(clazz, methodName, parameterClasses);
		} catch (NoSuchMethodException exc) {
			// A missing method is reported as null rather than thrown, so the finder lookup can
			// fall back from the local to the remote home.
			return null;
		}
		return method.getReturnType();
	}
}
