/*
 * Builds the start screen and gives each of its three buttons a listener that launches another
 * activity through an explicit Intent naming that activity's class. onCreate must set the layout
 * before openOnClick runs, because the buttons are looked up by id in that layout.
 */
package info.talsaren.jceproviderchecker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

/**
 * Start screen: button1 opens the algorithm list, button2 the report and button3 the settings.
 */
public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        openOnClick(R.id.button1, JCEListActivity.class);
        openOnClick(R.id.button2, JCEEditView.class);
        openOnClick(R.id.button3, ConfigActivity.class);
    }

    /**
     * If a button id is absent from the current layout, findViewById returns null and
     * setOnClickListener throws. The screen class is final so the anonymous listener can capture
     * it.
     */
    private void openOnClick(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
}
