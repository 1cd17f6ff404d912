package com.EvreBex.game.pigjump.sprite;

/**
 * Holds a random spawn position.
 * posX is a random x horizontally (0-320), posY is a random negative y.
 */
public class SpawnPosition {
    float posY;
    float posX;

    public SpawnPosition() {
        randomize();
    }

    public void randomize() {
        // Ranges: x in [0, 320), y in (-480, 0], above the visible area.
        posX = (float) (Math.random() * 320.0D);
        posY = (float) -(Math.random() * 480.0D);
    }
}
