package chances.system.busi.repository;

import chances.commons.spring.hibernate3.BaseRepository;
import chances.system.entity.Permission;
import chances.system.entity.User;

import java.util.ArrayList;
import java.util.List;

public class PermissionRepository extends BaseRepository {
	
	public List getAllMenuPermission(int type) {
		// All permissions of the given type, unsorted.
		return this.getHibernateTemplate().find(
				"from Permission as p " + "where p.type = ? ", new Integer(type));
	}
	
	public List<Permission> findPermissionsByRoleId(Long roleId) {
		return this.getHelper().find(
				"select p " +
				"from RolePermission rp, Permission as p " + 
				"where p.id = rp.permissionId " +
				"and rp.roleId = ? ", new Object[]{roleId});
	}
	
	public List<Permission> findAllPermission() {
		return this.getHelper().loadAll(Permission.class);
	}
	
	public List findPermIdsByRoleId(Long id) {
		String query = "select rp.permissionId from RolePermission rp where rp.roleId = ? ";
		return this.getHelper().find(query, new Object[]{id});
	}
	
	/**
	 * Covers permissions granted through the user's own roles or through roles of the user's
	 * organization, so a user with no role of their own still gets the organization's. Rows may
	 * repeat when several roles grant the same permission. The user's org must be set.
	 */
	public List<Permission> findPermissionsByUser(User user) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select p from ");
		hql.append("RolePermission rp,Permission p ");
		hql.append("where 1=1 ");
		hql.append("and (rp.roleId in (select roleId from UserRole where userId = ?) or rp.roleId in (select roleId from OrgRole where orgId = ?)) ");
		params.add(user.getId());
		params.add(user.getOrg().getId());
		hql.append("and rp.permissionId = p.id ");
		return this.getHelper().find(hql.toString(), params.toArray());
	}
}
