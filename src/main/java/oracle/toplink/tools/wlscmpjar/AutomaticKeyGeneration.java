/*
 * Holds the three optional children of an automatic key generation element, each typed by its own
 * WlsCmpDomObject subclass and returned by plain getters.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class AutomaticKeyGeneration extends WlsCmpDomObject {

    private KeyCacheSize keyCacheSize;
    private GeneratorType generatorType;
    private GeneratorName generatorName;

    /**
     * Each field is set through the inherited single-child lookup, which gets the tag constant and
     * a new instance of the expected type. The result is cast, so a mismatched return type would
     * throw ClassCastException.
     */
    public void loadFromElement(Element element) {
        this.keyCacheSize = (KeyCacheSize)optionalObjectFromElement(element, KEY_CACHE_SIZE, new KeyCacheSize());
        this.generatorType = (GeneratorType)optionalObjectFromElement(element, GENERATOR_TYPE, new GeneratorType());
        this.generatorName = (GeneratorName)optionalObjectFromElement(element, GENERATOR_NAME, new GeneratorName());
    }


    public GeneratorName getGeneratorName() {
        return generatorName;
    }

    public GeneratorType getGeneratorType() {
        return generatorType;
    }

    public KeyCacheSize getKeyCacheSize() {
        return keyCacheSize;
    }
}
