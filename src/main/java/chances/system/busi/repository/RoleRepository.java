/*
 * Reads roles and their links to users, organizations and permissions, checks role names for
 * uniqueness and whether any user holds a role, and wraps saving and deleting roles and role
 * permissions. Each link is its own entity holding ids, so the queries join through UserRole,
 * OrgRole or RolePermission.
 */
package chances.system.busi.repository;

import chances.commons.spring.hibernate3.BaseRepository;
import chances.system.entity.Role;
import chances.system.entity.RolePermission;
import chances.system.entity.UserRole;

import java.util.ArrayList;
import java.util.List;

public class RoleRepository extends BaseRepository {
	
    public Role getRoleById(Long id) {
        return (Role) this.getHelper().get(Role.class, id);
    }
    
    public List<Role> findRolesByUserId(Long userId){
    	StringBuffer hql = new StringBuffer();
    	// Joins UserRole to Role on the role id, giving every role assigned directly to the user.
    	hql.append("select r from UserRole ur, Role r where 1 = 1 ");
    	hql.append("and r.id = ur.roleId ");
    	hql.append("and ur.userId = ? ");
    	return this.getHelper().find(hql.toString(), new Object[]{userId});
    }
    
    public List<Role> findRolesByOrgId(Long orgId){
    	StringBuffer hql = new StringBuffer();
    	hql.append("select r from OrgRole rel, Role r where 1=1 ");
    	hql.append("and r.id = rel.roleId ");
    	hql.append("and rel.orgId = ? ");
    	return this.getHelper().find(hql.toString(), orgId);
    }
    
    public List<UserRole> findUserRoleByRoleId(Long roleId){
    	String query = "from UserRole as ur where ur.roleId = ? ";
        return this.getHelper().find(query, new Object[]{roleId});
    }
    
    public List<Role> findAllRoles(){
        return this.getHibernateTemplate().loadAll(Role.class);
    }
    
    public List<RolePermission> findRolePermissionByRoleId(Long roleId){
        String hql = "from RolePermission rp where rp.roleId = ? ";
        return this.getHelper().find(hql , new Object[]{roleId});
    }

    //判断role的名字是否重复
	public boolean existName(Role role) {
		// Role names are unique globally. An existing role is excluded by its stored name, so
		// saving role 3 under its own name "Admin" counts 0, while renaming it to another role's
		// name counts 1.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("from Role where 1 = 1 ");
		hql.append("and name = ? ");
		params.add(role.getName());
		if(role.getId() != null) {
			hql.append("and name not in ");
			hql.append("(select name from Role where id = ?) ");
			params.add(role.getId());
		}
	    int count = this.getHelper().count(hql.toString(), params.toArray());
		return count>0;
	}

	public void saveRole(Role role){
		this.save(role);
	}
	
	public void saveRolePermission(RolePermission rolePermission){
		this.save(rolePermission);		
	}
	
	//判断role是否已经被使用
	public boolean existRoleRelation(Long roleId){
		// A role counts as in use only when a UserRole row holds it; OrgRole links are not checked
		// here.
		return getHelper().exist(UserRole.class, "roleId", roleId);
	}
	
	public void deleteRole(Role role){
		this.delete(role);
	}
	
	public void saveOrUpdateRole(Role role) {
		this.saveOrUpdate(role);
	}
	
	public void deleteAllPermission(List<RolePermission> rolePermissionList) {
		// Deletes exactly the given rows; findRolePermissionByRoleId returns the rows of one role.
		this.deleteAll(rolePermissionList);
	}
}
