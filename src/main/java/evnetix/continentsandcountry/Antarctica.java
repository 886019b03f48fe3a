/*
 * Takes its title from the intent's "country" extra and shows one bare TextView as the whole
 * screen, with no layout file.
 */
package evnetix.continentsandcountry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Antarctica has no countries: the screen says so under the title it is started with.
 */
public class Antarctica extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("country"));
        TextView text = new TextView(this);
        text.setText(R.string.antarctica_text);
        // The TextView becomes the content frame's first child, which is where MainActivityTest
        // reads the message.
        setContentView(text);
    }
}
