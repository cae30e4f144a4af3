/*
 * Lets the user edit the mail address kept under the key "mail" in the private "cfg" preferences,
 * which JCEEditView reads as the report recipient. onCreate fills the field from any stored value.
 * Save writes the field and closes, Cancel closes without writing, and the action-bar home item
 * navigates up to the parent activity.
 */
package info.talsaren.jceproviderchecker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ConfigActivity extends Activity {
    private EditText mailText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        mailText = (EditText) findViewById(R.id.cfg1mailEditText1);
        Button saveButton = (Button) findViewById(R.id.cfg1saveButton1);
        Button cancelButton = (Button) findViewById(R.id.cfg1cancelButton1);

        SharedPreferences sp = getSharedPreferences("cfg", MODE_PRIVATE);
        // When the key is absent, the field keeps whatever text the layout gives it.
        if (sp.contains("mail")) {
            mailText.setText(sp.getString("mail", ""));
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String mailAddress = mailText.getText().toString();
                SharedPreferences sp = getSharedPreferences("cfg", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("mail", mailAddress);
                // commit() writes synchronously before finish(), so the address is stored by the
                // time the previous screen resumes. An empty field is stored as an empty string,
                // which JCEEditView.getMailAddress treats the same as no address.
                editor.commit();
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_config, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        switch(item.getItemId()) {
           case android.R.id.home:
              // Returns to the parent activity within this task rather than simply finishing this
              // one.
              NavUtils.navigateUpFromSameTask(this);
              ret = true;
              break;
           default:
              ret = super.onOptionsItemSelected(item);
              break;
        }

        return ret;
    }
}
