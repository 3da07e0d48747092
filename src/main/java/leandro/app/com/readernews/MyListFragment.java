/*
 * List fragment that loads the feed URL saved under the "url" preference, or a default URL from
 * the string resources.
 */
package leandro.app.com.readernews;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;

public class MyListFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String url_default = getResources().getString(R.string.url_news_diario_as_portada);
		// The saved "url" value wins over the default, so a section chosen earlier is reloaded on
		// the next start.
		refreshList(PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
				.getString("url", url_default));
	}

	public void refreshList(String url) {
		// An AsyncTask can execute only once, so every refresh builds a new RssService.
		new RssService(this).execute(url);
	}
}
