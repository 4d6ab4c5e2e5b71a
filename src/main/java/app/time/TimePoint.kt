package app.time

/** A point read from a time source; TimeMark is the monotonic one. */
internal interface TimePoint
