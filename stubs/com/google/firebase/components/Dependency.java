// Stands in for Firebase's com.google.firebase.components.Dependency (not served by any
// registry): an interface a component needs from its container.
package com.google.firebase.components;

public final class Dependency {
    private final Class<?> anInterface;

    private Dependency(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface);
    }

    @Override
    public String toString() {
        return "Dependency{anInterface=" + anInterface + ", type=required}";
    }
}
