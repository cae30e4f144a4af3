package info.talsaren.jceproviderchecker;

import java.security.Provider;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * ProviderInfo holds jce information in a provider.
 * This has following information:
 * <ul>
 * <li>name: provider name</li>
 * <li>version</li>
 * <li>className: provider's class name</li>
 * <li>algorithmTypeMap: map which holds algorithm names and AlgorithmInfo</li>
 * </ul>
 * Map structure is as below:
 * <pre>
 * {
 *   Algorithm_Type1: { <br>
 *     Algorithm_Name1: AlgorithmInfo1,<br>
 *     Algorithm_Name2: AlgorithmInfo2,<br>
 *     ...<br>
 *   },<br>
 *   Algorithm_Type2: { ...<br>
 *   }<br>
 * }<br>
 *</pre>
 */
public class ProviderInfo {
    private String name = null;
    private double version = 0.0d;
    private String info = null;
    private String className = null;
    private HashMap<String, HashMap<String, AlgorithmInfo>> algorithmTypeMap = null;
	
    /**
     * constructor
     */
    public ProviderInfo() {
		this.algorithmTypeMap = new HashMap<String, HashMap<String, AlgorithmInfo>>();
    }

    /**
     * constructor
     * @param provider Provider object
     */
    public ProviderInfo(Provider provider) {
    	this();
    	setProvider(provider);
    }

    /**
     * set provider information from Provider object
     * @param provider Provider object
     */
    public void setProvider(Provider provider) {
		name = provider.getName();
		version = provider.getVersion();
		info = provider.getInfo();
		className = provider.getProperty("Provider.id className");
		
		String key = null, algType = null, alg = null;
		int idx;
		HashMap<String, AlgorithmInfo> hAlg = null;
		for (Enumeration e = provider.propertyNames(); e.hasMoreElements();) {
	        key = (String)e.nextElement();
			// Alias keys ("Alg.Alias.<type>.<alias>") are handled in the second pass, so they are
			// attached to their target instead of being listed as algorithms.
			if (key.indexOf("Alg.Alias") == 0) continue;
			// Only the first dot splits, and keys with no dot are skipped. For example
			// "Cipher.AES/CBC/PKCS5Padding" gives type "Cipher" and name "AES/CBC/PKCS5Padding".
			idx = key.indexOf('.');
			if (idx == -1) continue;
			algType = key.substring(0, idx);
			alg = key.substring(idx + 1);
			// Only " ImplementedIn" attribute keys are dropped; other "<alg> <attribute>" keys
			// stay as entries under their full name.
			if (alg.endsWith(" ImplementedIn")) continue;

			if (algorithmTypeMap.containsKey(algType) == false) {
				hAlg = new HashMap<String, AlgorithmInfo>();
				algorithmTypeMap.put(algType, hAlg);
			} else {
				hAlg = algorithmTypeMap.get(algType);
			}			
			String algClassName = provider.getProperty(key);
			AlgorithmInfo algInfo = new AlgorithmInfo(alg, algClassName, algType, name);
			// A repeated name within a type replaces the earlier entry.
			hAlg.put(alg, algInfo);
		}

		// Aliases are attached only after every algorithm entry exists, because an alias key can
		// be enumerated before its target.
		LinkedList<String[]> aliasLinkedList = getAliasLinkedList(provider);
		for (String[] item : aliasLinkedList) {
			algType = item[0];
			alg = item[1];
			String alias = item[2];

			AlgorithmInfo algInfo = getAlgorithmInfo(algType, alg);
			// An alias whose target is not registered under the same type is dropped.
			if (algInfo != null) {
				algInfo.getAliasList().add(alias);
			}
		}	
    }

    /**
     * get provider name
     * @return provider name
     */
    public String getName() {
		return this.name;
    }
    
    /**
     * get hash map of algorithms
     * <p>See above for hash structure.</p>
     */
    public HashMap<String, HashMap<String, AlgorithmInfo>> getAlgorithmTypeMap() {
		return this.algorithmTypeMap;
    }    

    public HashMap<String, AlgorithmInfo> getAlgorithmInfosForType(String algType) {
		return this.algorithmTypeMap.get(algType);
    }    

    /**
     * Returns null when either the type or the name is unknown.
     */
    private AlgorithmInfo getAlgorithmInfo(String algType, String alg) {
		HashMap<String, AlgorithmInfo> hAlg =
			algorithmTypeMap.get(algType);
		if (hAlg == null) return null;
		return hAlg.get(alg);
    }    

    // static method

    /**
     * get linked list of aliases and their algorithm.
     * @param provider Provider object
     * @return linked list of String or each aliases and names.
     */
    public static LinkedList<String[]> getAliasLinkedList(Provider provider) {
		// Each item is {type, target name, alias}. For example "Alg.Alias.Cipher.RSA/ECB" = "RSA"
		// gives {"Cipher", "RSA", "RSA/ECB"}.
		LinkedList<String[]> list = new LinkedList<String[]>();
		String key;
		
		for (Enumeration e = provider.propertyNames(); e.hasMoreElements();) {
			key = (String)e.nextElement();
			if (key.startsWith("Alg.Alias.") == false) continue;
			
			// Index 10 is the length of "Alg.Alias."; the type runs to the next dot, and the rest,
			// dots included, is the alias.
			int idx = key.indexOf('.', 10);
			String algType = key.substring(10, idx);
			String alias = key.substring(idx + 1);
			String name = provider.getProperty(key);
			
			String[] item = new String[3];
			item[0] = algType;
			item[1] = name;
			item[2] = alias;
			
			list.add(item); 
		}
		return list;
    }
}
