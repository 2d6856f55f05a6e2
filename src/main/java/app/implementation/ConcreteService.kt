package app.implementation

/** The concrete service that BindingModule binds. */
class ConcreteService
