/*
 * Holds one enumeration entry: a top-level entry names a code, and its children, linked by
 * parentId, give the name and value pairs that code looks up. Lookups by code read only the active
 * entry.
 */
package chances.system.entity;

import java.io.Serializable;
import java.util.Date;

public class EnumData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String code;
	private String value;
	/**
	 * Top-level entries are saved with parentId -1; a child carries its parent entry's id.
	 */
	private Long parentId;
	/**
	 * Saving sets 1; deleting sets 0 but keeps the row, and children lists and code lookups then
	 * leave it out.
	 */
	private int status;
	/**
	 * Id of the session user who saved the entry.
	 */
	private Long userId;
	private Date createTime;
	private Date modifyTime;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
