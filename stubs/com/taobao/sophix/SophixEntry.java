// Stand-in for the outside library Sophix (com.taobao.sophix, Alibaba hot fix), written from its callers
// in this project: names the real Application class on a nested class of the stub application.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    /** The real Application class that SophixApplication creates and runs. */
    Class<?> value();
}
