package chances.system;

import com.opensymphony.xwork2.ActionProxy;

import org.apache.struts2.StrutsSpringTestCase;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.orm.hibernate3.SessionFactoryUtils;
import org.springframework.orm.hibernate3.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * The module's Spring context and struts.xml on an in-memory database with the first rows.
 */
public abstract class SecurityTestCase extends StrutsSpringTestCase {

	protected MockHttpSession httpSession = new MockHttpSession();

	protected ActionProxy proxy;

	@SuppressWarnings("unchecked")
	protected <T> T bean(String name) {
		return (T) applicationContext.getBean(name);
	}

	/**
	 * Runs an action as a request of the running module does: with httpSession, and in a
	 * Hibernate session of its own that flushes only in write transactions (OpenSessionInView).
	 */
	protected String run(String uri, String... params) throws Exception {
		request = new MockHttpServletRequest(servletContext);
		response = new MockHttpServletResponse();
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		proxy = getActionProxy(uri);
		request.setSession(httpSession);
		SessionFactory sessionFactory = bean("sessionFactory");
		Session session = SessionFactoryUtils.getSession(sessionFactory, true);
		session.setFlushMode(FlushMode.MANUAL);
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
		try {
			return proxy.execute();
		} finally {
			TransactionSynchronizationManager.unbindResource(sessionFactory);
			SessionFactoryUtils.closeSession(session);
		}
	}
}
