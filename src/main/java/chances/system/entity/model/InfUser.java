/*
 * Serializable read-only view of a user: a Long id and a name.
 */
package chances.system.entity.model;

import java.io.Serializable;

public interface InfUser extends Serializable {
	public Long getId();

	public String getName();
}
