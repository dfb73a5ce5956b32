package chances.system;

import chances.system.busi.repository.DomainRepository;
import chances.system.busi.service.SecurityService;
import chances.system.entity.Domain;
import chances.system.entity.Organization;
import chances.system.entity.Role;
import chances.system.entity.User;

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
import org.springframework.security.crypto.password.PasswordEncoder;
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

	/**
	 * A user with password "pw" and no role.
	 */
	protected User user(String loginName, Organization org, Domain[] domains) {
		User user = new User();
		user.setLoginName(loginName);
		user.setPassword(((PasswordEncoder) bean("passwordEncoder")).encode("pw"));
		user.setOrg(org);
		((SecurityService) bean("securityService")).saveOrUpdate(user, new Role[0], domains);
		return user;
	}

	/**
	 * A stored top-level domain, whose code is its name.
	 */
	protected Domain domain(String name) {
		DomainRepository domains = bean("domainRepository");
		Domain domain = new Domain();
		domain.setParent(domains.getDomainById(1L));
		domain.setName(name);
		domain.setCode(name);
		domains.saveOrUpdateDomain(domain);
		return domain;
	}
}
