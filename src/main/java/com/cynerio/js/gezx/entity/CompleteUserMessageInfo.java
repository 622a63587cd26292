package com.cynerio.js.gezx.entity;

/**
 * One row of the profile forms. The head row holds the avatar image id as its value and shows
 * an image instead of text.
 */
public class CompleteUserMessageInfo extends KeyValueInfo {

    private boolean head;

    public CompleteUserMessageInfo(boolean isHead, String key, String value) {
        this.head = isHead;
        setKey(key);
        setValue(value);
    }

    public boolean isHead() {
        return head;
    }
}
