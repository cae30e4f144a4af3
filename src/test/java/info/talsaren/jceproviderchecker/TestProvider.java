/*
 * Gives tests a provider whose propertyNames follows a fixed order. The constructor first records
 * the keys Provider already holds, then puts each key/value pair and appends its key.
 */
package info.talsaren.jceproviderchecker;

import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * A provider of the tests' own: after Provider's own "Provider.id " keys, its properties enumerate
 * in the order they are given, so a test can put an alias before its target.
 */
class TestProvider extends Provider {
    private final List<Object> order;

    TestProvider(String name, String... keysAndValues) {
        super(name, 1.0, "test provider");
        // super.propertyNames captures the keys Provider's constructor has already set.
        order = new ArrayList<Object>(Collections.list(super.propertyNames()));
        // keysAndValues alternates key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException when the last value is read.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(keysAndValues[i], keysAndValues[i + 1]);
            order.add(keysAndValues[i]);
        }
    }

    @Override
    public Enumeration<?> propertyNames() {
        return Collections.enumeration(order);
    }
}
