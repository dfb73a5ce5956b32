/*
 * Writes and reads a single cookie holding the login domain id. Its name is fixed to
 * system.login.domain and its path to '/', whatever is configured on the parent generator.
 */
package chances.system.busi.security;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.util.CookieGenerator;
import org.springframework.web.util.WebUtils;

public class LoginDomainCookieGenerator extends CookieGenerator {
	private static final String LOGIN_DOMAIN_COOKIE_NAME = "system.login.domain";
	
	private String cookieValue;
	
	@Override
	protected Cookie createCookie(String cookieValue) {
		// Name and path are reset on every creation, so values given through setCookieName or
		// setCookiePath in configuration are overwritten.
		setCookieName(LOGIN_DOMAIN_COOKIE_NAME);
		setCookiePath("/");
		
		return super.createCookie(cookieValue);
	}

	public void addCookie(HttpServletResponse response) {
		// Falls back to an empty string when no value has been stored through setCookieValue.
		addCookie(response, (cookieValue == null ? "" : cookieValue));
	}
	
	public void addCookie(HttpServletResponse response, String cookieValue) {
		Cookie cookie = createCookie(cookieValue);
		cookie.setMaxAge(getCookieMaxAge());
		response.addCookie(cookie);
	}
	
	/**
	 * Reads the cookie sent by the browser, which is separate from the cookieValue field; returns
	 * null when the request has no such cookie.
	 */
	public String getCookieValue(HttpServletRequest request) {
		Cookie cookie = WebUtils.getCookie(request, LOGIN_DOMAIN_COOKIE_NAME);
		return cookie == null ? null : cookie.getValue();
	}

	public String getCookieValue() {
		return cookieValue;
	}

	public void setCookieValue(String cookieValue) {
		this.cookieValue = cookieValue;
	}
}
