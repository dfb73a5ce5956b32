/*
 * Holds one user account with its organization; the login name must be unique among users, and the
 * password is kept encoded rather than as typed.
 */
package chances.system.entity;

import chances.system.entity.model.InfUser;

public class User implements InfUser {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String loginName;
	/**
	 * Encoded by the password encoder; authentication checks a typed password against it.
	 */
	private String password;
	/**
	 * A disabled user is refused at login with ERROR_DISABLE.
	 */
	private int status;
	private Organization org;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Organization getOrg() {
		return org;
	}

	public void setOrg(Organization org) {
		this.org = org;
	}
}
