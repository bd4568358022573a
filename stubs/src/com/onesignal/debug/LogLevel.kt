// Stand-in for OneSignal's debug API (see com/onesignal/OneSignal.kt): the log level is only kept.
package com.onesignal.debug

enum class LogLevel { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

class IDebugManager {
    var logLevel: LogLevel = LogLevel.WARN
}
