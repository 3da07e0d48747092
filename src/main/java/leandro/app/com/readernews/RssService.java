/*
 * Downloads and parses one RSS feed off the main thread for a MyListFragment, then shows the
 * result as the fragment's list. The caller builds it while the fragment is attached, because the
 * context and progress dialog come from the fragment's activity. onPreExecute shows the dialog,
 * and doInBackground fetches the first URL and parses it with RssHandlerNew, returning null on I/O
 * or parse errors. onPostExecute installs an ExampleListAdapter, dismisses the dialog, and shows a
 * toast when no articles came back.
 */
package leandro.app.com.readernews;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class RssService extends AsyncTask<String, Void, List<Article>> {

	private Context context;
	private MyListFragment articleListFrag;
	private ProgressDialog progress;

	public RssService(MyListFragment articleListFragment) {
		context = articleListFragment.getActivity();
		articleListFrag = articleListFragment;
		progress = new ProgressDialog(context);
		progress.setMessage("Cargando las últimas noticias...");
	}

	@Override
	protected void onPreExecute() {
		Log.e("ASYNC", "PRE EXECUTE");
		progress.show();
	}

	@Override
	protected void onPostExecute(List<Article> articles) {
		Log.e("ASYNC", "POST EXECUTE");
		// If the fragment was detached while parsing ran, getActivity() would no longer give an
		// activity, so the list is not touched.
		if (!articleListFrag.isAdded()) {
			return;
		}
		List<ExampleListItem> exampleListItemList = new ArrayList<ExampleListItem>();
        Resources resources = articleListFrag.getActivity().getResources();
        exampleListItemList.add(new ExampleListItem(resources.getDrawable(R.drawable.ic_launcher), "s", "df"));
        exampleListItemList.add(new ExampleListItem(resources.getDrawable(R.drawable.ic_launcher), "s", "df"));

		 ExampleListAdapter adapter =
			 new ExampleListAdapter(articleListFrag.getActivity(), articles);
		 articleListFrag.setListAdapter(adapter);
		adapter.notifyDataSetChanged();
		progress.dismiss();
		// A null result means doInBackground caught an exception, so the user gets an error
		// message instead of a list.
		if (articles == null) {
			Toast.makeText(context, "No se pudieron cargar las noticias", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected List<Article> doInBackground(String... urls) {
		// Only the first argument is read; any further URLs passed to execute are ignored.
		String feed = urls[0];
		try {
			RssHandlerNew handler = new RssHandlerNew();
			URL url = new URL(feed);
			List<Article> articles = handler.parse(url.openStream());

			Log.e("ASYNC", "PARSING FINISHED");

			return articles;
		} catch (IOException e) {
			Log.e("RSS Handler IO", e.getMessage() + " >> " + e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// Reached after either caught exception, which tells onPostExecute the load failed.
		return null;
	}
}
