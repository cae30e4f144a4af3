/*
 * Collects a ProviderInfo for each installed provider and reshapes their algorithms into the group
 * and child lists that SimpleExpandableListAdapter expects. init fills providerInfoMap, and
 * getGroupData and getChildData each build their list once, on first call. Both lists follow
 * MAJOR_ALGORITHM_TYPES order, so group i matches child list i. Calling getChildData before init
 * leaves one empty list per type, and because childData is then non-empty it is never rebuilt.
 */
package info.talsaren.jceproviderchecker;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * ProviderListInfo: manages all provider information and formats them for ExpandableListView (sub2exList1).
 */
public class ProviderListInfo {
    /**
     * Fixes both which algorithm types appear in the list and the order they appear in. Types a
     * provider offers outside this set are not shown.
     */
    private static final String[] MAJOR_ALGORITHM_TYPES = {
 		   "Cipher", "MessageDigest", "Signature", "Mac", "SecureRandom",
 		   "KeyAgreement", "KeyFactory", "KeyGenerator", "KeyPairGenerator", "SSLContext", 
 		   "KeyStore", "CertificateFactory", "CertStore", "CertPathBuilder", "CertPathValidator"
    };
    
    private HashMap<String, ProviderInfo> providerInfoMap = null;    
    private ArrayList<HashMap<String,String>> groupData = null;
    private ArrayList<ArrayList<HashMap<String,String>>> childData = null;
    
    public ProviderListInfo() {
    	providerInfoMap = new HashMap<String, ProviderInfo>();
    	groupData = new ArrayList<HashMap<String,String>>();
    	childData = new ArrayList<ArrayList<HashMap<String,String>>>();
    }

    public void init() {
        ProviderInfo providerInfo;
    	for (Provider provider: Security.getProviders()) {
    		providerInfo = new ProviderInfo(provider);
    		// Entries are keyed by provider name, so a later provider with the same name replaces
    		// an earlier one.
    		providerInfoMap.put(providerInfo.getName(), providerInfo);
    	}
    }
    
    public ArrayList<HashMap<String,String>> getGroupData() {
    	// The emptiness check keeps repeated calls from appending the groups a second time.
    	if (groupData.isEmpty()) {
    		for (String algType : MAJOR_ALGORITHM_TYPES) {
				addGroupData(algType);
    		}
    	}
    	
    	return this.groupData;
    }
    
    public ArrayList<ArrayList<HashMap<String,String>>> getChildData() {
    	if (childData.isEmpty()) {
    		setDataForAdapter();
    	}
    	return this.childData;
    }
    
    /**
     * sets data for SimpleExpandableListAdapter from information of providerInfoMap.
     */
    private void setDataForAdapter() {
    	HashMap<String,ArrayList<HashMap<String,String>>> h = 
			new HashMap<String,ArrayList<HashMap<String,String>>>();

    	for (String algType : MAJOR_ALGORITHM_TYPES) { 	    	
    		h.put(algType, new ArrayList<HashMap<String,String>>());
    	}
		
		ProviderInfo providerInfo;
		ArrayList<HashMap<String, String>> list;

		for (String key: providerInfoMap.keySet()) {
    		providerInfo = providerInfoMap.get(key);
    		HashMap<String,HashMap<String,AlgorithmInfo>> algorithmTypeMap = providerInfo.getAlgorithmTypeMap();
    		   		
    		for (String algType : algorithmTypeMap.keySet()) {
    			HashMap<String,AlgorithmInfo> algInfoMap = algorithmTypeMap.get(algType);
    			list = h.get(algType);
    			for (String algName : algInfoMap.keySet()) {
    				AlgorithmInfo algInfo = algInfoMap.get(algName);
    				String providerName = algInfo.getProviderName();
    				String algNameProv = algName + "(" + providerName + ")";

    				// Types outside MAJOR_ALGORITHM_TYPES have no list yet, so one is created
    				// here. Such lists are never copied into childData.
    				if (list == null) {
		    			list = new ArrayList<HashMap<String,String>>();
		    			h.put(algType, list);
		    		}
    				String sAlias = algInfo.getAliasList().toString();
    				// The alias list's toString gives, for example, "[SHA1, SHA]". Cutting off the
    				// brackets yields "alias=SHA1, SHA", and an algorithm with no aliases yields
    				// just "alias=".
    				sAlias = "alias=" + sAlias.substring(1, sAlias.length() - 1);
	    			addChildData(list, sAlias, algNameProv);
				}
    		}
    	}
   	
    	for (String algType : MAJOR_ALGORITHM_TYPES) { 	    	
    		list = h.get(algType);
    		// Rows are sorted by their "name" text with String.compareTo. For example, "AES(P1)"
    		// comes before "DES(P1)", and uppercase letters sort before lowercase ones.
    		Collections.sort(list, new Comparator<HashMap<String,String>>() {
				@Override
				public int compare(HashMap<String,String> h1, HashMap<String,String> h2) {
					String name1 = h1.get("name");
					String name2 = h2.get("name");
					return name1.compareTo(name2);
				}
			});
    		childData.add(list);
    	}
    }
    
    /**
     * add new child data. 
     * @param list child's list
     * @param groupInfo a string for second line. 
     * @param childInfo
     */
	private void addChildData(ArrayList<HashMap<String,String>> list, 
			String groupInfo, String childInfo) {
		// The alias line is stored under "group" because the child layout maps that key to its
		// second text line.
		HashMap<String,String> h = new HashMap<String,String>();
		h.put("group", groupInfo);
		h.put("name", childInfo);
		list.add(h);
	}
	
	/**
	 * add new group data to groupData
	 * @param groupInfo
	 */
	private void addGroupData(String groupInfo) {
		HashMap<String,String> h = new HashMap<String,String>();
		h.put("group", groupInfo);
		this.groupData.add(h);
	}
}
