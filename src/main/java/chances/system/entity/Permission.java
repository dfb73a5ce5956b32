/*
 * Holds one permission as a tree node by parentId and path; roles gather permissions through
 * RolePermission rows, and a menu is built from a list of permissions.
 */
package chances.system.entity;

import java.io.Serializable;

public class Permission implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private int code;
	private Long parentId;
	/**
	 * Ids each preceded by #, such as #1#22; a role given a permission and one beneath it keeps
	 * only the upper one, and a path that merely starts with another's text is not beneath it.
	 */
	private String path;
	private int type;
	private String imagePath;
	private String urlPath;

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

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}
}
