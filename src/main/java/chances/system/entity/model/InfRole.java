/*
 * Serializable read-only view of a role: a Long id and a name.
 */
package chances.system.entity.model;

import java.io.Serializable;

public interface InfRole extends Serializable {
	public Long getId();
	public String getName();
}
