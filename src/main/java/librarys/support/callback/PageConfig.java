/*
 * Two boolean switches that an implementer answers for its page.
 */
package librarys.support.callback;

/**
 * How a door page loads: at once on creation, and whether the door opens by itself on success.
 */
public interface PageConfig {

	boolean loadImmediately();

	boolean autoControlDoor();
}
