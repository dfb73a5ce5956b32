/*
 * Holds one organization as a tree node with a parent object, a name, a code and a stored path of
 * ancestor ids.
 */
package chances.system.entity;

import chances.system.entity.model.InfOrg;

public class Organization implements InfOrg {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private Organization parent;
	/**
	 * Ids each preceded by #: #5 for a top-level organization 5, and #1#7 for organization 7 under
	 * organization 1.
	 */
	private String path;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Organization getParent() {
		return parent;
	}

	public void setParent(Organization parent) {
		this.parent = parent;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
