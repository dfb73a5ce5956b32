/*
 * Loads organizations, checks name and code uniqueness with HQL counts, and saves an organization
 * together with its role links and its path. The path is a "#"-joined chain of ids built from the
 * parent's stored path plus the organization's own id. Saving replaces the organization's OrgRole
 * rows with one row per checked role.
 */
package chances.system.busi.repository;

import chances.commons.spring.hibernate3.BaseRepository;
import chances.system.entity.OrgRole;
import chances.system.entity.Organization;
import chances.system.entity.Role;

import java.util.ArrayList;
import java.util.List;

public class OrganizationRepository extends BaseRepository {

    public Organization getOrgById(Long orgId) {
        return (Organization) this.getHelper().get(Organization.class, orgId);
    }

	/**
	 * Like the domain check: same parent and same name, excluding rows named like this
	 * organization's stored name, so an unchanged name passes. The parent must be set.
	 */
	public boolean existName(Organization org) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("from Organization where 1 = 1 ");
		hql.append("and parent.id = ? ");
		params.add(org.getParent().getId());
		hql.append("and name = ? ");
		params.add(org.getName());
		if(org.getId() != null) {
			hql.append("and name not in ");
			hql.append("(select name from Organization where id = ?) ");
			params.add(org.getId());
		}
	    int count = this.getHelper().count(hql.toString(), params.toArray());
		return count>0;
	}
	
	/**
	 * Global code check with the same self-exclusion and no parent filter.
	 */
	public boolean existCode(Organization org) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("from Organization where 1 = 1 ");
		hql.append("and code = ? ");
		params.add(org.getCode());
		if(org.getId() != null) {
			hql.append("and code not in ");
			hql.append("(select code from Organization where id = ?) ");
			params.add(org.getId());
		}
		int count = this.getHelper().count(hql.toString(), params.toArray());
		return count > 0;
	}
	
    public boolean hasChild(Organization org) {
        String hql = "from Organization where parent = ? ";
        int count = this.getHelper().count(hql, new Object[]{org});
        return count > 0;
    }
    
    public void saveOrUpdateOrg(Organization org, Role[] checkedRoles) {
    	// A parent without an id is treated as no parent, so the organization becomes a top-level
    	// one.
    	if(org.getParent() != null && org.getParent().getId() == null) {
    		org.setParent(null);
        }
        //如果对象不存在，保存后设置其路径
        if(org.getId() == null){
        	// Saved first so that the new id exists, because the path needs it. Example: parent
        	// path "#1" and new id 7 give "#1#7"; with no parent the path is "#7".
        	this.save(org);
        	if(org.getParent() == null) {
				org.setPath("#" + org.getId());
			} else {
        		Organization parent = this.getOrgById(org.getParent().getId());
        		org.setPath(parent.getPath() + "#" + org.getId());
        	}
        } else { //如果对象存在，删除之前关联的角色
        	 // For an existing organization the path is left as it is, and its old role links are
        	 // removed before the new ones are written.
        	 StringBuffer hql = new StringBuffer();
        	 hql.append("from OrgRole where orgId = ? ");
        	 List<OrgRole> orgRoleList = this.getHelper().find(hql.toString(), org.getId());
        	 this.deleteAll(orgRoleList);
        }
        //获得其路径后更新其信息
        this.update(org);
        
        // checkedRoles must not be null; an empty array leaves the organization with no roles.
        for(int i=0; i< checkedRoles.length; i++){
        	OrgRole orgRole = new OrgRole();
        	orgRole.setOrgId(org.getId());
        	orgRole.setRoleId(checkedRoles[i].getId());
        	this.save(orgRole);
        }
    }
    
    public void deleteOrg(Organization org) {
    	this.delete(org);
    }
}
