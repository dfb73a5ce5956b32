/*
 * Stand-in for the Struts 2 support of the maker's commons library, which no registry serves.
 */
package chances.commons.struts2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The action field is loaded, before the parameters are set, as the entity whose id the request
 * parameter named by id carries; an array field gets one entity for each value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id2Entity {
	String id();
}
