/*
 * Reports shakes from three-axis sensor readings to the optional listener. It does nothing while
 * ErrorHandler.isDisabled(this) is true and passes any Throwable to ErrorHandler.handle.
 */
package app.input

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import G4.ShakeListener
import P4.ErrorHandler
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    var listener: ShakeListener? = null

    // Accuracy changes are ignored.
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (ErrorHandler.isDisabled(this)) {
            return
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (ErrorHandler.isDisabled(this)) {
            return
        }
        try {
            val sensorListener = listener
            if (sensorListener != null) {
                val values = event.values
                // Each axis is divided by standard gravity to express it in g, and a magnitude
                // above 2.3 g counts as a shake. For example, (20, 15, 10) gives about 2.04, 1.53
                // and 1.02 g, a magnitude near 2.75, so onShake fires.
                val gX = (values[0] / 9.80665f).toDouble()
                val gY = (values[1] / 9.80665f).toDouble()
                val gZ = (values[2] / 9.80665f).toDouble()
                if (sqrt(gX * gX + gY * gY + gZ * gZ) > 2.3) {
                    sensorListener.onShake()
                }
            }
        } catch (th: Throwable) {
            ErrorHandler.handle(this, th)
        }
    }
}
