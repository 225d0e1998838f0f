// Stand-in for Firebase's ComponentRegistrar: lists a library's components.
package com.google.firebase.components;

import java.util.List;

import components.Component;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
