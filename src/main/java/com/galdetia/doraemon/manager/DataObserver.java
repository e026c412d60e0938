package com.galdetia.doraemon.manager;

import java.util.Observable;
import java.util.Observer;

/** The base of the screens' observers of ObserverManager's events. */
public abstract class DataObserver implements Observer {

    /**
     * Ignores every event unless a subclass overrides this method.
     */
    @Override
    public void update(Observable observable, Object data) {
    }
}
