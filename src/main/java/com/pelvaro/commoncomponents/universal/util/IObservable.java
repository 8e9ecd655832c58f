/*
 * Lets observers register and unregister for values of type E.
 */
package com.pelvaro.commoncomponents.universal.util;

public interface IObservable<E> {
    void addObserver(IObserver<E> observer);

    void removeObserver(IObserver<E> observer);
}
