/*
 * Game sound effects, each bound to a raw resource.
 */
package com.EvreBex.game.engine.sound;

import com.EvreBex.game.pigjump.R;

public enum SoundEffect {
Jump(R.raw.jump),
Coin(R.raw.coin),
Freeze(R.raw.freeze),
Die(R.raw.die),
GoodItem(R.raw.good_item),
Paper(R.raw.paper),
GameOver(R.raw.game_over),
Life(R.raw.life),
Click(R.raw.click),
Buy(R.raw.buy),
BadItem(R.raw.bad_item);
	
private final int resourceId;
/**
 * Pool handle set by SoundManager when it loads the effect; zero until then, and shared app-wide
 * since enum constants are singletons.
 */
private int soundId;

private SoundEffect(int rid) {
	this.resourceId = rid;
}

public int getResourceId() {
	return resourceId;
}

public int getSoundId() {
	return soundId;
}

public void setSoundId(int soundId) {
	this.soundId = soundId;
}
}
