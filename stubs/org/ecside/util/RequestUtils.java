/*
 * Stand-in for the paging helper of ECSide, which no registry serves. A page asks for its rows
 * with the request parameters ec_p (page number, from 1) and ec_totalrows (optional).
 */
package org.ecside.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.math.NumberUtils;

public class RequestUtils {

	/**
	 * The total rows the page sent back, or -1.
	 */
	public static int getTotalRowsFromRequest(HttpServletRequest request) {
		return NumberUtils.toInt(request.getParameter("ec_totalrows"), -1);
	}

	/**
	 * Start and end (exclusive, never past totalRows) of the rows of the page asked for.
	 */
	public static int[] getRowStartEnd(HttpServletRequest request, int totalRows, int pageSize) {
		int page = NumberUtils.toInt(request.getParameter("ec_p"), 1);
		int start = Math.max(0, Math.min((page - 1) * pageSize, totalRows));
		return new int[] { start, Math.min(start + pageSize, totalRows) };
	}
}
