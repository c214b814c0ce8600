// Stand-in for the xmlparse library's @SaxElement (not served by any registry): marks a field as a SAX-mapped element.
package com.xmlparse.sax.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SaxElement {
}
