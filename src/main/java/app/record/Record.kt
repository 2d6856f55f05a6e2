/*
 * Names AppInfo, the app name and version that requests carry, as Record.
 */
package app.record

typealias Record = app.info.AppInfo
