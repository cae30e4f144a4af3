/*
 * Robolectric tests that drive the app through its screens as a user would. Each test installs its
 * own TestProvider before it runs and removes it afterwards, so the algorithm list and the report
 * contain known entries. open() launches the manifest's launcher activity, clicks a button and
 * builds whatever activity that click started. The "cfg" shared preferences hold the "mail" key,
 * which the tests write before opening the report and settings screens and read back afterwards.
 */
package info.talsaren.jceproviderchecker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The lower-case KeyStore.b and upper-case KeyStore.C let the report test show that the
     * provider block sorts without regard to case. A case-sensitive sort would put C before b. The
     * alias is given last but is reported first, which also shows the block is sorted.
     */
    private static final TestProvider PROVIDER = new TestProvider("JobsProv",
            "MessageDigest.Dig", "x.Dig",
            "KeyStore.b", "x.LowB",
            "KeyStore.C", "x.UpperC",
            "Alg.Alias.MessageDigest.dig-1", "Dig");
    /**
     * Expected dialog text whenever no mail address is saved, or the saved one is empty.
     */
    private static final String NO_ADDRESS = "Your mail address is not set in this configuration.";

    @Before
    public void installProvider() {
        // Security.addProvider appends the provider at the lowest preference. It does nothing if a
        // provider with the same name is already installed, so the removal after each test
        // matters.
        Security.addProvider(PROVIDER);
    }

    @After
    public void removeProvider() {
        // Security's provider list is global to the process, so without this the provider would
        // carry over into later tests.
        Security.removeProvider(PROVIDER.getName());
    }

    /** Starts the manifest's launcher activity as Android does, clicks a button and opens what it starts. */
    private static <T extends Activity> T open(int buttonId, Class<T> screen) {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher stops being MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the create, start and resume steps, so the buttons exist and respond to
        // clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(buttonId).performClick();
        // Robolectric records started activities instead of running them. The recorded Intent is
        // checked and then used to build the screen, so anything the button put on it reaches that
        // screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static SharedPreferences cfg() {
        // The key is written with commit(), which writes synchronously, so a screen created right
        // after it sees the value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("cfg", Context.MODE_PRIVATE);
    }

    @Test
    public void startScreenOpensEachScreen() {
        open(R.id.button1, JCEListActivity.class);
        open(R.id.button2, JCEEditView.class);
        open(R.id.button3, ConfigActivity.class);
    }

    @Test
    public void listShowsGroupsWithInstalledAlgorithms() {
        JCEListActivity list = open(R.id.button1, JCEListActivity.class);
        ExpandableListView view = (ExpandableListView) list.findViewById(R.id.sub2exList1);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();

        List<String> groups = new ArrayList<String>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View row = adapter.getGroupView(i, false, null, view);
            groups.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        }
        // Expects exactly these fifteen groups in this fixed order, rather than one group per type
        // found.
        assertEquals(Arrays.asList("Cipher", "MessageDigest", "Signature", "Mac", "SecureRandom",
                "KeyAgreement", "KeyFactory", "KeyGenerator", "KeyPairGenerator", "SSLContext",
                "KeyStore", "CertificateFactory", "CertStore", "CertPathBuilder", "CertPathValidator"), groups);

        String found = null;
        // Index 1 is MessageDigest in the list above. text1 holds name(provider) and text2 holds
        // the aliases after "alias=", so Dig must show its alias dig-1.
        for (int j = 0; j < adapter.getChildrenCount(1); j++) {
            View row = adapter.getChildView(1, j, false, null, view);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals("Dig(JobsProv)")) {
                found = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
            }
        }
        assertEquals("alias=dig-1", found);
    }

    @Test
    public void reportShowsProviderBlockAndCloses() {
        JCEEditView edit = open(R.id.button2, JCEEditView.class);
        String report = ((EditText) edit.findViewById(R.id.edit1editText1)).getText().toString();

        assertTrue(report.startsWith("BRAND: "));
        assertTrue(report.contains("\nAndroid Version: "));
        // The added provider comes last in the report. Its block is a header of asterisks around
        // the name, then version, info and class, a blank line, and every property.
        assertTrue(report.endsWith("\n***JobsProv***********\nversion: 1.0\ninfo: test provider\nclass: "
                + TestProvider.class.getName() + "\n\n"
                + "Alg.Alias.MessageDigest.dig-1=Dig\nKeyStore.b=x.LowB\nKeyStore.C=x.UpperC\nMessageDigest.Dig=x.Dig\n"));
        // The Provider.id keys that Provider sets on itself must be left out of the report.
        assertFalse(report.contains("Provider.id "));

        // edit1button1 must close the report screen.
        edit.findViewById(R.id.edit1button1).performClick();
        assertTrue(edit.isFinishing());
    }

    /** Clicks edit1button2, checks the dialog's message and answers it with the given button. */
    private static void askToMail(JCEEditView edit, String message, int answer) {
        edit.findViewById(R.id.edit1button2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(answer).performClick();
        // Idling the main looper runs work the click handler posted, such as toasts, before the
        // caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mailSendsReportToSavedAddress() {
        cfg().edit().putString("mail", "me@example.org").commit();
        JCEEditView edit = open(R.id.button2, JCEEditView.class);

        // The dialog quotes the saved address, and the positive answer sends the report.
        askToMail(edit, "Do you send JCE check result send to 'me@example.org' via email?",
                DialogInterface.BUTTON_POSITIVE);
        // Sending goes through a chooser that wraps an ACTION_SEND Intent carrying the address,
        // the subject "JCE" and the report text.
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"me@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("JCE", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\n***JobsProv***********\n"));
        // Both toasts are checked: one shown while sending, and the final one after the chooser
        // was started.
        assertTrue(ShadowToast.showedToast("sending..."));
        assertEquals("sent.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailWithoutAddressSaysSoAndCancelSendsNothing() {
        JCEEditView edit = open(R.id.button2, JCEEditView.class);
        // With no "mail" key saved at all, the no-address message is shown, and answering
        // negatively must start nothing.
        askToMail(edit, NO_ADDRESS, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("canceled.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());

        // A saved but empty address must get the same message as a missing one.
        cfg().edit().putString("mail", "").commit();
        askToMail(edit, NO_ADDRESS, DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void settingsShowSaveAndCancel() {
        cfg().edit().putString("mail", "old@example.org").commit();
        ConfigActivity config = open(R.id.button3, ConfigActivity.class);
        EditText field = (EditText) config.findViewById(R.id.cfg1mailEditText1);
        assertEquals("old@example.org", field.getText().toString());
        field.setText("new@example.org");
        // Cancel must finish the screen without overwriting the stored address, even though the
        // field was edited.
        config.findViewById(R.id.cfg1cancelButton1).performClick();
        assertTrue(config.isFinishing());
        assertEquals("old@example.org", cfg().getString("mail", null));

        // A fresh instance is opened because the first one is already finishing.
        config = open(R.id.button3, ConfigActivity.class);
        ((EditText) config.findViewById(R.id.cfg1mailEditText1)).setText("new@example.org");
        config.findViewById(R.id.cfg1saveButton1).performClick();
        assertTrue(config.isFinishing());
        assertEquals("new@example.org", cfg().getString("mail", null));
    }

    @Test
    public void upReturnsToMainAndMenusInflate() {
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
        List<Class<? extends Activity>> screens =
                Arrays.asList(JCEListActivity.class, JCEEditView.class, ConfigActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(buttons[i], screens.get(i));
            // Every screen must create its menu, show the home-as-up arrow, and on the home item
            // start MainActivity and finish itself.
            assertTrue(screen.onCreateOptionsMenu(new RoboMenu(screen)));
            assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

            shadowOf(screen).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        // MainActivity is built directly because it is the start screen itself, not reached
        // through a button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
    }
}
