package app.binding

/** Module that binds a concrete service to its interface. */
class BindingModule
