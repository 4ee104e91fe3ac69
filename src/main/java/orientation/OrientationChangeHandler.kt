package orientation

class OrientationChangeHandler(val owner: OrientationMonitor): (Int) -> Unit {

    override fun invoke(rawOrientation: Int) {
        // Minus one means the orientation is unknown (device lying flat); keep the current state
        if (rawOrientation == -1) return
        // Snap the raw angle to a multiple of 90 degrees; exactly 45 past a step still rounds down
        val roundUp = if (rawOrientation % 90 > 45) 1 else 0
        // Example: 134 gives remainder 44, so it snaps to 90; 315 snaps to 360, which the modulo
        // wraps to 0.
        val clampedOrientation = Orientation.fromDegrees((rawOrientation / 90 + roundUp) * 90 % 360)
        
        val newState = OrientationState(
            deviceOrientation = clampedOrientation,
            screenOrientation = owner.device.currentOrientation()
        )
        
        // Listener fires only when the device or screen orientation actually differs from the
        // stored state.
        if (newState != owner.state) {
            owner.state = newState
            owner.listener.invoke(newState)
        }
    }
}
