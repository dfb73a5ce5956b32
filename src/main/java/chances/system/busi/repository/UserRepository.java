/*
 * Reads and writes users and their links to roles and domains through the helper and the save and
 * delete methods inherited from BaseRepository. Lookups go by id, by login name, or by user id in
 * the UserDomain and UserRole link tables. The two exist checks build HQL with positional
 * parameters so that a uniqueness test can ignore the user's own stored value. Link rows are
 * deleted by separate calls, so callers remove UserRole and UserDomain rows themselves.
 */
package chances.system.busi.repository;

import chances.commons.spring.hibernate3.BaseRepository;
import chances.system.entity.Domain;
import chances.system.entity.Role;
import chances.system.entity.User;
import chances.system.entity.UserDomain;
import chances.system.entity.UserRole;

import java.util.ArrayList;
import java.util.List;

public class UserRepository extends BaseRepository {
	
	public User getUserById(Long id) {
		return (User) getHelper().get(User.class, id);
	}
	
	public User getUserByLoginName(String loginName) {
		return (User) getHelper().findByAttribute(User.class, "loginName", loginName);
	}
	
	/**
	 * Joins the UserDomain link rows with Domain on the domain id, so a user with no link rows
	 * yields an empty list.
	 */
	public List<Domain> findAccessDomainsByUserId(Long userId) {
		StringBuffer hql = new StringBuffer();
		hql.append("select domain from ");
		hql.append("UserDomain ud, Domain domain ");
		hql.append("where ud.userId = ? and domain.id = ud.domainId ");
		
		return getHelper().find(hql.toString(), new Object[]{userId});
	}
	
	public List<UserRole> findUserRoleByUserId(Long userId) {
		String hql = "from UserRole ur where ur.userId = ? ";
		return getHelper().find(hql, new Object[]{userId});
	}
	
	public List<UserDomain> findUserDomainByUserId(Long userId){	
		String hql = "from UserDomain where userId = ? ";
		return getHelper().find(hql, new Object[]{userId});
	}
	
	/**
	 * Counts users with the given login name. When the user already has an id, rows whose name
	 * equals that user's stored login name are excluded, so an unchanged name is not a clash.
	 * Example: user 5 stored as 'abc' and checked again as 'abc' counts 0 and returns false, while
	 * switching to a name another user holds counts 1 and returns true.
	 */
	public boolean existLoginName(User user) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("from User where 1 = 1 ");
		hql.append("and loginName = ? ");
		params.add(user.getLoginName());
		
		if(user.getId() != null) {
			hql.append("and loginName not in ");
			hql.append("(select loginName from User where id = ?) ");
			params.add(user.getId());
		}
		
		int count = getHelper().count(hql.toString(), params.toArray());
		return (count > 0);
	}
	
	/**
	 * Same rule as existLoginName(User), applied to the name field.
	 */
	public boolean existName(User user) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("from User where 1 = 1 ");
		hql.append("and name = ? ");
		params.add(user.getName());
		
		if(user.getId() != null) {
			hql.append("and name not in ");
			hql.append("(select name from User where id = ?) ");
			params.add(user.getId());
		}
		
		int count = getHelper().count(hql.toString(), params.toArray());
		return (count > 0);
	}
	
	public void deleteUser(User user) {
		delete(user);
	}
	
	public void deleteUser(List<User> users) {
		deleteAll(users);
	}
	
	public void saveOrUpdateUser(User user) {
		saveOrUpdate(user);
	}
	
	public void saveRoleRelation(UserRole userRole) {
		save(userRole);
	}
	
	public void deleteRoleRelation(UserRole userRole) {
		delete(userRole);
	}
	
	public List<Role> loadAllRole() {
		return getHelper().loadAll(Role.class);
	}
	
	public boolean existLoginName(String loginName) {
		return getHelper().exist(User.class, "loginName", loginName);
	}

	public void deleteAllRoleRelation(List<UserRole> rels) {
			deleteAll(rels);
	}
	
	public void deleteAllDomain(List<UserDomain> userDomainList){
		deleteAll(userDomainList);		
	}
	
	public void saveUserDomain(UserDomain ud){		
		save(ud);
	}
}
