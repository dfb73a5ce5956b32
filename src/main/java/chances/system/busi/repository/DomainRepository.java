/*
 * Answers uniqueness and usage questions about Domain records through HQL counts, and wraps
 * saving, deleting and loading them by id. The exist checks compare against rows already in the
 * database, so callers run them before saveOrUpdateDomain, and run hasChild or isUsed before
 * deleteDomain.
 */
package chances.system.busi.repository;

import chances.commons.spring.hibernate3.BaseRepository;
import chances.system.entity.Domain;

import java.util.ArrayList;
import java.util.List;

public class DomainRepository extends BaseRepository {

	/**
	 * Counts domains under the same parent with the same name. For an existing domain, rows named
	 * like its stored name are excluded, so saving domain 5 again as "A" counts 0, while renaming
	 * it to a sibling's name "B" counts 1. The parent must be set, since its id is read directly.
	 */
	public boolean existName(Domain domain) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("from Domain where 1 = 1 ");
		hql.append("and parent.id = ? ");
		params.add(domain.getParent().getId());
		hql.append("and name = ? ");
		params.add(domain.getName());
		if(domain.getId() != null) {
			hql.append("and name not in ");
			hql.append("(select name from Domain where id = ?) ");
			params.add(domain.getId());
		}
	    int count = this.getHelper().count(hql.toString(), params.toArray());
		return count>0;
	}
	
	/**
	 * Same scheme as existName, but with no parent filter, so codes are compared across all
	 * domains.
	 */
	public boolean existCode(Domain domain) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("from Domain where 1 = 1 ");
		hql.append("and code = ? ");
		params.add(domain.getCode());
		if(domain.getId() != null) {
			hql.append("and code not in ");
			hql.append("(select code from Domain where id = ?) ");
			params.add(domain.getId());
		}
		int count = this.getHelper().count(hql.toString(), params.toArray());
		return count > 0;
	}
	
	/**
	 * The entity itself is the parameter, so the match is on the parent association rather than on
	 * an id.
	 */
	public boolean hasChild(Domain domain) {
		StringBuffer hql = new StringBuffer();
		hql.append("from Domain where 1 = 1 ").
		   append("and parent = ? ");
		int count = this.getHelper().count(hql.toString(), new Object[]{domain});
		return count > 0;
	}
	
	/**
	 * A domain counts as used when any UserDomain row refers to its id.
	 */
	public boolean isUsed(Domain domain) {
		String hql = "from UserDomain where domainId =? ";
		int count = this.getHelper().count(hql, new Object[]{domain.getId()});
		return count > 0;
	}
	
	public void saveOrUpdateDomain(Domain domain) {
		super.saveOrUpdate(domain);
	}
	
	public void deleteDomain(Domain domain) {
		super.delete(domain);
	}
	
	public Domain getDomainById(Long id) {
		return (Domain) this.getHelper().get(Domain.class, id);
	}
}
