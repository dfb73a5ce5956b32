/*
 * Stand-in for the Spring web helper of the maker's commons library, which no registry serves.
 */
package chances.commons.spring;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.context.WebApplicationContext;

public class SpringWebUtils {

	/**
	 * The bean of that name in the application context that the web application keeps.
	 */
	public static Object getBean(HttpServletRequest request, String name) {
		BeanFactory context = (BeanFactory) request.getServletContext().getAttribute(
				WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		return context.getBean(name);
	}
}
