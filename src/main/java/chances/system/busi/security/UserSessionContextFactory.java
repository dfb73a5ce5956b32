/*
 * Builds the per-user session context after login and keeps it in the HTTP session under
 * UserSessionContext.SESSION_NAME. Creation fills in the user, the domains the user may access,
 * the permission list, and a login domain chosen from the domain cookie. Later calls change the
 * login domain, or read and remove the stored context, through the same session key. The
 * repositories and the cookie generator come in through setters and must be set before
 * createUserSessionContext runs.
 */
package chances.system.busi.security;

import chances.system.busi.repository.PermissionRepository;
import chances.system.busi.repository.UserRepository;
import chances.system.common.session.UserSessionContext;
import chances.system.entity.Domain;
import chances.system.entity.Permission;
import chances.system.entity.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class UserSessionContextFactory {
	private UserRepository userRepository;
	private PermissionRepository permissionRepository;
	private LoginDomainCookieGenerator loginDomainCookieGenerator;
	
	public UserSessionContext createUserSessionContext(HttpServletRequest request, User user){
		UserSessionContext context = new UserSessionContext();		
		context.setUser(user);
		
		List<Domain> accessDomains = userRepository.findAccessDomainsByUserId(user.getId());
		context.setAccessDomains(accessDomains);
		
		String loginDomainIdInCookie = loginDomainCookieGenerator.getCookieValue(request);
		List<Permission> permissions;
		
		// The login domain is set only if the cookie exists and its value equals the string form
		// of an accessible domain's id. Example: a cookie '7' with accessible domains 3 and 4
		// leaves no login domain.
		if (loginDomainIdInCookie != null) {
			for (Domain domain : accessDomains) {
				if (loginDomainIdInCookie.equals(String.valueOf(domain.getId()))) {
					context.setLoginDomain(domain);
					break;
				}
			}
		}
		
		permissions = permissionRepository.findPermissionsByUser(user);
		context.setPermissionList(permissions);

		request.getSession().setAttribute(UserSessionContext.SESSION_NAME, context);
		
		return context;
	}
	
	/**
	 * Does nothing when no context is stored; otherwise the changed context is put back under the
	 * same key.
	 */
	public void updateUserSessionContext(HttpServletRequest request, Domain loginDomain) {
		UserSessionContext context = (UserSessionContext) request.getSession().getAttribute(UserSessionContext.SESSION_NAME);
		if (context != null) {
			context.setLoginDomain(loginDomain);
			request.getSession().setAttribute(UserSessionContext.SESSION_NAME, context);		
		}
	}
	
	/**
	 * getSession() creates a session if none exists, so this returns null rather than failing when
	 * nobody is logged in.
	 */
	public static UserSessionContext getUserSessionContext(HttpServletRequest request){
		return (UserSessionContext) request.getSession()
				.getAttribute(UserSessionContext.SESSION_NAME);
	}
	
	public static void removeUserSessionContext(HttpServletRequest request){
		request.getSession().removeAttribute(UserSessionContext.SESSION_NAME);
	}
	
	public void setUserRepository(UserRepository userRepository) {
		this.userRepository = userRepository;
	}

	public void setLoginDomainCookieGenerator(LoginDomainCookieGenerator loginDomainCookieGenerator) {
		this.loginDomainCookieGenerator = loginDomainCookieGenerator;
	}
	
	public void setPermissionRepository(PermissionRepository permissionRepository) {
		this.permissionRepository = permissionRepository;
	}
}
