package librarys.utils;

import java.util.Observer;

/**
 * Observer of HttpController results: update gets the ResponseProxy of each finished request.
 */
public abstract class StatusObserver implements Observer {
}
