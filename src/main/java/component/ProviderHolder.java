package component;

/** Module handed to the component for the providers its screens build. */
public final class ProviderHolder {}
