/*
 * Maintains a tree of EnumData items. view lists one page of a node's children, using the top
 * level (id -1) when no node is given. save, update and delete change one item each and answer
 * through returnAjaxSuccess or returnAjaxError. Writes run name, code and value uniqueness checks
 * in that order; the first clash returns its error and nothing is written. The inherited operation
 * and hasChildren fields tell the view what changed and whether the shown node has children.
 */
package chances.system.web.action;

import chances.commons.struts2.annotation.Id2Entity;
import chances.system.busi.repository.EnumDataRepository;
import chances.system.entity.EnumData;

import com.opensymphony.xwork2.Action;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.ecside.util.RequestUtils;

public class EnumDataAction extends TreeDataAction implements Action {
	/**
	 * 根层次的id
	 */
	public static final Long ROOT_ID = Long.valueOf(-1);

	private static final long serialVersionUID = 5112910366894606242L;

	private EnumDataRepository enumDataRepository;

	// 聚合的 EnumData
	@Id2Entity(id = "enumData.id")
	private EnumData enumData;

	// 孩子结点
	private List<EnumData> children;

	/**
	 * 查看枚举项
	 * 
	 * @return
	 * @throws Exception
	 */
	public String view() throws Exception {
		// 如果未提供参数，则默认列出项为根目录
		if ((enumData == null) || (enumData.getId() == null)) {
			// With no item or no id, a placeholder carrying ROOT_ID lists the top level.
			enumData = new EnumData();
			enumData.setId(ROOT_ID);
		}
		// Sets the inherited flag for the node being shown, not for the listed children.
		hasChildren = enumDataRepository.hasChildren(enumData.getId());

		// All children are loaded, and only the current page is copied out below.
		List<EnumData> result = enumDataRepository.getChildrenResult(enumData.getId());

		HttpServletRequest request = ServletActionContext.getRequest();

		// 使用 ecside 框架分页
		int totalRows = RequestUtils.getTotalRowsFromRequest(request);
		// The requested total is clamped to the real count. A negative value or one above the list
		// size becomes the list size, e.g. a request of 50 with 23 children gives 23.
		if (totalRows < 0 || totalRows > result.size()) {
			totalRows = result.size();
		}
		// 10 is the page size. The returned pair is used as start (inclusive) and end (exclusive),
		// e.g. [10, 20] copies children 10 to 19.
		int[] rowStartEnd = RequestUtils.getRowStartEnd(request, totalRows, 10);
		children = new ArrayList<EnumData>();
		// The copy relies on the end index not exceeding result.size(), which the clamp above is
		// meant to keep.
		for (int i = rowStartEnd[0]; i < rowStartEnd[1]; i++) {
			children.add(result.get(i));
		}
		return SUCCESS;
	}

	/**
	 * 保存一个孩子新的枚举子项
	 * 
	 * @return
	 * @throws Exception
	 */
	public String save() throws Exception {
		// 查询是否存在子项名称
		if (enumDataRepository.existName(enumData)) {
			// The clashing name is passed as the message argument.
			return returnAjaxError(getText("error.enumData.save.existName", new String[] { enumData.getName() }));
		}
		if (enumDataRepository.existCode(enumData)) {
			return returnAjaxError(getText("error.enumData.save.existCode", new String[] { enumData.getCode() }));
		}
		if (enumDataRepository.existValue(enumData)) {
			return returnAjaxError(getText("error.enumData.save.existValue", new String[] { enumData.getValue() }));
		}
		// 保存
		enumDataRepository.addEnumData(enumData);
		// Set only after a successful add; error paths leave operation unchanged.
		operation = "add";
		return returnAjaxSuccess(getText("message.enumData.saved", new String[] { enumData.getName() }));
	}

	/**
	 * 更新枚举项信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String update() throws Exception {
		if (enumDataRepository.existName(enumData)) {
			return returnAjaxError(getText("error.enumData.update.existName", new String[] { enumData.getName() }));
		}

		if (enumDataRepository.existCode(enumData)) {
			return returnAjaxError(getText("error.enumData.update.existCode", new String[] { enumData.getCode() }));
		}

		if (enumDataRepository.existValue(enumData)) {
			return returnAjaxError(getText("error.enumData.update.existValue", new String[] { enumData.getValue() }));
		}

		// 保存
		enumDataRepository.updateEnumData(enumData);
		operation = "update";
		return returnAjaxSuccess(getText("message.enumData.updated", new String[] { enumData.getName() }));
	}

	/**
	 * 删除枚举项
	 * 
	 * @return
	 * @throws Exception
	 */
	public String delete() throws Exception {
		// Deletion is refused while children exist, so items can only be removed leaf first.
		if (enumDataRepository.hasChildren(enumData.getId())) {
			return returnAjaxError(getText("error.enumData.delete.hasChild", new String[] { enumData.getName() }));
		} else {
			enumDataRepository.deleteEnumData(enumData);
			operation = "delete";
			return returnAjaxSuccess(getText("message.enumData.deleted", new String[] { enumData.getName() }));
		}
	}

	public EnumData getEnumData() {
		return enumData;
	}

	public void setEnumData(EnumData enumData) {
		this.enumData = enumData;
	}

	public List<EnumData> getChildren() {
		return children;
	}

	public void setChildren(List<EnumData> children) {
		this.children = children;
	}

	public void setEnumDataRepository(EnumDataRepository enumDataRepository) {
		this.enumDataRepository = enumDataRepository;
	}

}
