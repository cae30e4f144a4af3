/*
 * Plain JUnit tests, without Robolectric, of how ProviderInfo splits one provider's keys into
 * per-type maps and how ProviderListInfo turns the installed providers into fixed group and child
 * lists. Only the list test installs the provider. The @After removal by name does nothing when
 * the provider was never added.
 */
package info.talsaren.jceproviderchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;

public class ProviderRulesTest {
    /**
     * The keys include a lower and an upper b, two aliases listed before their target, an alias to
     * an unknown target, a Mac alias naming a Cipher, a key without a dot, and a type named Odd.
     */
    private static final TestProvider PROVIDER = new TestProvider("RulesProv",
            "Alg.Alias.Cipher.first", "b",
            "Alg.Alias.Cipher.second", "b",
            "Cipher.b", "x.LowB",
            "Cipher.B", "x.UpperB",
            "Cipher.a/CBC.x", "x.A",
            "Cipher.B ImplementedIn", "Software",
            "Cipher.B SupportedModes", "CBC",
            "Alg.Alias.Cipher.ghost", "Missing",
            "Alg.Alias.Mac.other", "b",
            "NoDot", "x.NoDot",
            "Odd.Thing", "x.Odd");

    @After
    public void removeProvider() {
        Security.removeProvider(PROVIDER.getName());
    }

    @Test
    public void providerInfoSplitsSkipsAndAttachesAliases() {
        HashMap<String, HashMap<String, AlgorithmInfo>> types = new ProviderInfo(PROVIDER).getAlgorithmTypeMap();

        // Keys split at their first dot. The key without a dot is dropped, Alg.Alias entries are
        // not types, and "Provider" appears because of the Provider.id keys TestProvider lists
        // first.
        assertEquals(new TreeSet<String>(Arrays.asList("Cipher", "Odd", "Provider")), types.keySet());
        HashMap<String, AlgorithmInfo> ciphers = types.get("Cipher");
        // "a/CBC.x" shows the name keeps every dot after the first. The ImplementedIn key is
        // absent, while the SupportedModes key stays as an entry of its own.
        assertEquals(new TreeSet<String>(Arrays.asList("b", "B", "a/CBC.x", "B SupportedModes")), ciphers.keySet());
        assertEquals("x.A", ciphers.get("a/CBC.x").getClassName());
        // Aliases enumerated before their target still reach it; one with an unknown target,
        // or a target only under another type, is dropped.
        assertEquals(Arrays.asList("first", "second"), ciphers.get("b").getAliasList());
        // Aliases match their target case-sensitively, so upper B gets none of the aliases aimed
        // at b.
        assertEquals(0, ciphers.get("B").getAliasList().size());
    }

    @Test
    public void listInfoGroupsSortsAndFormatsChildren() {
        Security.addProvider(PROVIDER);
        ProviderListInfo listInfo = new ProviderListInfo();
        listInfo.init();
        ArrayList<HashMap<String, String>> groups = listInfo.getGroupData();
        ArrayList<ArrayList<HashMap<String, String>>> children = listInfo.getChildData();

        // There are always fifteen groups, whichever providers are installed.
        assertEquals(15, groups.size());
        assertEquals(15, children.size());
        List<String> ours = new ArrayList<String>();
        for (int i = 0; i < groups.size(); i++) {
            for (HashMap<String, String> child : children.get(i)) {
                if (child.get("name").endsWith("(RulesProv)")) {
                    // Each child's "group" entry holds the alias text, so a line reads, for
                    // example, "Cipher: b(RulesProv) alias=first, second".
                    ours.add(groups.get(i).get("group") + ": " + child.get("name") + " " + child.get("group"));
                }
            }
        }
        // Case-sensitive order; the "Odd" type is not a group, so it is not shown.
        assertEquals(Arrays.asList(
                "Cipher: B SupportedModes(RulesProv) alias=",
                "Cipher: B(RulesProv) alias=",
                "Cipher: a/CBC.x(RulesProv) alias=",
                "Cipher: b(RulesProv) alias=first, second"), ours);
    }

    @Test
    public void everyGroupGetsAChildListEvenWhenEmpty() {
        // Even without init(), getChildData must return one empty list for each of the fifteen
        // groups.
        ArrayList<ArrayList<HashMap<String, String>>> children = new ProviderListInfo().getChildData();

        assertEquals(15, children.size());
        for (ArrayList<HashMap<String, String>> list : children) {
            assertTrue(list.isEmpty());
        }
    }
}
