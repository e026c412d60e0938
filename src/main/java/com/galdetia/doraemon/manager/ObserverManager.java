/*
 * A process-wide Observable that hands each posted ObserverEvent to its observers.
 */
package com.galdetia.doraemon.manager;

import com.galdetia.doraemon.global.ObserverEvent;

import java.util.Observable;

/** Hands events to every registered observer. */
public class ObserverManager extends Observable {

    private static final ObserverManager instance = new ObserverManager();

    public static ObserverManager getInstance() {
        return instance;
    }

    public void post(ObserverEvent event) {
        // notifyObservers does nothing unless the changed flag is set. It clears the flag and
        // calls each observer synchronously on the posting thread.
        setChanged();
        notifyObservers(event);
    }
}
