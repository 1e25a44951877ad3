/*
 * A ConfigurableMap whose LinkedHashMap keeps entries in the order added, so toString lists them
 * in that order.
 */
package example;

import au.com.quarono.config.ConfigurableMap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ConfigurableMap class that index.xml names in map-class.
 */
public class Roster implements ConfigurableMap {
    private Map<String, Object> entries = new LinkedHashMap<String, Object>();

    public void add(String name, Object object) {
        // A repeated name replaces the earlier value but keeps its original position in the order.
        entries.put(name, object);
    }

    public Object get(String name) {
        return entries.get(name);
    }

    public String toString() {
        return entries.toString();
    }
}
