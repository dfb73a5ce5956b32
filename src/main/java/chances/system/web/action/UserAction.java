/*
 * Struts action for user accounts: create or update with roles and accessible domains, delete,
 * enable, disable, admin password reset, and self-service password change. Passwords pass through
 * the injected PasswordEncoder. New users and resets store encode(plain text), and updatePwd
 * checks the typed old password with matches before encoding the new one. getCheckedRoles and
 * getCheckedDomains load the user's current roles and domains when none were submitted.
 * getUncheckedRoleList subtracts checked roles from all roles by id. The current user is read from
 * the session context.
 */
package chances.system.web.action;

import chances.commons.struts2.annotation.Id2Entity;
import chances.system.busi.repository.RoleRepository;
import chances.system.busi.repository.UserRepository;
import chances.system.busi.security.UserSessionContextFactory;
import chances.system.busi.service.SecurityService;
import chances.system.common.session.UserSessionContext;
import chances.system.entity.Domain;
import chances.system.entity.Role;
import chances.system.entity.User;

import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ActionSupport;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * 
 * <pre>
 * Purpose: 用户管理
 * </pre>
 * 
 */
public class UserAction extends ActionSupport implements Action {

	private static final long serialVersionUID = 1L;

	private UserRepository userRepository;

	private RoleRepository roleRepository;

	private SecurityService securityService;

	private PasswordEncoder passwordEncoder;

	@Id2Entity(id = "user.id")
	private User user;
	
	/**
	 * The current password as typed, checked against the stored encoded password in updatePwd.
	 */
	private String inLastPwd;

	// 已勾对的域.
	@Id2Entity(id = "domainIds")
	private Domain[] checkedDomains;

	// 已勾对的角色.
	@Id2Entity(id = "roleIds")
	private Role[] checkedRoles;

	/**
	 * 保存用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveOrUpdate() throws Exception {
		// 登录名
		if (userRepository.existLoginName(user)) {
			addActionMessage(getText("error.exist.loginName"));
			return INPUT;
		}
		if (user.getId() == null) {
			addActionMessage(getText("success.save"));
			// Only new users get their password encoded here; on update the bound password is
			// passed on without re-encoding.
			user.setPassword(passwordEncoder.encode(user.getPassword()));
		} else {
			addActionMessage(getText("success.update"));
		}
		// The user, roles and domains are passed together to SecurityService.
		securityService.saveOrUpdate(user, checkedRoles, checkedDomains);
		return SUCCESS;
	}

	/**
	 * 删除用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String del() throws Exception {
		securityService.deleteUser(user);
		addActionMessage(getText("success.delete"));
		return "list";
	}

	/**
	 * 启用用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String enable() throws Exception {
		securityService.enableUser(user);
		addActionMessage(getText("success.enable"));
		return "list";
	}

	/**
	 * 停用用户
	 * 
	 * @return
	 * @throws Exception
	 */
	public String disable() throws Exception {
		securityService.disableUser(user);
		addActionMessage(getText("success.disable"));
		return "list";
	}

	/**
	 * 修改用户密码
	 * 
	 * @return
	 * @throws Exception
	 */
	public String editUserPwd() throws Exception {
		// Admin reset: the bound user carries the new plain-text password, which is stored
		// encoded.
		user.setPassword(passwordEncoder.encode(user.getPassword()));
		userRepository.saveOrUpdateUser(user);
		addActionMessage(getText("success.update"));
		return "list";
	}
	
	/**
	 * 修改当前用户密码
	 * @return
	 * @throws Exception
	 */
	public String updatePwd() throws Exception {
		User loginUser = getLoginUser();
		// matches compares the raw typed password with the stored encoded one. On a mismatch
		// nothing changes and INPUT is returned.
		if(passwordEncoder.matches(inLastPwd, loginUser.getPassword())){
			// The new password comes from the bound user field, while the session's user object is
			// the one updated and saved.
			loginUser.setPassword(passwordEncoder.encode(user.getPassword()));
			userRepository.saveOrUpdateUser(loginUser);
			addActionMessage(getText("success.update"));
			return SUCCESS;
		}else{
			addActionMessage(getText("error.lastPassword"));
			return INPUT;
		}
	}
	
	/**
	 * 获得当前用户
	 * @return
	 */
	public User getLoginUser(){
		HttpServletRequest request = ServletActionContext.getRequest();
		// Returns null when the session holds no context.
		UserSessionContext context = UserSessionContextFactory.getUserSessionContext(request);
		if (context != null) {
			return context.getUser();
		} else {
			return null;
		}
	}

	/**
	 * @return Returns the uncheckedRoleList.
	 */
	public List<Role> getUncheckedRoleList() {
		List<Role> allRoleList = roleRepository.findAllRoles();
		// The getter loads the user's stored roles when none were submitted, so both lists reflect
		// the same selection.
		Role[] checkedRoles = getCheckedRoles();
		List<Role> uncheckedRoleList = new ArrayList<Role>();
		for (Role role : allRoleList) {
			boolean isAdd = true;
			// Matching is by id. Example: all roles {1,2,3} with checked {1,3} gives [2].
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

	public void setUserRepository(UserRepository userRepository) {
		this.userRepository = userRepository;
	}

	public void setRoleRepository(RoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}

	public void setSecurityService(SecurityService securityService) {
		this.securityService = securityService;
	}

	public void setPasswordEncoder(PasswordEncoder passwordEncoder) {
		this.passwordEncoder = passwordEncoder;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Role[] getCheckedRoles() {
		// Once set, by submission or by loading, the array is kept for this instance. Without a
		// user it becomes an empty array.
		if (checkedRoles == null) {
			if (user != null) {
				checkedRoles = roleRepository.findRolesByUserId(user.getId()).toArray(new Role[0]);
			} else {
				checkedRoles = new Role[0];
			}
		}
		return checkedRoles;
	}

	public void setCheckedRoles(Role[] checkedRoles) {
		this.checkedRoles = checkedRoles;
	}
	
	public String getInLastPwd() {
		return inLastPwd;
	}

	public void setInLastPwd(String inLastPwd) {
		this.inLastPwd = inLastPwd;
	}

	public Domain[] getCheckedDomains() {
		// Follows the same rule as getCheckedRoles, loading the user's accessible domains when
		// none were submitted.
		if (checkedDomains == null) {
			if (user != null) {
				checkedDomains = userRepository.findAccessDomainsByUserId(user.getId()).toArray(new Domain[0]);
			} else {
				checkedDomains = new Domain[0];
			}
		}
		return checkedDomains;
	}

	public void setCheckedDomains(Domain[] checkedDomains) {
		this.checkedDomains = checkedDomains;
	}

}
