package example;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;
import au.com.quarono.config.xml.DefaultXMLConfigurerFactoryConfigurer;
import au.com.quarono.config.xml.FileXMLConfiguredObjectFactory;
import au.com.quarono.config.xml.XMLConfiguredObjectFactoryAdapter;

import java.io.File;

/**
 * Builds the objects described in a folder of XML files (example/config by default) and prints them.
 */
public class Main {
    public static void main(String[] args) throws ConfigurationException {
        File folder = new File(args.length > 0 ? args[0] : "example/config");
        FileXMLConfiguredObjectFactory files = new FileXMLConfiguredObjectFactory(folder);
        // index.xml registers the configurers that the other files use
        files.configure("index", new DefaultXMLConfigurerFactoryConfigurer());
        ConfiguredObjectFactory objects = new XMLConfiguredObjectFactoryAdapter(files);

        for (String name : new String[] { "title", "game.players", "hero", "lineup" }) {
            System.out.println(name + " = " + objects.getConfiguredObject(name));
        }
    }
}
