/*
 * Links one role to one permission by their ids; saving a role stores one such row per kept
 * permission, dropping duplicates and any permission beneath another given.
 */
package chances.system.entity;

import java.io.Serializable;

public class RolePermission implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long roleId;
	private Long permissionId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Long getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(Long permissionId) {
		this.permissionId = permissionId;
	}
}
