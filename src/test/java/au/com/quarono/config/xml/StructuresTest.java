/*
 * Checks the structural configurers: collections, configurable maps, references and proxies. They
 * share the BASICS index. players writes one players.xml map holding a Bean, a Point and a String
 * under their id attributes. The reference and proxy tests then look up entries of that map
 * through Ref or Proxy files. A Ref map name resolves as another configured object, and several
 * tests depend on getting the same cached instance back.
 */
package au.com.quarono.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Point;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

/**
 * J6 collections, J7 configurable maps, J8 references, J9 proxies.
 */
public class StructuresTest extends XMLFixture {
    /**
     * An Interface child naming Named, which a proxy must implement.
     */
    static final String NAMED = "<Interface class-name='" + Named.class.getName() + "'/>";
    /**
     * Players keys entries by their id attribute, and Bean is included so that a map can hold a
     * bean.
     */
    static final String BASICS = configurer("Point", "Point", "") + configurer("String", "String", "")
            + configurer("Players", "ConfigurableMap", "map-class='" + Players.class.getName() + "'") + beanConfigurer();

    @Test
    public void collectsCreatedThenConfiguredChildren() throws Exception {
        // Children are built in document order, Point then String, and added to the LinkedList
        // named by collection-class.
        Object built = build(BASICS + configurer("List", "Collection", "collection-class='java.util.LinkedList'"),
                "<List><Point x='1' y='2'/><String>two</String></List>");
        assertEquals(LinkedList.class, built.getClass());
        // List equality compares elements in order, so an Arrays.asList holding the same values
        // matches the LinkedList.
        assertEquals(Arrays.asList(new Point(1, 2), "two"), built);
    }

    @Test
    public void collectionClassMustBeACollection() throws Exception {
        // The collection-class must be a Collection, and String is not one.
        assertFails("is not assignable from java.util.Collection",
                configurer("List", "Collection", "collection-class='java.lang.String'"), "<List/>");
    }

    @Test
    public void mapsChosenChildrenByKeyAttribute() throws Exception {
        // name-key='label' takes each key from label, and child-name='Point' admits only Point
        // children, so the String labelled b is skipped and size stays 1.
        Players map = (Players) build(BASICS + configurer("Points", "ConfigurableMap",
                "map-class='" + Players.class.getName() + "' name-key='label' child-name='Point'"),
                "<Points><Point label='a' x='1' y='2'/><String label='b'>skipped</String></Points>");
        assertEquals(new Point(1, 2), map.get("a"));
        assertEquals(1, map.size());
    }

    @Test
    public void mapChildWithoutKeyIsReported() throws Exception {
        // With no name-key the key is read from id, and this Point has none.
        assertFails("no value specified for name attribute id", BASICS, "<Players><Point x='1' y='2'/></Players>");
    }

    /**
     * Keys are ann, spot and motto; the Bean accepts id because beanConfigurer ignores it.
     */
    ConfiguredObjectFactory players(String configurers) throws Exception {
        write("players.xml", "<Players><Bean id='ann' name='Ann'/><Point id='spot' x='5' y='6'/><String id='motto'>go</String></Players>");
        return objects(BASICS + configurers);
    }

    @Test
    public void referencesObjectEntryOrProperty() throws Exception {
        // With the configurer's default map players: no key gives the whole map, a key gives one
        // entry, and key plus property reads a bean property, here getName of ann.
        write("whole.xml", "<Ref/>");
        write("entry.xml", "<Ref key='spot'/>");
        write("property.xml", "<Ref key='ann' property='name'/>");
        // map='whole' overrides the default, and whole itself resolves to the players map, so
        // other yields that same map.
        write("other.xml", "<Ref map='whole'/>");
        ConfiguredObjectFactory objects = players(configurer("Ref", "Reference", "map='players'"));
        // assertSame holds only because each name is built once and then reused.
        assertSame(objects.getConfiguredObject("players"), objects.getConfiguredObject("whole"));
        assertEquals(new Point(5, 6), objects.getConfiguredObject("entry"));
        assertEquals("Ann", objects.getConfiguredObject("property"));
        assertSame(objects.getConfiguredObject("players"), objects.getConfiguredObject("other"));
    }

    @Test
    public void referenceWithoutMapIsReported() throws Exception {
        // Neither the configurer nor the element gives a map.
        assertFails("must specify attribute map", configurer("Ref", "Reference", ""), "<Ref key='ann'/>");
    }

    @Test
    public void proxyForwardsToMapEntry() throws Exception {
        // A proxy implementing Named whose calls go to the bean under ann.
        write("proxy.xml", "<Proxy map='players' key='ann'>" + NAMED + "</Proxy>");
        Named named = (Named) players(configurer("Proxy", "ProxiedReference", "")).getConfiguredObject("proxy");
        assertTrue(Proxy.isProxyClass(named.getClass()));
        assertEquals("Ann", named.getName());
    }

    /**
     * motto holds "go", whose length is 2, so charAt(5) fails; the expected type requires the
     * proxy to throw the target's own exception, not a wrapper around it.
     */
    @Test(expected = StringIndexOutOfBoundsException.class)
    public void proxyPassesOnTheTargetsOwnException() throws Exception {
        write("proxy.xml", "<Proxy map='players' key='motto'><Interface class-name='java.lang.CharSequence'/></Proxy>");
        ((CharSequence) players(configurer("Proxy", "ProxiedReference", "")).getConfiguredObject("proxy")).charAt(5);
    }

    @Test
    public void proxyTakesEachInterfaceOnce() throws Exception {
        // Named is given both on the configurer and on the element, yet the proxy class must list
        // it only once.
        write("proxy.xml", "<Proxy key='ann'>" + NAMED + "</Proxy>");
        String proxy = "<Configurer name='Proxy' class='" + PACKAGE + "XMLProxiedReferenceConfigurer' map='players'>" + NAMED + "</Configurer>";
        Named named = (Named) players(proxy).getConfiguredObject("proxy");
        assertEquals(1, named.getClass().getInterfaces().length);
        assertEquals("Ann", named.getName());
    }

    @Test
    public void proxyKeyMissingFromMapIsReported() throws Exception {
        // bob is not among the keys of players.xml.
        write("proxy.xml", "<Proxy map='players' key='bob'>" + NAMED + "</Proxy>");
        try {
            players(configurer("Proxy", "ProxiedReference", "")).getConfiguredObject("proxy");
        } catch (ConfigurationException ex) {
            assertEquals("couldn't find object bob in map players", ex.getMessage());
            return;
        }
        throw new AssertionError("no ConfigurationException");
    }
}
