/*
 * Exercises login end to end: the login servlet with a name and password, the session context and
 * menu it builds, the refused cases, and how the login domain is chosen and switched, including
 * through the domain cookie.
 */
package chances.system;

import chances.system.busi.repository.OrganizationRepository;
import chances.system.busi.repository.PermissionRepository;
import chances.system.busi.repository.RoleRepository;
import chances.system.busi.security.LoginDomainCookieGenerator;
import chances.system.busi.security.UserSessionContextFactory;
import chances.system.busi.security.auth.AuthenticationResult;
import chances.system.busi.service.SecurityService;
import chances.system.common.session.UserSessionContext;
import chances.system.entity.Domain;
import chances.system.entity.Organization;
import chances.system.entity.Permission;
import chances.system.entity.Role;
import chances.system.entity.User;
import chances.system.web.servlet.LoginServlet;

import javax.servlet.http.Cookie;

import net.sf.navigator.menu.MenuRepository;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class LoginTest extends SecurityTestCase {

	/**
	 * Builds a fresh servlet, request and response on each call, so every post starts with an
	 * empty session and only the given cookies.
	 */
	private void post(String loginName, String password, Cookie... cookies) throws Exception {
		MockServletConfig config = new MockServletConfig(servletContext);
		config.addInitParameter("loginPage", "/login.jsp");
		config.addInitParameter("successPage", "main.jsp");
		LoginServlet servlet = new LoginServlet();
		servlet.init(config);
		request = new MockHttpServletRequest(servletContext, "POST", "/login");
		request.addParameter("loginName", loginName);
		request.addParameter("password", password);
		request.setCookies(cookies);
		response = new MockHttpServletResponse();
		servlet.service(request, response);
	}

	public void testLogin() throws Exception {
		post("admin", "admin");
		// Success redirects to successPage and stores a context with the user, the Root login
		// domain and a menu repository whose SystemMenu has five components.
		assertEquals("main.jsp", response.getRedirectedUrl());
		UserSessionContext context = UserSessionContext.getUserSessionContext(request);
		assertEquals("admin", context.getUser().getLoginName());
		assertEquals("Root", context.getLoginDomain().getName());
		MenuRepository menu = (MenuRepository) request.getSession().getAttribute("repository");
		assertEquals(5, menu.getMenu("SystemMenu").getComponents().size());

		// A wrong password forwards to loginPage with the error code as errorMessage and stores no
		// context.
		post("admin", "wrong");
		assertEquals("/login.jsp", response.getForwardedUrl());
		assertEquals(AuthenticationResult.ERROR_PASSWORD, request.getAttribute("errorMessage"));
		assertNull(UserSessionContext.getUserSessionContext(request));
	}

	public void testAUserWithoutOwnRolesGetsTheOrganizationsPermissions() {
		PermissionRepository permissions = bean("permissionRepository");
		Permission domains = permissions.findAllPermission().get(4);
		Role role = new Role();
		role.setName("Domain keeper");
		((SecurityService) bean("securityService")).saveOrUpdateRole(role, new Permission[] { domains });
		OrganizationRepository orgs = bean("orgRepository");
		Organization org = new Organization();
		org.setParent(orgs.getOrgById(1L));
		org.setName("Keepers");
		org.setCode("keepers");
		orgs.saveOrUpdateOrg(org, new Role[] { role });
		// The keeper has no roles of its own, so its only permission comes from the role linked to
		// its organization.
		User user = user("keeper", org, new Domain[0]);
		assertEquals(domains.getId(), permissions.findPermissionsByUser(user).get(0).getId());

		((SecurityService) bean("securityService")).saveOrUpdate(user, new Role[] { ((RoleRepository) bean("roleRepository")).getRoleById(1L) }, null);
		// Once role 1 is given to the keeper, the permissions found become two.
		assertEquals(2, permissions.findPermissionsByUser(user).size());
	}

	public void testSwitchingTheLoginDomainAndTheCookie() throws Exception {
		Domain first = domain("Cookie first");
		Domain second = domain("Cookie second");
		user("traveller", ((OrganizationRepository) bean("orgRepository")).getOrgById(1L), new Domain[] { first, second });
		post("traveller", "pw");
		// With two domains and no cookie, login takes the first as the login domain;
		// updateUserSessionContext then swaps it in the stored context.
		assertEquals(first.getId(), UserSessionContext.getUserSessionContext(request).getLoginDomain().getId());
		((UserSessionContextFactory) bean("userSessionContextFactory")).updateUserSessionContext(request, second);
		assertEquals(second.getId(), UserSessionContext.getUserSessionContext(request).getLoginDomain().getId());

		MockHttpServletResponse switched = new MockHttpServletResponse();
		((LoginDomainCookieGenerator) bean("loginDomainCookieGenerator")).addCookie(switched, second.getId().toString());
		// The cookie named system.login.domain, holding a domain id, makes the next login start in
		// that domain.
		post("traveller", "pw", switched.getCookie("system.login.domain"));
		assertEquals(second.getId(), UserSessionContext.getUserSessionContext(request).getLoginDomain().getId());
	}
}
