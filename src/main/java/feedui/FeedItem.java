/*
 * Common type for feed rows, each of which supplies a long id from getId.
 */
package feedui;

public interface FeedItem {
    long getId();
}
