/*
 * Base class for tree-maintenance actions. It adds two values to the AJAX support that the view
 * reads after a request: operation, which subclasses set to "add", "update" or "delete" after a
 * change, and hasChildren, which marks whether the current node has children.
 */
package chances.system.web.action;

import chances.commons.struts2.action.AjaxSupportAction;

import com.opensymphony.xwork2.Action;

public class TreeDataAction extends AjaxSupportAction implements Action {

	private static final long serialVersionUID = -7008512913476942752L;

	/**
	 * 用于记录分支树的操作类型,为「add」,「update」,「delete」
	 */
	protected String operation;

	/**
	 * 当前结点是否有孩子结点
	 */
	protected boolean hasChildren;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}
}
