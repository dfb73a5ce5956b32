/*
 * Serves a login form and handles its submission. GET forwards to the login page path. POST
 * authenticates the submitted loginName and password through Spring beans looked up from the
 * request. On success it builds a session context, stores a permission-based menu in the HTTP
 * session and redirects to the success page. On failure it forwards back to the login page with an
 * error code. Both page paths are set in init, which the container runs before any request.
 */
package chances.system.web.servlet;

import chances.commons.spring.SpringWebUtils;
import chances.system.busi.security.MenuBuilder;
import chances.system.busi.security.UserSessionContextFactory;
import chances.system.busi.security.auth.AuthenticationHandler;
import chances.system.busi.security.auth.AuthenticationRequest;
import chances.system.busi.security.auth.AuthenticationResult;
import chances.system.common.session.UserSessionContext;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.navigator.menu.MenuRepository;

public class LoginServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private String loginPage;
	private String successPage;

	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// Both paths come from servlet init parameters and stay null if a parameter is not
		// configured.
		this.loginPage = config.getInitParameter("loginPage");
		this.successPage = config.getInitParameter("successPage");
	}

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		RequestDispatcher dispatcher = request.getRequestDispatcher(loginPage);
		dispatcher.forward(request, response);
    }

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String loginName = request.getParameter("loginName");
		String password = request.getParameter("password");

		// The beans are looked up on every POST rather than cached in fields.
		AuthenticationHandler authenticationHandler = (AuthenticationHandler) SpringWebUtils.getBean(request, "authenticationHandler");
		UserSessionContextFactory userSessionContextFactory = (UserSessionContextFactory) SpringWebUtils.getBean(request, "userSessionContextFactory");
		MenuBuilder menuBuilder = (MenuBuilder) SpringWebUtils.getBean(request, "menuBuilder");

		AuthenticationRequest authrequest = new AuthenticationRequest(loginName, password);
		AuthenticationResult authResult = authenticationHandler.auth(authrequest);
		if (authResult.isSuccess()) {
			UserSessionContext userSessionContext = userSessionContextFactory.createUserSessionContext(request, authResult.getLoginUser());
			// The menu holds only what the user's permission list allows.
			MenuRepository repository = menuBuilder.buildMenu(userSessionContext.getPermissionList());
			// Kept in the session under "repository" so pages reached after the redirect can still
			// read it.
			request.getSession().setAttribute("repository", repository);
			// A redirect makes the browser issue a fresh GET, so request attributes set here do
			// not reach the success page.
			response.sendRedirect(this.successPage);
		} else {
			// The error code, not a message text, is exposed, and forwarding keeps this request
			// attribute visible to the login page.
			request.setAttribute("errorMessage", authResult.getErrorCode());
			RequestDispatcher dispatcher = request.getRequestDispatcher(loginPage);
			dispatcher.forward(request, response);
		}
	}
}
