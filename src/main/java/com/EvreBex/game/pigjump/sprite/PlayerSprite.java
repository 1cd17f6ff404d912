/*
 * Draws the player's body each frame at the engine's player position, rotated by the engine's
 * offsetY. It can add a pair of counter-rotating orbit bitmaps, a shield, and a short
 * grow-and-shrink pulse. draw() first picks the body bitmap and wraps the player horizontally,
 * then rebuilds bounds, and drawWithPulse advances the pulse before drawSprite paints the layers.
 * Most state lives in engine flags (lastEffect, refresh and flags pending, isPaused2,
 * isEffectsOff), which this class both reads and clears. The frame set comes from the pig
 * selection point the shop stores.
 */
package com.EvreBex.game.pigjump.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.EvreBex.game.engine.BitmapCache;
import com.EvreBex.game.pigjump.GameActivity;
import com.EvreBex.game.pigjump.GameEngine;
import com.EvreBex.game.pigjump.R;
import com.EvreBex.game.pigjump.data.Preferences;

/**
 * Animated sprite for the player's character with multiple visual effects.
 */
public class PlayerSprite {
    private Bitmap bodyBitmap;
    private Paint paint;
    /**
     * Countdown of draws while engine.getLastEffect() is nonzero. bounce() sets it, and it returns
     * to 50 when it drops below zero.
     */
    public int frameTimer = 50;
    private int[] frameIds;
    private Resources resources;
    private GameEngine engine;
    /**
     * Sized from defaultFrameIds; every frame set has the same five entries.
     */
    private Bitmap[] frameBitmaps = new Bitmap[defaultFrameIds.length];
    private GameActivity activity;
    private Bitmap shieldBitmap;
    private Bitmap orbitBitmapB;
    private Bitmap orbitBitmapA;
    public Rect bounds;
    Matrix matrix = new Matrix();
    /**
     * Pulse step counter: 0-4 grow, 5-9 shrink, 10 ends the pulse.
     */
    private int tickCount = 0;
    private float pulseScaleX = 1.0F, pulseScaleY = 1.0F;
    private float orbitAngleA = 0.0F, orbitAngleB = 0.0F;

    private static final int[] defaultFrameIds = {
            R.drawable.b1_1, R.drawable.b1_2, R.drawable.b1_3,
            R.drawable.b1_4, R.drawable.b1_5 };
    private static final int[] level0FrameIds = {
            R.drawable.b1_1_0, R.drawable.b1_2_0, R.drawable.b1_3_0,
            R.drawable.b1_4_0, R.drawable.b1_5_0 };
    private static final int[] level1FrameIds = {
            R.drawable.b2_1, R.drawable.b2_2, R.drawable.b2_3,
            R.drawable.b2_4, R.drawable.b2_5 };
    private static final int[] level2FrameIds = {
            R.drawable.b3_1, R.drawable.b3_2, R.drawable.b3_3,
            R.drawable.b3_4, R.drawable.b3_5 };
    private static final int[] level3FrameIds = {
            R.drawable.b4_1, R.drawable.b4_2, R.drawable.b4_3,
            R.drawable.b4_4, R.drawable.b4_5 };
    private static final int[] level4FrameIds = {
            R.drawable.b5_1, R.drawable.b5_2, R.drawable.b5_3,
            R.drawable.b5_4, R.drawable.b5_5 };
    private static final int[] level5FrameIds = {
            R.drawable.b6_1, R.drawable.b6_2, R.drawable.b6_3,
            R.drawable.b6_4, R.drawable.b6_5 };

    public PlayerSprite(Resources res, GameEngine eng, GameActivity act) {
        paint = eng.getPaint();
        resources = res;
        engine = eng;
        activity = act;
        selectFrameSet();
        shieldBitmap = BitmapCache.loadBitmap(resources, R.drawable.shield);
        bounds = new Rect(0, 0, 0, 0);
        orbitBitmapB = BitmapCache.loadBitmap(res, R.drawable.ice_2);
        orbitBitmapA = BitmapCache.loadBitmap(res, R.drawable.ice_1);
    }

    public void update() {
    }

    public void bounce(int value) {
        frameTimer = value;
    }

