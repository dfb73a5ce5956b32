/*
 * Coordinates user and role maintenance over UserRepository and RoleRepository and keeps the link
 * tables in step with the main rows. User saves write the user first and then replace its UserRole
 * and UserDomain links. Role saves write the role and then replace its RolePermission links, after
 * dropping permissions already covered by another selected permission. Deleting a single user
 * clears its links first, and a role is not deleted while relations to it still exist.
 */
package chances.system.busi.service;

import chances.system.busi.repository.RoleRepository;
import chances.system.busi.repository.UserRepository;
import chances.system.entity.Domain;
import chances.system.entity.Permission;
import chances.system.entity.Role;
import chances.system.entity.RolePermission;
import chances.system.entity.User;
import chances.system.entity.UserDomain;
import chances.system.entity.UserRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SecurityService {

	private UserRepository userRepository;
	private RoleRepository roleRepository;
	
	/**
	 * 删除用户
	 * @param user
	 */
	public void deleteUser(User user) {
		// Links are fetched and removed before the user row is deleted, so no UserRole or
		// UserDomain row is left pointing at a deleted user.
		List<UserRole>  rels=userRepository.findUserRoleByUserId(user.getId());
		List<UserDomain> userDomainList=userRepository.findUserDomainByUserId(user.getId());
		userRepository.deleteAllRoleRelation(rels);
		userRepository.deleteAllDomain(userDomainList);
		userRepository.deleteUser(user);
	}
	
	/**
	 * Unlike deleteUser, this deletes only the User rows and leaves their role and domain links in
	 * place.
	 */
	public void deleteUsers(User[] users) {
		userRepository.deleteUser(Arrays.asList(users));
	}
	
	
	/**
	 * 禁用用户
	 * @param user
	 */
	public void disableUser(User user){
		// Status 1 means disabled and 0 means enabled, the same values AuthenticationHandler
		// checks at login.
		user.setStatus(1);
		userRepository.saveOrUpdateUser(user);		
	}
	
	public void enableUser(User user){
		user.setStatus(0);
		userRepository.saveOrUpdateUser(user);		
	}
	
	
	/**
	 * 保存用户的关联角色
	 * 注意
	 * roles表示用户将拥有的角色列表
	 * @param user
	 * @param roles
	 * @param domains
	 */
	public void saveOrUpdate(User user,Role[] roles,Domain[] domains) {
		
		// The user is saved before its id is read for the link rows. Old role and domain links are
		// then cleared and rebuilt from the arrays, so passing empty arrays removes them all.
		userRepository.saveOrUpdateUser(user);
		
		if (user.getId() != null) {
			clearUserRelation(user.getId());
		}
		
		// roles is iterated without a null check, so it must be non-null. domains may be null, in
		// which case no domain links are written.
		for (int i = 0; i < roles.length; i++) {
			UserRole userRole=new UserRole();
			userRole.setUserId(user.getId());
			userRole.setRoleId(roles[i].getId());
			userRepository.saveRoleRelation(userRole);
		}
		
		if (domains!=null){
				for (int i = 0; i < domains.length; i++) {
					UserDomain ud=new UserDomain();
					ud.setDomainId(domains[i].getId());
					ud.setUserId(user.getId());	
					userRepository.saveUserDomain(ud);
			}
		}
	}
	
	public void clearUserRelation(Long userId){
		List<UserRole>  roleList=userRepository.findUserRoleByUserId(userId);
		List<UserDomain>  udList=userRepository.findUserDomainByUserId(userId);
		userRepository.deleteAllRoleRelation(roleList);
		userRepository.deleteAllDomain(udList);
	}
	
	/**
	 * 增加用户角色关联
	 * @param userRole
	 */
	public void addUserRole(UserRole userRole) {
		userRepository.saveRoleRelation(userRole);
	}
	/**
	 * 根据用户id查询用户
	 * @param id
	 * @return user
	 */
	public User getUser(Long id){
		return userRepository.getUserById(id);
	}
	/**
	 * 角色总表
	 * @return List
	 */
	public List showAllRolePolicy() {
		return userRepository.loadAllRole();
	}
	
	/**
	 * 用户拥有的角色操作表
	 * @param user
	 * @return List
	 */
	public List<Role> showHaveRoleList(User user) {
		return roleRepository.findRolesByUserId(user.getId());
	}
	/**
	 * 取出用户未拥有的角色
	 * @param allRoleList 全部角色列表
	 * @param haveRoleList 用户拥有的角色列表
	 * @return 用户未拥有的角色列表
	 */
	public List showAddRoleList(List allRoleList, List haveRoleList)
	{
		// Removes matching roles from allRoleList itself, comparing by id, and returns that same
		// list, so the caller's list is changed.
		for(int i=0;i<haveRoleList.size();i++)
		{
			Role role2=(Role)haveRoleList.get(i);
			Long roleID2=role2.getId();
			for(int k=0;k<allRoleList.size();k++)
			{
				Role role=(Role)allRoleList.get(k);
				Long roleID=role.getId();
				if(roleID.equals(roleID2))
					allRoleList.remove(k);
			}
		}
		return allRoleList;
	}
	/**
	 * 保存用户并关联角色
	 * 
	 * @param user
	 * @param roles
	 */
	public void addUserWithRoles(User user, Collection roles)
	{	
		// Unlike saveOrUpdate, existing links are not cleared, so this only adds UserRole rows.
		userRepository.saveOrUpdateUser(user);		
		UserRole aUserRole;
		Role role;		
		
		for (Iterator iter = roles.iterator(); iter.hasNext();) 
		{
			role = (Role) iter.next();
			aUserRole = new UserRole();
			aUserRole.setRoleId(role.getId());
			aUserRole.setUserId(user.getId());
			userRepository.saveRoleRelation(aUserRole);
		}
	}
	/**
	 * 为用户修改角色
	 * @param user
	 * @param roles
	 */
	public void modifyUserRole(User user,Collection<Role> roles)
	{
		// Only role links are replaced; domain links are left as they are.
		List<UserRole> userRoleRelation = userRepository.findUserRoleByUserId(user.getId());
		userRepository.deleteAllRoleRelation(userRoleRelation);
		UserRole aUserRole;
		
		for(Role role:roles){
			aUserRole = new UserRole();
			aUserRole.setRoleId(role.getId());
			aUserRole.setUserId(user.getId());
			userRepository.saveRoleRelation(aUserRole);
		}
	}
	
	public void modifyUserPassword(User user){
		userRepository.saveOrUpdateUser(user);
	}
	
	/**
	 * 添加角色包括添加角色关联的权限
	 * @param role
	 * @param permissions
	 */
	public void addRoleWithPermission(Role role, Permission[] permissions) {		
		roleRepository.saveRole(role);
		List perms = filterPermission(permissions);		
		Iterator iter = perms.iterator();

		while (iter.hasNext()) {
			Permission p = (Permission) iter.next();
			RolePermission rolePermission = new RolePermission();
			rolePermission.setRoleId(role.getId());
			rolePermission.setPermissionId(p.getId());
			roleRepository.saveRolePermission(rolePermission);
		}
	}
	
	/**
	 * 更新角色包括更新角色关联的权限
	 * 删除角色关联的所有的权限然后重新添加关联
	 * @param role
	 * @param permissions
	 */
	public void saveOrUpdateRole(Role role, Permission[] permissions){
		// The role's existing permission links are deleted before the filtered set is written, so
		// old links do not survive an update.
		roleRepository.saveOrUpdateRole(role);
		clearRoleRelation(role.getId());	
		List perms = filterPermission(permissions);		
		Iterator iter = perms.iterator();

		while (iter.hasNext()) {
			Permission p = (Permission) iter.next();
			RolePermission rolePermission = new RolePermission();
			rolePermission.setRoleId(role.getId());
			rolePermission.setPermissionId(p.getId());
			roleRepository.saveRolePermission(rolePermission);
		}		
	}
	
	public void clearRoleRelation(Long roleId) {		
		List<RolePermission> rolePermissionList = roleRepository.findRolePermissionByRoleId(roleId);
		roleRepository.deleteAllPermission(rolePermissionList);
	}
	
	/**
	 * 过滤冗余权限
	 * @param permissions
	 * @return 不位于其他权限路径之下的权限
	 */
	private List<Permission>  filterPermission(Permission[] permissions){		
		// A permission is dropped when another selected path is its ancestor, tested as a prefix
		// ending in '#', or when an equal path appears at a smaller index, so one copy of each
		// duplicate survives. Example with paths '2', '2', '3#1', '3': the first '2' stays, the
		// second '2' is a duplicate of index 0, '3#1' is dropped because it starts with '3#', and
		// '3' stays.
		List<Permission> result=new ArrayList<Permission>();		
		
		for (int i = 0; i < permissions.length; i++) {
			boolean addable = true;
			
			for (int j = 0; j < permissions.length; j++) {

				if (i == j) {
					continue;
				}

				if (permissions[i].getPath().startsWith(permissions[j].getPath() + "#")
						|| (j < i && permissions[i].getPath().equals(permissions[j].getPath()))) {
					addable = false;
					break;
				}				
			}
			
			if(addable){
				result.add(permissions[i]);
			}			
		}	
		return result;
	}
	
	public boolean delRole(Role role){
		// Returns false and deletes nothing while existRoleRelation reports links for this role;
		// otherwise deletes the role and returns true.
		boolean exist=roleRepository.existRoleRelation(role.getId());		
		if(!exist){
			roleRepository.deleteRole(role);
			 return true;
		}else{
			return false;
		}
	}
	
	
	public void setRoleRepository(RoleRepository roleRepository) {
		this.roleRepository = roleRepository;
	}


	public void setUserRepository(UserRepository userRepository) {
		this.userRepository = userRepository;
	}


}
