/*
 * Runs the shop's 320x480 drawing and touch logic for two 3x2 grids of six items, pig skins and
 * backgrounds, each cell shown as owned, locked or highlighted. Ownership comes from strings in
 * Preferences, and the chosen item of each grid is stored there as an "x,y" cursor key. A touch
 * down moves the cursor, saves owned picks and presses tabs. The matching touch up clears
 * highlights, clears a repeated pick, and for a locked cell asks the handler for the confirm or
 * insufficient-coins dialog. The activity's listeners pause, resume and reload the cursor through
 * the public methods here.
 */
package com.EvreBex.game.pigjump.shop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

import com.EvreBex.game.engine.BitmapCache;
import com.EvreBex.game.engine.GameScene;
import com.EvreBex.game.engine.GameState;
import com.EvreBex.game.engine.sound.SoundEffect;
import com.EvreBex.game.engine.sound.SoundManager;
import com.EvreBex.game.pigjump.R;
import com.EvreBex.game.pigjump.data.Preferences;

/**
 * Game scene for the shop. Displays a grid of purchasable pig icons (PigIcon tab)
 * or background icons (BgIcon tab). Touch down selects an item, touch up asks to buy a locked one.
 */
public class ShopScene extends GameScene {
    private Resources resources;
    private Bitmap titleBitmap;
    private Bitmap pigPanelBitmap;
    private Bitmap bgPanelBitmap;
    private Paint paint;
    private Bitmap pigTabBitmap;
    private Bitmap bgTabBitmap;
    private Context context;
    private Bitmap pigIconBitmap;
    private Bitmap bgIconBitmap;
    private Bitmap pigCursorBitmap;
    private Bitmap bgCursorBitmap;
    private Bitmap pigCaptionBitmap;
    private Bitmap bgCaptionBitmap;
    /**
     * Panel that draw() shows. It lags selectedTab and switches only in onTouchUp, so a tab press
     * changes the panel on release.
     */
    private boolean showingPigPanel = true;
    /**
     * Cursor offset and stored selection key: pig cells use col*90+row and row*110, background
     * cells col*90 and row*140, and 999,999 means nothing is picked.
     */
    private int selectedX, selectedY;
    /**
     * Drawable id for each cell, indexed row*3+col. Comparing it with the owned tables tells owned
     * cells from locked or highlighted ones.
     */
    private int[] pigFrameIds = new int[6];
    private int[] bgFrameIds = new int[6];
    private boolean paused = false;
    private int hitWidth = 84, hitHeight = 74;
    /**
     * Set on touch down when the cursor already sat on the tapped cell; the next touch up then
     * clears the selection.
     */
    private boolean pigReselected = false;
    private boolean bgReselected = false;
    public ShopTab selectedTab;
    /**
     * Cell index of the locked item last offered for purchase; purchaseSelected reads it through
     * getSelectedIndex.
     */
    private int purchaseIndex;

    /**
     * The static tables below each hold six entries, indexed row*3+col like the frame arrays.
     */
    private static final int[] pigOwnedFrameIds = {
            R.drawable.role1, R.drawable.role2, R.drawable.role3,
            R.drawable.role4, R.drawable.role5, R.drawable.role6 };
    private static final int[] pigSelectedFrameIds = {
            R.drawable.role1_selected, R.drawable.role2_selected, R.drawable.role3_selected,
            R.drawable.role4_selected, R.drawable.role5_selected, R.drawable.role6_selected };
    private static final int[] pigLockedFrameIds = {
            R.drawable.role1_lock, R.drawable.role2_lock, R.drawable.role3_lock,
            R.drawable.role4_lock, R.drawable.role5_lock, R.drawable.role6_lock };
    private static final int[] pigCaptionFrameIds = {
            R.drawable.pig1_caption, R.drawable.pig2_caption, R.drawable.pig3_caption,
            R.drawable.pig4_caption, R.drawable.pig5_caption, R.drawable.pig6_caption };
    private static final int[] bgOwnedFrameIds = {
            R.drawable.bg1_t, R.drawable.bg2_t, R.drawable.bg3_t,
            R.drawable.bg4_t, R.drawable.bg5_t, R.drawable.bg6_t };
    private static final int[] bgSelectedFrameIds = {
            R.drawable.bg1_t_selected, R.drawable.bg2_t_selected, R.drawable.bg3_t_selected,
            R.drawable.bg4_t_selected, R.drawable.bg5_t_selected, R.drawable.bg6_t_selected };
    private static final int[] bgLockedFrameIds = {
            R.drawable.bg1_t_lock, R.drawable.bg2_t_lock, R.drawable.bg3_t_lock,
            R.drawable.bg4_t_lock, R.drawable.bg5_t_lock, R.drawable.bg6_t_lock };
    private static final int[] bgCaptionFrameIds = {
            R.drawable.bg1_caption, R.drawable.bg2_caption, R.drawable.bg3_caption,
            R.drawable.bg4_caption, R.drawable.bg5_caption, R.drawable.bg6_caption };

