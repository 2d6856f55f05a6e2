package monitoring

import app.singleton.SingletonModule

/** Module of the performance-monitoring bindings: the trace service and the repository over it. */
class TcModule : SingletonModule()
