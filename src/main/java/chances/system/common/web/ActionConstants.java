/*
 * Shared constants for controllers: one key name and integer codes telling which uniqueness check
 * found a clash, with 0 meaning none.
 */
package chances.system.common.web;

/**
 * 控制器常量
 * 
 */
public class ActionConstants {

	public static final String AUTO_PUBLISH = "auto_publish";

	/**
	 * 对应于名称已存在
	 */
	public static final int EXIST_NAME = 1;

	/**
	 * 对应于编码已存在
	 */
	public static final int EXIST_CODE = 2;

	/**
	 * 对应于值已存在
	 */
	public static final int EXIST_VALUE = 3;

	/**
	 * 对应于不存在
	 */
	public static final int EXIST_NONE = 0;

}
