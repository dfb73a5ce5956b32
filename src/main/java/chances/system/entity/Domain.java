/*
 * Holds one domain as a tree node: id, name, code and a link to its parent domain object rather
 * than a parent id; tests hang new domains under the domain with id 1.
 */
package chances.system.entity;

import chances.system.entity.model.InfDomain;

public class Domain implements InfDomain {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private Domain parent;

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

	public Domain getParent() {
		return parent;
	}

	public void setParent(Domain parent) {
		this.parent = parent;
	}
}
