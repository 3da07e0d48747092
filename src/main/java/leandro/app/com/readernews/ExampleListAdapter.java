/*
 * Displays Article objects as two-line list rows, with the title on top and the description below.
 * The ArrayAdapter base class inflates the row and binds text1, and getView then overwrites both
 * text views from the article at that position.
 */
package leandro.app.com.readernews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ExampleListAdapter extends ArrayAdapter<Article> {

	public ExampleListAdapter(Context context, List<Article> articles) {
		// A null list becomes an empty ArrayList, so the adapter reports a count of 0 instead of
		// failing.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1,
				articles == null ? new ArrayList<Article>() : articles);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class has already set text1 to the item's toString(), so the title assignment
		// below replaces that text.
		View view = super.getView(position, convertView, parent);
		Article article = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(article.title);
		((TextView) view.findViewById(android.R.id.text2)).setText(article.description);
		return view;
	}
}
