/*
 * Exposes one permission name string as a constant in a nested class.
 */
package com.cynerio.js.gezx;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String gezx="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.jkwy.js.gezx";
    }
}
