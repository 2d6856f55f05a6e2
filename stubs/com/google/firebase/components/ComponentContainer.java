// Stands in for Firebase's com.google.firebase.components.ComponentContainer (not served by any
// registry): lookup of a component's instance, provider or set by the interface it provides.
package com.google.firebase.components;

import java.util.Set;

import javax.inject.Provider;

public interface ComponentContainer {
    <T> T get(Class<T> anInterface);

    <T> Set<T> setOf(Class<T> anInterface);

    <T> Provider<T> getProvider(Class<T> anInterface);

    <T> Provider<Set<T>> getSetProvider(Class<T> anInterface);
}
