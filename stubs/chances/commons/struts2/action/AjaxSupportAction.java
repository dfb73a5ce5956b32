/*
 * Stand-in for the Struts 2 support of the maker's commons library, which no registry serves.
 */
package chances.commons.struts2.action;

import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class AjaxSupportAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Answers the request with {"success":true,"message":...}; no result follows.
	 */
	protected String returnAjaxSuccess(String message) throws IOException {
		return returnAjax(true, message);
	}

	protected String returnAjaxError(String message) throws IOException {
		return returnAjax(false, message);
	}

	private String returnAjax(boolean success, String message) throws IOException {
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("application/json;charset=UTF-8");
		String text = message.replace("\\", "\\\\").replace("\"", "\\\"");
		response.getWriter().write("{\"success\":" + success + ",\"message\":\"" + text + "\"}");
		return NONE;
	}
}
