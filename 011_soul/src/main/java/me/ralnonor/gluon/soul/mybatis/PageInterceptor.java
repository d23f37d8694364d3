/*
 * MyBatis executor plugin that pages a query when no explicit RowBounds was given and Pagings
 * recognises the parameter, or any value of a Map parameter, as pagable. It swaps in a copy of the
 * mapped statement whose SQL source always returns one fixed BoundSql. It then rewrites that
 * BoundSql's text in place, first to the count template when counting is requested and then to the
 * page template. Both templates come from setProperties and are filled by replacing ${sql},
 * ${offset} and ${limit}, or ${0}, ${1} and ${2}. A paged call returns a PageList whose content
 * and total may each be null.
 */
package me.ralnonor.gluon.soul.mybatis;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import me.ralnonor.gluon.core.paging.Pagable;
import me.ralnonor.gluon.core.paging.PageList;
import me.ralnonor.gluon.util.Assert;
import me.ralnonor.gluon.util.Pagings;
import me.ralnonor.gluon.util.Reflections;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.DefaultReflectorFactory;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

@SuppressWarnings("rawtypes")
@Intercepts({
		@Signature(type = Executor.class, method = "query", args = { MappedStatement.class, Object.class,
				RowBounds.class, ResultHandler.class }) })
public class PageInterceptor implements Interceptor {

	@Override
	public Object intercept(Invocation invocation) throws Throwable {
		Object[] args = invocation.getArgs();
		RowBounds rowBounds = (RowBounds) args[2];
		// A non-default RowBounds means the caller already paginates, so the query runs unchanged.
		if (rowBounds != null && rowBounds != RowBounds.DEFAULT) {
			return invocation.proceed();
		}
		Object parameter = args[1];
		Pagable pagable = getPagable(parameter);
		if (pagable == null) {
			return invocation.proceed();
		}

		MappedStatement mappedStatement = (MappedStatement) args[0];
		// Placing the copy in args[0] makes every proceed below run against it, so resultMaps and
		// sqlSource edits land on the copy rather than the original statement.
		MappedStatement ms = copyMappedStatement(mappedStatement);
		args[0] = ms;
		BoundSql boundSql = ms.getBoundSql(parameter);
		// Fixing the BoundSql lets the executor's later getBoundSql calls return this object,
		// whose sql field is rewritten before each proceed.
		SqlSource sqlSource = new BoundSqlSource(boundSql);
		MetaObject msMeta = createMetaObject(ms);
		MetaObject bsMeta = createMetaObject(boundSql);
		msMeta.setValue("sqlSource", sqlSource);

		String sql = boundSql.getSql();
		Map<String, String> pagableParams = createPagableParams(sql, pagable);

		Long total = null;
		if (pagable.isCounted()) {
			String countSql = generateSql(countSqlTemplate, pagableParams);
			List<ResultMap> countResultMaps = getCountResultMaps(ms);
			Object resultMaps = msMeta.getValue("resultMaps");
			// Installs a long-typed result map so the count row maps to a Long, then restores the
			// original maps before the page query.
			bsMeta.setValue("sql", countSql);
			msMeta.setValue("resultMaps", countResultMaps);
			Object count = invocation.proceed();
			msMeta.setValue("resultMaps", resultMaps);

			List<?> countList = (List<?>) count;
			Object countResult = notEmpty(countList) ? countList.get(0) : null;
			// An empty count result leaves total null, which skips the page query just as a zero
			// count does.
			total = (Long) countResult;
		}

		Collection<?> content = null;
		// The page query runs when counting is off or the count found rows. With total 0, an empty
		// PageList with null content is returned after one query.
		if (!pagable.isCounted() || (total != null && total > 0)) {
			String pageSql = generateSql(pageSqlTemplate, pagableParams);
			bsMeta.setValue("sql", pageSql);
			Object result = invocation.proceed();
			content = (Collection<?>) result;
		}
		return new PageList((Collection) content, pagable, total);
	}
	
