/*
 * Links one organization to one role by their ids; a user with no roles of its own takes its
 * permissions from the roles linked to its organization.
 */
package chances.system.entity;

import java.io.Serializable;

public class OrgRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long orgId;
	private Long roleId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}
}
