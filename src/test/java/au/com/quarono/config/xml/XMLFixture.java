/*
 * Base class for the XML tests. Each test gets a new temporary folder. It writes index.xml from
 * the index lines a test composes, and may write data files as well. It then bootstraps as Main
 * does: a file factory on the folder, the index read by DefaultXMLConfigurerFactoryConfigurer, and
 * the adapter on top. Objects are then fetched by name. build uses the fixed name it, and failure
 * and assertFails wrap build to catch the ConfigurationException. Named, Players and Bean are the
 * target types that the tests' configurers build.
 */
package au.com.quarono.config.xml;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import au.com.quarono.config.ConfigurableMap;
import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Writes XML files to a temporary folder and builds objects from them through the caller's
 * bootstrap: FileXMLConfiguredObjectFactory, index.xml read by DefaultXMLConfigurerFactoryConfigurer,
 * and the adapter.
 */
public abstract class XMLFixture {
    /**
     * The trailing dot lets a class's simple name be appended directly.
     */
    static final String PACKAGE = "au.com.quarono.config.xml.";

    /**
     * JUnit creates a new empty folder before each test and deletes it afterwards, so files never
     * leak between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An index line registering the configurer class XML{type}Configurer under name. */
    static String configurer(String name, String type, String attributes) {
        // For example configurer("Point", "Point", "") gives <Configurer name='Point'
        // class='au.com.quarono.config.xml.XMLPointConfigurer' />.
        return "<Configurer name='" + name + "' class='" + PACKAGE + "XML" + type + "Configurer' " + attributes + "/>";
    }

    /** The Bean configurer: every setter inline but colour (simple) and tint (own configurer). */
    static String beanConfigurer() {
        // Each of these setters becomes an inline attribute of the same name; ratio is included so
        // that its missing double configurer can be reported.
        String properties = "";
        for (String name : new String[] { "count", "level", "big", "bigger", "small", "smaller", "size", "ratio" }) {
            properties += "<Property config-name='" + name + "' name='" + name + "' property-style='inline'/>";
        }
        // name is mandatory, Colour is an element, and tint is parsed by the colour string
        // configurer even though its setter takes Object. Place calls place, Child calls the
        // factory method child, and id is ignored so that map keys can sit on a Bean.
        return "<Configurer name='Bean' class='" + PACKAGE + "XMLBeanConfigurer' bean-class='" + Bean.class.getName() + "'>"
                + "<Property config-name='name' name='name' property-style='inline' mandatory='true'/>" + properties
                + "<Property config-name='Colour' name='colour' property-style='simple'/>"
                + "<Property config-name='tint' name='tint' property-style='inline'"
                + " inline-configurer-class='au.com.quarono.config.string.ColorStringConfigurer'/>"
                + "<Method config-name='Place' name='place'><Parameter class='java.awt.Point'/></Method>"
                + "<Method config-name='Child' name='child' method-style='factory'><Parameter class='java.lang.String'/></Method>"
                + "<Ignore config-name='id'/></Configurer>";
    }

    File write(String name, String xml) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Parent folders are made first so that nested names such as game/title.xml can be
        // written; the text is stored as UTF-8.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Writes index.xml holding the configurers, then bootstraps as a caller does. */
    ConfiguredObjectFactory objects(String configurers) throws Exception {
        // Each call overwrites the previous index.xml with the given index lines.
        write("index.xml", "<Index>" + configurers + "</Index>");
        FileXMLConfiguredObjectFactory files = new FileXMLConfiguredObjectFactory(folder.getRoot());
        // The index is read before the adapter is made, which is the same order Main uses.
        files.configure("index", new DefaultXMLConfigurerFactoryConfigurer());
        return new XMLConfiguredObjectFactoryAdapter(files);
    }

    /** Builds the object of it.xml. */
    Object build(String configurers, String xml) throws Exception {
        write("it.xml", xml);
        // The object name it resolves to it.xml.
        return objects(configurers).getConfiguredObject("it");
    }

    ConfigurationException failure(String configurers, String xml) throws Exception {
        try {
            build(configurers, xml);
        } catch (ConfigurationException ex) {
            return ex;
        }
        // fail throws, so the null return only satisfies the compiler.
        fail("no ConfigurationException for " + xml);
        return null;
    }

    void assertFails(String message, String configurers, String xml) throws Exception {
        String text = failure(configurers, xml).getMessage();
        // A fragment match keeps the tests independent of the rest of the message, and the full
        // text is shown when it fails.
        assertTrue(text, text.contains(message));
    }

    public interface Named {
        String getName();
    }

    /**
     * A HashMap that takes map entries through add; get(String) passes through to HashMap.get.
     */
    public static class Players extends HashMap<String, Object> implements ConfigurableMap {
        public void add(String name, Object object) {
            put(name, object);
        }

        public Object get(String name) {
            return super.get(name);
        }
    }

    /**
     * Public fields let tests read results directly; the setters define the property names, and
     * place and child are plain methods for Method entries.
     */
    public static class Bean implements Named {
        public String name;
        public int count;
        public Integer level;
        public long big;
        public Long bigger;
        public byte small;
        public Byte smaller;
        public Dimension size;
        public Color colour;
        public Object tint;
        public Point place;
        public List<Bean> children = new ArrayList<Bean>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setBig(long big) {
            this.big = big;
        }

        public void setBigger(Long bigger) {
            this.bigger = bigger;
        }

        public void setSmall(byte small) {
            this.small = small;
        }

        public void setSmaller(Byte smaller) {
            this.smaller = smaller;
        }

        public void setSize(Dimension size) {
            this.size = size;
        }

        /** double has no string configurer. */
        public void setRatio(double ratio) {
        }

        public void setColour(Color colour) {
            this.colour = colour;
        }

        public void setTint(Object tint) {
            this.tint = tint;
        }

        public void place(Point place) {
            this.place = place;
        }

        /**
         * Names the new child, appends it to children and returns it, so the caller receives the
         * very instance that the list holds.
         */
        public Bean child(String name) {
            Bean child = new Bean();
            child.name = name;
            children.add(child);
            return child;
        }
    }
}
