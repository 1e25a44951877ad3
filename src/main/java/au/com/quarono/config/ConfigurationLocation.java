package au.com.quarono.config;

/**
 * Where in the configuration a problem arose: the configuration file, when there is one.
 */
public class ConfigurationLocation {
    private String file;

    public ConfigurationLocation() {
    }

    public ConfigurationLocation(String file) {
        this.file = file;
    }

    /**
     * @return the configuration file, or null when the location has none.
     */
    public String getFile() {
        return file;
    }

    public String toString() {
        if (file == null) {
            return "(no configuration file)";
        }
        return file;
    }
}
