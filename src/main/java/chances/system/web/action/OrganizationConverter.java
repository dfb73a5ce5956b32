package chances.system.web.action;

import chances.system.entity.Organization;

import java.util.Map;

import org.apache.struts2.util.StrutsTypeConverter;

/**
 * A posted organization id (user.org) becomes an organization carrying just that id, so a changed
 * organization replaces the linked one instead of renaming the stored row.
 */
public class OrganizationConverter extends StrutsTypeConverter {

	public Object convertFromString(Map context, String[] values, Class toClass) {
		Organization org = new Organization();
		org.setId(Long.valueOf(values[0]));
		return org;
	}

	public String convertToString(Map context, Object o) {
		return String.valueOf(((Organization) o).getId());
	}
}