	private Pagable getPagable(Object parameter) {
		if (Pagings.isPagable(parameter)) {
			return Pagings.toPagable(parameter);
		}
		if (parameter instanceof Map) {
			Map<?, ?> params = (Map<?, ?>) parameter;
			for (Object val : params.values()) {
				if (Pagings.isPagable(val)) {
					return Pagings.toPagable(val);
				}
			}
		}
		return null;
	}

	private MappedStatement copyMappedStatement(MappedStatement ms) {
		// The suffixed id keeps the copy distinct from its source, and copyFieldValues then
		// transfers the remaining fields, skipping the four given to the builder.
		MappedStatement.Builder builder = new MappedStatement.Builder(ms.getConfiguration(),
				ms.getId() + "$$pageStatement$$", ms.getSqlSource(), ms.getSqlCommandType());
		MappedStatement target = builder.build();
		Reflections.copyFieldValues(ms, target, new String[] { "configuration", "id", "sqlSource", "sqlCommandType" });
		return target;
	}

	private MetaObject createMetaObject(Object target) {
		return MetaObject.forObject(target, SystemMetaObject.DEFAULT_OBJECT_FACTORY,
				SystemMetaObject.DEFAULT_OBJECT_WRAPPER_FACTORY, new DefaultReflectorFactory());
	}

	private Map<String, String> createPagableParams(String sql, Pagable pagable) {
		Map<String, String> pagableParams = new HashMap<String, String>();
		// Each value is stored under both a name and a position, so offset 20 and limit 10 fill
		// ${offset} or ${1} with "20" and ${limit} or ${2} with "10".
		String pageOffset = Integer.toString(pagable.offset());
		String pageLimit = Integer.toString(pagable.limit());
		pagableParams.put("sql", sql);
		pagableParams.put("offset", pageOffset);
		pagableParams.put("limit", pageLimit);
		pagableParams.put("0", sql);
		pagableParams.put("1", pageOffset);
		pagableParams.put("2", pageLimit);
		return pagableParams;
	}
	
	private boolean notEmpty(Collection<?> c) {
		return c != null && !c.isEmpty();
	}

	private String generateSql(String sqlTemplate, Map<String, String> params) {
		String sql = sqlTemplate;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			// Plain text replacement, once per key. Values are inserted verbatim, and unmatched
			// placeholders stay in the SQL.
			sql = sql.replace("${" + key + "}", val);
		}
		return sql;
	}

	// Built on the first counted query and reused afterwards, bound to that first statement's
	// Configuration.
	private List<ResultMap> countResultMaps = null;

	private List<ResultMap> getCountResultMaps(MappedStatement ms) {
		if (countResultMaps == null) {
			// A ResultMap of type long with no explicit mappings lets the single count column map
			// straight to a Long.
			ResultMap resultMap = new ResultMap.Builder(ms.getConfiguration(), "!$$countStatement$$", long.class,
					Collections.emptyList()).build();
			countResultMaps = Collections.singletonList(resultMap);
		}
		return countResultMaps;
	}

	@Override
	public Object plugin(Object target) {
		return Plugin.wrap(target, this);
	}

	private String countSqlTemplate;
	private String pageSqlTemplate;

	@Override
	public void setProperties(Properties properties) {
		this.countSqlTemplate = properties.getProperty("countSql");
		this.pageSqlTemplate = properties.getProperty("pageSql");
		Assert.notBlank(countSqlTemplate, "countSql must be configured");
		Assert.notBlank(pageSqlTemplate, "pageSql must be configured");
	}

	static class BoundSqlSource implements SqlSource {
		/**
		 * getBoundSql ignores its parameter and returns this same BoundSql, so sql edits made
		 * through bsMeta persist across proceed calls.
		 */
		BoundSql boundSql;

		public BoundSqlSource(BoundSql boundSql) {
			this.boundSql = boundSql;
		}

		@Override
		public BoundSql getBoundSql(Object parameterObject) {
			return boundSql;
		}
	}

}
