/*
 * Hosts the news reader screen: on first creation it puts a MyListFragment in the container, sets
 * up a logo-only action bar with one tab, and requests a banner ad and an interstitial ad. Each
 * feed menu item maps to a URL string resource. Choosing one saves that URL under the "url" key in
 * the default shared preferences and asks the fragment to reload. Refresh reloads whatever URL is
 * stored, falling back to the front-page feed. The menu handler depends on the container holding a
 * MyListFragment.
 */
package leandro.app.com.readernews;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ActionBarActivity implements ActionBar.TabListener {

    /**
     * Created in onCreate and later read by displayInterstitial, which the ad listener calls once
     * loading finishes.
     */
    private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner and the interstitial share this single AdRequest instance.
        adView.loadAd(adRequest);

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it has loaded.
                displayInterstitial();
            }
        });

		ActionBar actionBar = getSupportActionBar();
        // The title is emptied so the action bar shows only the logo next to the tab.
        getSupportActionBar().setLogo(R.drawable.as_com);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle("");

		// Specify that tabs should be displayed in the action bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Add the news tab, specifying the tab's text and TabListener
		for (int i = 0; i < 1; i++) {
			// The loop runs once, adding the single "Noticias" tab; the tab callbacks below are
			// empty, so selecting it changes nothing.
			actionBar.addTab(actionBar.newTab().setText("Noticias")
					.setTabListener(this));
		}

		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, and adding again would put a second list in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new MyListFragment()).commit();
		}
	}

    public void displayInterstitial() {
        // The guard keeps show() from running when the ad has not finished loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

	public static class PlaceholderFragment extends Fragment {

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Passing false leaves attaching the view to the fragment framework instead of adding
			// it to container here.
			View rootView = inflater.inflate(R.layout.activity_main, container,
					false);

			return rootView;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		boolean ok;
		int id = item.getItemId();

		// Every handled branch below calls refreshList on this fragment, so the container must
		// hold a MyListFragment when a menu item is chosen.
		MyListFragment target = (MyListFragment) getSupportFragmentManager().findFragmentById(R.id.container);


		// The "url" key in these preferences keeps the last chosen feed across launches.
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


		if (id == R.id.action_refresh) {

			String url_default = getResources().getString(R.string.url_news_diario_as_portada);
			// Refresh only reads the key: after choosing tennis, refresh reloads the tennis feed,
			// while on a first run with nothing stored it loads the front-page feed.
			String url = shared.getString("url", url_default);
			target.refreshList(url);

			ok = true;
		}
        else if (id == R.id.action_portada) {
			String url = getResources().getString(R.string.url_news_diario_as_portada);
			// apply() writes to disk asynchronously, but the in-memory value is visible at once,
			// so a refresh right afterwards already reads the new URL.
			shared.edit().putString("url", url).apply();
			ok = true;
			target.refreshList(url);
		}
        else if (id == R.id.action_futbol_portada) {
            String url = getResources().getString(R.string.url_news_diario_as_futbol_portada);
            shared.edit().putString("url", url).apply();
            ok = true;
            target.refreshList(url);
        }
		else if (id == R.id.action_futbol_championsleague) {
            String url = getResources().getString(R.string.url_news_diario_as_futbol_champions);
            shared.edit().putString("url", url).apply();
            ok = true;
            target.refreshList(url);
        }
        else if (id == R.id.action_futbol_europaleague) {
            String url = getResources().getString(R.string.url_news_diario_as_futbol_europaleague);
            shared.edit().putString("url", url).apply();
            ok = true;
            target.refreshList(url);
        }
		else if (id == R.id.action_tenis_portada) {
            String url = getResources().getString(R.string.url_news_diario_as_tenis_portada);
            shared.edit().putString("url", url).apply();
            ok = true;
            target.refreshList(url);
		}
        else if (id == R.id.action_baloncesto_portada) {
            String url = getResources().getString(R.string.url_news_diario_as_baloncesto_portada);
            shared.edit().putString("url", url).apply();
            ok = true;
            target.refreshList(url);
        }
		else if (id == R.id.action_ciclismo_portada) {
            String url = getResources().getString(R.string.url_news_diario_as_ciclismo_portada);
            shared.edit().putString("url", url).apply();
            ok = true;
            target.refreshList(url);
        }      
        else if (id == R.id.action_ultimas_noticias) {
			String url = getResources().getString(R.string.url_news_diario_as_ultimas_noticias);
			shared.edit().putString("url", url).apply();
			ok = true;
			target.refreshList(url);
		}
        else if (id == R.id.action_futbol_portada) {
            String url = getResources().getString(R.string.url_news_diario_as_ultimas_noticias);
            shared.edit().putString("url", url).apply();
            ok = true;
            target.refreshList(url);
        }
        else {
			// Ids not matched above go to the superclass, so items handled by the framework, such
			// as Home, keep working.
			ok = super.onOptionsItemSelected(item);
		}

		return ok;
	}

	/**
	 * With a single tab and no fragment switching, the tab callbacks have nothing to do.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}
}