    private void drawSprite(Canvas canvas, Matrix mat) {
        // Two counter-rotating orbit bitmaps around the player
        if (engine.isEffectsOff()) {
            mat.reset();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            mat.setRotate(orbitAngleA, orbitBitmapB.getWidth() / 2,
                    orbitBitmapB.getHeight() / 2);
            mat.postTranslate(engine.getPlayerX() - 18, engine.getPlayerY() - 20);
            // Scales the matrix field, which is the same object drawWithPulse passes in as mat.
            applyPulseScale();
            canvas.drawBitmap(orbitBitmapA, mat, paint);
            mat.reset();
            mat.setRotate(orbitAngleB, orbitBitmapB.getWidth() / 2,
                    orbitBitmapB.getHeight() / 2);
            mat.postTranslate(engine.getPlayerX() - 18, engine.getPlayerY() - 20);
            canvas.drawBitmap(orbitBitmapB, mat, paint);
            orbitAngleA += 2.5D;
            orbitAngleB -= 2.5D;
        }

        // Main sprite
        mat.reset();
        // The body is rotated by engine.getOffsetY() degrees about its own center before moving to
        // the player position.
        mat.setRotate(engine.getOffsetY(), bodyBitmap.getWidth() / 2,
                bodyBitmap.getHeight() / 2);
        mat.postTranslate(engine.getPlayerX(), engine.getPlayerY());
        applyPulseScale();
        canvas.drawBitmap(bodyBitmap, mat, paint);

        // Shield overlay
        if (engine.isPaused2()) {
            mat.reset();
            mat.setRotate(engine.getOffsetY(), shieldBitmap.getWidth() / 2,
                    shieldBitmap.getHeight() / 2);
            mat.postTranslate(engine.getPlayerX() - 8, engine.getPlayerY() - 8);
            applyPulseScale();
            canvas.drawBitmap(shieldBitmap, mat, paint);
        }
    }

    private void drawWithPulse(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));

        if (engine.isRefreshPending()) {
            // A newly requested pulse restarts from scale 1 at tick 0.
            if (engine.isFlagsPending()) {
                tickCount = 0;
                pulseScaleX = 1.0F;
                pulseScaleY = 1.0F;
                engine.setFlagsPending(false);
            }
            // Scale up for first 5, scale down for next 5
            if (tickCount < 5) {
                pulseScaleX += 0.03F;
                pulseScaleY += 0.03F;
            }
            if (tickCount < 10 && tickCount >= 5) {
                pulseScaleX -= 0.03F;
                pulseScaleY -= 0.03F;
            }
            if (tickCount >= 10) {
                // The pulse flag clears at tick 10, so that frame draws unscaled.
                engine.setRefreshPending(false);
            }
            tickCount++;
        }
        drawSprite(canvas, matrix);
    }

    private void refreshFrame() {
        if (engine.getLastEffect() != 0) {
            frameTimer--;
        }
        // Starting at 50 with a nonzero lastEffect, the 51st draw takes the timer to -1. That
        // restores 50 and clears lastEffect before the frame is chosen.
        if (frameTimer < 0) {
            frameTimer = 50;
            engine.setLastEffect(0);
        }
        // While isPaused2 holds, lastEffect is forced back to 1 on every draw, so the timer reset
        // never ends the effect.
        if (engine.isPaused2()) {
            engine.setLastEffect(1);
        }
        bodyBitmap = BitmapCache.getFrameBitmap(resources, frameBitmaps, frameIds,
                engine.getLastEffect(), false);
        // Horizontal wrap across the 320-wide layout: with a 48-wide body, x below -24 jumps to
        // 296. The next check leaves 296 alone since it is not greater than 296.
        if (engine.getPlayerX() < -bodyBitmap.getWidth() / 2) {
            engine.setPlayerX(320 - bodyBitmap.getWidth() / 2);
        }
        if (engine.getPlayerX() > 320 - bodyBitmap.getWidth() / 2) {
            engine.setPlayerX(-bodyBitmap.getWidth() / 2);
        }
    }

    private void applyPulseScale() {
        if (engine.isRefreshPending()) {
            matrix.postScale(pulseScaleX, pulseScaleY,
                    engine.getPlayerX() + 24, engine.getPlayerY() + 22);
        }
    }

    public void draw(Canvas canvas) {
        refreshFrame();
        // Rebuilt each draw from the current body size and the player position truncated to int.
        bounds = new Rect(0, 0, bodyBitmap.getWidth(), bodyBitmap.getHeight());
        bounds.offset((int) engine.getPlayerX(), (int) engine.getPlayerY());
        matrix.setRotate(engine.getOffsetY(), bodyBitmap.getWidth() / 2,
                bodyBitmap.getHeight() / 2);
        matrix.postTranslate(engine.getPlayerX(), engine.getPlayerY());
        drawWithPulse(canvas);
    }

    /**
     * Sets the frame set from the stored pig selection point ("x,y").
     */
    public void selectFrameSet() {
        String point = Preferences.getPigPoint(activity);
        String[] parts = point.split(",");
        // Decodes the shop's key: pig x = col*90+row and y = row*110 give col + row*3. E.g. col 2,
        // row 1 stores 181,110, giving 2 + 3 = 5. The cleared key 999,999 gives 11 + 27 = 38, so
        // the default set is used.
        int level = (Integer.parseInt(parts[0]) / 90)
                + ((Integer.parseInt(parts[1]) * 3) / 110);
        switch (level) {
            case 0: frameIds = level0FrameIds; break;
            case 1: frameIds = level1FrameIds; break;
            case 2: frameIds = level2FrameIds; break;
            case 3: frameIds = level3FrameIds; break;
            case 4: frameIds = level4FrameIds; break;
            case 5: frameIds = level5FrameIds; break;
            default: frameIds = defaultFrameIds; break;
        }
    }
}
