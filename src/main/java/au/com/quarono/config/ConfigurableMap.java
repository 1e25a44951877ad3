package au.com.quarono.config;

/**
 * Interface that defines some helpful methods for getting and putting objects
 * into a map that can be later retrieved through interactions with other
 * interfaces.
 */
public interface ConfigurableMap {
    /**
     * Objects added under a name are fetched back by that name.
     */
    void add(String name, Object object);

    Object get(String name);
}
