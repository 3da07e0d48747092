/*
 * Mutable holder for one feed entry's title and description text.
 */
package leandro.app.com.readernews;

public class Article {

	public String title;
	public String description;
}
