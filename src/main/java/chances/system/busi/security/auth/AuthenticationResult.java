/*
 * Carries the outcome of AuthenticationHandler.auth: either the logged-in user or one of the error
 * code strings defined here.
 */
package chances.system.busi.security.auth;

import chances.system.entity.User;

public class AuthenticationResult {
	public static final String ERROR_LOGINNAME = "error.authenticate.identification.loginname";
	public static final String ERROR_PASSWORD = "error.authenticate.identification.password";
	public static final String ERROR_DISABLE = "error.authenticate.identification.disable";
	
	/**
	 * AuthenticationHandler returns this one when the user lookup itself throws.
	 */
	public static final String ERROR_SYSTEM = "error.authenticate.identification.system";

	private String errorCode;
	private boolean success;
	private User loginUser;

	/**
	 * Success leaves errorCode null, and the String constructor below leaves loginUser null, so
	 * test isSuccess before reading either.
	 */
	public AuthenticationResult(User loginUser){
		success = true;
		this.loginUser = loginUser;
	}
	
	public AuthenticationResult(String errorCode) {
		success = false;
		this.errorCode = errorCode;
	}
	
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public User getLoginUser() {
		return loginUser;
	}
	public void setLoginUser(User loginUser) {
		this.loginUser = loginUser;
	}
}
