/*
 * Pulls Article entries out of RSS XML with a pull parser. Each item start tag opens a new
 * article. Title and description tags inside it fill its fields, and the item end tag appends it
 * to the result.
 */
package leandro.app.com.readernews;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssHandlerNew {

	public List<Article> parse(InputStream in) throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser detect the encoding from the stream.
			parser.setInput(in, null);
			List<Article> articles = new ArrayList<Article>();
			Article article = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Text events have a null name, but each branch below checks the event type first,
				// so equals() is only reached on tags.
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG && name.equals("item")) {
					article = new Article();
				} else if (event == XmlPullParser.END_TAG && name.equals("item")) {
					articles.add(article);
					article = null;
				} else if (event == XmlPullParser.START_TAG && article != null && name.equals("title")) {
					// nextText() reads the element's text and moves the parser onto its end tag.
					article.title = parser.nextText();
				} else if (event == XmlPullParser.START_TAG && article != null && name.equals("description")) {
					article.description = parser.nextText();
				}
			}
			return articles;
		} finally {
			// The stream is closed even when parsing throws.
			in.close();
		}
	}
}
