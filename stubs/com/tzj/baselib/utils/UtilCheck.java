// Stand-in for the outside base library com.tzj (UtilCheck), written from its callers in this project.
package com.tzj.baselib.utils;

/**
 * Checks on user input.
 */
public class UtilCheck {

    /**
     * Chinese resident ID card numbers.
     */
    public static class ID {

        /**
         * The sex digit is the 17th character of an 18-character number (the 15th of an old
         * 15-character one): odd means a man. A number too short to tell counts as a man.
         */
        public static boolean isMan(String idNo) {
            if (idNo == null) {
                return true;
            }
            String s = idNo.trim();
            int index;
            if (s.length() >= 18) {
                index = 16;
            } else if (s.length() == 15) {
                index = 14;
            } else {
                return true;
            }
            char c = s.charAt(index);
            if (c < '0' || c > '9') {
                return true;
            }
            return (c - '0') % 2 == 1;
        }
    }
}
