/*
 * Moves the player sideways from the event's first value, scaled by the engine's frame scale, and
 * sets the vertical offset from the result.
 */
package com.EvreBex.game.engine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.EvreBex.game.pigjump.GameActivity;
import com.EvreBex.game.pigjump.GameEngine;

public class TiltSensorListener implements SensorEventListener {
private GameEngine game;
private float tiltAccumulator;

public TiltSensorListener(GameActivity activity, GameEngine game) {
	this.tiltAccumulator = 0.0f;
	this.game = game;
}

@Override
public void onAccuracyChanged(Sensor arg0, int arg1) {
	
}

@Override
public void onSensorChanged(SensorEvent event) {
	// E.g. frame scale 1, value 1.5: tilt 3, player X 140 becomes 137, offset 2.546 × 2 ≈ 5.09.
	float tilt = 2f * this.game.getFrameScale() * event.values[0];
	if (!this.game.isPaused2()) {
		this.game.setPlayerX(this.game.getPlayerX() - tilt);
		this.game.setOffsetY(
				(float) (2.546 * (this.game.getPlayerX() - 135.0F)));
	} else {
		// While isPaused2 holds, the player stays put and tilt builds up here instead.
		this.tiltAccumulator -= tilt;
		this.game.setOffsetY((float) (2.546 * this.tiltAccumulator));
	}
}
}
