package info.talsaren.jceproviderchecker;

import java.util.LinkedList;

/**
 * AlgorithmInfo is a entry of an algorithm in a provider.
 * It can have a name, more than zero aliasList and
 * algorithm class name.
 */
public class AlgorithmInfo {
    private String name = null;
    private LinkedList<String> aliasList = null;
    private String className = null;
    private String algorithmType = null;
    private String providerName = null;

    /**
     * The alias list is created here, so every instance, including one built by the four-argument
     * constructor through this(), starts with an empty, non-null list.
     */
    public AlgorithmInfo() {
        this.aliasList = new LinkedList<String>();
    }

    public AlgorithmInfo(String name, String className, String algorithmType, String providerName) {
        this();
        this.name = name;
        this.className = className;
        this.algorithmType = algorithmType;
        this.providerName = providerName;
    }

    public void addAlias(String alias) {
        this.aliasList.add(alias);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list itself, so ProviderInfo adds aliases straight into it.
     */
    public LinkedList<String> getAliasList() {
        return aliasList;
    }

    public String getClassName() {
        return className;
    }

    public String getAlgorithmType() {
        return algorithmType;
    }

    public String getProviderName() {
        return providerName;
    }
}
