/*
 * Carries the login name and password of one login attempt, set once in the constructor, for the
 * authentication handler to check.
 */
package chances.system.busi.security.auth;

public class AuthenticationRequest {
	private String loginName;
	private String password;

	public AuthenticationRequest(String loginName, String password) {
		this.loginName = loginName;
		this.password = password;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}
}
