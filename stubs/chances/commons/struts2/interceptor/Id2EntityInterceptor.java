/*
 * Stand-in for the Struts 2 support of the maker's commons library, which no registry serves:
 * the interceptor that honours Id2Entity.
 */
package chances.commons.struts2.interceptor;

import chances.commons.struts2.annotation.Id2Entity;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.struts2.dispatcher.HttpParameters;
import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class Id2EntityInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	private SessionFactory sessionFactory;

	/**
	 * A field whose parameter is absent stays null; empty values are skipped.
	 */
	public String intercept(ActionInvocation invocation) throws Exception {
		Object action = invocation.getAction();
		HttpParameters parameters = invocation.getInvocationContext().getParameters();
		HibernateTemplate template = new HibernateTemplate(sessionFactory);
		for (Class<?> type = action.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				Id2Entity id2Entity = field.getAnnotation(Id2Entity.class);
				if (id2Entity == null || !parameters.contains(id2Entity.id())) {
					continue;
				}
				boolean array = field.getType().isArray();
				Class<?> entityClass = array ? field.getType().getComponentType() : field.getType();
				List<Object> entities = new ArrayList<Object>();
				for (String id : parameters.get(id2Entity.id()).getMultipleValues()) {
					Object entity = StringUtils.isEmpty(id) ? null : template.get(entityClass, Long.valueOf(id));
					if (entity != null) {
						entities.add(entity);
					}
				}
				field.setAccessible(true);
				if (array) {
					field.set(action, entities.toArray((Object[]) Array.newInstance(entityClass, entities.size())));
				} else if (!entities.isEmpty()) {
					field.set(action, entities.get(0));
				}
			}
		}
		return invocation.invoke();
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
}
