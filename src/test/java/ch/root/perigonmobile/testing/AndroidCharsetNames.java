package ch.root.perigonmobile.testing;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Charset names as a device reads them: Android's ICU ignores '_' and '-' in charset names, so
 * the app's Xml.Encoding.UTF_8.name() ("UTF_8") names UTF-8 there. The JVM host lacks that alias.
 */
public final class AndroidCharsetNames extends CharsetProvider {
    @Override
    public Iterator<Charset> charsets() {
        return Collections.emptyIterator();
    }

    @Override
    public Charset charsetForName(String name) {
        String dashed = name.replace('_', '-');
        return !dashed.equals(name) && Charset.isSupported(dashed) ? Charset.forName(dashed) : null;
    }
}
