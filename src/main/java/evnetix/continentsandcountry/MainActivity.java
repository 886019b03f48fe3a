/*
 * Runs the start screen, which loads a banner ad and opens a country list for whichever continent
 * button is tapped. onCreate initialises the mobile ads SDK before building and loading a request
 * into the adView. CountryButtonClick maps each button id to a target activity and a "country"
 * extra. checkInternetConnection is a static helper that reports network state and shows a toast
 * either way.
 */
package evnetix.continentsandcountry;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private AdView mAdView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            // The SDK is initialised before the ad request is built and loaded below.
            MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        /**
         * Returns true only when there is active network info and it reports both available and
         * connected; any other case shows a prompt toast and returns false.
         */
        public static boolean checkInternetConnection(Context context) {
            boolean isConnected = false;
            ConnectivityManager con_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (con_manager.getActiveNetworkInfo() != null
                    && con_manager.getActiveNetworkInfo().isAvailable()
                    && con_manager.getActiveNetworkInfo().isConnected()) {
                isConnected = true;
                Toast.makeText(context, "Connected", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Please connect Internet !",
                        Toast.LENGTH_SHORT).show();
            }
            return isConnected;
        }

        /**
         * Takes the tapped view and switches on its id; an id not listed falls to default and
         * starts nothing.
         */
        public void CountryButtonClick(View v){
            switch  (v.getId()){
                // The six continent cases open SqlliteData with a lowercase continent key in the
                // "country" extra, which that screen uses for its title and its DatabaseHelper.
                case R.id.asiaButton: {
                    final Intent i = new Intent(this,SqlliteData.class);
                    i.putExtra("country","asia");
                    startActivity(i);
                    break;}
                case R.id.africaButton: {
                    final Intent i = new Intent(this,SqlliteData.class);
                    i.putExtra("country","africa");
                    startActivity(i);
                    break;}
                case R.id.europeButton: {
                    final Intent i = new Intent(this,SqlliteData.class);
                    i.putExtra("country","europe");
                    startActivity(i);
                    break;}
                case R.id.northamericaButton: {
                    final Intent i = new Intent(this,SqlliteData.class);
                    i.putExtra("country","northamerica");
                    startActivity(i);
                    break;}
                case R.id.southamericaButton: {
                    final Intent i = new Intent(this,SqlliteData.class);
                    i.putExtra("country","southamerica");
                    startActivity(i);
                    break;}
                case R.id.australiaButton: {
                    final Intent i = new Intent(this,SqlliteData.class);
                    i.putExtra("country","australia");
                    startActivity(i);
                    break;}
                case R.id.antarcticaButton: {
                    // Antarctica is the one case that opens a different activity, and its extra is
                    // capitalised.
                    final Intent i = new Intent(this,Antarctica.class);
                    i.putExtra("country","Antarctica");
                    startActivity(i);
                    break;}
                default:
                    break;
        }

    }
}
