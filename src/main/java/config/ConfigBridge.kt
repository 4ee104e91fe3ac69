package config

/** The event config bridge under the name the events overview uses. */
typealias ConfigBridge = sportdata.EventDataSource
