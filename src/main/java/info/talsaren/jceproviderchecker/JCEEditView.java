/*
 * Shows a text report of the device and every installed security provider with its properties, and
 * offers to mail it to the address saved by ConfigActivity. getProviderInfoDetail assembles the
 * report, calling appendProviderElementsToStringBuffer for each provider, and onCreate puts the
 * result in an editable field. The mail button opens a confirmation dialog whose two buttons both
 * go through sendAction, which rebuilds the report and hands it to a mail chooser.
 */
package info.talsaren.jceproviderchecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.security.Provider;
import java.security.Security;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;

public class JCEEditView extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jceedit);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		EditText reportText = (EditText)findViewById(R.id.edit1editText1);
		Button closeButton = (Button)findViewById(R.id.edit1button1);
		Button mailButton = (Button)findViewById(R.id.edit1button2);

		// The report is built once here. Edits the user makes in this field are not what gets
		// mailed, since sendAction generates the text again.
		reportText.setText(JCEEditView.getProviderInfoDetail());

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String mailAddress = getMailAddress();
				AlertDialog.Builder dlg = new AlertDialog.Builder(JCEEditView.this);
				String title = "Warning";
				String msg = "Do you send JCE check result send to '" + mailAddress + "' via email?";

				// getMailAddress returns null both for a missing address and for an empty stored
				// one. Only the message text changes in that case; OK still calls
				// sendAction("send").
				if (mailAddress == null) {
					msg = "Your mail address is not set in this configuration.";
				}
				dlg.setTitle(title);
				dlg.setMessage(msg);
				dlg.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
				        	@Override
				        	public void onClick(DialogInterface dialog, int which) {
						        sendAction("send"); 	
				        	}
						});

				dlg.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
				        	@Override
				        	public void onClick(DialogInterface dialog, int which) {
						        sendAction("cancel"); 	
				        	}
						});
				dlg.show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_jceedit, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   boolean ret = false;
	   switch(item.getItemId()) {
	   case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			ret = true;
	      break;
	   default:
	      ret = super.onOptionsItemSelected(item);
	      break;
	   }
	   return ret;
	}

	public static String getProviderInfoDetail() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("BRAND: " + android.os.Build.BRAND + "\n");
		sb.append("MANUFACTURER: " + android.os.Build.MANUFACTURER + "\n");
		sb.append("PRODUCT: " + android.os.Build.PRODUCT + "\n");
		sb.append("MODEL: " + android.os.Build.MODEL + "\n");
		sb.append("Android Version: " + android.os.Build.VERSION.RELEASE + "\n");
		// Date.toString gives the local time, so each report, including the one rebuilt for
		// mailing, carries its own generation time.
		sb.append("Checking Date:" + new Date() + "\n");
		sb.append("\n");
		 
		// Providers are visited in the order Security.getProviders returns them, which is their
		// preference order. Each one gets a header block followed by its sorted properties.
		for (Provider provider: Security.getProviders()) {
			String name = provider.getName();
			sb.append("\n***" + name + "***********\n");
			sb.append("version: " + provider.getVersion() + "\n");
			sb.append("info: " + provider.getInfo() + "\n");
			// The class name is printed here from its "Provider.id className" entry, which is why
			// appendProviderElementsToStringBuffer skips keys with that prefix.
			sb.append("class: " + provider.getProperty("Provider.id className") + "\n");
			sb.append("\n");
			appendProviderElementsToStringBuffer(sb, provider);
		}

		return sb.toString();
	}

	public static void appendProviderElementsToStringBuffer(StringBuffer sb, Provider provider) {
		LinkedList<String> list = new LinkedList<String>();
		String key;

		for (Enumeration e = provider.propertyNames(); e.hasMoreElements();) {
			key = (String)e.nextElement();
			list.add(key);
		}
		// Collator orders keys in a locale-aware way rather than by raw char value. As a result,
		// keys that differ only in case sort next to each other instead of every uppercase-initial
		// key coming before every lowercase one.
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return java.text.Collator.getInstance().compare(o1, o2);
			}
		});
		
		for (int i = 0; i < list.size(); i++) {
			key = list.get(i);
			// Keys with the "Provider.id " prefix describe the provider itself and are left out of
			// the property listing.
			if (key.startsWith("Provider.id ") == true) continue;
			sb.append(key + "=" + provider.getProperty(key) + "\n");
		}
	}

	private String getMailAddress() {
		String mailAddress = null;
		SharedPreferences sp = getSharedPreferences("cfg", MODE_PRIVATE);
		if (sp.contains("mail")) {
			mailAddress = sp.getString("mail", "");
			// An empty stored value is turned into null, so callers only need to test for one
			// case.
			if (mailAddress.length() == 0) {
				mailAddress = null;
			}
		}
		return mailAddress;
	}

	public void sendAction(String actionString) {
		// Any action other than exactly "send", including null, only shows a "canceled." toast.
		if (!"send".equals(actionString)) {
			Toast.makeText(this, "canceled.", Toast.LENGTH_SHORT).show();
			return;
		}

		Toast.makeText(this, "sending...", Toast.LENGTH_SHORT).show();

		String mailAddress = getMailAddress();
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,	new String[]{mailAddress});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "JCE");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, JCEEditView.getProviderInfoDetail());

		// startActivity returns as soon as the chooser is launched, so the "sent." toast that
		// follows does not mean a mail was actually sent.
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		Toast.makeText(this, "sent.", Toast.LENGTH_SHORT).show();
	}

}
