package com.pelvaro.commoncomponents.universal.util;

/**
 * Receives each update as the observable that sent it together with the new value.
 */
public interface IObserver<E> {
    void updateObserver(IObservable<E> observable, E object);
}
