package app.network

/** Module of the network bindings: the HTTP cache and the logging client builder. */
class ViewFinder
