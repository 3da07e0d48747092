/*
 * Robolectric tests that start MainActivity against feeds served from temp files, a loopback HTTP
 * server and a refused port. Loading runs off the main thread, so each check first polls until the
 * list fragment gets a new adapter. The "url" preference is shared state between steps. It carries
 * the chosen section from a menu click into a later activity start.
 */
package leandro.app.com.readernews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static SharedPreferences shared() {
		// This is the same store the fragment reads "url" from.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static String feed(String xml) throws Exception {
		// Writing the XML to a temp file and returning its file: URI lets a feed load without any
		// network.
		File feed = File.createTempFile("feed", ".xml");
		Files.writeString(feed.toPath(), xml);
		return feed.toURI().toString();
	}

	static MainActivity start(String url) {
		// With null, the stored URL is left alone, so the app uses the default URL or the one
		// saved by an earlier step.
		if (url != null) {
			// commit() writes synchronously, so the URL is in place before setup() reaches
			// onActivityCreated.
			shared().edit().putString("url", url).commit();
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// AsyncTask parses on a real thread: idle the main looper until the fragment holds a new adapter.
	static ListAdapter waitForList(MainActivity activity, ListAdapter old) throws Exception {
		MyListFragment fragment = (MyListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		// At most 500 rounds of 10 ms, about five seconds. After that the current adapter is
		// returned even if it is still the old one.
		for (int i = 0; i < 500 && fragment.getListAdapter() == old; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return fragment.getListAdapter();
	}

	static String shown(ListAdapter adapter, int position) {
		// A null convertView makes the adapter inflate a fresh row. Its text1 holds the article
		// title.
		return ((TextView) adapter.getView(position, null, null).findViewById(android.R.id.text1)).getText().toString();
	}

	@Test
	public void startShowsTheSavedFeedUnderTheNewsTab() throws Exception {
		MainActivity activity = start(feed("<rss><channel><title>AS</title><item><title>Uno</title><description>a</description></item>"
				+ "<item><title>Dos</title><description>b</description></item></channel></rss>"));
		ListAdapter list = waitForList(activity, null);
		assertEquals(2, list.getCount());
		assertEquals("Uno", shown(list, 0));
		assertEquals("Dos", shown(list, 1));
		assertEquals(1, activity.getSupportActionBar().getTabCount());
		assertEquals("Noticias", activity.getSupportActionBar().getTabAt(0).getText());
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// The user leaves before the feed arrives.
		List<Runnable> loads = new ArrayList<>();
		// The executor now only collects task runnables. The load for the second activity
		// therefore starts after destroy(), and idling delivers its result to a destroyed activity
		// without any exception.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The app's own http addresses reach a loopback server through the JVM's proxy setting.
	@Test
	public void sectionIsSavedLoadedAndRefreshed() throws Exception {
		// Port 0 picks a free port. The handler echoes the request URI as the only item title.
		// Through a proxy the URI is the absolute URL, so the shown title equals the URL that was
		// fetched.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("<rss><item><title>" + exchange.getRequestURI() + "</title></item></rss>").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			// Nothing is saved yet, so the default portada URL is requested.
			MainActivity activity = start(null);
			ListAdapter list = waitForList(activity, null);
			assertEquals(activity.getString(R.string.url_news_diario_as_portada), shown(list, 0));
			String tenis = activity.getString(R.string.url_news_diario_as_tenis_portada);
			// Choosing the tennis section should both save its URL and start a reload.
			shadowOf(activity).clickMenuItem(R.id.action_tenis_portada);
			assertEquals(tenis, shared().getString("url", null));
			// Passing the previous adapter waits for a replacement rather than returning at once.
			list = waitForList(activity, list);
			assertEquals(tenis, shown(list, 0));
			shadowOf(activity).clickMenuItem(R.id.action_refresh);
			list = waitForList(activity, list);
			assertEquals(tenis, shown(list, 0));
			// A fresh start with no URL argument must pick up the persisted tennis URL.
			list = waitForList(start(null), null);
			assertEquals(tenis, shown(list, 0));
		} finally {
			// Clearing the proxy settings keeps them from reaching other tests.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void unreadableFeedLeavesTheListEmpty() throws Exception {
		// Binding port 0 and closing it yields a port that should refuse connections.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// One feed is malformed, with an unclosed item, and one is unreachable. Each should still
		// produce an adapter with zero rows.
		for (String url : new String[] {feed("<rss><item></rss>"), "http://localhost:" + closed.getLocalPort() + "/"}) {
			assertEquals(0, waitForList(start(url), null).getCount());
		}
		// Each of the two failed loads is expected to show one toast.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
