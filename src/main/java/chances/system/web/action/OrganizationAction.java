/*
 * Struts action for organizations and the roles attached to them. saveOrUpdate checks name and
 * then code uniqueness, saves the organization with the selected roles, and moves org to its
 * parent for the returned view. delete refuses organizations that have child organizations.
 * getCheckedRoles supplies the roles already attached when none were submitted, and
 * getUncheckedRoleList returns every other role, giving the view two complementary lists.
 */
package chances.system.web.action;

import chances.commons.struts2.annotation.Id2Entity;
import chances.system.busi.repository.OrganizationRepository;
import chances.system.busi.repository.RoleRepository;
import chances.system.entity.Organization;
import chances.system.entity.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <pre>
 * Purpose:　机构及所拥有的岗位维护
 * </pre>
 * 
 */
public class OrganizationAction extends TreeDataAction {

	private static final long serialVersionUID = 1L;

	private OrganizationRepository orgRepository;

	private RoleRepository roleRepository;

	@Id2Entity(id = "org.id")
	private Organization org;

	// 已勾对的岗位.
	@Id2Entity(id = "checkedRoleIds")
	private Role[] checkedRoles;

	/**
	 * 保存机构
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveOrUpdate() throws Exception {
		// A clash returns "toSaveOrUpdate" with a message, and nothing is saved.
		if (orgRepository.existName(org)) {
			addActionMessage(getText("error.exist.name"));
			return "toSaveOrUpdate";
		}
		if (orgRepository.existCode(org)) {
			addActionMessage(getText("error.exist.code"));
			return "toSaveOrUpdate";
		}
		// A null id marks a new organization; operation and the message are chosen before saving.
		if (org.getId() == null) {
			operation = "add";
			addActionMessage(getText("success.save"));
		} else {
			operation = "update";
			addActionMessage(getText("success.update"));
		}
		orgRepository.saveOrUpdateOrg(org, checkedRoles);
		// A top-level organization has no parent, so org keeps the saved organization for the
		// view.
		if(org.getParent() != null){
			org = orgRepository.getOrgById(org.getParent().getId());
		}
		
		return "view";
	}

	/**
	 * 删除组织
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		// With child organizations present, only a message is added, and the same "view" result is
		// returned.
		if (orgRepository.hasChild(org)) {
			addActionMessage(getText("error.del.hasChildOrg"));
		} else {
			operation = "delete";
			addActionMessage(getText("success.delete"));
			orgRepository.deleteOrg(org);
			// The deleted object's parent reference is used to show the parent afterwards.
			if (org.getParent() != null) {
				org = orgRepository.getOrgById(org.getParent().getId());
			}
		}
		return "view";
	}

	public Organization getOrg() {
		return org;
	}

	public void setOrg(Organization org) {
		this.org = org;
	}

	public void setOrgRepository(OrganizationRepository orgRepository) {
		this.orgRepository = orgRepository;
	}

	/**
	 * @return Returns the uncheckedRoleList.
	 */
	public List<Role> getUncheckedRoleList() {
		List<Role> allRoleList = roleRepository.findAllRoles();
		// Calling the getter rather than reading the field triggers the lazy load, so stored roles
		// count as checked when none were submitted.
		Role[] checkedRoles = getCheckedRoles();
		List<Role> uncheckedRoleList = new ArrayList<Role>();
		for (Role role : allRoleList) {
			boolean isAdd = true;
			// Matching is by id, not identity, because submitted and loaded roles can be different
			// objects. Example: all roles {1,2,3} with checked {2} gives [1,3].
			for (int i = 0; i < checkedRoles.length; i++) {
				Role checkedRole = checkedRoles[i];
				if (checkedRole.getId().equals(role.getId())) {
					isAdd = false;
					break;
				}
			}
			if (isAdd) {
				uncheckedRoleList.add(role);
			}
		}
		return uncheckedRoleList;
	}

	/**
	 * @return Returns the checkedRoles.
	 */
	public Role[] getCheckedRoles() {
		// Once set, by submission or by loading, the array is kept for this action instance and
		// not reloaded.
		if (checkedRoles == null) {
			if (org != null) {
				checkedRoles = roleRepository.findRolesByOrgId(org.getId()).toArray(new Role[0]);
			} else {
				checkedRoles = new Role[0];
			}
		}
		return checkedRoles;
	}

	/**
	 * @param checkedRoles
	 *            The checkedRoles to set.
	 */
	public void setCheckedRoles(Role[] checkedRoles) {
		this.checkedRoles = checkedRoles;
	}

	public void setRoleRepository(RoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

}
