package com.galdetia.doraemon.global;

/** An event posted to the observers; code 500 asks for the points to be loaded again. */
public class ObserverEvent {

    private final int code;

    public ObserverEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