    public ShopScene(GameShopActivity activity, Handler handler) {
        super(activity, handler);
        resources = activity.getResources();
        paint = getPaint();
        context = activity.getBaseContext();
        selectedTab = ShopTab.PigIcon;
        // Both ownership arrays are filled up front; the pig point is loaded because the scene
        // opens on the PigIcon tab.
        loadPigIcons();
        loadBackgroundIcons();
        loadBitmaps();
        loadPigPoint();
    }

    private void loadBitmaps() {
        bgTabBitmap = BitmapFactory.decodeResource(resources, R.drawable.tab_bg);
        pigTabBitmap = BitmapFactory.decodeResource(resources, R.drawable.tab_pig);
        pigPanelBitmap = BitmapFactory.decodeResource(resources, R.drawable.pig_body);
        bgPanelBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_body);
        pigCursorBitmap = BitmapFactory.decodeResource(resources, R.drawable.role_triangle);
        bgCursorBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_triangle);
        titleBitmap = BitmapFactory.decodeResource(resources, R.drawable.pig_title);
    }

    public void onTouchDown(float x, float y) {
        int col;
        int row;
        if (selectedTab == ShopTab.PigIcon) {
            for (col = 0; col < 3; col++) {
                for (row = 0; row <= 1; row++) {
                    // Pig cell box spans 84x74 from (col*90+25, row*110+200); e.g. a touch at
                    // (130, 330) lands in col 1, row 1.
                    if (x > col * 90 + 25
                            && (y > row * 110 + 200)
                            & (x < hitWidth + 25 + col * 90)
                            && y < hitHeight + 200 + row * 110) {
                        playEffect(SoundEffect.Click);
                        // Same key as before means the current pick was tapped again.
                        if (selectedX == col * 90 + row && selectedY == row * 110)
                            pigReselected = true;
                        selectedX = col * 90 + row;
                        selectedY = row * 110;
                        // Only an owned cell becomes the stored pick here. A locked cell just
                        // moves the cursor until a purchase or a dialog dismissal.
                        if (pigFrameIds[row * 3 + col] == pigOwnedFrameIds[row * 3 + col])
                            Preferences.setPigPoint(context, selectionKey());
                        // Highlight lasts until touch up, where loadPigIcons restores the owned or
                        // locked image.
                        pigFrameIds[row * 3 + col] = pigSelectedFrameIds[row * 3 + col];
                    }
                }
            }
        } else {
            for (col = 0; col < 3; col++) {
                for (row = 0; row <= 1; row++) {
                    // Background cell box spans 78x115 from (col*90+30, row*140+170).
                    if (x > col * 90 + 30
                            && (y > row * 140 + 170)
                            & (x < col * 90 + 108)
                            && y < row * 140 + 285) {
                        if (selectedX == col * 90 && selectedY == row * 140)
                            bgReselected = true;
                        playEffect(SoundEffect.Click);
                        selectedX = col * 90;
                        selectedY = row * 140;
                        if (bgFrameIds[row * 3 + col] == bgOwnedFrameIds[row * 3 + col])
                            Preferences.setBackgroundPoint(context, selectionKey());
                        bgFrameIds[row * 3 + col] = bgSelectedFrameIds[row * 3 + col];
                    }
                }
            }
        }
        // Tab areas lie above both grids, so one touch cannot hit a tab and a cell at once. The
        // pressed tab image stays until the panel switch on touch up.
        if (x > 25.0F && y > 53.0F & x < 147.0F && y < 84.0F && selectedTab != ShopTab.PigIcon) {
            playEffect(SoundEffect.Click);
            pigTabBitmap = BitmapFactory.decodeResource(resources, R.drawable.tab_pig_selected);
            selectedTab = ShopTab.PigIcon;
        }
        if (x > 185.0F && y > 55.0F & x < 290.0F && y < 88.0F && selectedTab != ShopTab.BgIcon) {
            playEffect(SoundEffect.Click);
            bgTabBitmap = BitmapFactory.decodeResource(resources, R.drawable.tab_bg_selected);
            selectedTab = ShopTab.BgIcon;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (showingPigPanel) {
            canvas.drawBitmap(pigPanelBitmap, 0.0F, 0.0F, paint);
            // Cursor follows the key offsets, so the cleared 999,999 key draws it far outside the
            // 320x480 layout.
            canvas.drawBitmap(pigCursorBitmap, selectedX + 25, selectedY + 201, paint);
            for (int col = 0; col < 3; col++) {
                for (int row = 0; row <= 1; row++) {
                    // Bitmaps are fetched from BitmapCache every frame, so a change to the frame
                    // arrays shows on the next draw.
                    pigIconBitmap = BitmapCache.loadBitmap(resources, pigFrameIds[row * 3 + col]);
                    pigCaptionBitmap = BitmapCache.loadBitmap(resources, pigCaptionFrameIds[row * 3 + col]);
                    canvas.drawBitmap(pigCaptionBitmap, col * 90 + 34, row * 110 + 267, paint);
                    canvas.drawBitmap(pigIconBitmap, col * 90 + 25, row * 110 + 200, paint);
                }
            }
        } else {
            canvas.drawBitmap(bgPanelBitmap, 0.0F, 0.0F, paint);
            canvas.drawBitmap(bgCursorBitmap, selectedX + 31, selectedY + 170, paint);
            for (int col = 0; col < 3; col++) {
                for (int row = 0; row <= 1; row++) {
                    bgIconBitmap = BitmapCache.loadBitmap(resources, bgFrameIds[row * 3 + col]);
                    bgCaptionBitmap = BitmapCache.loadBitmap(resources, bgCaptionFrameIds[row * 3 + col]);
                    canvas.drawBitmap(bgCaptionBitmap, col * 90 + 34 - col, row * 140 + 275, paint);
                    canvas.drawBitmap(bgIconBitmap, col * 90 + 30, row * 140 + 170, paint);
                }
            }
        }
        canvas.drawBitmap(pigTabBitmap, 15.0F, 43.0F, paint);
        canvas.drawBitmap(bgTabBitmap, 165.0F, 45.0F, paint);
        // Centers the title across the 320-unit width.
        canvas.drawBitmap(titleBitmap, (320 - titleBitmap.getWidth()) / 2, 125.0F, paint);
    }

    public void playEffect(SoundEffect effect) {
        SoundManager sm = SoundManager.getInstance(context.getApplicationContext());
        sm.playSoundEffect(effect);
    }

    @Override
    public boolean shouldScale(int w, int h) {
        // Scaling is needed unless the target is exactly 320x480.
        return h != 480 || w != 320;
    }

    public void onTouchUp(float x, float y) {
        if (selectedTab == ShopTab.PigIcon) {
            // Reloading ownership first removes touch-down highlights, so the locked test below
            // compares owned against locked only.
            loadPigIcons();
            for (int col = 0; col < 3; col++) {
                for (int row = 0; row <= 1; row++) {
                    if (x > col * 90 + 25
                            && (y > row * 110 + 200)
                            & (x < hitWidth + 25 + col * 90)
                            && y < hitHeight + 200 + row * 110) {
                        if (pigReselected) {
                            pigReselected = false;
                            // A repeated tap clears the pick and stores the 999,999 key, which
                            // PlayerSprite.selectFrameSet maps to its default frames.
                            selectedY = 999;
                            selectedX = 999;
                            Preferences.setPigPoint(context, selectionKey());
                        }
                        // For a locked cell, the 1,000,000 price is checked against the stored
                        // balance to choose a dialog. The handler pauses the scene when it shows
                        // either one.
                        if (pigFrameIds[row * 3 + col] != pigOwnedFrameIds[row * 3 + col]) {
                            if (Preferences.getGameMoney(context) >= 1000000L) {
                                purchaseIndex = row * 3 + col;
                                handler.sendMessage(handler.obtainMessage(R.id.show_dialog_confirm));
                            } else {
                                handler.sendMessage(handler.obtainMessage(R.id.show_dialog_insufficient));
                            }
                        }
                    }
                }
            }
        } else {
            loadBackgroundIcons();
            for (int col = 0; col < 3; col++) {
                for (int row = 0; row <= 1; row++) {
                    if (x > col * 90 + 30
                            && (y > row * 140 + 170)
                            & (x < col * 90 + 108)
                            && y < row * 140 + 285) {
                        if (bgReselected) {
                            bgReselected = false;
                            selectedY = 999;
                            selectedX = 999;
                            Preferences.setBackgroundPoint(context, selectionKey());
                        }
                        if (bgFrameIds[row * 3 + col] != bgOwnedFrameIds[row * 3 + col]) {
                            // Backgrounds cost 2,000,000, matching the price purchaseSelected
                            // charges.
                            if (Preferences.getGameMoney(context) >= 2000000L) {
                                purchaseIndex = row * 3 + col;
                                handler.sendMessage(handler.obtainMessage(R.id.show_dialog_confirm));
                            } else {
                                handler.sendMessage(handler.obtainMessage(R.id.show_dialog_insufficient));
                            }
                        }
                    }
                }
            }
        }
        // The panel switch completes here on release: it resets the tab image and title and loads
        // that tab's stored cursor.
        if (selectedTab == ShopTab.PigIcon && !showingPigPanel) {
            titleBitmap = BitmapCache.loadBitmap(resources, R.drawable.pig_title);
            pigTabBitmap = BitmapCache.loadBitmap(resources, R.drawable.tab_pig);
            showingPigPanel = true;
            loadPigPoint();
        }
        if (selectedTab == ShopTab.BgIcon && showingPigPanel) {
            bgTabBitmap = BitmapCache.loadBitmap(resources, R.drawable.tab_bg);
            titleBitmap = BitmapCache.loadBitmap(resources, R.drawable.bg_title);
            showingPigPanel = false;
            loadBackgroundPoint();
        }
    }

    @Override
    public synchronized boolean update() throws InterruptedException {
        return super.update();
    }

    @Override
    public synchronized void reset() {
        super.reset();
        setState(GameState.GameShop);
    }

    @Override
    public synchronized void pause() {
        paused = true;
    }

    @Override
    public synchronized void resume() {
        paused = false;
    }

    /**
     * Character i of the stored string marks cell i. A '1' means owned and any other character
     * locked. The string needs at least six characters, or charAt throws.
     */
    public void loadPigIcons() {
        String pigIcon = Preferences.getPigIcon(context);
        for (int i = 0; i < 6; i++) {
            if (pigIcon.charAt(i) == '1')
                pigFrameIds[i] = pigOwnedFrameIds[i];
            else
                pigFrameIds[i] = pigLockedFrameIds[i];
        }
    }

    public void loadBackgroundIcons() {
        String backgroundIcon = Preferences.getBackgroundIcon(context);
        for (int i = 0; i < 6; i++) {
            if (backgroundIcon.charAt(i) == '1')
                bgFrameIds[i] = bgOwnedFrameIds[i];
            else
                bgFrameIds[i] = bgLockedFrameIds[i];
        }
    }

    /**
     * Expects "x,y" integers as selectionKey writes them; a value without a comma or with
     * non-numbers throws.
     */
    public void loadPigPoint() {
        String[] parts = Preferences.getPigPoint(context).split(",");
        selectedX = Integer.parseInt(parts[0]);
        selectedY = Integer.parseInt(parts[1]);
    }

    public void loadBackgroundPoint() {
        String[] parts = Preferences.getBackgroundPoint(context).split(",");
        selectedX = Integer.parseInt(parts[0]);
        selectedY = Integer.parseInt(parts[1]);
    }

    public int getSelectedIndex() {
        return purchaseIndex;
    }

    /**
     * Formats the cursor as "x,y"; e.g. pig col 2, row 1 gives "181,110".
     */
    public String selectionKey() {
        return new StringBuilder(String.valueOf(selectedX))
                .append(",").append(selectedY).toString();
    }

    public boolean isInputBlocked() {
        return paused;
    }
}
