package wiring

import app.device.DeviceUserAgent
import app.sdk.ServiceManager

/** What the libraries' start-up gives the app: their registered APIs and the user agent. */
class AppGraph(val serviceManager: ServiceManager, val userAgent: DeviceUserAgent)
