/*
 * Stand-in for the enum lookups of the maker's commons library, which no registry serves.
 */
package chances.commons.enums.model;

public interface EnumRepository {

	/**
	 * Name and value of each active entry under the entry with this code.
	 */
	LabelValueBean[] getLabelValue(String enumCode);

	String getEnumName(String enumCode, String enumValue);

	String[] getAllEnumCode();
}
