package com.elvitor.cn.xqe02af.utils;

/**
 * Event posted on the EventBus when the privacy dialog is confirmed.
 */
public class FirstCloseBeen {
    private final String message;

    private FirstCloseBeen(String message) {
        this.message = message;
    }

    /**
     * Despite the name, each call creates a new event; nothing is shared.
     */
    public static FirstCloseBeen getInstance(String message) {
        return new FirstCloseBeen(message);
    }

    public String getMessage() {
        return message;
    }
}
