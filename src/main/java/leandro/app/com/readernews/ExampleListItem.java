/*
 * Value object that pairs an icon with a title and a description.
 */
package leandro.app.com.readernews;

import android.graphics.drawable.Drawable;

public class ExampleListItem {

	private Drawable icon;
	private String title;
	private String description;

	public ExampleListItem(Drawable icon, String title, String description) {
		this.icon = icon;
		this.title = title;
		this.description = description;
	}
}
