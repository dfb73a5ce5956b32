/*
 * Holds the logged-in user's state: the User, a permission list, the domains the user may access,
 * and the chosen login domain. The whole object is kept as one HTTP session attribute named by
 * SESSION_NAME. The two static methods are the way in and out of the session, and later reads see
 * the same instance that was stored.
 */
package chances.system.common.session;

import chances.system.entity.Domain;
import chances.system.entity.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户登录信息
 * 
 */
public class UserSessionContext {
	/**
	 * 附加到 session 上的属性名称，该属性携带 UserSessionContext 对象实例
	 */
	public static final String SESSION_NAME = "userSession";

	private User user;

	/*
	 * 默认使用的域
	 */
	private Domain loginDomain;

	public UserSessionContext() {

	}

	/**
	 * Sets only the user and permissions. Access domains and the login domain stay null until
	 * their setters are called.
	 */
	public UserSessionContext(User user, List permissionList) {
		this.permissionList = permissionList;
		this.user = user;
	}

	/**
	 * 从 session 上获取用户登录信息
	 * 
	 * @param request
	 * @return
	 */
	public static UserSessionContext getUserSessionContext(HttpServletRequest request) {
		// getSession() creates a session if none exists. getAttribute returns null when no context
		// was stored, so callers must handle null.
		return (UserSessionContext) request.getSession().getAttribute(SESSION_NAME);
	}

	/**
	 * 设置到 session 上
	 * 
	 * @param request
	 */
	public static void setUserSessionContext(HttpServletRequest request, UserSessionContext context) {
		request.getSession().setAttribute(SESSION_NAME, context);
	}

	/**
	 * 用户对应的权限Permission(id,code,name) list.
	 */
	List permissionList;

	/**
	 * 该用户能够访问的域
	 */
	private List<Domain> accessDomains;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Domain getLoginDomain() {
		// Lazy default: when no domain was chosen, the first accessible domain is taken and
		// cached. Later changes to accessDomains do not move it. The result is null when neither a
		// choice nor any accessible domain exists.
		if (loginDomain == null && accessDomains != null && accessDomains.size() > 0){
			loginDomain = accessDomains.get(0);
		}
		return loginDomain;
	}

	public void setLoginDomain(Domain loginDomain) {
		this.loginDomain = loginDomain;
	}

	public List<Domain> getAccessDomains() {
		return accessDomains;
	}

	public void setAccessDomains(List<Domain> accessDomains) {
		this.accessDomains = accessDomains;
	}

	public List getPermissionList() {
		return permissionList;
	}

	public void setPermissionList(List permissionList) {
		this.permissionList = permissionList;
	}
}
