/*
 * Stand-in for the base repository of the maker's commons library, which no registry serves:
 * the members this project calls, working through Spring's HibernateTemplate.
 */
package chances.commons.spring.hibernate3;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseRepository extends HibernateDaoSupport {

	private final Helper helper = new Helper();

	public Helper getHelper() {
		return helper;
	}

	public void save(Object entity) {
		getHibernateTemplate().save(entity);
	}

	public void update(Object entity) {
		getHibernateTemplate().update(entity);
	}

	public void saveOrUpdate(Object entity) {
		getHibernateTemplate().saveOrUpdate(entity);
	}

	public void delete(Object entity) {
		getHibernateTemplate().delete(entity);
	}

	public void deleteAll(Collection entities) {
		getHibernateTemplate().deleteAll(entities);
	}

	/**
	 * Queries of the repository; hql with "?" placeholders filled by params in order.
	 */
	public class Helper {

		/**
		 * How many rows the given "from ..." query matches.
		 */
		public int count(String hql, Object[] params) {
			return ((Number) find("select count(*) " + hql, params).get(0)).intValue();
		}

		public Object get(Class entityClass, Serializable id) {
			return getHibernateTemplate().get(entityClass, id);
		}

		public List loadAll(Class entityClass) {
			return getHibernateTemplate().loadAll(entityClass);
		}

		public List find(String hql, Object... params) {
			return getHibernateTemplate().find(hql, params);
		}

		/**
		 * The first entity whose property equals value, or null.
		 */
		public Object findByAttribute(Class entityClass, String property, Object value) {
			List result = find("from " + entityClass.getName() + " where " + property + " = ?", value);
			return result.isEmpty() ? null : result.get(0);
		}

		public boolean exist(Class entityClass, String property, Object value) {
			return count("from " + entityClass.getName() + " where " + property + " = ?", new Object[] { value }) > 0;
		}
	}
}
