/*
 * Struts action that saves and deletes Domain records through DomainRepository. The domain field
 * is bound through the Id2Entity annotation under the path domain.id. Each method checks
 * conditions first and leaves data untouched when a check fails. After a change, it sets operation
 * for the tree view and replaces domain with its parent, so the response shows the parent node.
 */
package chances.system.web.action;

import chances.commons.struts2.annotation.Id2Entity;
import chances.system.busi.repository.DomainRepository;
import chances.system.entity.Domain;

/**
 * 
 * 应用域维护
 * 
 * 
 */
public class DomainAction extends TreeDataAction {

	private static final long serialVersionUID = 1L;

	private DomainRepository domainRepository;

	@Id2Entity(id = "domain.id")
	private Domain domain;

	/**
	 * 保存应用域
	 * 
	 * @return
	 * @throws Exception
	 */
	public String saveOrUpdate() throws Exception {
		// Name is checked before code; the first clash adds its message and returns INPUT without
		// saving.
		if (domainRepository.existName(domain)) {
			addActionMessage(getText("error.exist.name"));
			return INPUT;
		}
		if (domainRepository.existCode(domain)) {
			addActionMessage(getText("error.exist.code"));
			return INPUT;
		}
		// A null id means the domain is new. The choice is made before the save, so the message
		// matches the state as submitted.
		if (domain.getId() == null) {
			operation = "add";
			addActionMessage(getText("success.save"));
		} else {
			operation = "update";
			addActionMessage(getText("success.update"));
		}
		domainRepository.saveOrUpdateDomain(domain);
		// Reloads the parent so the view shows it, which requires the saved domain to have a
		// parent.
		domain = domainRepository.getDomainById(domain.getParent().getId());
		return SUCCESS;
	}

	/**
	 * 删除应用域
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		// Both refusals return "view" with a message and leave the domain in place.
		if (domainRepository.hasChild(domain)) {
			addActionMessage(getText("error.domain.has.child"));
			return "view";
		}
		if (domainRepository.isUsed(domain)) {
			addActionMessage(getText("error.domain.is.used"));
			return "view";
		}
		domainRepository.deleteDomain(domain);
		operation = "delete";
		addActionMessage(getText("success.delete"));
		// The deleted object still holds its parent reference, which is used here to reload the
		// parent for display.
		domain = domainRepository.getDomainById(domain.getParent().getId());
		return "view";
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setDomainRepository(DomainRepository domainRepository) {
		this.domainRepository = domainRepository;
	}

}
