/*
 * Displays the algorithms of all installed providers as an expandable list grouped by major
 * algorithm type, with ProviderListInfo as the data source. init must run before getChildData,
 * because the child rows are built lazily from the provider map that init fills.
 */
package info.talsaren.jceproviderchecker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class JCEListActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expandlist);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		ProviderListInfo providerListInfo = new ProviderListInfo();
		providerListInfo.init();

		ExpandableListView algorithmList = (ExpandableListView)findViewById(R.id.sub2exList1);

		ArrayList<HashMap<String,String>> groupData = providerListInfo.getGroupData();
		ArrayList<ArrayList<HashMap<String,String>>> childData = providerListInfo.getChildData();

		// Group rows bind their "group" value to text1. Child rows bind "name" (algorithm plus
		// provider) to text1 and "group", which holds the alias text, to text2. Group i and child
		// list i follow the same type order, so they line up.
		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
                getApplicationContext(),
                groupData,
                android.R.layout.simple_expandable_list_item_1,
                new String[] { "group" },
                new int[] { android.R.id.text1 },
                childData,
                R.layout.simple_expandable_list_item_2s,
                new String[] { "name", "group" },
                new int[] { android.R.id.text1, android.R.id.text2});

    	algorithmList.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_expandlist, menu);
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
}
