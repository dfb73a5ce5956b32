/*
 * Struts action for roles and their permission grants. saveOrUpdate checks only name uniqueness,
 * then hands the role and the selected permissions to SecurityService in one call. del reports the
 * boolean result of SecurityService.delRole. getPermissionList returns an existing role's saved
 * permissions, or an empty list for a new or missing role. It extends ActionSupport directly, so
 * it carries no operation or hasChildren state.
 */
package chances.system.web.action;

import chances.commons.struts2.annotation.Id2Entity;
import chances.system.busi.repository.PermissionRepository;
import chances.system.busi.repository.RoleRepository;
import chances.system.busi.service.SecurityService;
import chances.system.entity.Permission;
import chances.system.entity.Role;

import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre>
 * Purpose:　岗位管理，包括授权
 * </pre>
 * 
 */
public class RoleAction extends ActionSupport implements Action {

	private static final long serialVersionUID = 1L;

	private RoleRepository roleRepository;

	private SecurityService securityService;

	private PermissionRepository permissionRepository;

	/**
	 * Bound from the roleId parameter through Id2Entity.
	 */
	@Id2Entity(id = "roleId")
	private Role role;

	// 已勾对的权限.
	@Id2Entity(id = "permissionIds")
	private Permission[] permissions;

	/**
	 * 保存岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveOrUpdate() throws Exception {
		// 岗位名称
		if (roleRepository.existName(role)) {
			addActionMessage(getText("error.exist.name"));
			return INPUT;
		}
		// The message depends on whether the id was null before the save call.
		if (role.getId() == null) {
			addActionMessage(getText("success.save"));
		} else {
			addActionMessage(getText("success.update"));
		}
		securityService.saveOrUpdateRole(role, permissions);
		return SUCCESS;
	}

	/**
	 * 删除岗位
	 * 
	 * @return
	 * @throws Exception
	 */
	public String del() throws Exception {
		// A false result from delRole adds the error message instead of the success message; both
		// cases return "list".
		if (securityService.delRole(role))
			addActionMessage(getText("success.delete"));
		else
			addActionMessage(getText("error.delete.role"));
		return "list";
	}

	public List<Permission> getPermissionList() {
		// Starts as an empty list so the view gets no null when the role is absent or not yet
		// saved.
		List<Permission> result = new ArrayList<Permission>();
		if ((role != null) && (role.getId() != null)) {
			result = permissionRepository.findPermissionsByRoleId(role.getId());
		}

		return result;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public Permission[] getPermissions() {
		return permissions;
	}

	public void setPermissions(Permission[] permissions) {
		this.permissions = permissions;
	}

	public void setSecurityService(SecurityService securityService) {
		this.securityService = securityService;
	}

	public void setPermissionRepository(PermissionRepository permissionRepository) {
		this.permissionRepository = permissionRepository;
	}

	public void setRoleRepository(RoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

}
