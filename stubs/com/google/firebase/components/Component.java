// Stands in for Firebase's com.google.firebase.components.Component (not served by any registry):
// what a component provides, what it needs, whether it joins a set, and the factory that builds it.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Component<T> {
    private final Class<T> anInterface;
    private final List<Dependency> dependencies;
    private final boolean intoSet;
    private final ComponentFactory<T> factory;

    private Component(Class<T> anInterface, List<Dependency> dependencies, boolean intoSet, ComponentFactory<T> factory) {
        this.anInterface = anInterface;
        this.dependencies = dependencies;
        this.intoSet = intoSet;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    @Override
    public String toString() {
        return "Component<" + anInterface.getName() + ">{set=" + intoSet + ", deps=" + dependencies + "}";
    }

    public static final class Builder<T> {
        private final Class<T> anInterface;
        private final List<Dependency> dependencies = new ArrayList<>();
        private boolean intoSet;
        private ComponentFactory<T> factory;

        private Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        /**
         * Firebase's Builder.add rejects a dependency on an interface the component itself
         * provides, but this stub accepts any dependency.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> intoSet() {
            intoSet = true;
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(anInterface, Collections.unmodifiableList(dependencies), intoSet, factory);
        }
    }
}
